/*
 * Groups the app bar, tabs, toolbar and pager of a main tab so they can be passed around as one
 * value. It neither inflates nor looks the views up itself and, unlike the other bindings, doesn't
 * implement ViewBinding.
 */
package app.databinding;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/** The views of a main tab (layout fragment_main_tabs): the app bar with its toolbar and tabs, and the pager. */
public final class MainTabsBinding {
    public final AppBarLayout appBar;
    public final TabLayout tabs;
    public final MaterialToolbar toolbar;
    public final ViewPager2 viewPager;

    public MainTabsBinding(AppBarLayout appBar, TabLayout tabs, MaterialToolbar toolbar, ViewPager2 viewPager) {
        this.appBar = appBar;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
