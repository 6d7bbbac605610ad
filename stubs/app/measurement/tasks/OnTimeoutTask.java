package app.measurement.tasks;

/** A stand-in for the measurement library's timeout task base: what to do when a wait runs out. */
public abstract class OnTimeoutTask {
    public final AppMeasurementContext context;

    public OnTimeoutTask(AppMeasurementContext context) {
        this.context = context;
    }

    public abstract void onTimeout();
}
