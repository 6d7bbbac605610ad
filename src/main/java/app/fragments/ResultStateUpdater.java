/*
 * Observer callback that sends each deletion result to the fragment's showDeleteResult and returns
 * Unit, with the same body as InitialStateUpdater.
 */
package app.fragments;

import base.AbsStatusesPageFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import results.DeleteResult;

/**
 * Same forwarding as InitialStateUpdater: every DeleteResult goes to showDeleteResult.
 */
public final class ResultStateUpdater extends Lambda<Unit> implements Function1<DeleteResult, Unit> {
    public final AbsStatusesPageFragment fragment;

    public ResultStateUpdater(AbsStatusesPageFragment absStatusesFragment) {
        super(1);
        this.fragment = absStatusesFragment;
    }

    @Override
    public final Unit invoke(DeleteResult deleteResult) {
        fragment.showDeleteResult(deleteResult);
        return Unit.INSTANCE;
    }
}
