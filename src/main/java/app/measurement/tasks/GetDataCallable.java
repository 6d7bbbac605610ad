/*
 * Callable that calls ensureStarted on the measurement app, checks its data store component, and
 * returns the value stored under the given key.
 */
package app.measurement.tasks;

import java.util.concurrent.Callable;

public final class GetDataCallable implements Callable {
    public final String key;
    public final MeasurementServiceImpl holder;

    public GetDataCallable(MeasurementServiceImpl holder, String key) {
        this.key = key;
        this.holder = holder;
    }

    @Override
    public final Object call() {
        MeasurementServiceImpl holder = this.holder;
        holder.app.ensureStarted();
        DataStore dataStore = holder.app.dataStore;
        AppMeasurementImpl.checkComponent(dataStore);
        return dataStore.getValue(key);
    }
}
