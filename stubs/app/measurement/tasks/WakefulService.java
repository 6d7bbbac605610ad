package app.measurement.tasks;

import android.content.Intent;

/** A stand-in for the measurement library's wakeful service callbacks. */
public interface WakefulService {
    /** True when startId is the last request, and the service then stops. */
    boolean stopIfLastRequest(int startId);

    void completeWakefulIntent(Intent intent);
}
