package app.dialogs;

import app.status.viewmodel.LoadStorageDevicesTask;
import app.status.viewmodel.StatusSaverViewModel;

import L5.Intrinsics;

import android.content.DialogInterface;

final class RefreshOnShowListener implements DialogInterface.OnShowListener {
    private final StorageVolumeDialog storageVolumeDialog;

    RefreshOnShowListener(StorageVolumeDialog storageVolumeDialog) {
        this.storageVolumeDialog = storageVolumeDialog;
    }

    @Override
    public void onShow(DialogInterface di) {
        int mode = StorageVolumeDialog.DEFAULT_MODE;
        StorageVolumeDialog dialog = this.storageVolumeDialog;
        Intrinsics.f(dialog, "this$0");
        // The view model lazy is first read here or in z0, both on the main thread as the NONE
        // lazy requires.
        StatusSaverViewModel viewModel = (StatusSaverViewModel) dialog.viewModel.getValue();
        // Load the storage devices on a background dispatcher within the view model's scope
        V5.e_2.b(B3.d_2.x(viewModel), V5.Q_2.b, new LoadStorageDevicesTask(viewModel, null), 2);
    }
}
