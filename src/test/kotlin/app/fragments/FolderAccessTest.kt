/*
 * Walks the folder-access flow on a device with the client installed and one status image. An
 * access dialog's positive button opens the document-tree picker. answer plays back the picker's
 * result with the grant flags a real picker sets, and grants reads which URI permissions were
 * persisted. The single test covers a cancel, a wrong folder, and the client's own tree, which
 * loads the image into the page. It then releases that grant from the Home tab's toolbar menu,
 * after which the menu item must be gone again.
 */
package app.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.DocumentsContract
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import base.AbsStatusesPageFragment
import com.android.externalstorage.ExternalStorageProvider
import com.elvorix.statusdownloader.Device
import com.elvorix.statusdownloader.Device.page
import com.elvorix.statusdownloader.Device.tab
import com.elvorix.statusdownloader.R
import com.elvorix.statusdownloader.activities.StatusesActivity
import model.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Folder access on Q and later: the picker's answer as Android returns it, to the activity's and the page's dialogs; a grant released from the Home page's menu. */
@RunWith(RobolectricTestRunner::class)
class FolderAccessTest {
    /**
     * The client's folder as a tree URI under the external storage provider. Only a grant for this
     * URI is expected to be persisted.
     */
    private val tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, AppInfo.WhatsApp.treePath)

    @Before
    fun setUp() {
        Device.providers()
        Device.install()
        Device.image("new.jpg", Color.RED, 1)
    }

    private fun grant() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the picker launch that the positive button starts.
        Device.idle()
    }

    /** The picker's answer: the chosen tree with the flags Android grants it, or a cancel (null). */
    private fun answer(activity: StatusesActivity, uri: Uri?) {
        // nextStartedActivityForResult takes the started intent off the queue, so each answer
        // needs a new request from a dialog shown just before.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
        val data = uri?.let {
            // The read, write, persistable and prefix flags match what a real picker grants, so
            // the app can persist the permission.
            Intent().setData(it).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
        }
        // A null uri is sent as RESULT_CANCELED with no data, like a picker closed without a
        // choice.
        shadowOf(activity).receiveResult(picker, if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
        Device.idle()
    }

    private fun release(activity: StatusesActivity) = tab(activity).binding.toolbar.menu.findItem(R.id.menu_release)

    private fun grants() = Device.app.contentResolver.persistedUriPermissions.map { it.uri }

    private fun statuses(page: AbsStatusesPageFragment) = page.adapter!!.statuses.map { it.name }

    @Test
    fun theClientsTreeIsPersistedAndLoadsAnotherIsRefusedACancelChangesNothingAndAGrantIsReleased() {
        val activity = Device.start().get()
        val page = page(activity)
        // No grant exists yet, so the release item is missing from the menu.
        assertNull(release(activity))
        // The activity's dialog (AppInfo.requestAccess): a cancel, then another folder
        grant()
        answer(activity, null)
        assertEquals(emptyList<Uri>(), grants())
        // A cancel shows no toast and persists nothing.
        assertNull(ShadowToast.getLatestToast())
        activity.showAccessDialog(AppInfo.WhatsApp)
        grant()
        answer(activity, DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:Download"))
        // A tree outside the client's folder is refused with a toast and not persisted.
        assertEquals(Device.app.getString(R.string.wrong_folder), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Uri>(), grants())

        // The page's access button (MultiCallback): the client's own tree
        page.binding!!.emptyButton.performClick()
        grant()
        answer(activity, tree)
        assertEquals(listOf(tree), grants())
        assertEquals(Device.app.getString(R.string.access_granted), ShadowToast.getTextOfLatestToast())
        // Statuses load asynchronously after the grant, so the test waits until the page's list
        // fills.
        Device.idle { statuses(page).isNotEmpty() }
        assertEquals(listOf("new.jpg"), statuses(page))

        // Released from the Home page's menu item, which the Saved tab has not; a cancel keeps the grant
        activity.binding.navigationView.selectedItemId = R.id.saved
        Device.idle()
        assertNull(release(activity))
        activity.binding.navigationView.selectedItemId = R.id.home
        Device.idle()
        tab(activity).binding.toolbar.menu.performIdentifierAction(R.id.menu_release, 0)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation message names the client whose grant would be released.
        assertTrue(confirm.findViewById<TextView>(android.R.id.message)!!.text.contains("WhatsApp"))
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(listOf(tree), grants())
        tab(activity).binding.toolbar.menu.performIdentifierAction(R.id.menu_release, 0)
        // This time the positive button confirms the release.
        grant()
        // The Home page is looked up again after the tab switches instead of reusing the earlier
        // page reference.
        val home = page(activity)
        // Waits until both the cleared list and the removed menu item follow from the release.
        Device.idle { statuses(home).isEmpty() && release(activity) == null }
        assertEquals(emptyList<Uri>(), grants())
        assertEquals(Device.app.getString(R.string.access_updated), ShadowToast.getTextOfLatestToast())
        // After the release, the page shows the grant-access title and button text again.
        assertEquals(listOf(R.string.grant_access_title, R.string.grant_access).map { Device.app.getString(it) },
            listOf(home.binding!!.emptyTitle.text.toString(), home.binding!!.emptyButton.text.toString()))
        assertNull(release(activity))
    }
}
