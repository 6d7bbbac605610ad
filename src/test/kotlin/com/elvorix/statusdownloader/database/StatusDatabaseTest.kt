package com.elvorix.statusdownloader.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatusDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open() = Room.databaseBuilder(app, StatusDatabase::class.java, "check.db").build()
        .apply { openHelper.writableDatabase }

    private fun sql(vararg statements: String) =
        SQLiteDatabase.openDatabase(app.getDatabasePath("check.db").path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { db -> statements.forEach(db::execSQL) }

    @Test
    fun theDatabaseOpensValidatesItsSchemaAndRejectsAWrongOne() {
        open().close()
        // A database that exists without a version is checked against the expected tables
        sql("PRAGMA user_version = 0")
        open().close()
        sql("DROP TABLE saved_statuses", "CREATE TABLE saved_statuses (status_id INTEGER PRIMARY KEY, save_name TEXT)",
            "PRAGMA user_version = 0")
        val error = assertThrows(IllegalStateException::class.java) { open() }
        assertTrue(error.message, error.message!!.contains("saved_statuses"))
    }
}
