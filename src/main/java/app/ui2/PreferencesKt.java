/*
 * Preference helpers. One maps a stored theme string to an AppCompatDelegate night mode. The
 * others open the app's "<package>_preferences" file, from a Context or from a Fragment.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesKt {
    /**
     * Only the exact values "yes" and "no" are recognized. Null or any other value falls back to
     * following the system on API 29+, and below that to battery-saver-driven dark mode.
     */
    public static final int parseNightMode(String value) {
        if (value != null) {
            if (Intrinsics.areEqual(value, "yes")) {
                return AppCompatDelegate.MODE_NIGHT_YES;
            }
            if (Intrinsics.areEqual(value, "no")) {
                return AppCompatDelegate.MODE_NIGHT_NO;
            }
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
    }

    public static final SharedPreferences getPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The file is named after the package with "_preferences" and opened in MODE_PRIVATE, so
        // every caller here shares one preferences file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
        return sharedPreferences;
    }

    public static final SharedPreferences getFragmentPreferences(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // requireContext throws IllegalStateException if the fragment is not attached.
        return getPreferences(fragment.requireContext());
    }
}
