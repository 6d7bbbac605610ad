/*
 * Works out which storage permissions the running Android version needs, checks whether all of
 * them are granted, and requests them, with a separate path for onboarding. getRequiredPermissions
 * builds a table of SDK ranges and permission names, keeps the entries whose range covers
 * Build.VERSION.SDK_INT, and flattens their names into one array. hasStoragePermissions and
 * requestStoragePermissions both call it, so they always work on the same set.
 * checkOnboardingPermissions either requests permissions or marks onboarding as done and runs the
 * completion callback, depending on the caller and the current navigation destination.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.elvorix.statusdownloader.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import model.PermissionSpec;

public final class StoragePermissionsKt {
    /**
     * Ranges are inclusive. On API 28 (P) the write and read permissions apply, on API 30 and 32
     * only read, and on API 33 only the two media permissions. Above 33 no range matches and the
     * array is empty.
     */
    public static final String[] getRequiredPermissions() {
        PermissionSpec[] specs = new PermissionSpec[3];
        IntRange writeRange = new IntRange(1, Build.VERSION_CODES.P);
        String[] writePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        specs[0] = new PermissionSpec(writeRange, writePermissions);
        IntRange readRange = new IntRange(1, Build.VERSION_CODES.S_V2);
        String[] readPermissions = {"android.permission.READ_EXTERNAL_STORAGE"};
        specs[1] = new PermissionSpec(readRange, readPermissions);
        String[] mediaPermissions = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        // First and last are both TIRAMISU, so media permissions apply to API 33 only.
        IntRange mediaRange = new IntRange(Build.VERSION_CODES.TIRAMISU, Build.VERSION_CODES.TIRAMISU);
        String[] mediaPermissionsCopy = Arrays.copyOf(mediaPermissions, 2);
        specs[2] = new PermissionSpec(mediaRange, mediaPermissionsCopy);
        // Keep only the entries whose SDK range contains the running version.
        ArrayList applicableSpecs = new ArrayList();
        for (int index = 0; index < 3; index++) {
            PermissionSpec spec = specs[index];
            IntRange sdkRange = spec.sdkRange;
            // An empty range, where first is greater than last, is skipped; none of the three
            // built above is empty.
            if (!sdkRange.isEmpty()) {
                int sdkInt = Build.VERSION.SDK_INT;
                boolean inRange = false;
                if (sdkInt >= sdkRange.getFirst() && sdkInt <= sdkRange.getLast()) {
                    inRange = true;
                }
                if (inRange) {
                    applicableSpecs.add(spec);
                }
            }
        }
        ArrayList allPermissions = new ArrayList();
        Iterator it = applicableSpecs.iterator();
        while (it.hasNext()) {
            String[] permissions = ((PermissionSpec) it.next()).permissions;
            Intrinsics.checkNotNullParameter(permissions, "<this>");
            // Names are appended in table order, write then read then media, with no
            // deduplication.
            CollectionsKt.addAll(allPermissions, permissions);
        }
        // No applicable entries give an empty array, not null.
        return (String[]) allPermissions.toArray(new String[0]);
    }

    public static final boolean hasStoragePermissions(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        String[] requiredPermissions = getRequiredPermissions();
        String[] permissionsCopy = Arrays.copyOf(requiredPermissions, requiredPermissions.length);
        Intrinsics.checkNotNullParameter(permissionsCopy, "permissions");
        // With no required permissions the loop is skipped and the method returns true.
        if (permissionsCopy.length != 0) {
            for (String permission : permissionsCopy) {
                // Returns at the first permission that is not granted.
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * When fromOnboarding is false, permissions are simply requested. Otherwise the current
     * destination decides. On the onboarding screen permissions are requested; anywhere else,
     * including a null destination, should_show_onboard is stored as false and onComplete runs.
     */
    public static final void checkOnboardingPermissions(FragmentActivity activity, boolean fromOnboarding, Function0<Unit> onComplete) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (!fromOnboarding) {
            requestStoragePermissions(activity);
            return;
        }
        // findNavController throws IllegalStateException if no NavController is found for
        // nav_host_fragment in this activity.
        NavDestination destination = Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination();
        // On destination R.id.onboardFragment permissions are requested instead of finishing onboarding.
        if (destination == null || destination.getId() != R.id.onboardFragment) {
            SharedPreferences.Editor editor = PreferencesKt.getPreferences(activity).edit();
            editor.putBoolean("should_show_onboard", false);
            // apply writes to disk asynchronously, but later reads of these preferences in this
            // process already see the value when onComplete runs.
            editor.apply();
            onComplete.invoke();
            return;
        }
        requestStoragePermissions(activity);
    }

    public static final void requestStoragePermissions(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // The request code 100 comes back in the activity's onRequestPermissionsResult with the
        // grant results for this array.
        activity.requestPermissions(getRequiredPermissions(), 100);
    }
}
