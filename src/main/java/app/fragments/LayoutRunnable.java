package app.fragments;

import android.view.View;

/**
 * run ignores the stored view and only starts the fragment's postponed enter transition.
 */
public final class LayoutRunnable implements Runnable {
    public final MainTabsFragment fragment;
    public final View view;

    public LayoutRunnable(View view, MainTabsFragment mainTabsFragment) {
        this.view = view;
        this.fragment = mainTabsFragment;
    }

    @Override
    public final void run() {
        fragment.startPostponedEnterTransition();
    }
}
