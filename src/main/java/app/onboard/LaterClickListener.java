package app.onboard;

import L5.k_2;

import android.content.DialogInterface;

import com.elvorix.statusdownloader.fragments.onboard.OnboardFragment;

/**
 * Dialog button handler that moves the onboarding fragment to its next step. The dialog and button
 * index are ignored.
 */
public final class LaterClickListener implements DialogInterface.OnClickListener {
    public final OnboardFragment fragment;

    public LaterClickListener(OnboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OnboardFragment fragment = this.fragment;
        k_2.f(fragment, "this$0");
        k_2.f(dialog, "<anonymous parameter 0>");
        fragment.navigateNext();
    }
}
