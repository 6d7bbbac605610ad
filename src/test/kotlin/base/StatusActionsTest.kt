/*
 * Drives the statuses screen end to end under Robolectric. Test files are written as a client's
 * statuses and the activity is started. Taps on list items, option sheets, action mode menus,
 * dialogs and the system delete request are then played, idling between steps. Results are checked
 * in toasts, snackbars, started intents, the saved_statuses table and the saved files on disk.
 */
package base

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui2.PreferencesKt
import com.elvorix.statusdownloader.Device
import com.elvorix.statusdownloader.Device.page
import com.elvorix.statusdownloader.Device.tab
import com.elvorix.statusdownloader.R
import com.elvorix.statusdownloader.activities.StatusesActivity
import com.elvorix.statusdownloader.database.StatusDatabase
import com.google.android.material.bottomsheet.BottomSheetDialog
import model.StatusItem
import model.StatusType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import viewmodel.getStatuses
import java.io.File

/** The actions on statuses, driven through the started activity on statuses the run made. */
@RunWith(RobolectricTestRunner::class)
class StatusActionsTest {
    @Before
    fun setUp() {
        Device.providers()
        Device.install()
        Device.grant()
        // Thresholds that keep the interstitial from loading, so its counter stays visible
        PreferencesKt.getPreferences(Device.app).edit().putString("adConfig", """{"minActionCount":5}""").commit()
    }

    private fun start(vararg names: String): StatusesActivity {
        // Each image gets a different colour, Color.RED + i, so their bytes differ and the share
        // test can tell the copies apart by content.
        names.forEachIndexed { i, name -> if (name.endsWith(".mp4")) Device.video(name, i + 1L) else Device.image(name, Color.RED + i, i + 1L) }
        return Device.start().get()
    }

    private fun tap(view: View) {
        view.performClick()
        Device.idle()
    }

    /**
     * The child index stands in for the adapter position, which holds while the short list is
     * shown from its top.
     */
    private fun item(page: AbsStatusesPageFragment, position: Int) = page.binding!!.recyclerView.getChildAt(position)

    /** Taps a status and gives its options sheet. */
    private fun sheet(page: AbsStatusesPageFragment, position: Int): Dialog {
        tap(item(page, position))
        return ShadowDialog.getLatestDialog()
    }

    private fun select(page: AbsStatusesPageFragment, vararg positions: Int) {
        // A long click starts the selection with the first position; the rest are taps, which add
        // to it while selecting.
        item(page, positions[0]).performLongClick()
        positions.drop(1).forEach { tap(item(page, it)) }
        Device.idle()
    }

    private fun act(page: AbsStatusesPageFragment, id: Int) {
        // Picks the menu item as the action mode's menu would, without a view to click.
        page.adapter!!.actionMode!!.menu.performIdentifierAction(id, 0)
        Device.idle()
    }

    /** The save names in saved_statuses. */
    private fun rows() = GlobalContext.get().get<StatusDatabase>().openHelper.readableDatabase
        .query("SELECT save_name FROM saved_statuses ORDER BY status_id").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    /**
     * A saved status lands in its type's public directory, under the type's subfolder and the save
     * name.
     */
    private fun savedFile(name: String, type: StatusType = StatusType.IMAGE) =
        File(Environment.getExternalStoragePublicDirectory(type.location.directory), "${type.location.subfolder}/$name")

    private fun text(id: Int, vararg args: Any) = Device.app.getString(id, *args)

    private fun toasted(id: Int, vararg args: Any) = ShadowToast.showedToast(text(id, *args))

    /**
     * Share and repost start a chooser; the intent it wraps sits in EXTRA_INTENT.
     */
    private fun stream(intent: Intent) = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!

    private fun bytes(uri: Uri) = Device.app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }

    private fun saveAll(activity: StatusesActivity) {
        val saving = activity.viewModel.saveStatuses(page(activity).adapter!!.statuses)
        // An empty observer keeps the returned LiveData active while the test waits for isSaving
        // to turn false.
        saving.observeForever { }
        Device.idle { saving.value?.isSaving == false }
    }

    @Test
    fun savesOneStatusFromItsSheetAskingFirstWhenAlreadySaved() {
        val activity = start("a.jpg", "b.jpg")
        val page = page(activity)
        val sheet = sheet(page, 0) as BottomSheetDialog
        assertTrue(sheet.isShowing)
        val label = sheet.findViewById<TextView>(R.id.type_label)!!
        assertEquals(text(R.string.type_image), label.text.toString())
        // The label carries a start drawable beside the type text.
        assertTrue(label.compoundDrawablesRelative[0] != null)
        // A status that is not yet saved offers no delete.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.delete_action)!!.visibility)
        // The thumbnail loads later, so the test waits for its drawable.
        Device.idle { sheet.findViewById<ImageView>(R.id.thumbnail)!!.drawable != null }
        assertTrue(sheet.findViewById<ImageView>(R.id.thumbnail)!!.drawable != null)

        tap(sheet.findViewById(R.id.save_action)!!)
        Device.idle { page.adapter!!.statuses[0].isSaved }
        assertFalse(sheet.isShowing)
        assertTrue(toasted(R.string.saving) && toasted(R.string.status_saved))
        val name = rows().single()
        // The single row's save name locates the saved file, whose bytes equal those of the source
        // status.
        assertArrayEquals(File(Device.statuses(), "a.jpg").readBytes(), savedFile(name).readBytes())
        // The lists reloaded, the statuses take taps again and the interstitial counter moved
        assertEquals(listOf(true, false), page.adapter!!.statuses.map { it.isSaved })
        assertFalse(page.adapter!!.isSaving)
        assertEquals(1L, PreferencesKt.getPreferences(Device.app).getLong("interstitialAdShownCount", 0))

        // Saved already: asked first, then saved again
        tap(sheet(page, 0).findViewById(R.id.save_action)!!)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(text(R.string.already_saved_title), confirm.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Confirming saves a second copy, so a second row appears.
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE))
        Device.idle { rows().size == 2 }
        assertEquals(2, rows().size)

        // A status whose file went away fails
        File(Device.statuses(), "b.jpg").delete()
        tap(sheet(page, 1).findViewById(R.id.save_action)!!)
        Device.idle { toasted(R.string.save_failed) }
        assertTrue(toasted(R.string.save_failed))
        // The failed save adds no row.
        assertEquals(2, rows().size)
    }

    @Test
    fun aSelectionIsSharedOrSavedAndEndsWhenThePageIsLeft() {
        val activity = start("a.jpg", "b.jpg", "c.jpg")
        val page = page(activity)
        select(page, 0, 1)
        val adapter = page.adapter!!
        val menu = adapter.actionMode!!.menu
        // On the statuses page a selection can be shared or saved but not deleted, and the bottom
        // navigation hides while the action mode lasts.
        assertEquals(listOf(true, true, false), listOf(R.id.action_share, R.id.action_save, R.id.action_delete).map { menu.findItem(it).isVisible })
        assertEquals(2, adapter.selectedItems.size)
        assertEquals(View.GONE, activity.binding.navigationView.visibility)

        act(page, R.id.action_share)
        Device.idle { shadowOf(activity).peekNextStartedActivity() != null }
        // The loading dialog was shown while the copies were made and is dismissed by the time the
        // chooser starts.
        assertTrue(ShadowDialog.getShownDialogs().contains(page.loadingDialog) && !page.loadingDialog.isShowing)
        val share = stream(shadowOf(activity).nextStartedActivity)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        val copies = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The copies are compared as sets, so their order does not matter, only that they hold the
        // bytes of a and b.
        assertEquals(setOf("a.jpg", "b.jpg").map { File(Device.statuses(), it).readBytes().toList() }.toSet(), copies.map { bytes(it).toList() }.toSet())
        assertEquals(null, adapter.actionMode)
        assertEquals(View.VISIBLE, activity.binding.navigationView.visibility)

        select(page, 1, 2)
        act(page, R.id.action_save)
        Device.idle { rows().size == 2 }
        assertTrue(toasted(R.string.statuses_saved, 2))
        // Selecting positions 1 and 2 saved b and c, so only a stays unsaved.
        assertEquals(listOf(false, true, true), page.adapter!!.statuses.map { it.isSaved })

        // Leaving the page ends a selection
        select(page, 0)
        tab(activity).binding.viewPager.currentItem = 1
        Device.idle()
        // Moving to the second tab ends the action mode and clears the selection, which brings the
        // navigation back.
        assertEquals(null, adapter.actionMode)
        assertTrue(adapter.selectedItems.isEmpty())
        assertEquals(View.VISIBLE, activity.binding.navigationView.visibility)
        // and back goes on to the first tab
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, tab(activity).binding.viewPager.currentItem)
    }

    @Test
    fun opensAStatusOrASnackbarWhenNothingCanAndRepostsACopy() {
        val activity = start("a.jpg", "v.mp4")
        val page = page(activity)
        val status = page.adapter!!.statuses[0]
        tap(sheet(page, 0).findViewById(R.id.thumbnail)!!)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(status.uri, view.data)
        assertEquals("image/jpeg", view.type)
        // The viewer is granted read access only, and the MIME type follows the .jpg file.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.flags)

        tab(activity).binding.viewPager.currentItem = 1
        Device.idle()
        // With activity checks on, starting an activity that nothing resolves fails. Nothing here
        // handles video, so a snackbar takes the viewer's place; the checks are turned off again
        // afterwards.
        shadowOf(Device.app).checkActivities(true)
        val video = page(activity, 1)
        tap(sheet(video, 0).findViewById(R.id.thumbnail)!!)
        assertEquals(text(R.string.no_app_for_video),
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
        shadowOf(Device.app).checkActivities(false)

        tab(activity).binding.viewPager.currentItem = 0
        Device.idle()
        tap(sheet(page, 0).findViewById(R.id.option_action)!!)
        Device.idle { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(ShadowDialog.getShownDialogs().contains(page.loadingDialog) && !page.loadingDialog.isShowing)
        val repost = stream(shadowOf(activity).nextStartedActivity)
        assertEquals(Intent.ACTION_SEND, repost.action)
        assertEquals("image/jpeg", repost.type)
        val copy = repost.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The repost shares a copy in the external cache directory, not the status's own URI, and
        // the copy holds the same bytes.
        assertTrue(copy.path!!.startsWith(Device.app.externalCacheDir!!.path))
        assertArrayEquals(File(Device.statuses(), "a.jpg").readBytes(), bytes(copy))

        // A status that the client removed since: the dialog goes and nothing is offered
        File(Device.statuses(), "a.jpg").delete()
        tap(sheet(page, 0).findViewById(R.id.option_action)!!)
        assertFalse(page.loadingDialog.isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun deletesSavedStatusesFromTheSheetAndThroughTheSystemRequest() {
        val activity = start("a.jpg", "b.jpg", "c.jpg")
        saveAll(activity)
        val names = rows()
        activity.binding.navigationView.selectedItemId = R.id.saved
        Device.idle()
        val saved = page(activity)
        // The saved page fills after the save, so the test waits for its three items.
        Device.idle { saved.adapter?.itemCount == 3 }

        // One from its sheet: the saved copy and its row go
        val sheet = sheet(saved, 0)
        // A saved status's sheet hides save and offers delete.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.save_action)!!.visibility)
        val first = saved.adapter!!.statuses[0]
        tap(sheet.findViewById(R.id.delete_action)!!)
        Device.idle { saved.adapter!!.itemCount == 2 }
        assertTrue(toasted(R.string.delete_success))
        assertFalse(toasted(R.string.delete_failed))
        assertFalse(savedFile(first.name!!).exists())
        // Exactly the deleted status's row goes; the other rows stay, in order.
        assertEquals(names - first.name, rows())

        // One that is gone already fails
        Device.app.contentResolver.delete(saved.adapter!!.statuses[0].uri, null, null)
        tap(sheet(saved, 0).findViewById(R.id.delete_action)!!)
        Device.idle { toasted(R.string.delete_failed) }
        assertTrue(toasted(R.string.delete_failed))

        // A selection goes through the system's request; once allowed, its rows go and the lists reload
        select(saved, 1)
        val menu = saved.adapter!!.actionMode!!.menu
        // On the saved page the menu is reversed: delete shows and save hides.
        assertEquals(listOf(true, false), listOf(R.id.action_delete, R.id.action_save).map { menu.findItem(it).isVisible })
        act(saved, R.id.action_delete)
        val request = shadowOf(activity).lastIntentSenderRequest
        request.send()
        val clip = shadowOf(Device.app).nextStartedActivity.clipData!!
        val last = saved.adapter!!.statuses[1]
        // The system request's clip lists only the selected status's URI.
        assertEquals(listOf(last.uri), List(clip.itemCount) { clip.getItemAt(it).uri })
        // The person allows it: the system deletes the file
        Device.app.contentResolver.delete(last.uri, null, null)
        // Delivering RESULT_OK for the request code is the system's answer that the deletion was
        // allowed.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null)
        // The client's statuses marked saved: just the one whose copy went away outside the app
        val markedSaved = { getStatuses(activity.viewModel.statusesByType, StatusType.IMAGE).value!!.statuses.count { it.isSaved } }
        // Waits until both the saved page, which now has no files left, and the image statuses
        // have reloaded.
        Device.idle { saved.adapter!!.itemCount == 0 && markedSaved() == 1 }
        assertFalse(rows().contains(last.name))
        assertEquals(0, saved.adapter!!.itemCount)
        assertEquals(1, markedSaved())
    }

    /** Runs [block] as on Android [sdk], as the SDK level the code reads. */
    private fun <T> onSdk(sdk: Int, block: () -> T): T {
        // The real level is kept and set back in finally, so a failing block cannot leave SDK_INT
        // lowered for later tests.
        val real = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        try { return block() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", real) }
    }

    /**
     * Finds a status by name, since positions shift when the lists reload after a deletion.
     */
    private fun position(page: AbsStatusesPageFragment, status: StatusItem) = page.adapter!!.statuses.indexOfFirst { it.name == status.name }

    @Test
    fun belowRDeletingAsksFirstUnlessQuickDeletionIsOn() {
        // Android 10 deletes saved statuses only with the storage permission
        shadowOf(Device.app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = start("a.jpg", "b.jpg", "c.jpg")
        saveAll(activity)
        activity.binding.navigationView.selectedItemId = R.id.saved
        Device.idle()
        val saved = page(activity)
        Device.idle { saved.adapter?.itemCount == 3 }
        val statuses = saved.adapter!!.statuses

        select(saved, 0, 1)
        // Only the menu action runs at level 29, below R, where deleting asks in a dialog instead
        // of through a system request.
        onSdk(29) { act(saved, R.id.action_delete) }
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(text(R.string.delete_statuses_message, 2), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // One of them goes away before the answer: some are deleted
        Device.app.contentResolver.delete(statuses[0].uri, null, null)
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE))
        Device.idle { toasted(R.string.delete_partial) }
        assertTrue(toasted(R.string.delete_partial))
        // statuses[0] went away before the answer and statuses[1] was deleted, so apart from
        // statuses[0]'s row only statuses[2]'s remains.
        assertEquals(listOf(statuses[2].name), rows().filter { it != statuses[0].name })

        PreferencesKt.getPreferences(Device.app).edit().putBoolean("quick_deletion", true).commit()
        select(saved, position(saved, statuses[2]))
        // With quick deletion on, the same action at level 29 deletes without asking.
        onSdk(29) { act(saved, R.id.action_delete) }
        Device.idle { rows().size <= 1 }
        // The latest dialog is still the earlier confirmation, so no new one was shown.
        assertTrue(ShadowDialog.getLatestDialog() === confirm)
        assertTrue(toasted(R.string.delete_success))
        assertFalse(savedFile(statuses[2].name!!).exists())
    }
}
