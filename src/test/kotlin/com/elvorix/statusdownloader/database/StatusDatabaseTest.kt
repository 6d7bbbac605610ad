/*
 * Checks StatusDatabase against the SQLite file it creates. It covers Room opening the file,
 * validating the schema when the version is reset and rejecting a changed table. It also checks
 * that the generated received-message statements insert, replace and delete rows, and that
 * MessageEntity survives a Parcel round trip. Schema changes bypass Room through a separate raw
 * connection to the same file, so the next open sees them.
 */
package com.elvorix.statusdownloader.database

import android.database.sqlite.SQLiteDatabase
import android.os.Parcel
import androidx.room.Room
import app.dao.StatusDaoImpl
import app.messages.MessageEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatusDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Touching writableDatabase makes Room open and validate now rather than on first use.
     * Main-thread queries are allowed because the test runs there.
     */
    private fun open() = Room.databaseBuilder(app, StatusDatabase::class.java, "check.db").allowMainThreadQueries().build()
        .apply { openHelper.writableDatabase }

    /**
     * use closes the raw connection before Room opens the file again.
     */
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
        // The open fails during validation, and the message names the table whose columns differ.
        val error = assertThrows(IllegalStateException::class.java) { open() }
        assertTrue(error.message, error.message!!.contains("saved_statuses"))
    }

    /** The statements that StatusDatabase_Impl.statusDao() hands its DAO (StatusDao declares no query, so nothing runs them in the app). */
    @Test
    fun receivedMessagesAreInsertedReplacedAndDeletedByTheirStatements() {
        val db = open()
        val dao = db.statusDao() as StatusDaoImpl
        val insert = dao.insertAdapter
        fun rows() = db.query("SELECT message_id, client_package, received_from FROM received_messages", null).use {
            generateSequence { if (it.moveToNext()) "${it.getInt(0)} ${it.getString(1)} ${it.getString(2)}" else null }.toList()
        }
        // An id of 0 lets the database choose one, so the first row gets 1.
        assertEquals(1L, insert.insertAndReturnId(MessageEntity(0, null, 1L, "ann", "hi")))
        insert.insert(MessageEntity(0, "p", 2L, "bob", "yo"))
        insert.insert(MessageEntity(0, "p", 3L, "ann", "again"))
        insert.insert(MessageEntity(7, "p", 4L, "cy", "x"))
        // The same time, sender and content replace the row the unique index finds
        insert.insert(MessageEntity(0, "q", 1L, "ann", "hi"))
        assertEquals(listOf("2 p bob", "3 p ann", "7 p cy", "8 q ann"), rows())
        // Deleting by id 2 reports one row.
        assertEquals(1, dao.deleteByIdAdapter.handle(MessageEntity(2, null, 0L, "", "")))
        dao.deleteBySenderQuery.run {
            val statement = acquire()
            statement.bindString(1, "ann")
            // Rows 3 and 8 belong to ann.
            assertEquals(2, statement.executeUpdateDelete())
            release(statement)
        }
        assertEquals(listOf("7 p cy"), rows())
        // acquire and release share one compiled statement, and release hands it back for reuse.
        dao.deleteAllQuery.run { acquire().also { it.executeUpdateDelete(); release(it) } }
        assertEquals(emptyList<String>(), rows())
        db.close()
    }

    @Test
    fun aMessageEntityComesBackFromAParcel() {
        // The cases cover a null package, a negative time and empty content.
        for (message in listOf(MessageEntity(3, null, 5L, "ann", "hi"), MessageEntity(4, "p", -1L, "bob", ""))) {
            val parcel = Parcel.obtain()
            message.writeToParcel(parcel, 0)
            // Writing leaves the position at the end, so rewinding lets the CREATOR read from the
            // start.
            parcel.setDataPosition(0)
            assertEquals(message, MessageEntity.CREATOR.createFromParcel(parcel))
            parcel.recycle()
        }
    }
}
