/*
 * Tests AlarmScheduler against a WorkDatabase and Robolectric's shadow AlarmManager. The first
 * time a work spec is scheduled, its system id is stored in the database. Scheduling the same spec
 * again reuses that id and replaces the earlier alarm instead of adding a second one. Alarms are
 * RTC wakeup alarms at the given time, and their PendingIntent carries ACTION_DELAY_MET.
 * cancelAlarm removes only the alarm with the given id.
 */
package app.alarms

import android.app.AlarmManager
import android.app.Application
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlarmSchedulerTest {

    @Test
    fun alarmIsSetReplacedPerWorkSpecAndCancelled() {
        val context = RuntimeEnvironment.getApplication()
        // Runnable::run as the query executor runs database work on the calling thread, so each
        // read below sees the writes before it.
        val db = WorkDatabase.create(context, Runnable::run, true)
        // Background tasks of WorkManager itself are not run: only the alarm bookkeeping is tested.
        val workManager = WorkManagerImpl(context, Configuration.Builder().build(), WorkManagerTaskExecutor {}, db)
        // Both specs are inserted first because the system id rows stored by scheduling refer to
        // existing work specs.
        db.workSpecDao().insertWorkSpec(WorkSpec("a", "Worker"))
        db.workSpecDao().insertWorkSpec(WorkSpec("b", "Worker"))
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

        AlarmScheduler.scheduleAlarm(context, workManager, "a", 1_000L)
        val idA = db.systemIdInfoDao().getSystemIdInfo("a")!!.systemId
        AlarmScheduler.scheduleAlarm(context, workManager, "a", 5_000L)
        // Set again for the same work spec: the old alarm is cancelled and the id reused.
        assertEquals(idA, db.systemIdInfoDao().getSystemIdInfo("a")!!.systemId)
        // Only the later trigger time of 5000 remains, so the 1000 alarm was replaced rather than
        // kept beside it.
        assertEquals(listOf(5_000L), alarms.scheduledAlarms.map { it.triggerAtTime })
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.scheduledAlarms[0].type)
        assertEquals("ACTION_DELAY_MET", shadowOf(alarms.scheduledAlarms[0].operation).savedIntent.action)

        AlarmScheduler.scheduleAlarm(context, workManager, "b", 2_000L)
        val idB = db.systemIdInfoDao().getSystemIdInfo("b")!!.systemId
        // A different spec gets its own id, and its alarm is added next to a's, making two alarms
        // in total.
        assertNotEquals(idA, idB)
        assertEquals(2, alarms.scheduledAlarms.size)

        AlarmScheduler.cancelAlarm(idA, context, "a")
        // Cancelling by a's id leaves only b's alarm at 2000.
        assertEquals(listOf(2_000L), alarms.scheduledAlarms.map { it.triggerAtTime })
        // Cancelling an alarm that was never set does nothing.
        AlarmScheduler.cancelAlarm(idA + 100, context, "c")
        assertEquals(1, alarms.scheduledAlarms.size)
    }
}
