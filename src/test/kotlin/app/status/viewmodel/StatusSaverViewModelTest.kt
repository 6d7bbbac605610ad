/*
 * Tests the statuses view model, taken from Koin, against real external storage and media
 * providers under Robolectric. setUp registers both providers and creates the client's statuses
 * folder holding a .nomedia file. install, grant and status then add the client package, a
 * persisted tree grant and dated files one step at a time. Each load subscribes to one page's
 * LiveData before calling loadAllStatuses, then waits on the main looper for a final state, just
 * as a page would. Preferences written between loads change the filtering of the next load.
 */
package app.status.viewmodel

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.os.UserHandle
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ui2.PreferencesKt
import com.android.externalstorage.ExternalStorageProvider
import com.android.providers.media.MediaProvider
import model.AppInfo
import model.SAVE_FOLDER
import model.SavedStatus
import model.StatusLoadResult
import model.StatusLoadResult.LoadState
import model.StatusType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.StorageVolumeBuilder
import storage.RootDir
import viewmodel.getStatuses
import java.io.File

/** The statuses layer as the pages use it: the view model from Koin over the device's providers. */
@RunWith(RobolectricTestRunner::class)
class StatusSaverViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val client = AppInfo.WhatsApp
    /**
     * Status files are written straight into this folder, while the view model lists them through
     * the client's granted tree.
     */
    private val statuses = File(Environment.getExternalStorageDirectory(), client.treeId)

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(ExternalStorageProvider::class.java, ExternalStorageProvider.AUTHORITY)
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        statuses.mkdirs()
        // The .nomedia file is present in every test yet never listed: with only it present, the
        // load reports NoStatuses.
        File(statuses, ".nomedia").createNewFile()
    }

    private fun install() =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = client.packageName })

    /**
     * Takes read and write access on the client's tree; without this grant a load reports
     * PermissionError.
     */
    private fun grant() = app.contentResolver.takePersistableUriPermission(
        DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, client.treePath),
        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

    private fun status(name: String, ageHours: Long, text: String = name) = File(statuses, name).apply {
        writeText(text)
        // Ages are in hours. 30 hours gives a modified time 108,000,000 ms before now, old enough
        // to drop under exclude_old_statuses, while 5 hours is kept.
        setLastModified(System.currentTimeMillis() - ageHours * 3_600_000)
    }

    private fun prefs(key: String, value: Boolean) = PreferencesKt.getPreferences(app).edit().putBoolean(key, value).commit()

    /**
     * Resolved from the global Koin context, the way the pages get it.
     */
    private fun viewModel(): StatusSaverViewModel = GlobalContext.get().get()

    /** Waits (running the main looper) for a value that [done] accepts. */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        // Keeps every emitted value, so the failure message shows the whole sequence seen.
        val seen = ArrayList<T>()
        val observer = Observer<T> { seen.add(it) }
        observeForever(observer)
        try {
            // Runs at most 3000 rounds of idling plus a 5 ms sleep before giving up. The sleep
            // gives work off the main thread time to post.
            repeat(3000) {
                shadowOf(Looper.getMainLooper()).idle()
                seen.lastOrNull()?.let { if (done(it)) return it }
                Thread.sleep(5)
            }
            throw AssertionError("no final value, saw $seen")
        } finally {
            // Removes the observer on success and failure alike, so no await leaves an observer
            // attached to the LiveData.
            removeObserver(observer)
        }
    }

    /** One page's load, as a page starts it: its LiveData, then loadAllStatuses. */
    private fun load(type: StatusType, saved: Boolean = false): StatusLoadResult {
        val viewModel = viewModel()
        // Takes the page's LiveData before the load starts, so the load's result is observed
        // rather than missed.
        val page = getStatuses(if (saved) viewModel.downloadStatesByType else viewModel.statusesByType, type)
        viewModel.loadAllStatuses()
        // Loading and Idle are passing states; any other state ends the wait.
        return page.await { it.state != LoadState.Loading && it.state != LoadState.Idle }
    }

    private fun names(type: StatusType) = load(type).statuses.map { it.name }

    @Test
    fun theStateTellsNoClientFromNoGrantFromAnEmptyFolder() {
        assertEquals(LoadState.NotInstalled, load(StatusType.IMAGE).state)
        install()
        assertEquals(LoadState.PermissionError, load(StatusType.IMAGE).state)
        grant()
        assertEquals(LoadState.NoStatuses, load(StatusType.IMAGE).state)
        assertEquals(LoadState.NoSavedStatuses, load(StatusType.IMAGE, saved = true).state)
    }

    @Test
    fun statusesComeNewestFirstWithoutTheExcludedOnes() {
        install()
        grant()
        status("old.jpg", 30)
        status("new.jpg", 1)
        status("mid.jpg", 5)
        // The video is listed only under VIDEO, so the image list holds the three images sorted by
        // modified time, newest first.
        status("clip.mp4", 2)
        val images = load(StatusType.IMAGE)
        assertEquals(LoadState.Success, images.state)
        assertEquals(listOf("new.jpg", "mid.jpg", "old.jpg"), images.statuses.map { it.name })
        assertEquals(client.packageName, images.statuses[0].packageName)
        // A status is its document in the granted tree, not a listing of that document's children
        val tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, client.treePath)
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, client.treePath + "/new.jpg"), images.statuses[0].uri)
        assertEquals(listOf("clip.mp4"), names(StatusType.VIDEO))

        prefs("exclude_old_statuses", true)
        // With exclude_old_statuses on, old.jpg at 30 hours drops while mid.jpg at 5 hours stays.
        assertEquals(listOf("new.jpg", "mid.jpg"), names(StatusType.IMAGE))

        // Saving mid.jpg does not hide it until exclude_saved_statuses is also on. Turning old
        // exclusion off then brings back old.jpg but not the saved one.
        viewModel().saveStatus(images.statuses[1]).await { !it.isSaving }
        assertEquals(listOf("new.jpg", "mid.jpg"), names(StatusType.IMAGE))
        prefs("exclude_saved_statuses", true)
        assertEquals(listOf("new.jpg"), names(StatusType.IMAGE))
        prefs("exclude_old_statuses", false)
        assertEquals(listOf("new.jpg", "old.jpg"), names(StatusType.IMAGE))
    }

    @Test
    fun aSavedStatusIsCopiedRecordedAndListedUntilItIsDeleted() {
        install()
        grant()
        status("new.mp4", 1, "the status")
        val item = load(StatusType.VIDEO).statuses.single()
        assertFalse(item.isSaved)

        val saving = viewModel().saveStatus(item).await { !it.isSaving }
        // The save result lists the item that was passed, and savedCount and savedUris report the
        // single copy.
        assertEquals(listOf(item), saving.statuses)
        assertEquals(1, saving.savedCount)

        val saved = load(StatusType.VIDEO, saved = true).statuses.single() as SavedStatus
        // The copy lands in SAVE_FOLDER under the public Movies directory, named as the saved
        // entry reports, and keeps the source file's text.
        val copy = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "$SAVE_FOLDER/${saved.name}")
        assertEquals("the status", copy.readText())
        assertEquals(saving.savedUris.single(), saved.uri)
        // The saved_statuses row marks the status as saved
        assertTrue(load(StatusType.VIDEO).statuses.single().isSaved)

        // Deleting removes both the copy file and its saved record. The source status then reads
        // as unsaved and the saved page is empty.
        val deleting = viewModel().deleteStatus(saved).await { !it.isDeleting }
        assertEquals(1, deleting.count)
        assertFalse(copy.exists())
        assertFalse(load(StatusType.VIDEO).statuses.single().isSaved)
        assertEquals(LoadState.NoSavedStatuses, load(StatusType.VIDEO, saved = true).state)
    }

    @Test
    fun theVolumesArePublishedWithTheChosenOneCurrent() {
        // Cuts the app-specific path back to the volume root before /Android/data/, then registers
        // that root as a removable, mounted volume.
        val root = app.getExternalFilesDirs(null)[0].path.substringBefore("/Android/data/")
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("sd", File(root), "SD card", UserHandle.getUserHandleForUid(0), "mounted").setIsRemovable(true).build())
        val viewModel = viewModel()
        // Nothing is current yet: the volumes have not been loaded and no statuses_location is
        // stored.
        assertEquals(null, viewModel.storageDeviceRepository.getCurrentRootDir())
        viewModel.loadStorageDevices()
        val volume = RootDir(root, "mounted", true, false)
        // Accepts the first value, which is the volume list as RootDir entries, here mounted and
        // removable.
        assertEquals(listOf(volume), viewModel.storageDevices.await { true })
        PreferencesKt.getPreferences(app).edit().putString("statuses_location", root).commit()
        // Storing the volume's path as statuses_location makes that volume the current one.
        assertEquals(volume, viewModel.storageDeviceRepository.getCurrentRootDir())
    }
}
