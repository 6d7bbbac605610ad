package app.measurement.tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A stand-in for the measurement library's event recorder: keeps the events the app's components log. */
public final class EventRecorder {
    public final List<EventParcel> events = new CopyOnWriteArrayList<>();

    public void record(EventParcel event) {
        events.add(event);
    }
}
