/*
 * Timeout handler tied to a ServiceConnector: when onTimeout runs, it logs a warning through the
 * connector's logger that tasks have been queued a long time.
 */
package app.measurement.tasks;

public final class QueueTimeoutTask extends OnTimeoutTask {
    public final ServiceConnector holder;

    public QueueTimeoutTask(ServiceConnector holder, AppMeasurementContext context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public final void onTimeout() {
        this.holder.getLogger().warn.log("Tasks have been queued for a long time");
    }
}
