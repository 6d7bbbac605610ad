/*
 * Opens the settings from the toolbar of a started StatusesActivity and checks that each
 * preference changes the app. The preferences covered are filtering of old and saved statuses,
 * quick deletion, the default client behind the launch item, night mode, the storage-volume and
 * clients dialogs, and the onboarding. Rows are reached through the settings RecyclerView,
 * scrolled into view before each click, and list preferences through the AlertDialog they open.
 * onSdk swaps Build.VERSION.SDK_INT for one block to reach other Android versions' paths. Night
 * mode is process-wide state, so it is reset after each test.
 */
package com.elvorix.statusdownloader.fragments

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceGroup
import androidx.recyclerview.widget.RecyclerView
import app.onboard.OnboardFragmentArgs
import app.statuses.StatusDataSource
import app.statuses.StatusRepository2
import app.ui2.PreferencesKt
import app.ui2.StoragePermissionsKt
import com.elvorix.statusdownloader.Device
import com.elvorix.statusdownloader.Device.page
import com.elvorix.statusdownloader.Device.shown
import com.elvorix.statusdownloader.Device.tab
import com.elvorix.statusdownloader.R
import com.elvorix.statusdownloader.activities.StatusesActivity
import model.AppInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import java.nio.file.Paths

/** The settings opened from the toolbar, the launch item, the dialogs opened there and the storage permissions. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    @Before
    fun setUp() {
        // The primary volume holds the app's files folder, as on a device (the storage-volume dialog lists the volumes by it)
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Device.app.getExternalFilesDirs(null)[0].path.substringBefore("/Android/data/")))
        // The providers come after the directory change, so the primary volume is built on the new
        // root.
        Device.providers()
        // Activities that earlier tests left open stay in AppCompat's list, and a night-mode change would recreate them
        ReflectionHelpers.getStaticField<MutableCollection<*>>(AppCompatDelegate::class.java, "sActivityDelegates").clear()
    }

    @After
    fun dayAgain() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    private fun menu(activity: StatusesActivity) = tab(activity).binding.toolbar.menu

    private fun settings(activity: StatusesActivity): SettingsFragment {
        // performIdentifierAction runs the item as a tap would. After idling, the shown
        // destination must be the settings, or the cast fails.
        menu(activity).performIdentifierAction(R.id.action_settings, 0)
        Device.idle()
        return shown(activity) as SettingsFragment
    }

    /** Taps the row of the preference [key]. */
    private fun tap(settings: SettingsFragment, key: String) {
        val list = settings.listView
        // The adapter maps a key to its row. Scrolling comes first because RecyclerView holds view
        // holders only for laid-out rows, and the lookup would return null otherwise.
        val position = (list.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(key)
        list.scrollToPosition(position)
        Device.idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Device.idle()
    }

    /** Taps the row of the list preference [key], then its [entry]. */
    private fun choose(settings: SettingsFragment, key: String, entry: String) {
        tap(settings, key)
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // first throws if no entry has that text.
        val index = (0 until list.count).first { list.adapter.getItem(it).toString() == entry }
        // Acts as a tap on that entry of the list preference's dialog.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        Device.idle()
    }

    private fun rows(dialog: DialogFragment): List<String> {
        val list = dialog.requireDialog().requireViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the list has laid out rows, since it may fill after the dialog appears.
        Device.idle { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.title).text.toString() }
    }

    private fun <T> onSdk(sdk: Int, block: () -> T): T {
        val real = Build.VERSION.SDK_INT
        // Set through reflection because the field is final. The finally block restores it even
        // when the block throws, so later code sees the real SDK.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        try { return block() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", real) }
    }

    @Test
    fun eachSettingChangesWhatTheAppShowsAndDoes() {
        // Every client is installed with a launcher activity, so the launch item can open
        // whichever one is the default.
        for (client in AppInfo.entries) {
            Device.install(client)
            val launcher = ComponentName(client.packageName, "${client.packageName}.Main")
            shadowOf(Device.app.packageManager).addActivityIfNotPresent(launcher)
            shadowOf(Device.app.packageManager).addIntentFilterForActivity(launcher,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        Device.grant()
        Device.image("new.jpg", Color.RED, 1)
        Device.image("kept.jpg", Color.GREEN, 2)
        // 25 * 60 minutes makes old.jpg 25 hours old; it is the picture the old-status filter
        // removes below.
        Device.image("old.jpg", Color.BLUE, 25 * 60)
        val activity = Device.start().get()
        val kept = page(activity).adapter!!.statuses.first { it.name == "kept.jpg" }
        // Saving kept.jpg makes it a saved status, which the saved filter hides later.
        activity.viewModel.saveStatus(kept).also { it.observeForever { } }.let { Device.idle { it.value?.isSaving == false } }
        assertEquals("Open WhatsApp", menu(activity).findItem(R.id.menu_launch).title.toString())
        // Below R a deletion asks first
        onSdk(29) { page(activity).onActionSelected(RoboMenuItem(R.id.action_delete), arrayListOf(kept)) }
        val confirmation = ShadowDialog.getLatestDialog()
        assertEquals("Delete statuses?", confirmation.requireViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        confirmation.dismiss()

        val settings = settings(activity)
        // Each tap flips one switch.
        for (key in listOf("exclude_old_statuses", "exclude_saved_statuses", "quick_deletion")) tap(settings, key)
        choose(settings, "default_client", "WhatsApp Business")
        activity.onBackPressedDispatcher.onBackPressed()
        Device.idle()
        page(activity).onRefresh()
        Device.idle { page(activity).adapter!!.statuses.size == 1 }
        // Only new.jpg remains, because old.jpg is too old and kept.jpg is saved.
        assertEquals(listOf("new.jpg"), page(activity).adapter!!.statuses.map { it.name })
        val latest = ShadowDialog.getLatestDialog()
        onSdk(29) { page(activity).onActionSelected(RoboMenuItem(R.id.action_delete), arrayListOf(kept)) }
        Device.idle()
        // With quick deletion on, no new dialog appears, so the latest dialog is still the earlier
        // one.
        assertEquals(latest, ShadowDialog.getLatestDialog())
        // The launch item names the new default client and opens it; a change while the tabs show renews it
        assertEquals("Open WhatsApp Business", menu(activity).findItem(R.id.menu_launch).title.toString())
        menu(activity).performIdentifierAction(R.id.menu_launch, 0)
        assertEquals(AppInfo.WhatsAppBusiness.packageName, shadowOf(activity).nextStartedActivity.component!!.packageName)
        // Writing the preference directly while the tabs are shown updates the launch item's title
        // without reopening the settings.
        PreferencesKt.getPreferences(activity).edit().putString("default_client", AppInfo.WhatsApp.packageName).commit()
        assertEquals("Open WhatsApp", menu(activity).findItem(R.id.menu_launch).title.toString())

        choose(settings(activity), "night_mode", "On")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun theDialogsOpenFromSettingsAndAPickedVolumeIsWhereStatusesAreReadBelowQ() {
        Device.install()
        // Only WhatsApp is installed, and nothing is granted.
        val settings = settings(Device.start().get())
        tap(settings, "storage_volume")
        // The volume dialog is the settings' only child fragment.
        val volumes = settings.childFragmentManager.fragments.single() as DialogFragment
        assertEquals(listOf("Internal storage"), rows(volumes))
        val repository = GlobalContext.get().get<StatusDataSource>() as StatusRepository2
        // No volume is stored before the pick.
        assertNull(repository.rootDirProvider.getCurrentRootDir())
        volumes.requireDialog().requireViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        Device.idle()
        // The repository reads statuses below Q from the volume stored here
        assertEquals(Environment.getExternalStorageDirectory().path, repository.rootDirProvider.getCurrentRootDir()!!.path)
        volumes.dismiss()
        Device.idle()

        tap(settings, "clients")
        // Only the installed client is listed.
        assertEquals(listOf("WhatsApp"), rows(settings.childFragmentManager.fragments.single() as DialogFragment))
        (settings.childFragmentManager.fragments.single() as DialogFragment).dismiss()
        Device.idle()

        // The onboarding opens from settings with isFromSettings
        tap(settings, "onboarding")
        assertTrue(OnboardFragmentArgs.fromBundle(shown(settings.requireActivity() as StatusesActivity).requireArguments()).isFromSettings)
    }

    @Test
    fun storagePermissionsByTheSdkAreAskedWithCode100() {
        // Started without a client or a grant.
        val activity = Device.start().get()
        // SDK 35 needs none, so the start asks for none
        assertEquals(emptyList<String>(), StoragePermissionsKt.getRequiredPermissions().toList())
        // No permission was requested at start.
        assertNull(shadowOf(activity).lastRequestedPermission)
        val write = "android.permission.WRITE_EXTERNAL_STORAGE"
        val read = "android.permission.READ_EXTERNAL_STORAGE"
        // SDK 32 asks only for reading.
        assertEquals(listOf(read), onSdk(32) { StoragePermissionsKt.getRequiredPermissions().toList() })
        assertEquals(listOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"),
            onSdk(33) { StoragePermissionsKt.getRequiredPermissions().toList() })
        // SDK 28 also asks for writing, listed before reading, with request code 100.
        onSdk(28) { StoragePermissionsKt.requestStoragePermissions(activity) }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(100, request.requestCode)
        assertEquals(listOf(write, read), request.requestedPermissions.toList())
    }
}
