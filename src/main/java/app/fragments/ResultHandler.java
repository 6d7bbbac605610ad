package app.fragments;

import app.extensions.FragmentExtKt;
import results.SaveResult;

public final class ResultHandler extends L5.l_2 implements K5.l_2 {
    public final AbsStatusesFragment fragment;

    public ResultHandler(AbsStatusesFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object j(Object obj) {
        SaveResult saveResult = (SaveResult) obj;
        int marker = AbsStatusesFragment.$r8$clinit;
        AbsStatusesFragment fragment = this.fragment;
        // The SaveResult is not handled here; it is passed to ToastResultHandler via withView.
        FragmentExtKt.withView(fragment, new ToastResultHandler(fragment, saveResult));
        return z5.k_2.a;
    }
}
