/*
 * Hosts a tabbed screen whose pages come from a subclass's adapter, binding the app bar, tabs,
 * toolbar and pager found in the inflated view. onViewCreated builds the binding, installs the
 * adapter and links tabs to pages through a mediator whose tab titles come from that adapter. It
 * then sets fade-through transitions, makes the toolbar the action bar, and registers the back and
 * preference listeners. A page callback enables the back callback for any page whose status type
 * isn't IMAGE, and that back callback returns the pager to its first page; onDestroyView
 * unregisters, detaches and drops the binding.
 */
package app.fragments;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.OneShotPreDrawListener;
import androidx.transition.Transition;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.MainTabsBinding;
import model.StatusType;
import app.ui.ScreenPagerAdapter;
import app.ui2.PagerBindingKt;
import app.ui2.PreferencesKt;
import base.BaseActivity;
import base.BaseFragment;
import com.elvorix.statusdownloader.R;
import com.elvorix.statusdownloader.activities.LaunchMenuKt;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.transition.MaterialFadeThrough;

import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Subclasses supply the pages; binding and tabLayoutMediator are set in onViewCreated and cleared
 * in onDestroyView, and preference changes are only listened to between the two.
 */
public abstract class MainTabsFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_TAB = 0;
    /**
     * Read through checkNotNull in most places, so using it outside the onViewCreated to
     * onDestroyView window throws a NullPointerException.
     */
    public MainTabsBinding binding;
    /**
     * The tab titles are read from this adapter's items, so it has to be assigned before the
     * mediator attaches.
     */
    public ScreenPagerAdapter pagerAdapter;
    /**
     * Assigned near the end of onViewCreated; onDestroyView throws if it was never assigned.
     */
    public TabLayoutMediator tabLayoutMediator;

    public MainTabsFragment() {
        // The base fragment inflates this layout; onViewCreated expects its root to be a
        // CoordinatorLayout holding the four views it looks up.
        super(R.layout.fragment_main_tabs);
    }

    // Enabled while a tab other than images is shown; going back then selects the first tab.
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            StatusType type = StatusType.IMAGE;
            MainTabsFragment fragment = MainTabsFragment.this;
            Intrinsics.checkNotNullParameter(type, "type");
            MainTabsBinding mainTabsBinding = fragment.binding;
            Intrinsics.checkNotNull(mainTabsBinding);
            // Moving to page 0 fires the page callback, which sets this callback's enabled state
            // again for the new page.
            mainTabsBinding.viewPager.setCurrentItem(0);
        }
    };

    /**
     * Called on every onViewCreated, so each new view gets a new adapter; its item count sets the
     * offscreen limit and its item titles name the tabs.
     */
    public abstract ScreenPagerAdapter createPagerAdapter();

    @Override
    public final void onDestroyView() {
        // Unregistering first keeps preference callbacks from running while the view is torn down.
        PreferencesKt.getFragmentPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
        TabLayoutMediator tabLayoutMediator = this.tabLayoutMediator;
        if (tabLayoutMediator == null) {
            // Reached only when onViewCreated never got as far as assigning the mediator.
            Intrinsics.throwUninitializedPropertyAccessException("tabLayoutMediator");
            throw null;
        }
        // Undoes each attach step from onViewCreated, so the mediator could be attached again.
        tabLayoutMediator.detach();
        // Dropped after detaching so the fragment no longer holds the destroyed views.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // viewId always holds the id of the lookup in progress; if the tabs lookup returns null,
        // viewId is R.id.tabs and the error at the end names that view.
        int viewId = R.id.app_bar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.app_bar);
        if (appBarLayout != null) {
            // The cast throws ClassCastException if the layout root is not a CoordinatorLayout.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            viewId = R.id.tabs;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabs);
            if (tabLayout != null) {
                viewId = R.id.toolbar;
                MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (materialToolbar != null) {
                    viewId = R.id.view_pager;
                    ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.view_pager);
                    if (viewPager2 != null) {
                        MainTabsBinding mainTabsBinding = new MainTabsBinding(appBarLayout, tabLayout, materialToolbar, viewPager2);
                        // Sets a Material surface drawable at elevation 0 as the foreground the
                        // app bar draws in the status-bar area.
                        appBarLayout.setStatusBarForeground(MaterialShapeDrawable.createWithElevationOverlay(requireContext(), 0.0f, null));
                        // Enables the back callback whenever a page other than images is selected.
                        final class PageSelectedCallback extends Lambda<Unit> implements Function1<Object, Unit> {
                            public PageSelectedCallback() {
                                super(1);
                            }

                            @Override
                            public final Unit invoke(Object position) {
                                ((Number) position).intValue();
                                // Uses the pager's current item rather than the passed position,
                                // and matches it against StatusType ordinals; for example, current
                                // item 2 selects the entry with ordinal 2.
                                MainTabsFragment fragment = MainTabsFragment.this;
                                OnBackPressedCallback callback = fragment.backPressCallback;
                                for (StatusType type : StatusType.getEntries()) {
                                    int ordinal = type.ordinal();
                                    MainTabsBinding currentBinding = fragment.binding;
                                    Intrinsics.checkNotNull(currentBinding);
                                    if (ordinal == currentBinding.viewPager.getCurrentItem()) {
                                        callback.setEnabled(type != StatusType.IMAGE);
                                        return Unit.INSTANCE;
                                    }
                                }
                                // Thrown when the current item is past the last StatusType
                                // ordinal, for example with more pages than status types.
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                        }
                        // The callback reads this.binding, which is assigned further down, so a
                        // page event arriving before that point would fail its not-null check.
                        PagerBindingKt.addPageCallback(viewPager2, getViewLifecycleOwner(), new PageSelectedCallback());
                        this.pagerAdapter = createPagerAdapter();
                        viewPager2.setAdapter(this.pagerAdapter);
                        ScreenPagerAdapter pagerAdapter = this.pagerAdapter;
                        Intrinsics.checkNotNull(pagerAdapter);
                        // With 4 items the limit is 3, so the pages on both sides of any visible
                        // page stay created.
                        viewPager2.setOffscreenPageLimit(pagerAdapter.items.size() - 1);
                        // Kind 0 with this fragment as target makes each tab take the title of the
                        // adapter item at its position.
                        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager2, new TransportDispatchTask(0, this));
                        // attach links tabs and pages, names the tabs and moves the indicator to the
                        // current page without animation.
                        mediator.attach();
                        this.tabLayoutMediator = mediator;
                        this.binding = mainTabsBinding;
                        // The enter transition waits until the first pre-draw, when the one-shot
                        // LayoutRunnable starts it, so the pager has been laid out before it
                        // animates.
                        postponeEnterTransition();
                        OneShotPreDrawListener.add(view, new LayoutRunnable(view, this));
                        Transition enterTransition = new MaterialFadeThrough();
                        // Both transitions target only the root view.
                        enterTransition.addTarget(view);
                        setEnterTransition(enterTransition);
                        Transition exitTransition = new MaterialFadeThrough();
                        exitTransition.addTarget(view);
                        setExitTransition(exitTransition);
                        BaseActivity activity = requireMainActivity();
                        MainTabsBinding storedBinding = this.binding;
                        Intrinsics.checkNotNull(storedBinding);
                        // Done on every view creation, so the current view's toolbar becomes the
                        // activity's action bar.
                        activity.setSupportActionBar(storedBinding.toolbar);
                        // Added with the view's lifecycle owner, so the dispatcher removes the
                        // callback when the view is destroyed.
                        requireMainActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressCallback);
                        // Registered last, matching the first step of onDestroyView.
                        PreferencesKt.getFragmentPreferences(this).registerOnSharedPreferenceChangeListener(this);
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        // Reached when any one of the four lookups returns null, and it names the resource
        // recorded in viewId.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The binding check ignores changes that arrive after onDestroyView.
        if (Intrinsics.areEqual("default_client", key)) {
            MainTabsBinding mainTabsBinding = this.binding;
            if (mainTabsBinding != null) {
                Menu menu = mainTabsBinding.toolbar.getMenu();
                if (menu != null) {
                    // Runs only for the default_client key and only while a binding exists; all
                    // other keys are ignored.
                    LaunchMenuKt.addLaunchItem(menu, requireMainActivity());
                }
            }
        }
    }
}
