/*
 * Wraps Uri.fromFile as a static method for Java callers.
 */
package io

import android.net.Uri
import java.io.File

object FileUriHelper {
    /** The file: Uri of a file. */
    @JvmStatic
    fun toUri(file: File): Uri = Uri.fromFile(file)
}
