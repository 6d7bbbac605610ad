// A stand-in for Firebase Sessions' session event helpers (Firebase Sessions is not served): the JSON encoder of an
// event, on the served firebase-encoders-json.
package com.google.firebase.sessions;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class SessionEvents {
    public static final SessionEvents INSTANCE = new SessionEvents();

    public static final DataEncoder SESSION_EVENT_ENCODER = new JsonDataEncoderBuilder()
            .registerEncoder(SessionEvent.class, (SessionEvent event, ObjectEncoderContext context) -> context
                    .add("event_type", event.eventType)
                    .add("session_id", event.sessionId)
                    .add("event_timestamp_us", event.eventTimestampUs))
            .ignoreNullValues(true)
            .build();
}
