/*
 * Status kinds tied to their save targets. Images go to the Pictures directory and videos to
 * Movies, both under the SAVE_FOLDER subfolder and each with a fixed MIME type.
 */
package model

import android.os.Environment
import android.provider.MediaStore
import app.ui2.FileFilterKt
import com.elvorix.statusdownloader.R
import java.text.DateFormat
import java.util.Date

/**
 * The kinds of status, in page order: the tab title, the file extension and where saved copies go.
 */
enum class StatusType(
    @JvmField val titleRes: Int,
    @JvmField val extension: String,
    @JvmField val location: SaveLocation
) {
    IMAGE(R.string.type_image, ".jpg", SaveLocation(Environment.DIRECTORY_PICTURES, SAVE_FOLDER, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg")),
    VIDEO(R.string.type_video, ".mp4", SaveLocation(Environment.DIRECTORY_MOVIES, SAVE_FOLDER, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4"));

    /** The name a saved copy gets: the type, the save time and its index within one batch. */
    fun generateName(index: Int, timeMillis: Long): String {
        val format = FileFilterKt.dateFormat.value as DateFormat
        // The DateFormat is shared and is not thread-safe, so each call locks on it while
        // formatting.
        val time = synchronized(format) { format.format(Date(timeMillis)) }
        // Example: IMAGE with index 2 gives IMAGE_<formatted time>_2.jpg. The index keeps apart
        // copies saved within the same formatted time.
        return "${name}_${time}_$index$extension"
    }
}

/** The folder below the public media directory that saved statuses go to. */
const val SAVE_FOLDER = "Status Downloader"

/** Where the copies of one status type are kept: the public directory, its subfolder and the MediaStore collection. */
data class SaveLocation(
    @JvmField val directory: String,
    @JvmField val subfolder: String,
    @JvmField val contentUri: android.net.Uri,
    @JvmField val mimeType: String
)
