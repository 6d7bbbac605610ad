/*
 * Emits a deleting state, deletes one item through the repository, then emits a final result whose
 * count is 1 on success and 0 otherwise.
 */
package app.status.viewmodel

import androidx.lifecycle.LiveDataScope
import results.DeleteResult
import model.StatusItem

suspend fun LiveDataScope<DeleteResult>.deleteStatusCoroutine(viewModel: StatusSaverViewModel,item: StatusItem)  {
            emit(DeleteResult(isDeleting = true))
            val result = viewModel.statusRepository.delete(item)
            emit(DeleteResult(isDeleting = false, deletedItems = listOf(item), count = if (result) 1 else 0))
    }
