/*
 * Drives StatusesActivity on Device's fake device and checks what the user sees: the toolbar, the
 * bottom navigation, the banner space and the Image and Video pages on start, the access requests,
 * each empty state with its button, reselection and back handling, and the Saved tab. To reach
 * states the fake device cannot produce, some tests push a StatusLoadResult straight into the view
 * model's live data and then read the page's binding. tap idles after each click so that dialogs
 * and navigation have settled before the next read.
 */
package com.elvorix.statusdownloader.activities

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import app.ui2.PreferencesKt
import base.AbsStatusesPageFragment
import com.elvorix.statusdownloader.Device
import com.elvorix.statusdownloader.Device.page
import com.elvorix.statusdownloader.Device.tab
import com.elvorix.statusdownloader.R
import com.google.android.gms.ads.AdView
import model.StatusLoadResult
import model.StatusLoadResult.LoadState
import model.StatusType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import viewmodel.getStatuses

/** The app as Android starts it, on the device that Device sets up. */
@RunWith(RobolectricTestRunner::class)
class StatusesActivityTest {
    /**
     * Robolectric builds a new application for each test, so the providers and the volume are
     * registered every time.
     */
    @Before
    fun setUp() = Device.providers()

    /** The empty state's visible texts, none while the list shows. */
    private fun empty(page: AbsStatusesPageFragment): List<String> = page.binding!!.run {
        // A hidden empty view yields an empty list, so a test asserts that the list is showing by
        // comparing with emptyList().
        if (emptyView.visibility != View.VISIBLE) emptyList()
        else listOf(emptyTitle, emptyMessage, emptyButton).filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    private fun names(page: AbsStatusesPageFragment) = page.adapter!!.statuses.map { it.name }

    private fun text(id: Int) = Device.app.getString(id)

    private fun tap(view: View) {
        view.performClick()
        Device.idle()
    }

    @Test
    fun startsWithToolbarMenuNavigationBannerSpaceAndTheTypePages() {
        Device.install()
        Device.grant()
        Device.image("new.jpg", Color.RED, 1)
        Device.image("old.jpg", Color.BLUE, 60)
        Device.video("clip.mp4", 5)
        // Written before start so that the banner is built at this size.
        PreferencesKt.getPreferences(Device.app).edit().putString("adConfig", """{"bannerSize":"LARGE_BANNER"}""").commit()
        val activity = Device.start().get()

        // A started Koin context shows that the app's dependency setup ran.
        assertTrue(GlobalContext.getOrNull() != null)
        val tab = tab(activity)
        val menu = tab.binding.toolbar.menu
        assertEquals(listOf("Settings", "Open WhatsApp", "Release access"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // The toolbar serves as the action bar, so both report the same title.
        assertEquals(tab.binding.toolbar.title, activity.supportActionBar!!.title)
        val navigation = activity.binding.navigationView
        assertEquals(listOf(R.id.home, R.id.saved), (0 until navigation.menu.size()).map { navigation.menu.getItem(it).itemId })
        assertEquals(View.VISIBLE, navigation.visibility)
        assertEquals(R.id.home, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
        // The banner space: the large banner's height plus the navigation's
        val resources = activity.resources
        assertEquals(resources.getDimensionPixelSize(R.dimen.banner_height_large) + resources.getDimensionPixelSize(R.dimen.bottom_navigation_height),
            activity.binding.mainContainer.paddingBottom)
        assertTrue(activity.binding.bannerContainer.getChildAt(0) is AdView)

        assertEquals(listOf("Image", "Video"), (0 until tab.binding.tabs.tabCount).map { tab.binding.tabs.getTabAt(it)!!.text.toString() })
        // Newest first: new.jpg is 1 minute old and old.jpg is 60 minutes old.
        assertEquals(listOf("new.jpg", "old.jpg"), names(page(activity, 0)))
        assertEquals(listOf("clip.mp4"), names(page(activity, 1)))
        // All three statuses are laid out as views across the two pages.
        assertEquals(3, page(activity).binding!!.recyclerView.childCount + page(activity, 1).binding!!.recyclerView.childCount)
        assertEquals(emptyList<String>(), empty(page(activity)))
        // With a grant in place, the start shows no dialog, or none is still open.
        assertEquals(false, ShadowDialog.getLatestDialog()?.isShowing ?: false)
    }

    @Test
    fun aClientWithoutAccessIsAskedForItByTheActivityAndByThePage() {
        Device.install()
        val activity = Device.start().get()
        // Without a grant, the activity shows its access dialog during start.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(text(R.string.access_needed), dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // nextStartedActivityForResult removes the intent it returns, so the later check sees a
        // new start made from the page's button.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).nextStartedActivityForResult.intent.action)

        val page = page(activity)
        assertEquals(listOf(text(R.string.grant_access_title), text(R.string.access_needed), text(R.string.grant_access)), empty(page))
        tap(page.binding!!.emptyButton)
        val grant = ShadowDialog.getLatestDialog() as AlertDialog
        tap(grant.getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun eachStateShowsItsTextsAndItsButtonDoesWhatTheStateAsks() {
        val controller = Device.start()
        val activity = controller.get()
        val page = page(activity)
        // With nothing installed, the page shows the no-clients state, whose button reloads.
        assertEquals(listOf(text(R.string.no_clients), text(R.string.state_not_installed_message), text(R.string.state_reload)), empty(page))

        // Try again loads again
        Device.install()
        Device.grant()
        // The folder exists but is empty, so the reload finds no files and shows the no-statuses
        // state.
        Device.statuses()
        tap(page.binding!!.emptyButton)
        assertEquals(listOf(text(R.string.state_no_statuses_title), text(R.string.state_no_statuses_message), text(R.string.state_reload)), empty(page))

        // Swiping reloads too
        Device.image("new.jpg", Color.RED, 1)
        // onRefresh is the swipe's callback, called here directly.
        page.onRefresh()
        Device.idle()
        assertEquals(listOf("new.jpg"), names(page))
        assertEquals(emptyList<String>(), empty(page))

        // No folder: the button opens the client
        val launcher = ActivityInfo().apply { packageName = "com.whatsapp"; name = "com.whatsapp.Main" }
        // Gives the client package a launcher activity so that the open-client button has
        // something to resolve.
        shadowOf(Device.app.packageManager).addActivityIfNotPresent(launcher.componentName)
        shadowOf(Device.app.packageManager).addIntentFilterForActivity(launcher.componentName,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val statuses = getStatuses(activity.viewModel.statusesByType, StatusType.IMAGE)
        // Setting the value on the main thread reaches the page's observer at once, so the
        // assertions need no idling.
        statuses.value = StatusLoadResult(LoadState.NoFolder, emptyList())
        assertEquals(listOf(text(R.string.state_no_folder_title), text(R.string.state_no_folder_message), text(R.string.state_open_client)), empty(page))
        tap(page.binding!!.emptyButton)
        assertEquals(launcher.componentName, shadowOf(activity).nextStartedActivity.component)

        // Loading: the spinner, and taps do nothing
        statuses.value = StatusLoadResult(LoadState.Loading, emptyList())
        // Loading shows the refresh spinner and hides the button, so the empty view offers nothing
        // to tap.
        assertTrue(page.binding!!.swipeRefreshLayout.isRefreshing)
        assertEquals(View.GONE, page.binding!!.emptyButton.visibility)

        // Not supported: the button closes the app
        statuses.value = StatusLoadResult(LoadState.Unsupported, emptyList())
        assertEquals(listOf(text(R.string.state_unsupported_title), text(R.string.state_unsupported_message), text(R.string.state_close)), empty(page))
        tap(page.binding!!.emptyButton)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reselectingScrollsToTheTopAndBackOnTheVideoTabGoesToTheImages() {
        Device.install()
        Device.grant()
        // Ages run from 0 to 39 minutes, so s0.jpg comes first and the list is long enough to
        // scroll.
        repeat(40) { Device.image("s$it.jpg", Color.GREEN, it.toLong()) }
        val activity = Device.start().get()
        val list = page(activity).binding!!.recyclerView
        list.scrollToPosition(39)
        Device.idle()
        val layout = list.layoutManager as GridLayoutManager
        assertTrue(layout.findFirstVisibleItemPosition() > 0)
        // Home is already selected, so this counts as a reselection.
        activity.binding.navigationView.selectedItemId = R.id.home
        // Waits until the scroll has reached the top, which can take several rounds.
        Device.idle { layout.findFirstVisibleItemPosition() == 0 }
        assertEquals(0, layout.findFirstVisibleItemPosition())

        val pager = tab(activity).binding.viewPager
        pager.currentItem = 1
        Device.idle()
        // Back on the second page returns the pager to the first page instead of closing the
        // activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun theSavedTabListsTheSavedStatusesOrItsEmptyState() {
        Device.install()
        Device.grant()
        Device.image("new.jpg", Color.RED, 1)
        val activity = Device.start().get()
        // single() fails unless exactly one status loaded.
        val status = page(activity).adapter!!.statuses.single()
        activity.binding.navigationView.selectedItemId = R.id.saved
        Device.idle()
        assertEquals(R.id.saved, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id)
        val saved = page(activity)
        assertEquals(listOf(text(R.string.state_no_saved_title), text(R.string.state_no_saved_message)), empty(saved))
        // Both Saved pages show a title and a message, with no button.
        assertEquals(listOf(text(R.string.state_no_saved_title), text(R.string.state_no_saved_message)), empty(page(activity, 1)))

        val saving = activity.viewModel.saveStatus(status)
        // An observer keeps the save's live data active so that its isSaving updates arrive.
        saving.observeForever { }
        Device.idle { saving.value?.isSaving == false }
        // A swipe shows the copy
        saved.onRefresh()
        Device.idle { names(saved).isNotEmpty() }
        val names = names(saved)
        assertEquals(1, names.size)
        // The copy gets a new name beginning with IMAGE_, not the source's name.
        assertTrue(names.single()!!.startsWith("IMAGE_"))
        assertEquals(emptyList<String>(), empty(saved))

        // Its button acts on its own state while Home holds statuses: a permission error asks for access
        getStatuses(activity.viewModel.downloadStatesByType, StatusType.IMAGE).value = StatusLoadResult(LoadState.PermissionError, emptyList())
        tap(saved.binding!!.emptyButton)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(text(R.string.grant_access_title), dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }
}
