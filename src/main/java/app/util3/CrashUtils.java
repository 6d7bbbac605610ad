package app.util3;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.util.Log;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public final class CrashUtils {
    @ResultIgnorabilityUnspecified
    public static void addExceptionToDropBox(Context context, Throwable th) {
        // Exceptions from checkNotNull are logged and not rethrown, so the caller keeps running.
        try {
            Preconditions.checkNotNull(context);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }
}
