/*
 * Emits a saving state, saves one item to the gallery with an optional caption, then emits the
 * outcome; a null URI from the repository means the save failed.
 */
package app.status.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveDataScope
import results.SaveResult
import model.StatusItem

suspend fun LiveDataScope<SaveResult>.saveStatusCoroutine(viewModel: StatusSaverViewModel,item: StatusItem, caption: String?) {
        emit(SaveResult(isSaving = true))
        val result = viewModel.statusRepository.saveToGallery(item, caption)
        // On failure both lists are empty, so the count taken from uris.size is 0; on success it
        // is 1.
        val savedItems: List<StatusItem> =
            if (result != null) listOf(item)
            else mutableListOf()
        val uris: List<Uri> = if (result != null) listOf(result) else mutableListOf()
        emit(
            SaveResult(
                false,
                savedItems,
                uris,
                uris.size))
    }
