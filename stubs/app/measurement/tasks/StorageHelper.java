package app.measurement.tasks;

/** A stand-in for the measurement library's stored values: the app instance id. */
public final class StorageHelper {
    public volatile String appInstanceId;

    public void setAppInstanceId(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }
}
