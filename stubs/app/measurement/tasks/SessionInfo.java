package app.measurement.tasks;

/** A stand-in for the measurement library's session info: when a session began, its name and id. */
public final class SessionInfo {
    public final long timestamp;
    public final String name;
    public final String id;

    public SessionInfo(long timestamp, String name, String id) {
        this.timestamp = timestamp;
        this.name = name;
        this.id = id;
    }
}
