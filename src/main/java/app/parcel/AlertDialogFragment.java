/*
 * Wraps a dialog supplied from outside in a DialogFragment and forwards cancel events to an
 * optional listener. The dialog and the listener are public fields that must be set before the
 * framework asks for the dialog. Without a dialog, the fragment stops showing itself as a dialog
 * and returns a cached blank AlertDialog instead.
 */
package app.parcel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public final class AlertDialogFragment extends DialogFragment {
    public Dialog alertDialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog fallbackDialog;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener listener = this.cancelListener;
        if (listener != null) {
            listener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.alertDialog;
        if (dialog == null) {
            setShowsDialog(false);
            // The blank dialog is built only on first need and then reused, so repeated calls
            // return the same one. getActivity must be non-null here, or checkNotNull throws.
            if (this.fallbackDialog == null) {
                Activity activity = getActivity();
                Preconditions.checkNotNull(activity);
                this.fallbackDialog = new AlertDialog.Builder(activity).create();
            }
            dialog = this.fallbackDialog;
        }

        return dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    public AlertDialogFragment() {}

    public AlertDialogFragment(int i) {}
}
