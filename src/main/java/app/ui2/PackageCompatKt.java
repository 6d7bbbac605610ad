/*
 * Helpers for the typed API 33 (TIRAMISU) overloads. One returns a PackageInfoFlags of 0 for
 * getPackageInfoCompat. The other reads the ClientCallbackMessenger extra as a Messenger and
 * yields null when the extra is absent.
 */
package app.ui2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;

public final class PackageCompatKt {
    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static Object getClientCallbackMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }
}
