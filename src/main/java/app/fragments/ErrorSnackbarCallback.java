/*
 * Two-argument callback that shows a snackbar for a status when asked to. The error value is not
 * read; only the boolean flag decides if the message appears.
 */
package app.fragments;

import base.AbsStatusesPageFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.extensions.FragmentExtKt;
import model.StatusItem;

public final class ErrorSnackbarCallback extends Lambda<Unit> implements Function2<Throwable, Boolean, Unit> {
    public final AbsStatusesPageFragment fragment;
    public final StatusItem status;

    public ErrorSnackbarCallback(AbsStatusesPageFragment absStatusesFragment, StatusItem statusItem) {
        super(2);
        this.fragment = absStatusesFragment;
        this.status = statusItem;
    }

    @Override
    public final Unit invoke(Throwable error, Boolean showMessage) {
        // The Boolean is unboxed here, so a null flag throws NullPointerException. On false
        // nothing happens.
        if (showMessage) {
            SnackbarLauncher launcher = new SnackbarLauncher(status);
            FragmentExtKt.withView(fragment, launcher);
        }
        return Unit.INSTANCE;
    }
}
