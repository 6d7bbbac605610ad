/*
 * Coroutine body launched by removeFiles on the IO dispatcher that deletes saved-status rows
 * through savedStatusDao. It reads viewModel.fileNames when the body runs, not when the coroutine
 * is launched, so callers must set that list first. Each launch goes through invoke, which calls
 * create for a fresh instance and then invokeSuspend with Unit.
 */
package app.status.viewmodel;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Deletes every name in viewModel.fileNames through savedStatusDao.
 */
@DebugMetadata(c = "com.elvorix.statusdownloader.StatusSaverViewModel$removeFiles$1", f = "StatusSaverViewModel.kt", l = {}, m = "invokeSuspend")
public final class RemoveFilesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StatusSaverViewModel viewModel;

    public RemoveFilesTask(StatusSaverViewModel viewModel, Continuation<? super RemoveFilesTask> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RemoveFilesTask(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RemoveFilesTask) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // The field is read at run time. If fileNames changes between removeFiles and the
        // coroutine starting, the new list is the one deleted.
        List<String> fileNames = this.viewModel.fileNames;
        // A null list deletes nothing and still completes normally.
        if (fileNames != null) {
            for (String file : fileNames) {
                // Null entries are skipped rather than passed to the DAO.
                if (file != null) {
                    viewModel.savedStatusDao.deleteBySaveName(file);
                }
            }
        }

        return Unit.INSTANCE;
    }
}
