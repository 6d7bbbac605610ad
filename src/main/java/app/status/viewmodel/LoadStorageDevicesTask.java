/*
 * Coroutine body, in Kotlin's SuspendLambda form, that asks the view model's storage device
 * repository for its root directories and posts the resulting list on storageDevices.
 * BuildersKt.launch calls invoke, which calls create to build a fresh instance bound to the same
 * view model and then runs invokeSuspend with Unit. The class holds no state of its own beyond the
 * view model reference, so every launch reads the roots anew.
 */
package app.status.viewmodel;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.elvorix.statusdownloader.StatusSaverViewModel$loadStorageDevices$1", f = "StatusSaverViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadStorageDevicesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StatusSaverViewModel viewModel;

    public LoadStorageDevicesTask(StatusSaverViewModel viewModel, Continuation<? super LoadStorageDevicesTask> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is ignored; only the completion differs between the original instance
        // and the copy.
        return (Continuation<Unit>) (Continuation) new LoadStorageDevicesTask(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadStorageDevicesTask) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // The body never suspends, so reading the roots and posting the list happen in one pass on the
    // launching dispatcher; the list reaches observers on the main thread.
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that failure is rethrown here before the
        // repository is read.
        ResultKt.throwOnFailure(result);
        ArrayList devices = this.viewModel.storageDeviceRepository.getRootDirs();
        // postValue is used because this runs on the IO dispatcher that loadStorageDevices
        // launches it on. setValue would fail off the main thread.
        this.viewModel.storageDevices.postValue(devices);
        return Unit.INSTANCE;
    }
}
