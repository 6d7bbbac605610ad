/*
 * Ends one exposure of an ad unit on the tracker's thread. It lowers that unit's open-exposure
 * count, and when the count reaches zero it logs how long the unit was exposed. When no units
 * remain open, it also logs the time since the first exposure and resets that start time to 0. All
 * state lives in the tracker's exposureCounts, exposureStartTimes and firstExposureTime.
 */
package app.measurement.tasks;

public final class EndAdUnitExposureTask implements Runnable {
    public final String adUnitId;
    public final long timestamp;
    public final AdExposureTracker tracker;

    public EndAdUnitExposureTask(AdExposureTracker tracker, String adUnitId, long timestamp) {
        this.adUnitId = adUnitId;
        this.timestamp = timestamp;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        AdExposureTracker tracker = this.tracker;
        tracker.assertThread();
        String adUnitId = this.adUnitId;
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(adUnitId);
        androidx.collection.SimpleArrayMap counts = tracker.exposureCounts;
        // A null count means the unit has no open exposure, and the error for that is logged at
        // the end of run.
        Integer count = (Integer) counts.getOrDefault(adUnitId, null);
        if (count != null) {
            // The session is read once and shared by both exposure logs below.
            SessionInfo sessionInfo = tracker.getSessionManager().getCurrentSession(false);
            int remaining = count.intValue() - 1;
            // Nested exposures of one unit: a count of 3 becomes 2 and is stored back, so only the
            // last end for that unit logs a duration.
            if (remaining != 0) {
                counts.put(adUnitId, remaining);
                return;
            }
            counts.remove(adUnitId);
            androidx.collection.SimpleArrayMap startTimes = tracker.exposureStartTimes;
            Long startTime = (Long) startTimes.getOrDefault(adUnitId, null);
            long timestamp = this.timestamp;
            if (startTime == null) {
                tracker.getLogger().error.log("First ad unit exposure time was never set");
            } else {
                // Example: a start time of 1000 and an end timestamp of 4500 give a duration of
                // 3500.
                long duration = timestamp - startTime.longValue();
                startTimes.remove(adUnitId);
                tracker.logAdUnitExposure(adUnitId, duration, sessionInfo);
            }
            // This is checked even when the unit's start time was missing, because the count has
            // already been removed by then.
            if (counts.isEmpty()) {
                long firstExposure = tracker.firstExposureTime;
                // A firstExposureTime of 0 means it was never set; after a successful log it is
                // put back to 0.
                if (firstExposure == 0) {
                    tracker.getLogger().error.log("First ad exposure time was never set");
                    return;
                } else {
                    tracker.logFirstExposure(timestamp - firstExposure, sessionInfo);
                    tracker.firstExposureTime = 0L;
                    return;
                }
            }
            return;
        }
        tracker.getLogger().error.logArg(adUnitId, "Call to endAdUnitExposure for unknown ad unit id");
    }
}
