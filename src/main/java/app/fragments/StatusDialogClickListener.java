package app.fragments;

import android.content.DialogInterface;

import model.StatusItem;

/**
 * Saves the captured status when the dialog button is pressed; the button index is ignored.
 */
public final class StatusDialogClickListener implements DialogInterface.OnClickListener {
    public final AbsStatusesFragment fragment;
    public final StatusItem status;

    public StatusDialogClickListener(AbsStatusesFragment fragment, StatusItem statusItem) {
        this.fragment = fragment;
        this.status = statusItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AbsStatusesFragment.saveStatus(this.fragment, this.status);
    }
}
