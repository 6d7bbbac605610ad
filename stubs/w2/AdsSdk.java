// A stand-in for the Mobile Ads SDK's singleton; only its error reporter is used.
package w2;

import android.util.Log;

public final class AdsSdk {
    public static final AdsSdk INSTANCE = new AdsSdk();

    public final ErrorReporter errorReporter = new ErrorReporter();

    public static final class ErrorReporter {
        public void report(String tag, Throwable error) {
            Log.w("Ads", tag, error);
        }
    }
}
