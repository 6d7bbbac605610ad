/*
 * Robolectric tests for two dialog fragments that show a RecyclerView. StorageVolumeDialog lists
 * storage volumes, each with a radio button for the saved statuses location. ClientSelectionDialog
 * lists installed clients with their version names. The lists fill asynchronously, so the tests
 * poll with until, which idles the main looper between short sleeps. The storage test builds a
 * two-volume device through a ContextWrapper bound in Koin, then checks checked state, the stored
 * preference and the empty text. The client test shows its dialog twice, before and after a
 * package is installed.
 */
package app.dialogs

import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.os.UserHandle
import android.os.storage.StorageManager
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.status.viewmodel.StatusSaverViewModel
import app.ui2.PreferencesKt
import com.elvorix.statusdownloader.R
import model.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.StorageVolumeBuilder
import storage.RootDir
import storage.RootDirProvider
import java.io.File

/** Both dialogs shown from an activity of the app's theme, their lists filled by the view model on show. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * setup drives the activity through its whole start, so its fragment manager can show dialogs
     * right away.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun show(dialog: DialogFragment): RecyclerView {
        dialog.show(host.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        // requireDialog throws while the fragment has no dialog. Idling first runs the show
        // transaction that creates it.
        return dialog.requireDialog().requireViewById(R.id.recycler_view)
    }

    /** Runs the main looper until [value] gives something. */
    private fun <T> until(value: () -> T?): T {
        // At most 1000 rounds of about 5 ms each, roughly five seconds, before the wait fails. The
        // sleep gives work on other threads time between idles.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            // The first non-null value ends the wait through a non-local return from until.
            value()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    /**
     * Reads only the rows currently laid out as children of the list, not the adapter's whole
     * data.
     */
    private fun texts(list: RecyclerView, id: Int) = (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(id).text.toString() }

    /**
     * The empty-state text is a sibling of the list inside the same parent view.
     */
    private fun empty(list: RecyclerView) = (list.parent as View).requireViewById<TextView>(R.id.empty)

    @Test
    fun volumesShowTheCurrentOneCheckedAndATapStoresOrClearsIt() {
        // A device with internal storage and an SD card: the app has a files folder on each.
        val internal = Environment.getExternalStorageDirectory()
        val sd = ShadowEnvironment.addExternalDir("sd")
        val storage = shadowOf(app.getSystemService(StorageManager::class.java))
        for ((dir, removable) in listOf(internal to false, sd to true))
            // Each directory becomes a mounted volume named after its folder. Only the SD card is
            // marked removable.
            storage.addStorageVolume(StorageVolumeBuilder(dir.name, dir, dir.name, UserHandle.getUserHandleForUid(0), "mounted")
                .setIsRemovable(removable).build())
        val device = object : ContextWrapper(app) {
            // Returns an app files folder under Android/data/<package>/files on each root.
            // RootDirProvider is given this device instead of the real context.
            override fun getExternalFilesDirs(type: String?) = arrayOf(internal, sd).map { File(it, "Android/data/${app.packageName}/files") }.toTypedArray()
        }
        // Rebinds RootDirProvider, so the dialog's view model sees this two-volume device.
        loadKoinModules(module { single { RootDirProvider(device, get()) } })
        val prefs = PreferencesKt.getPreferences(app)
        val dialog = StorageVolumeDialog()
        val list = show(dialog)
        assertEquals(listOf("Internal storage", "SD card"), until { texts(list, R.id.title).takeIf { it.size == 2 } })
        fun checked() = (0 until 2).map { list.getChildAt(it).requireViewById<RadioButton>(R.id.radio).isChecked }
        // With nothing stored, the first volume is checked and labelled Default, and the SD card
        // row hides its info view.
        assertEquals(listOf(true, false), checked())
        assertEquals("Default", list.getChildAt(0).requireViewById<TextView>(R.id.info).text.toString())
        assertEquals(View.GONE, list.getChildAt(1).requireViewById<View>(R.id.info).visibility)

        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A tap on the SD card row stores the volume's root path, not its files folder, and moves
        // the check to that row.
        assertEquals(sd.path, prefs.getString("statuses_location", null))
        assertEquals(listOf(false, true), checked())

        // A volume without a path clears the choice; no volume shows the empty text.
        val devices = (dialog.viewModel.value as StatusSaverViewModel).storageDevices
        // Setting the view model's live list directly bypasses the provider. A RootDir with a null
        // path then stands for a volume without a path.
        devices.value = listOf(RootDir(null, null, false, false))
        until { list.getChildAt(0).takeIf { list.childCount == 1 } }.performClick()
        assertNull(prefs.getString("statuses_location", null))
        devices.value = emptyList()
        assertEquals(View.GONE, list.visibility)
        assertEquals("No storage volume found", empty(list).text.toString())
    }

    @Test
    fun clientsShowWithTheirVersionEachTimeTheDialogShows() {
        val first = ClientSelectionDialog()
        val list = show(first)
        // With no client installed, the list stays empty and the empty text becomes visible.
        until { empty(list).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("No client is installed", empty(list).text.toString())
        first.dismiss()

        // The package is installed after the first dialog closed, so the second dialog can only
        // see it if the list is loaded again on each show.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = AppInfo.WhatsApp.packageName
            versionName = "2.24.1"
        })
        val again = show(ClientSelectionDialog())
        assertEquals(listOf(AppInfo.WhatsApp.label), until { texts(again, R.id.title).takeIf { it.isNotEmpty() } })
        // The summary row shows the package's versionName after the word Version.
        assertEquals(listOf("Version 2.24.1"), texts(again, R.id.summary))
        assertEquals(View.GONE, empty(again).visibility)
    }
}
