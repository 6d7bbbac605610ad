package app.measurement.tasks;

import android.os.Bundle;

import androidx.collection.SimpleArrayMap;

/**
 * A stand-in for the measurement library's ad exposure tracker: open exposures per ad unit, and
 * the events that report how long they lasted.
 */
public final class AdExposureTracker extends BaseAppMeasurementComponent {
    public final SimpleArrayMap<String, Integer> exposureCounts = new SimpleArrayMap<>();
    public final SimpleArrayMap<String, Long> exposureStartTimes = new SimpleArrayMap<>();
    /** 0 while unset. */
    public long firstExposureTime;

    public AdExposureTracker(AppMeasurementRoot root) {
        super(root);
    }

    public void setTimestamp(long timestamp) {
        firstExposureTime = timestamp;
    }

    public void logAdUnitExposure(String adUnitId, long duration, SessionInfo session) {
        Bundle params = new Bundle();
        params.putString("ad_unit_id", adUnitId);
        record("ad_unit_exposure", duration, session, params);
    }

    public void logFirstExposure(long duration, SessionInfo session) {
        record("ad_exposure", duration, session, new Bundle());
    }

    private void record(String name, long duration, SessionInfo session, Bundle params) {
        params.putLong("exposure_time", duration);
        if (session != null) {
            params.putString("session_id", session.id);
        }
        getEventRecorder().record(new EventParcel(name, new EventParams(params), "auto", root.getClock().currentTimeMillis()));
    }
}
