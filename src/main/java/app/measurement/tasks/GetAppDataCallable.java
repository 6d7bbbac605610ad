/*
 * Callable that calls ensureStarted on the measurement app and returns a new AppData wrapping the
 * app data found for the request's appId.
 */
package app.measurement.tasks;

import java.util.concurrent.Callable;

public final class GetAppDataCallable implements Callable {
    public final AppInfo requestData;
    public final MeasurementServiceImpl holder;

    public GetAppDataCallable(MeasurementServiceImpl holder, AppInfo requestData) {
        this.requestData = requestData;
        this.holder = holder;
    }

    @Override
    public final Object call() {
        MeasurementServiceImpl holder = this.holder;
        holder.app.ensureStarted();
        // requestData must be non-null, since its appId field is read directly.
        return new AppData(holder.app.getAppData(this.requestData.appId));
    }
}
