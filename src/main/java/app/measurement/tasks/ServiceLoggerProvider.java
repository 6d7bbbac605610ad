package app.measurement.tasks;

import android.content.Context;

import common.Checks;

/**
 * The type bound lets the same object serve as both the Android context and the wakeful service,
 * with no separate holder for each.
 */
public final class ServiceLoggerProvider<T extends Context & WakefulService> {
    public final T context;

    public ServiceLoggerProvider(T context) {
        Checks.checkNotNull(context);
        this.context = context;
    }

    public final AppLogger getLogger() {
        // The app instance is looked up on every call. Its logger must pass the initialization
        // check before it is handed out.
        AppLogger appLogger = MeasurementApp.getInstance(context, null, null).appLogger;
        MeasurementApp.checkInitialized(appLogger);
        return appLogger;
    }
}
