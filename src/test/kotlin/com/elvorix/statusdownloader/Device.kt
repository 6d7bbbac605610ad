/*
 * Builds the device state that the Robolectric tests run the app on: content providers and a
 * primary storage volume, an installed client package, files in that client's status folder, and a
 * persisted tree grant. Tests register the providers first and add the package, files and grant
 * before calling start, because start runs setup and the first loads at once; later changes show
 * only after a reload. The lookup helpers walk from the activity's navigation host to the shown
 * destination, then to its tab fragment and that tab's pages. idle drives the main looper and also
 * gives background loads real time between steps.
 */
package com.elvorix.statusdownloader

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Environment
import android.os.Looper
import android.os.UserHandle
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.fragments.MainTabsFragment
import app.ui2.PreferencesKt
import base.AbsStatusesPageFragment
import com.android.externalstorage.ExternalStorageProvider
import com.android.providers.media.MediaProvider
import com.elvorix.statusdownloader.activities.StatusesActivity
import model.AppInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File
import java.time.Duration

/** The device's part of a run: the providers Robolectric lacks, an installed client, its .Statuses folder and grant. */
object Device {
    /**
     * A getter, so each access returns the application that Robolectric created for the current
     * test.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** The documents and media providers, and the primary storage volume the picker opens on. */
    fun providers() {
        Robolectric.setupContentProvider(ExternalStorageProvider::class.java, ExternalStorageProvider.AUTHORITY)
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // The volume is primary and emulated, rooted at the current external storage directory,
        // and owned by user 0; the later calls read that same directory.
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "Internal storage",
                UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build())
    }

    /**
     * Registers only a package name with the shadow package manager, with no activities, so a
     * launcher intent resolves only after a test adds one.
     */
    fun install(client: AppInfo = AppInfo.WhatsApp) =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = client.packageName })

    /**
     * mkdirs creates any missing parents and returns false without failing when the folder exists,
     * so callers can call this repeatedly.
     */
    fun statuses(client: AppInfo = AppInfo.WhatsApp) =
        File(Environment.getExternalStorageDirectory(), client.treeId).apply { mkdirs() }

    fun grant(client: AppInfo = AppInfo.WhatsApp) = app.contentResolver.takePersistableUriPermission(
        DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, client.treePath),
        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

    /** A small picture (PNG bytes under the .jpg name the client uses), [ageMinutes] old. */
    fun image(name: String, color: Int, ageMinutes: Long) = File(statuses(), name).apply {
        // Always written into the default client's folder, since statuses() is called without a
        // client. The white circle, radius 36 at the centre of the 120-pixel square, keeps the
        // picture from being one flat colour.
        val bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(color)
            drawCircle(60f, 60f, 36f, Paint().apply { this.color = Color.WHITE })
        }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The age is given in minutes, so 5 sets the time 300,000 ms before now.
        setLastModified(System.currentTimeMillis() - ageMinutes * 60_000)
    }

    /** The start of an MP4 file (its ftyp box), [ageMinutes] old. */
    fun video(name: String, ageMinutes: Long) = File(statuses(), name).apply {
        // The first four bytes give the box length big-endian, and 4 + 8 + 4 + 8 = 24 is the whole
        // array.
        writeBytes(byteArrayOf(0, 0, 0, 24) + "ftypmp42".toByteArray() + ByteArray(4) + "mp42isom".toByteArray())
        setLastModified(System.currentTimeMillis() - ageMinutes * 60_000)
    }

    /** StatusesActivity as Android opens it, past the onboarding unless [onboarding], run until its loads have come in. */
    fun start(onboarding: Boolean = false): ActivityController<StatusesActivity> {
        // commit, not apply, so the flag is written before the activity reads it during setup.
        PreferencesKt.getPreferences(app).edit().putBoolean("should_show_onboard", onboarding).commit()
        // setup() runs create through resume and makes the window visible; idle then lets the
        // first loads arrive.
        return Robolectric.buildActivity(StatusesActivity::class.java).setup().also { idle() }
    }

    /** The destination the navigation host of [activity] shows. */
    fun shown(activity: StatusesActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /** The tab (Home or Saved) that [activity] shows. */
    fun tab(activity: StatusesActivity) = shown(activity) as MainTabsFragment

    /** The page at [position] of that tab. */
    fun page(activity: StatusesActivity, position: Int = 0) =
        tab(activity).childFragmentManager.findFragmentByTag("f$position") as AbsStatusesPageFragment

    /** Runs the main looper (and the loads on other threads) until [done], or for a while. */
    fun idle(done: () -> Boolean = { false }) {
        // At most 40 rounds, which is 2 seconds of looper time and 1 second of real sleep. done is
        // checked after each round, so at least one round always runs. The sleep lets loader
        // threads progress, which idling the main looper alone does not.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(25)
        }
    }
}
