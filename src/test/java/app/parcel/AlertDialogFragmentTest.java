/*
 * Robolectric tests that show an AlertDialogFragment in a plain activity and check which dialog it
 * puts on screen. It shows the dialog assigned to its alertDialog field, or its own fallbackDialog
 * when none was set. The show helper commits the fragment and drains the main looper, so the
 * dialog exists before any assertion runs. A cancel on the shown dialog must reach the fragment's
 * cancelListener. A separate case checks that NotificationHelper.disableBadge clears a channel's
 * badge flag.
 */
package app.parcel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertDialogFragmentTest {
    private static AlertDialogFragment show(Activity activity, AlertDialogFragment fragment) {
        fragment.show(activity.getFragmentManager(), "error");
        // fragment.show only queues a transaction. Executing it now creates the dialog at once,
        // and idling the looper runs any posted show work, so callers can assert right after this
        // returns.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void showsItsDialogAndPassesOnACancel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.alertDialog = new AlertDialog.Builder(activity).setMessage("error").create();
        // A one-element array lets the lambda change a value the test reads later, because Java
        // lambdas capture only effectively final locals.
        boolean[] cancelled = {false};
        fragment.cancelListener = dialog -> cancelled[0] = true;
        show(activity, fragment);
        assertSame(fragment.alertDialog, ShadowDialog.getLatestDialog());
        assertTrue(fragment.alertDialog.isShowing());

        fragment.alertDialog.cancel();
        // Dialog.cancel reaches the cancel listener through a posted message, so the looper is
        // idled before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
    }

    @Test
    public void withoutADialogItShowsTheFallback() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AlertDialogFragment fragment = show(activity, new AlertDialogFragment());
        assertNotNull(fragment.fallbackDialog);
        assertSame(fragment.fallbackDialog, ShadowDialog.getLatestDialog());
        assertTrue(fragment.fallbackDialog.isShowing());
    }

    @Test
    public void notificationHelperTurnsTheBadgeOff() {
        NotificationChannel channel = new NotificationChannel("saves", "Saves", NotificationManager.IMPORTANCE_DEFAULT);
        NotificationHelper.disableBadge(channel);
        assertFalse(channel.canShowBadge());
    }
}
