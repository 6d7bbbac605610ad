/*
 * Holds a non-null context that is also a WakefulService, and on every getLogger call fetches the
 * logger from the shared AppMeasurementRoot, which must be initialized.
 */
package app.measurement.tasks;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

public final class ServiceLoggerProvider<T extends Context & WakefulService> {
    public final T context;

    public ServiceLoggerProvider(T context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    public final EventLogger getLogger() {
        EventLogger appLogger = AppMeasurementRoot.getInstance(context, null, null).appLogger;
        AppMeasurementRoot.requireInitialized(appLogger);
        return appLogger;
    }
}
