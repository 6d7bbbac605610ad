package app.measurement.tasks;

/** A stand-in for the measurement library's session manager: holds the current session, if any. */
public final class SessionManager {
    public volatile SessionInfo currentSession;

    /** The stand-in keeps one session, so the flag changes nothing. */
    public SessionInfo getCurrentSession(boolean allowPrevious) {
        return currentSession;
    }
}
