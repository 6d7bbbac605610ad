package app.fragments;

import app.extensions.FragmentExtKt;
import results.SaveResult;

public final class ResultDialogHandler extends L5.l_2 implements K5.l_2 {
    public final AbsStatusesFragment fragment;

    public ResultDialogHandler(AbsStatusesFragment absStatusesFragment) {
        super(1);
        this.fragment = absStatusesFragment;
    }

    @Override
    public final Object j(Object obj) {
        SaveResult saveResult = (SaveResult) obj;
        int marker = AbsStatusesFragment.$r8$clinit;
        AbsStatusesFragment fragment = this.fragment;
        // As in ResultHandler, the SaveResult is passed to ToastResultHandler via withView.
        FragmentExtKt.withView(fragment, new ToastResultHandler(fragment, saveResult));
        return z5.k_2.a;
    }
}
