package app.fragments;

import P.E_2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.MainTabsBinding;
import model.StatusType;
import app.ui.ScreenPagerAdapter;
import app.ui2.PagerBindingKt;
import app.ui2.PreferencesKt;
import com.elvorix.statusdownloader.activities.LaunchMenuKt;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * Subclasses supply the pages; binding and tabLayoutMediator are set in n0 and cleared in f0, and
 * preference changes are only listened to between the two.
 */
public abstract class MainTabsFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_TAB = 0;
    public MainTabsBinding binding;
    public ScreenPagerAdapter pagerAdapter;
    public TabLayoutMediator tabLayoutMediator;

    public MainTabsFragment() {
        super(2131558456);
    }

    // Enabled while a tab other than images is shown; going back then selects the first tab.
    public final c.p_2 backPressCallback = new c.p_2(false) {
        @Override
        public void b() {
            // Page 0 is taken as the images tab; PageSelectedCallback matches pages to StatusType
            // by ordinal, so IMAGE must keep ordinal 0 for the two to agree.
            StatusType type = StatusType.IMAGE;
            MainTabsFragment fragment = MainTabsFragment.this;
            fragment.getClass();
            L5.k_2.f(type, "type");
            MainTabsBinding mainTabsBinding = fragment.binding;
            L5.k_2.c(mainTabsBinding);
            mainTabsBinding.viewPager.setCurrentItem(0);
        }
    };

    public abstract ScreenPagerAdapter createPagerAdapter();

    @Override
    public final void f0() {
        // Unregistering first stops preference callbacks from reaching a binding about to be
        // cleared.
        PreferencesKt.getFragmentPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        this.Z = true;
        TabLayoutMediator tabLayoutMediator = this.tabLayoutMediator;
        if (tabLayoutMediator == null) {
            L5.k_2.j("tabLayoutMediator");
            throw null;
        }
        // Undoes each attach step from n0, and resetting e lets the mediator be attached again.
        RecyclerView.Adapter<?> adapter = tabLayoutMediator.d;
        if (adapter != null) {
            adapter.v(tabLayoutMediator.h);
            tabLayoutMediator.h = null;
        }
        TabLayoutMediator.ViewPagerOnTabSelectedListener tabSelectedListener = tabLayoutMediator.g;
        tabLayoutMediator.a.j0.remove(tabSelectedListener);
        TabLayoutMediator.TabLayoutOnPageChangeCallback pageChangeCallback = tabLayoutMediator.f;
        tabLayoutMediator.b.x.a.remove(pageChangeCallback);
        tabLayoutMediator.g = null;
        tabLayoutMediator.f = null;
        tabLayoutMediator.d = null;
        tabLayoutMediator.e = false;
        this.binding = null;
    }

    @Override
    public final void n0(View view, Bundle savedInstanceState) {
        L5.k_2.f(view, "view");
        super.n0(view, savedInstanceState);
        // viewId tracks the lookup in progress, so the error at the end names the first missing
        // view.
        int viewId = 2131361885;
        AppBarLayout appBarLayout = (AppBarLayout) H.g_2.g(view, 2131361885);
        if (appBarLayout != null) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            viewId = 2131362304;
            TabLayout tabLayout = (TabLayout) H.g_2.g(view, 2131362304);
            if (tabLayout != null) {
                viewId = 2131362340;
                MaterialToolbar materialToolbar = (MaterialToolbar) H.g_2.g(view, 2131362340);
                if (materialToolbar != null) {
                    viewId = 2131362362;
                    ViewPager2 viewPager2 = (ViewPager2) H.g_2.g(view, 2131362362);
                    if (viewPager2 != null) {
                        MainTabsBinding mainTabsBinding = new MainTabsBinding(appBarLayout, tabLayout, materialToolbar, viewPager2);
                        appBarLayout.setStatusBarForeground(J3.f_2.e(s0(), 0.0f, null));
                        // Enables the back callback whenever a page other than images is selected.
                        final class PageSelectedCallback extends L5.l_2 implements K5.l_2 {
                            public PageSelectedCallback() {
                                super(1);
                            }

                            @Override
                            public final Object j(Object position) {
                                ((Number) position).intValue();
                                MainTabsFragment fragment = MainTabsFragment.this;
                                c.p_2 callback = fragment.backPressCallback;
                                // If the current item matches no StatusType ordinal, for example
                                // with more pages than entries, this throws.
                                for (StatusType type : (Iterable<StatusType>) StatusType.getEntries()) {
                                    int ordinal = type.ordinal();
                                    MainTabsBinding currentBinding = fragment.binding;
                                    L5.k_2.c(currentBinding);
                                    if (ordinal == currentBinding.viewPager.getCurrentItem()) {
                                        callback.a = type != StatusType.IMAGE;
                                        K5.a_2<z5.k_2> enabledChangedCallback = callback.c;
                                        if (enabledChangedCallback != null) {
                                            enabledChangedCallback.b();
                                        }
                                        return z5.k_2.a;
                                    }
                                }
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                        }
                        // Registered before the adapter is set.
                        PagerBindingKt.addPageCallback(viewPager2, S(), new PageSelectedCallback());
                        this.pagerAdapter = createPagerAdapter();
                        // The adapter must be set before attaching, or the check below throws.
                        viewPager2.setAdapter(this.pagerAdapter);
                        ScreenPagerAdapter pagerAdapter = this.pagerAdapter;
                        L5.k_2.c(pagerAdapter);
                        // Keeps every page alive: with 3 pages the limit is 2. With one page the
                        // limit would be 0, which ViewPager2 rejects.
                        viewPager2.setOffscreenPageLimit(pagerAdapter.items.size() - 1);
                        // Kind 0 with this fragment as target.
                        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, new TransportDispatchTask(0, this));
                        if (mediator.e) {
                            throw new IllegalStateException("TabLayoutMediator is already attached");
                        }
                        mediator.d = viewPager2.getAdapter();
                        if (mediator.d == null) {
                            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
                        }
                        mediator.e = true;
                        mediator.f = new TabLayoutMediator.TabLayoutOnPageChangeCallback(tabLayout);
                        viewPager2.x.a.add(mediator.f);
                        mediator.g = new TabLayoutMediator.ViewPagerOnTabSelectedListener(viewPager2, true);
                        ArrayList<TabLayout.c_2> selectedListeners = tabLayout.j0;
                        // Guards against adding the same tab listener twice.
                        if (!selectedListeners.contains(mediator.g)) {
                            selectedListeners.add(mediator.g);
                        }
                        mediator.h = mediator.new PagerAdapterObserver();
                        mediator.d.t(mediator.h);
                        mediator.a();
                        // Moves the tab indicator to the current page without animation.
                        tabLayout.k(viewPager2.getCurrentItem(), 0.0f, true, true, true);
                        this.tabLayoutMediator = mediator;
                        // The binding is stored only once everything above has succeeded, so an
                        // earlier failure leaves it null.
                        this.binding = mainTabsBinding;
                        I().o = true;
                        E_2.a(view, new LayoutRunnable(view, this));
                        P0.k_2 enterTransition = new Q3.d_2();
                        enterTransition.A.add(view);
                        I().i = enterTransition;
                        P0.k_2 exitTransition = new Q3.d_2();
                        exitTransition.A.add(view);
                        I().k = exitTransition;
                        h.d_2 activity = requireHostActivity();
                        MainTabsBinding mainTabsBinding2 = this.binding;
                        L5.k_2.c(mainTabsBinding2);
                        activity.x().C(mainTabsBinding2.toolbar);
                        // Registered after binding is set, because the handler reads it.
                        requireHostActivity().c().a(S(), backPressCallback);
                        // Registered last, matching the first step of f0.
                        PreferencesKt.getFragmentPreferences(this).registerOnSharedPreferenceChangeListener(this);
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The binding check ignores changes that arrive after f0.
        if (L5.k_2.a("default_client", key)) {
            MainTabsBinding mainTabsBinding = this.binding;
            if (mainTabsBinding != null) {
                Menu menu = mainTabsBinding.toolbar.getMenu();
                if (menu != null) {
                    LaunchMenuKt.addLaunchItem(menu, r0());
                }
            }
        }
    }
}
