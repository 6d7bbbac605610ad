package app.ui;

import c.OnBackPressedCallback;

public final class BackCallback extends OnBackPressedCallback {
    public final AppsFragment appsFragment;

    public BackCallback(AppsFragment appsFragment) {
        super(true);
        this.appsFragment = appsFragment;
    }

    @Override
    public void handleOnBackPressed() {
        l.a_2 loadTask = appsFragment.loadTask;
        if (loadTask != null) {
            loadTask.c();
            remove();
        }
    }
}
