package app.dialogs;

import app.status.viewmodel.LoadStorageDevicesTask;
import app.status.viewmodel.StatusSaverViewModel;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

final class RefreshOnShowListener implements DialogInterface.OnShowListener {
    private final StorageVolumeDialog storageVolumeDialog;

    RefreshOnShowListener(StorageVolumeDialog storageVolumeDialog) {
        this.storageVolumeDialog = storageVolumeDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        int mode = StorageVolumeDialog.DEFAULT_MODE;
        StorageVolumeDialog dialog = this.storageVolumeDialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // The view model lazy is first read here or in onCreateDialog, both on the main thread as the NONE
        // lazy requires.
        StatusSaverViewModel viewModel = (StatusSaverViewModel) dialog.viewModel.getValue();
        // Load the storage devices on a background dispatcher within the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadStorageDevicesTask(viewModel, null));
    }
}
