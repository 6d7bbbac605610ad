/*
 * Forwards each options-sheet action straight to the page fragment it was built with. Only delete
 * goes through the view model; its result is observed on the view lifecycle and handed to a
 * ResultStateUpdater for the page.
 */
package app.callback;

import app.fragments.ResultStateUpdater;
import base.AbsStatusesPageFragment;
import com.elvorix.statusdownloader.activities.FunctionObserver;
import model.StatusItem;

/**
 * Carries out the taps of a page's options sheet on the page: save, delete (a saved status), the
 * option row reposts the status and the thumbnail opens it.
 */
public final class StatusActionHandler implements StatusActionCallback {
    public final AbsStatusesPageFragment fragment;

    public StatusActionHandler(AbsStatusesPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSave(StatusItem status) {
        fragment.onSaveStatus(status);
    }

    @Override
    public void onDelete(StatusItem status) {
        // Observing on the view lifecycle owner stops delivery once the page's view is destroyed,
        // so a late result never reaches a view that is gone.
        fragment.getViewModel().deleteStatus(status).observe(fragment.getViewLifecycleOwner(), new FunctionObserver(new ResultStateUpdater(fragment)));
    }

    @Override
    public void onOptionSelected(StatusItem status) {
        fragment.repostStatus(status);
    }

    @Override
    public void onThumbnailClicked(StatusItem status) {
        fragment.openStatus(status);
    }
}
