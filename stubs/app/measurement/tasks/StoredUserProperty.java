package app.measurement.tasks;

/** A stand-in for the measurement library's stored user property row. */
public final class StoredUserProperty {
    public final String name;
    public final String value;
    public final String origin;

    public StoredUserProperty(String name, String value, String origin) {
        this.name = name;
        this.value = value;
        this.origin = origin;
    }
}
