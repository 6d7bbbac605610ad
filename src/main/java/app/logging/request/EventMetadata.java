package app.logging.request;

import com.google.auto.value.AutoValue;

/**
 * The metadata a LogEvent carries; AutoValue generates the implementation, and nothing reads a
 * property of it here.
 */
@AutoValue
public abstract class EventMetadata {
}
