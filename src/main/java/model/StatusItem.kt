/*
 * Status value types. Equality compares every field, but the hash uses only the uri. This stays
 * consistent because equal items always have equal uris.
 */
package model

import android.net.Uri

/** One status file of a client (or, as SavedStatus, a copy the app saved). */
open class StatusItem(
    @JvmField val type: StatusType,
    @JvmField val name: String?,
    @JvmField val uri: Uri,
    @JvmField val dateModified: Long,
    @JvmField val size: Long,
    @JvmField val packageName: String?,
    @JvmField val isSaved: Boolean
) {
    /**
     * The path of a SavedStatus is not compared, so a SavedStatus can equal a StatusItem whose
     * other fields match.
     */
    override fun equals(other: Any?): Boolean =
        other is StatusItem && type == other.type && name == other.name && uri == other.uri &&
            dateModified == other.dateModified && size == other.size && packageName == other.packageName &&
            isSaved == other.isSaved

    /**
     * Items that differ only in their other fields share a hash bucket but are not equal.
     */
    override fun hashCode(): Int = uri.hashCode()

    override fun toString(): String = "StatusItem(type=$type, name=$name, uri=$uri)"
}

/** A status that the app saved: listed on the saved side, with its file path where one is known. */
class SavedStatus(
    type: StatusType,
    name: String?,
    uri: Uri,
    dateModified: Long,
    size: Long,
    @JvmField val path: String?
) : StatusItem(type, name, uri, dateModified, size, null, true)
