/*
 * Copies each list delivered by the installed-clients LiveData into the dialog's AppListAdapter
 * and calls notifyDataSetChanged. That call reaches the dialog's registered adapter observer,
 * which shows or hides the empty view.
 */
package app.dialogs;

import app.ui.AppListAdapter;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.Unit;

/**
 * Receives each installedClients emission for ClientSelectionDialog.
 */
final class ClientListUpdater extends Lambda implements Function1 {
    private final ClientSelectionDialog dialog;

    ClientListUpdater(ClientSelectionDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object o) {
        List clients = (List) o;

        // The adapter is read from the dialog when each list arrives. If it was never assigned, an
        // exception naming clientAdapter is thrown and the list is dropped.
        AppListAdapter clientAdapter = this.dialog.clientAdapter;
        if (clientAdapter != null) {
            Intrinsics.checkNotNull(clients);
            clientAdapter.items = clients;
            clientAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("clientAdapter");
            throw null;
        }
    }
}
