/*
 * Handles a dialog button for one app entry by rechecking that entry's access. When access is now
 * granted it shows a confirmation toast, reloads the fragment's view model data and redraws the
 * list; otherwise the click has no effect.
 */
package app.onboard;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import model.AppInfo;

import com.elvorix.statusdownloader.fragments.onboard.OnboardFragment;

import app.extensions.FragmentExtKt;
import com.elvorix.statusdownloader.R;

public final class ConnectClickListener implements DialogInterface.OnClickListener {
    public final AppInfo client;
    public final OnboardFragment fragment;

    public ConnectClickListener(AppInfo client, OnboardFragment fragment) {
        this.client = client;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppInfo client = this.client;
        Intrinsics.checkNotNullParameter(client, "$client");
        OnboardFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        // hasAccess is checked against the fragment's context, and requireContext needs the
        // fragment to still be attached when the click arrives.
        if (client.hasAccess(fragment.requireContext())) {
            FragmentExtKt.showToast(fragment, R.string.access_updated);
            fragment.getViewModel().loadData();
            // The adapter field can be null; then only the data reload happens.
            RecyclerView.Adapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
