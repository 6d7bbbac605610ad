/*
 * Turns off the app icon badge for the given notification channel.
 */
package app.parcel;

import android.app.NotificationChannel;

public final class NotificationHelper {
    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}
