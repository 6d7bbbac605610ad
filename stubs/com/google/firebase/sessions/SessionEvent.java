// A stand-in for Firebase Sessions' session event (Firebase Sessions is not served): its type, session and time.
package com.google.firebase.sessions;

public final class SessionEvent {
    public final String eventType;
    public final String sessionId;
    public final long eventTimestampUs;

    public SessionEvent(String eventType, String sessionId, long eventTimestampUs) {
        this.eventType = eventType;
        this.sessionId = sessionId;
        this.eventTimestampUs = eventTimestampUs;
    }
}
