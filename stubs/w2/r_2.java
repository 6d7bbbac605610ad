// A stand-in for the Mobile Ads SDK's singleton; only its error reporter (g) is used.
package w2;

import android.util.Log;

public final class r_2 {
    public static final r_2 A = new r_2();

    public final ErrorReporter g = new ErrorReporter();

    public static final class ErrorReporter {
        public void g(String tag, Throwable error) {
            Log.w("Ads", tag, error);
        }
    }
}
