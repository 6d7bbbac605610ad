/*
 * Builds a system delete-confirmation request for the items' URIs and emits it as a PendingIntent,
 * after storing their names on the view model; empty input emits nothing.
 */
package app.status.viewmodel

import android.app.PendingIntent
import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.LiveDataScope
import model.StatusItem

suspend fun LiveDataScope<PendingIntent>.createDeleteRequestCoroutine(items: List<StatusItem>,viewModel: StatusSaverViewModel,context: Context) {
        val uris = items.map{item->item.uri}
        if(uris.isNotEmpty()){
            viewModel.fileNames = items.map{it.name}
            emit(MediaStore.createDeleteRequest(context.contentResolver,uris))
        }
    }
