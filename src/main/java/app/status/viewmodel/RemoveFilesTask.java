package app.status.viewmodel;

import V5.D_2;

import java.util.List;

/**
 * Deletes every name in viewModel.fileNames through fileDeleter.
 */
@E5.e_2(c = "com.elvorix.statusdownloader.StatusSaverViewModel$removeFiles$1", f = "StatusSaverViewModel.kt", l = {}, m = "invokeSuspend")
public final class RemoveFilesTask extends E5.i implements K5.p_2 {
    public final StatusSaverViewModel viewModel;

    public RemoveFilesTask(StatusSaverViewModel viewModel, C5.d_2<? super RemoveFilesTask> completion) {
        super(2, (C5.d_2) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final C5.d_2<z5.k_2> d(Object value, C5.d_2<?> completion) {
        return (C5.d_2<z5.k_2>) (C5.d_2) new RemoveFilesTask(this.viewModel, (C5.d_2) completion);
    }

    @Override
    public final Object h(Object value, Object value2) {
        return ((RemoveFilesTask) (Object) this.d((D_2) value, (C5.d_2) value2)).s(z5.k_2.a);
    }

    @Override
    public final Object s(Object result) {
        D5.a_2 suspended = D5.a_2.COROUTINE_SUSPENDED;
        z5.g_2.b(result);

        // fileNames is read when the task runs, not when it is created, so the list set at run
        // time is the one that gets deleted.
        List<String> fileNames = this.viewModel.fileNames;
        // A null list, an empty list or a null name deletes nothing; other names are still
        // processed.
        if (fileNames != null) {
            for (String file : fileNames) {
                if (file != null) {
                    viewModel.fileDeleter.delete(file);
                }
            }
        }

        return z5.k_2.a;
    }
}
