package app.util3;

import Q2.l_2;

import android.content.Context;
import android.util.Log;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public final class CrashUtils {
    @ResultIgnorabilityUnspecified
    public static void a(Context context, Throwable th) {
        // Exceptions from l_2.h are logged and not rethrown, so the caller keeps running.
        try {
            l_2.h(context);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }
}
