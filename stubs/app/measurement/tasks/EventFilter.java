package app.measurement.tasks;

/** A stand-in for the measurement library's event filter; the code only names its type. */
public final class EventFilter {
}
