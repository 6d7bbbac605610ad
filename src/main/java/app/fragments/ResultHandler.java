/*
 * Same steps as ResultDialogHandler: each save result is wrapped in a ToastResultHandler and run
 * through FragmentExtKt.withView for the fragment.
 */
package app.fragments;

import base.AbsStatusesPageFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.extensions.FragmentExtKt;
import results.SaveResult;

public final class ResultHandler extends Lambda<Unit> implements Function1<SaveResult, Unit> {
    public final AbsStatusesPageFragment fragment;

    public ResultHandler(AbsStatusesPageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(SaveResult saveResult) {
        AbsStatusesPageFragment fragment = this.fragment;
        // A new handler is made for every result, holding that result.
        FragmentExtKt.withView(fragment, new ToastResultHandler(fragment, saveResult));
        return Unit.INSTANCE;
    }
}
