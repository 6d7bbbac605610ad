/*
 * Prepares statuses for sharing. Each function emits a loading state, asks the repository to save
 * one item or all items, and emits whatever it returns as the share data.
 */
package app.status.viewmodel

import androidx.lifecycle.LiveDataScope
import results.ShareResult
import model.StatusItem

suspend fun LiveDataScope<ShareResult>.shareStatusCoroutine(viewModel: StatusSaverViewModel,item: StatusItem){
        emit(ShareResult(isLoading = true))
        val uri = viewModel.statusRepository.save(item)
        emit(ShareResult(data = uri))
    }

suspend fun LiveDataScope<ShareResult>.shareStatusesCoroutine(viewModel: StatusSaverViewModel, items: List<StatusItem>) {
        emit(ShareResult(isLoading = true))
        emit(ShareResult(data = viewModel.statusRepository.saveAll(items)))
    }
