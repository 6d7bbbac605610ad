package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesKt {
    /**
     * "yes" gives 2 and "no" gives 1; null or any other text gives -1 from SDK 29 on, otherwise 3.
     */
    public static final int parseFlag(String str) {
        if (str != null) {
            if (Intrinsics.areEqual(str, "yes")) {
                return 2;
            }
            if (Intrinsics.areEqual(str, "no")) {
                return 1;
            }
        }
        return Build.VERSION.SDK_INT >= 29 ? -1 : 3;
    }

    public static final SharedPreferences getPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Private file named after the package plus "_preferences", the same file default shared
        // preferences use.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
        return sharedPreferences;
    }

    public static final SharedPreferences getFragmentPreferences(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        return getPreferences(fragment.requireContext());
    }
}
