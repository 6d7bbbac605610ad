/*
 * Hosts the main screen: it loads data, counts fresh launches, binds the layout, starts ads, wires
 * the nav controller to the bottom navigation, requests storage permissions and may ask for app
 * access. Each destination change shows or hides the bottom navigation, animates the system
 * navigation bar color to match and resets the container's bottom padding to the banner space plus
 * the navigation height. Reselecting a tab scrolls the visible page's list back to its first item.
 * Because the destination listener needs binding and navigationBarColor, onCreate sets both before
 * registering it, and onDestroy unregisters it.
 */
package com.elvorix.statusdownloader.activities

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.PathInterpolator
import androidx.annotation.ColorInt
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.fragments.MainTabsFragment
import app.ui2.CompatUtilsKt
import app.ui2.PreferencesKt
import app.ui2.StoragePermissionsKt
import base.AbsStatusesPageFragment
import base.BaseActivity
import callbacks.AdsInitializationListener
import callbacks.EventHandler
import com.elvorix.statusdownloader.R
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationBarView
import databinding.ActivityStatusesBinding
import model.AppInfo

class StatusesActivity : BaseActivity(), NavigationBarView.OnItemReselectedListener,
    NavController.OnDestinationChangedListener {

    companion object {
        /**
         * List position that a tab reselect scrolls to, which is the first item.
         */
        const val defaultIndex = 0
    }

    lateinit var binding: ActivityStatusesBinding
    var adView: AdView? = null
    /**
     * Color used while the bottom navigation is visible; it stays 0 until onCreate reads
     * colorSurfaceContainer.
     */
    var navigationBarColor = 0
    /**
     * Held so a later color change can cancel an animation that is still running.
     */
    var navigationBarAnimator: ValueAnimator? = null

    fun animateNavigationBarColor(@ColorInt newColor: Int) {
        // Without this cancel, two animators could write window.navigationBarColor at once and the
        // bar would flicker between them.
        navigationBarAnimator?.cancel()

        // Starting from the window's live color lets an interrupted fade continue from its midway
        // color instead of jumping.
        val currentColor = window.navigationBarColor

        // ofArgb blends each alpha, red, green and blue channel separately over 350 ms.
        navigationBarAnimator = ValueAnimator.ofArgb(currentColor, newColor).apply {
            duration = 350
            interpolator = PathInterpolator(0.4f, 0.0f, 1.0f, 1.0f)

            addUpdateListener { animator ->
                val color = animator.animatedValue as Int
                window.navigationBarColor = color
            }

            start()
        }
    }

    fun updateNavigationVisibility(hideNavigation: Boolean) {
        val color = if (hideNavigation) {
            binding.navigationView.visibility = View.GONE
            // With the navigation hidden, the bar fades to colorSurface, or to 0 if the attribute
            // is missing.
            MaterialColors.getColor(this, R.attr.colorSurface, 0)
        } else {
            binding.navigationView.visibility = View.VISIBLE
            navigationBarColor
        }
        animateNavigationBarColor(color)
        // Reserve space for the banner once the ad threshold is reached
        val bannerPadding = if (viewModel.launchCount >= viewModel.getAdConfig().bannerThreshold) {
            // The config string picks the dimension, and any value other than the two named sizes
            // falls back to the standard banner height.
            val size = when (viewModel.getAdConfig().bannerSize) {
                "LARGE_BANNER" -> R.dimen.banner_height_large
                "FULL_BANNER" -> R.dimen.banner_height_full
                else -> R.dimen.banner_height
            }
            // Reads the size through the view model's context rather than the activity's own
            // resources.
            viewModel.context.resources.getDimensionPixelSize(size)
        } else {
            0
        }
        // For example, with a 150 px banner and a 240 px navigation height, a visible navigation
        // gives 390 px of padding and a hidden one gives 150 px.
        val navigationBarPadding = if (!hideNavigation) resources.getDimensionPixelSize(R.dimen.bottom_navigation_height) else 0
        val padding = bannerPadding + navigationBarPadding
        binding.mainContainer.updatePadding(bottom = padding)
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        val currentFragment =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.first()
        if (currentFragment is MainTabsFragment) {
            val viewPager = currentFragment.binding.viewPager
            // ViewPager2 tags its page fragments as "f" + position
            val fragmentTag = "f" + viewPager.currentItem
            val selectedFragment = currentFragment.childFragmentManager.findFragmentByTag(fragmentTag)
            if (selectedFragment is AbsStatusesPageFragment) {
                selectedFragment.binding?.recyclerView?.smoothScrollToPosition(StatusesActivity.defaultIndex)
            }
        }
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Only the about and image preview destinations pass true (they hide the bottom navigation).
        updateNavigationVisibility(destination.id in arrayOf(R.id.aboutFragment, R.id.imagePreviewFragment))
    }

    override fun onDestroy() {
        // Matches the addOnDestinationChangedListener call in onCreate.
        Navigation.findNavController(this, R.id.nav_host_fragment).removeOnDestinationChangedListener(this)
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // Runs after inflation so the launch item is added to the already filled menu.
        LaunchMenuKt.addLaunchItem(menu, this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.settingsFragment, null, null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showAccessDialog(app: AppInfo) {
        // The dialog appears only when the app reports no access and CompatUtilsKt.isAndroidQ() is
        // true; the continue button starts the request through requestAccess.
        if (!app.hasAccess(this) && CompatUtilsKt.isAndroidQ()) {
            MaterialAlertDialogBuilder(this, R.style.AccessDialog)
                .setTitle(CompatUtilsKt.fromHtml(getString(R.string.access_needed)))
                .setPositiveButton(
                    CompatUtilsKt.fromHtml(getString(R.string.action_continue))
                ) { _, _ ->
                        app.requestAccess(this)
                }
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loads data before the binding receives the view model.
        viewModel.loadData()
        // A fresh start counts one launch (a configuration change does not)
        if (savedInstanceState == null) {
            viewModel.launchCount = viewModel.preferences.getLong("launchCount", 0L) + 1L
            viewModel.preferences.edit().putLong("launchCount", viewModel.launchCount).apply()
        }

        // The view model is set inside apply, so the layout has its data from its first binding
        // pass.
        binding = DataBindingUtil.setContentView<ActivityStatusesBinding>(this, R.layout.activity_statuses)
            .apply {
                setViewModel(this@StatusesActivity.viewModel)
            }
        // The binding needs a lifecycle owner before LiveData expressions in the layout will
        // update.
        binding.lifecycleOwner = this

        binding.navigationView.setOnItemReselectedListener(this)

        MobileAds.initialize(this, AdsInitializationListener(this))

        // This must be set before the destination listener is added, because that listener reads
        // it.
        navigationBarColor = MaterialColors.getColor(this, R.attr.colorSurfaceContainer, Color.BLACK)

        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?)?.navController?.also {
            // NavController calls a newly added listener at once if a destination is already
            // current, so this can immediately run updateNavigationVisibility.
            it.addOnDestinationChangedListener(this)
            NavigationUI.setupWithNavController(binding.navigationView, it)
            // The onboarding opens on the first start, until it has been seen
            if (savedInstanceState == null && PreferencesKt.getPreferences(this).getBoolean("should_show_onboard", true)) it.navigate(R.id.onboardFragment)
        }

        // Each emitted loading value is passed to an EventHandler built for this activity.
        viewModel.loading.observe(this, Observer(EventHandler(this)))

        if (!StoragePermissionsKt.hasStoragePermissions(this)) {
            StoragePermissionsKt.requestStoragePermissions(this)
        }

        // Only a client whose name equals the literal string becomes currentApp and triggers the
        // access check; if the list is null, nothing happens.
        viewModel.installedClients.value?.forEach {
            if (it.name == "WhatsApp") {
                currentApp = it
                showAccessDialog(it)
            }
        }
    }
}
