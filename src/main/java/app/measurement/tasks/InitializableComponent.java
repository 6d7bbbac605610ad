/*
 * Same one-time initialize scheme as the plain base component, but built on
 * BaseAppMeasurementComponent, so it also gets the thread check and the root accessors. Each
 * constructor call raises the root's componentCount. initialize sets initialized and raises
 * initCount only when onInitialize returns false, and a second call after that throws.
 */
package app.measurement.tasks;

public abstract class InitializableComponent extends BaseAppMeasurementComponent {
    public boolean initialized;

    public InitializableComponent(AppMeasurementRoot measurementRoot) {
        super(measurementRoot);
        ((AppMeasurementRoot) this.root).componentCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean onInitialize();

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Example: if onInitialize returns true, initialized stays false and initCount is
        // unchanged, so initialize may be called again.
        if (!onInitialize()) {
            ((AppMeasurementRoot) this.root).initCount.incrementAndGet();
            this.initialized = true;
        }

    }
}
