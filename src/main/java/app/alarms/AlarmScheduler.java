package app.alarms;

import androidx.work.Logger;

import androidx.work.impl.WorkManagerImpl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.SystemAlarmService;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;

import androidx.work.impl.utils.IdGenerator;

/**
 * Keeps one AlarmManager alarm per work spec, keyed by a system id stored in WorkDatabase so it
 * can be found again for cancelling.
 */
public final class AlarmScheduler {

    public static final String TAG = Logger.tagWithPrefix("Alarms");

    /**
     * Sets an alarm for a given workSpecId at the specified triggerAt.
     * If the alarm with the corresponding id already exists it will be canceled.
     *
     * @param context     The application's Context
     * @param workManager The WorkManager instance to use
     * @param workSpecId  The identifier for the Work
     * @param triggerAt   Time in milliseconds when to trigger the alarm
     */
    public static void scheduleAlarm(Context context, WorkManagerImpl workManager,
                                     String workSpecId, long triggerAt) {
        // The same database serves both the SystemIdInfo lookup and the id generator, so the
        // stored id and the allocated id come from one store.
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        final SystemIdInfoDao systemIdInfoDao = workDatabase.systemIdInfoDao();
        final SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(workSpecId);
        // An existing SystemIdInfo means an id was already assigned; reusing it keeps one
        // PendingIntent per work spec instead of leaving a second alarm behind.
        if (systemIdInfo != null) {
            cancelAlarm(systemIdInfo.systemId, context, workSpecId);
            setAlarm(systemIdInfo.systemId, context, workSpecId, triggerAt);
        } else {
            IdGenerator idGenerator = new IdGenerator(workDatabase);
            int alarmId;
            // Locking on the class serialises id allocation within this process, so two concurrent
            // schedules cannot receive the same alarm id.
            synchronized (IdGenerator.class) {
                alarmId = idGenerator.nextAlarmManagerId();
            }
            // The mapping is stored before the alarm is set, so cancelAlarm can later find the id.
            systemIdInfoDao.insertSystemIdInfo(new SystemIdInfo(workSpecId, alarmId));
            setAlarm(alarmId, context, workSpecId, triggerAt);
        }
    }

    /**
     * Cancels an alarm for <code>workSpecId</code> if it has been previously set.
     * This is a no-op if it has not been previously started.
     *
     * @param alarmId    The system id of the alarm
     * @param context    The application's Context
     * @param workSpecId The identifier for the Work
     */
    public static void cancelAlarm(int alarmId, Context context, String workSpecId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code and intent must match the ones used in setAlarm, or no PendingIntent is
        // found. FLAG_NO_CREATE returns null instead of creating one, which makes this a no-op
        // when none exists.
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                delayMetIntent(context, workSpecId),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        // A null AlarmManager or missing PendingIntent skips cancelling silently.
        if (pendingIntent != null && alarmManager != null) {
            Logger.get().debug(
                    TAG,
                    "Cancelling existing alarm with (workSpecId, systemId) " + "("
                            + workSpecId
                            + ", "
                            + alarmId + ")",
                    new Throwable[0]);
            alarmManager.cancel(pendingIntent);
        }
    }

    // WorkManager's CommandHandler.createDelayMetIntent is package-private; this builds the same
    // intent for SystemAlarmService.
    private static Intent delayMetIntent(Context context, String workSpecId) {
        return new Intent(context, SystemAlarmService.class).setAction("ACTION_DELAY_MET")
                .putExtra("KEY_WORKSPEC_ID", workSpecId);
    }

    private static void setAlarm(int alarmId, Context context, String workSpecId, long triggerAt) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras.
        // FLAG_IMMUTABLE sets the mutability that newer Android versions require.
        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                delayMetIntent(context, workSpecId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (alarmManager != null) {
            // RTC_WAKEUP reads triggerAt as wall-clock milliseconds and wakes the device. setExact
            // asks for delivery at that time rather than in a batched window.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }
}
