/*
 * Observer for save results that passes each one, together with the fragment, to a
 * ToastResultHandler run through FragmentExtKt.withView.
 */
package app.fragments;

import base.AbsStatusesPageFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.extensions.FragmentExtKt;
import results.SaveResult;

public final class ResultDialogHandler extends Lambda<Unit> implements Function1<SaveResult, Unit> {
    public final AbsStatusesPageFragment fragment;

    public ResultDialogHandler(AbsStatusesPageFragment absStatusesFragment) {
        super(1);
        this.fragment = absStatusesFragment;
    }

    @Override
    public final Unit invoke(SaveResult saveResult) {
        AbsStatusesPageFragment fragment = this.fragment;
        // The result is captured in the handler, so the later view callback uses this exact
        // SaveResult.
        FragmentExtKt.withView(fragment, new ToastResultHandler(fragment, saveResult));
        return Unit.INSTANCE;
    }
}
