/*
 * Follows the same tab fragment pattern as the home screen, but its pager adapter is built from
 * the saved page class name.
 */
package com.elvorix.statusdownloader.fragments;

import app.ui.ScreenPagerAdapter;

import app.fragments.MainTabsFragment;

import app.pages.SavedPage;

public final class SavedFragment extends MainTabsFragment {
    @Override
    public final ScreenPagerAdapter createPagerAdapter() {
        return new ScreenPagerAdapter(this, SavedPage.class.getName());
    }
}
