package app.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.view.ActionMode;

import app.adapters.StatusAdapter;

public final class BackCallback extends OnBackPressedCallback {
    public final StatusAdapter appsFragment;

    public BackCallback(StatusAdapter appsFragment) {
        super(true);
        this.appsFragment = appsFragment;
    }

    @Override
    public void handleOnBackPressed() {
        ActionMode loadTask = appsFragment.getActionMode();
        if (loadTask != null) {
            loadTask.finish();
            remove();
        }
    }
}
