/*
 * Lists each storage volume the app can reach by walking the app's external files folders, mapping
 * each folder to its volume through StorageManager and cutting the path back to the volume root.
 * getCurrentRootDir then matches the path stored under statuses_location against that list.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import android.os.storage.StorageManager

/** The storage volumes from StorageManager and the one chosen under "statuses_location". */
class RootDirProvider(private val context: Context, @JvmField val prefs: SharedPreferences) {

    /** One entry per volume the app can reach, its root taken from the app's files folder on it. */
    fun getRootDirs(): ArrayList<RootDir> {
        val storageManager = context.getSystemService(StorageManager::class.java) ?: return ArrayList()
        val dirs = ArrayList<RootDir>()
        for (dir in context.getExternalFilesDirs(null)) {
            if (dir == null) continue
            val volume = storageManager.getStorageVolume(dir) ?: continue
            // A folder such as /storage/emulated/0/Android/data/pkg/files gives
            // /storage/emulated/0; a path without that segment is kept whole.
            val root = dir.absolutePath.substringBefore("/Android/data/")
            dirs.add(RootDir(root, volume.state, volume.isRemovable, volume.isEmulated))
        }
        return dirs
    }

    /** The chosen volume, or null when none is stored; a stored path no volume has any more gives an unmounted entry. */
    fun getCurrentRootDir(): RootDir? {
        val path = prefs.getString("statuses_location", null)
        if (path.isNullOrEmpty()) return null
        return getRootDirs().firstOrNull { it.path == path } ?: RootDir(path, null, false, false)
    }
}
