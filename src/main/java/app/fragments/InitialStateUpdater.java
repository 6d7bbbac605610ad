package app.fragments;

import results.DeleteResult;

/**
 * Forwards each DeleteResult to handleDeleteResult; used as the observer for deletions.
 */
public final class InitialStateUpdater extends L5.l_2 implements K5.l_2 {
    public final AbsStatusesFragment fragment;

    public InitialStateUpdater(AbsStatusesFragment absStatusesFragment) {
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
