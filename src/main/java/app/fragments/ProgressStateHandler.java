/*
 * Observer for share progress, with the same steps as DialogVisibilityHandler: it shows the
 * loading dialog while the result is loading, and on completion dismisses it and starts the share
 * intent if the result is a success.
 */
package app.fragments;

import base.AbsStatusesPageFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.content.Context;

import results.ShareResult;
import app.ui2.CompatUtilsKt;
import app.ui2.FragmentLauncher;

public final class ProgressStateHandler extends Lambda<Unit> implements Function1<ShareResult, Unit> {
    public final AbsStatusesPageFragment fragment;

    public ProgressStateHandler(AbsStatusesPageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(ShareResult shareResult) {
        // Every result toggles the dialog, so the last one received decides whether it stays open.
        boolean loading = shareResult.isLoading;
        AbsStatusesPageFragment fragment = this.fragment;
        if (loading) {
            fragment.getLoadingDialog().show();
        } else {
            fragment.getLoadingDialog().dismiss();
            if (shareResult.isSuccess()) {
                Context context = fragment.requireContext();
                // The share intent is created with the fragment's context and started through
                // runIntentSafely with a FragmentLauncher; a finished but failed result only
                // closes the dialog.
                CompatUtilsKt.runIntentSafely(shareResult.data.createIntent(context), null, new FragmentLauncher(fragment));
            }
        }
        return Unit.INSTANCE;
    }
}
