package base;

import app.measurement.tasks.AppMeasurementContext;
import app.measurement.tasks.EventLogger;

/**
 * A stand-in for the measurement library's component base: a part of the measurement root that
 * reaches the shared services (worker thread, logger) through it.
 */
public class Component {
    public final AppMeasurementContext root;

    public Component(AppMeasurementContext root) {
        this.root = root;
    }

    /** Throws unless called on the root's worker thread. */
    public void assertThread() {
        root.getTaskExecutor().assertThread();
    }

    public EventLogger getLogger() {
        return root.getLogger();
    }
}
