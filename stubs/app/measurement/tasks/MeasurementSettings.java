package app.measurement.tasks;

import java.util.concurrent.atomic.AtomicReference;

/** A stand-in for the measurement library's settings: the consent state and the cached app instance id. */
public final class MeasurementSettings {
    public final AtomicReference<String> cachedAppInstanceId = new AtomicReference<>();
    private final ConsentSettings consent = new ConsentSettings();

    public ConsentSettings getConsent() {
        return consent;
    }
}
