package app.measurement.tasks;

import android.os.Bundle;

/**
 * A stand-in for the measurement library's service-side engine: its stores, started on first use,
 * and the current session.
 */
public final class AppMeasurementImpl {
    public final AppMeasurementRoot root;
    public final ClientStore clientStore;
    public final DataStore dataStore;
    public String currentAppInstanceId;
    public SessionInfo currentSession;

    public AppMeasurementImpl(AppMeasurementRoot root) {
        this.root = root;
        clientStore = new ClientStore(root);
        dataStore = new DataStore(root);
    }

    public static void checkComponent(InitializableBaseComponent component) {
        AppMeasurementRoot.requireInitialized(component);
    }

    public synchronized void ensureStarted() {
        if (!dataStore.initialized) {
            clientStore.initialize();
            dataStore.initialize();
        }
    }

    /** The Bundle the data store keeps under the app id, or an empty one. */
    public Bundle getAppData(String appId) {
        Object data = dataStore.getValue(appId);
        return data instanceof Bundle ? (Bundle) data : new Bundle();
    }

    public TaskExecutor getTaskExecutor() {
        return root.getTaskExecutor();
    }

    public EventLogger getLogger() {
        return root.getLogger();
    }
}
