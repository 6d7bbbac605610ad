/*
 * Emits a deleting state, deletes all items in one repository call, then emits every passed item
 * together with the count the repository reports.
 */
package app.status.viewmodel

import androidx.lifecycle.LiveDataScope
import results.DeleteResult
import model.StatusItem

suspend fun LiveDataScope<DeleteResult>.deleteStatusesCoroutine(viewModel: StatusSaverViewModel,items: List<StatusItem>)  {
            emit(DeleteResult(isDeleting = true))
            val result = viewModel.statusRepository.deleteStatuses(items)
            emit(DeleteResult(deletedItems = items, count = result))
    }
