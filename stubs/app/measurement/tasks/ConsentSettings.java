package app.measurement.tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A stand-in for the measurement library's consent settings: a granted or denied state per consent. */
public final class ConsentSettings {
    public enum ConsentName { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA }

    public final Map<ConsentName, Boolean> values = new ConcurrentHashMap<>();

    /** A consent never set counts as granted. */
    public boolean isGranted(ConsentName name) {
        return !Boolean.FALSE.equals(values.get(name));
    }
}
