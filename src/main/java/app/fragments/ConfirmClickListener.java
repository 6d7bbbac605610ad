package app.fragments;

import android.content.DialogInterface;

import app.extensions.FragmentExtKt;
import model.AppInfo;

/**
 * On confirm, the client's permissions are released; only on success are a toast shown and
 * statuses reloaded.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final AppInfo client;
    public final AbsStatusesFragment fragment;

    public ConfirmClickListener(AbsStatusesFragment fragment, AppInfo appInfo) {
        this.client = appInfo;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int marker = AbsStatusesFragment.$r8$clinit;
        AppInfo client = this.client;
        AbsStatusesFragment fragment = this.fragment;
        if (client.releasePermissions(fragment.s0())) {
            FragmentExtKt.showToast(fragment, 2132017456);
            fragment.getViewModel().loadAllStatuses();
        }
    }
}
