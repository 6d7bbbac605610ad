/*
 * Handles back presses while enabled. If the adapter has an action mode, back finishes it and the
 * callback removes itself; otherwise the press is consumed with no effect.
 */
package app.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.view.ActionMode;

import app.adapters.StatusAdapter;

public final class BackCallback extends OnBackPressedCallback {
    public final StatusAdapter adapter;

    public BackCallback(StatusAdapter adapter) {
        super(true);
        this.adapter = adapter;
    }

    @Override
    public void handleOnBackPressed() {
        ActionMode actionMode = adapter.getActionMode();
        if (actionMode != null) {
            actionMode.finish();
            remove();
        }
    }
}
