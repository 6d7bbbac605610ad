package app.fragments;

import results.DeleteResult;

/**
 * Same forwarding as InitialStateUpdater: every DeleteResult goes to handleDeleteResult.
 */
public final class ResultStateUpdater extends L5.l_2 implements K5.l_2 {
    public final AbsStatusesFragment fragment;

    public ResultStateUpdater(AbsStatusesFragment absStatusesFragment) {
        super(1);
        this.fragment = absStatusesFragment;
    }

    @Override
    public final Object j(Object obj) {
        DeleteResult deleteResult = (DeleteResult) obj;
        fragment.handleDeleteResult(deleteResult);
        return z5.k_2.a;
    }
}
