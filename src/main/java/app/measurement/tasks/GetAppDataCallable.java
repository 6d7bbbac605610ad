package app.measurement.tasks;

import java.util.concurrent.Callable;

public final class GetAppDataCallable implements Callable {
    public final RequestData requestData;
    public final MeasurementHolder holder;

    public GetAppDataCallable(MeasurementHolder holder, RequestData requestData) {
        this.requestData = requestData;
        this.holder = holder;
    }

    /**
     * Starts the app before reading its data. Data is looked up by requestData.appId, so
     * requestData must be non-null.
     */
    @Override
    public final Object call() {
        MeasurementHolder h = this.holder;
        h.app.ensureStarted();
        return new AppData(h.app.getAppData(this.requestData.appId));
    }
}
