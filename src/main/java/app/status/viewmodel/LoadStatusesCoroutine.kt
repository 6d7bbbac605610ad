/*
 * Refreshes the LiveData for one status type. It first posts the current value marked Idle, or an
 * empty Loading result if there is none, then posts the repository's loaded result; types without
 * an entry are ignored.
 */
package app.status.viewmodel

import model.StatusLoadResult.LoadState
import model.StatusLoadResult
import model.StatusType
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadStatusesCoroutine(viewModel: StatusSaverViewModel,statusType: StatusType){
        viewModel.statusesByType[statusType]?.let { liveData ->
            liveData.postValue(liveData.value?.copy(state = LoadState.Idle) ?: StatusLoadResult(LoadState.Loading, emptyList()))
            val result = viewModel.statusRepository.loadStatuses(statusType)
            liveData.postValue(result)
        }
    }
