package app.fragments;

import app.extensions.FragmentExtKt;
import model.StatusItem;

public final class ErrorSnackbarCallback extends L5.l_2 implements K5.p_2 {
    public final AbsStatusesFragment fragment;
    public final StatusItem status;

    public ErrorSnackbarCallback(AbsStatusesFragment absStatusesFragment, StatusItem statusItem) {
        super(2);
        this.fragment = absStatusesFragment;
        this.status = statusItem;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        Throwable error = (Throwable) obj;
        boolean showMessage = (Boolean) obj2;
        if (showMessage) {
            SnackbarLauncher launcher = new SnackbarLauncher(status);
            FragmentExtKt.withView(fragment, launcher);
        }
        return z5.k_2.a;
    }
}
