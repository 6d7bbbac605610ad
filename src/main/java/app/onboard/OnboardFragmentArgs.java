/*
 * Navigation arguments for the onboarding screen, holding a single isFromSettings flag in a map.
 * fromBundle fills that entry from a Bundle, and the getter, equals, hashCode and toString all
 * read the same entry.
 */
package app.onboard;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class OnboardFragmentArgs implements NavArgs {
    public final HashMap values;

    public OnboardFragmentArgs() {
        this.values = new HashMap();
    }

    public static OnboardFragmentArgs fromBundle(Bundle bundle) {
        OnboardFragmentArgs args = new OnboardFragmentArgs();
        bundle.setClassLoader(OnboardFragmentArgs.class.getClassLoader());
        boolean containsIsFromSettings = bundle.containsKey("isFromSettings");
        // A missing key becomes false, so a Bundle without the flag gives the same args as one
        // that holds false.
        args.values.put("isFromSettings", containsIsFromSettings ? Boolean.valueOf(bundle.getBoolean("isFromSettings")) : Boolean.FALSE);
        return args;
    }

    public final boolean getIsFromSettings() {
        return (Boolean) this.values.get("isFromSettings");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || OnboardFragmentArgs.class != obj.getClass()) {
            return false;
        }
        OnboardFragmentArgs other = (OnboardFragmentArgs) obj;
        if (this.values.containsKey("isFromSettings") != other.values.containsKey("isFromSettings")) {
            return false;
        }
        return getIsFromSettings() == other.getIsFromSettings();
    }

    @Override
    public final int hashCode() {
        // The result is 31 for false and 32 for true, which matches equals comparing only the
        // flag.
        return 31 + (getIsFromSettings() ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "OnboardFragmentArgs{isFromSettings=" + getIsFromSettings() + "}";
    }
}
