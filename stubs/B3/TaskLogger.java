// A stand-in for the Mobile Ads SDK's helper that watches a pending task and logs it under a tag.
package B3;

import android.util.Log;

import com.google.android.gms.internal.ads.PendingTask;

public final class TaskLogger {
    public static void log(PendingTask task, String tag) {
        Log.d("Ads", tag);
    }
}
