package app.fragments;

import android.app.Dialog;
import android.content.Context;

import results.ShareResult;
import app.ui2.CompatUtilsKt;
import app.ui2.FragmentLauncher;

public final class ProgressStateHandler extends L5.l_2 implements K5.l_2 {
    public final AbsStatusesFragment fragment;

    public ProgressStateHandler(AbsStatusesFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object j(Object obj) {
        ShareResult shareResult = (ShareResult) obj;
        boolean loading = shareResult.isLoading;
        AbsStatusesFragment fragment = this.fragment;
        if (loading) {
            ((Dialog) fragment.progressDialog.getValue()).show();
        } else {
            ((Dialog) fragment.progressDialog.getValue()).dismiss();
            if (shareResult.isSuccess()) {
                Context context = fragment.s0();
                CompatUtilsKt.launchIntent(shareResult.data.createIntent(context), null, new FragmentLauncher(fragment));
            }
        }
        return z5.k_2.a;
    }
}
