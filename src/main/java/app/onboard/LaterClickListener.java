/*
 * Dialog button handler that skips the current onboarding step by moving the bound fragment
 * straight to its next step, with no access check or data reload.
 */
package app.onboard;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import com.elvorix.statusdownloader.fragments.onboard.OnboardFragment;

public final class LaterClickListener implements DialogInterface.OnClickListener {
    public final OnboardFragment fragment;

    public LaterClickListener(OnboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OnboardFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        fragment.navigateNext();
    }
}
