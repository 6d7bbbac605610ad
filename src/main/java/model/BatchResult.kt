/*
 * Value holder for shared files. Its sets drop duplicates, and createIntent turns them into a
 * chooser.
 */
package model

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Files handed to another app (one or several Uris and their MIME types) and the share intent for them. */
class BatchResult(@JvmField val uris: Set<Uri>, @JvmField val mimeTypes: Set<String>) {

    constructor(uri: Uri, mimeType: String) : this(setOf(uri), setOf(mimeType))

    /** A share sheet for the files: one file is sent alone, several as a list; mixed types are sent as any type. */
    fun createIntent(context: Context): Intent {
        val type = mimeTypes.singleOrNull() ?: "*/*"
        // An empty uris set, as in EMPTY, takes the multiple-file branch with an empty list.
        val send = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.first())
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }
        // The read grant lets the receiving app open content Uris that it could not read
        // otherwise.
        send.setType(type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return Intent.createChooser(send, context.getString(com.elvorix.statusdownloader.R.string.share_title))
    }

    companion object {
        @JvmField
        val EMPTY = BatchResult(emptySet(), emptySet())
    }
}
