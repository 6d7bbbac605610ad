/*
 * Runnable that passes its stored timestamp to the ad exposure tracker's setTimestamp when run.
 */
package app.measurement.tasks;

public final class SetTimestampTask implements Runnable {
    public final long timestamp;
    public final AdExposureTracker tracker;

    public SetTimestampTask(AdExposureTracker tracker, long timestamp) {
        this.timestamp = timestamp;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        this.tracker.setTimestamp(this.timestamp);
    }
}
