package app.fragments;

import V5.Q_2;

import android.content.DialogInterface;

import androidx.lifecycle.E_2;

import java.util.ArrayList;
import java.util.List;

import model.StatusItem;
import app.status.viewmodel.DeleteStatusesCoroutine;
import app.status.viewmodel.StatusSaverViewModel;
import app.util.PlatformUtils;

/**
 * Deletes the captured selection when the dialog button is pressed; the button index is ignored.
 */
public final class SelectionClickListener implements DialogInterface.OnClickListener {

    public final AbsStatusesFragment fragment;
    public final List<StatusItem> selection;

    public SelectionClickListener(AbsStatusesFragment fragment, ArrayList<StatusItem> selection) {
        this.fragment = fragment;
        this.selection = selection;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int marker = AbsStatusesFragment.$r8$clinit;
        AbsStatusesFragment fragment = this.fragment;
        List<StatusItem> selection = this.selection;
        StatusSaverViewModel viewModel = fragment.getViewModel();
        // Delete the selection in the background and observe the outcome.
        E_2 deletion = PlatformUtils.asLiveData(Q_2.b, new DeleteStatusesCoroutine(viewModel, selection, null));
        InitialStateUpdater updater = new InitialStateUpdater(fragment);
        // The fragment is passed as owner; each result goes through InitialStateUpdater to
        // handleDeleteResult.
        deletion.e(fragment, new AbsStatusesFragment.ObserverAdapter(updater));
    }
}
