/*
 * Emits a saving state, saves all items in one repository call, then emits the saved items and
 * their URIs taken from the returned map.
 */
package app.status.viewmodel

import androidx.lifecycle.LiveDataScope
import results.SaveResult
import model.StatusItem

suspend fun LiveDataScope<SaveResult>.saveStatusesCoroutine(viewModel: StatusSaverViewModel,items: List<StatusItem>) {
        emit(SaveResult(isSaving = true))
        val result = viewModel.statusRepository.saveAllToGallery(items)
        emit(
            SaveResult(
                       false,
                       statuses = result.keys.toList(),
                       savedUris = result.values.toList(),
                       savedCount = result.size))
    }
