// A stand-in for the Mobile Ads SDK's task that updates ad debug logging; it has nothing to update.
package z2;

import android.content.Context;

import com.google.android.gms.internal.ads.PendingTask;

public class DebugLoggingUpdater {
    public DebugLoggingUpdater(Context context) {
    }

    public PendingTask start() {
        return new PendingTask();
    }
}
