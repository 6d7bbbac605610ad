/*
 * Runnable whose fields must be assigned before it runs: it asks the wakeful service held by
 * providerHolder whether startId was its last request, and only in that case logs through both
 * loggers and completes the stored wakeful intent.
 */
package app.measurement.tasks;

import android.content.Intent;

public final class WakefulIntentCompleter implements Runnable {
    public EventLogger logger;
    public Intent intent;
    public int startId;
    public ServiceLoggerProvider providerHolder;

    @Override
    public final void run() {
        ServiceLoggerProvider serviceLoggerProvider = providerHolder;
        WakefulService wakefulService = (WakefulService) serviceLoggerProvider.context;
        int id = startId;
        if (wakefulService.stopIfLastRequest(id)) {
            logger.info.logArg(id, "Local AppMeasurementService processed last upload request. StartId");
            serviceLoggerProvider.getLogger().info.log("Completed wakeful intent.");
            wakefulService.completeWakefulIntent(intent);
        }
    }
}
