package app.status.viewmodel;

import V5.D_2;

import java.util.ArrayList;

/**
 * This coroutine reads the storage roots from storageDeviceRepository and publishes them on
 * storageDevices.
 */
@E5.e_2(c = "com.elvorix.statusdownloader.StatusSaverViewModel$loadStorageDevices$1", f = "StatusSaverViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadStorageDevicesTask extends E5.i implements K5.p_2 {
    public final StatusSaverViewModel viewModel;

    public LoadStorageDevicesTask(StatusSaverViewModel viewModel, C5.d_2<? super LoadStorageDevicesTask> completion) {
        super(2, (C5.d_2) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final C5.d_2<z5.k_2> d(Object value, C5.d_2<?> completion) {
        return (C5.d_2<z5.k_2>) (C5.d_2) new LoadStorageDevicesTask(this.viewModel, (C5.d_2) completion);
    }

    @Override
    public final Object h(Object value, Object value2) {
        return ((LoadStorageDevicesTask) (Object) this.d((D_2) value, (C5.d_2) value2)).s(z5.k_2.a);
    }

    // The body never suspends, so reading the roots and publishing the list happen in one pass on
    // the launching dispatcher.
    @Override
    public final Object s(Object result) {
        D5.a_2 suspended = D5.a_2.COROUTINE_SUSPENDED;
        z5.g_2.b(result);
        StatusSaverViewModel model = this.viewModel;
        ArrayList devices = model.storageDeviceRepository.getRootDirs();
        this.viewModel.storageDevices.j(devices);
        return z5.k_2.a;
    }
}
