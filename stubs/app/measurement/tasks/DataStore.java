package app.measurement.tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A stand-in for the measurement library's data store component: values by key. */
public final class DataStore extends InitializableBaseComponent {
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public DataStore(AppMeasurementRoot root) {
        super(root);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
