package app.dialogs;

import app.ui.AppListAdapter;

import K5.Function1;

import L5.Intrinsics;
import L5.Lambda;

import java.util.List;

import z5.Unit;

/**
 * Receives each statusFiles emission for ClientSelectionDialog.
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

        AppListAdapter clientAdapter = this.dialog.clientAdapter;
        if (clientAdapter != null) {
            // A null list throws here instead of being stored. A non-null list replaces items
            // wholesale; it is not merged.
            Intrinsics.checkNotNull(clients);
            clientAdapter.items = clients;
            clientAdapter.l();
            return Unit.INSTANCE;
        } else {
            Intrinsics.j("clientAdapter");
            throw null;
        }
    }
}
