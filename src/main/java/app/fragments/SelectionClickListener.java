/*
 * Dialog confirm handler that deletes a chosen list of statuses. It asks the view model to delete
 * them and observes the returned LiveData, so each deletion result reaches the fragment's
 * showDeleteResult.
 */
package app.fragments;

import base.AbsStatusesPageFragment;
import androidx.lifecycle.LiveData;
import com.elvorix.statusdownloader.activities.FunctionObserver;

import android.content.DialogInterface;


import java.util.ArrayList;
import java.util.List;

import model.StatusItem;
import app.status.viewmodel.StatusSaverViewModel;

public final class SelectionClickListener implements DialogInterface.OnClickListener {

    public final AbsStatusesPageFragment fragment;
    /**
     * The list is held as given and passed straight to deleteStatuses when the button is pressed.
     */
    public final List<StatusItem> selection;

    public SelectionClickListener(AbsStatusesPageFragment fragment, ArrayList<StatusItem> selection) {
        this.fragment = fragment;
        this.selection = selection;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AbsStatusesPageFragment fragment = this.fragment;
        List<StatusItem> selection = this.selection;
        // The pressed button index is ignored; any click on this listener starts the deletion.
        StatusSaverViewModel viewModel = fragment.getViewModel();
        // Delete the selection in the background and observe the outcome.
        LiveData deletion = viewModel.deleteStatuses(selection);
        InitialStateUpdater updater = new InitialStateUpdater(fragment);
        // The fragment is passed as owner; each result goes through InitialStateUpdater to
        // showDeleteResult.
        deletion.observe(fragment, new FunctionObserver(updater));
    }
}
