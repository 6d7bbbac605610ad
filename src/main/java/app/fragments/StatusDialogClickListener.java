/*
 * Dialog button handler that saves one status through the fragment's saveStatus.
 */
package app.fragments;

import base.AbsStatusesPageFragment;
import android.content.DialogInterface;

import model.StatusItem;

public final class StatusDialogClickListener implements DialogInterface.OnClickListener {
    public final AbsStatusesPageFragment fragment;
    public final StatusItem status;

    public StatusDialogClickListener(AbsStatusesPageFragment fragment, StatusItem statusItem) {
        this.fragment = fragment;
        this.status = statusItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The status was fixed when the listener was made; the button index is not used.
        this.fragment.saveStatus(this.status);
    }
}
