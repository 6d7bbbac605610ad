/*
 * A main tab fragment whose pager adapter is built for the home page class, passed by its class
 * name.
 */
package com.elvorix.statusdownloader.fragments;

import app.ui.ScreenPagerAdapter;

import app.fragments.MainTabsFragment;

import app.pages.HomePage;

public final class HomeFragment extends MainTabsFragment {
    @Override
    public final ScreenPagerAdapter createPagerAdapter() {
        return new ScreenPagerAdapter(this, HomePage.class.getName());
    }
}
