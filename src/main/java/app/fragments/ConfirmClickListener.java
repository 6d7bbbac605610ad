/*
 * Dialog button handler that asks the selected app entry to release its storage permissions. On
 * success it confirms with a toast and reloads all statuses.
 */
package app.fragments;

import base.AbsStatusesPageFragment;
import android.content.DialogInterface;

import app.extensions.FragmentExtKt;
import com.elvorix.statusdownloader.R;
import model.AppInfo;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final AppInfo client;
    public final AbsStatusesPageFragment fragment;

    public ConfirmClickListener(AbsStatusesPageFragment fragment, AppInfo appInfo) {
        this.client = appInfo;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppInfo client = this.client;
        AbsStatusesPageFragment fragment = this.fragment;
        // releasePermissions reports success as a boolean; on false nothing is shown and the list
        // is not reloaded. The pressed button index is not used.
        if (client.releasePermissions(fragment.requireContext())) {
            FragmentExtKt.showToast(fragment, R.string.access_updated);
            fragment.getViewModel().loadAllStatuses();
        }
    }
}
