/*
 * Immutable state objects for save, delete and share work. Each default instance is the idle
 * state, and DeleteResult reports failed whenever its count is 0.
 */
package results

import android.net.Uri
import model.BatchResult
import model.StatusItem

/** Progress and outcome of saving statuses: the saved items and the Uris of their copies, pairwise. */
data class SaveResult(
    @JvmField val isSaving: Boolean = false,
    @JvmField val statuses: List<StatusItem> = emptyList(),
    @JvmField val savedUris: List<Uri> = emptyList(),
    @JvmField val savedCount: Int = 0
)

/** Progress and outcome of deleting saved statuses: the items asked for and how many were deleted. */
data class DeleteResult(
    @JvmField val isDeleting: Boolean = false,
    @JvmField val deletedItems: List<StatusItem> = emptyList(),
    @JvmField val count: Int = 0
) {
    /** Nothing was deleted. */
    val failed: Boolean
        get() = count == 0
}

/** Progress and outcome of preparing statuses to share or repost. */
data class ShareResult(
    @JvmField val isLoading: Boolean = false,
    @JvmField val data: BatchResult? = null
) {
    /**
     * False both for a null result and for an empty one such as BatchResult.EMPTY.
     */
    fun isSuccess(): Boolean = data != null && data.uris.isNotEmpty()
}
