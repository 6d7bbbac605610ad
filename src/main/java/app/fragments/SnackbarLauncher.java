package app.fragments;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import model.StatusItem;
import model.StatusType;
import app.ui2.FileFilterKt;
import com.elvorix.statusdownloader.R;

/**
 * Shows a snackbar for the given view, with a message chosen by the status type.
 */
public final class SnackbarLauncher extends Lambda<Unit> implements Function1<View, Unit> {

    public final StatusItem status;

    public SnackbarLauncher(StatusItem statusItem) {
        super(1);
        this.status = statusItem;
    }

    @Override
    public final Unit invoke(View view) {
        StatusItem status = this.status;
        Lazy dateFormat = FileFilterKt.dateFormat;
        // Video statuses get one message, every other type the other one.
        int messageRes = status.type == StatusType.VIDEO ? R.string.no_app_for_video : R.string.no_app_for_image;
        CharSequence text = view.getResources().getText(messageRes);
        // make walks up from the view to a CoordinatorLayout or the content frame to host the
        // snackbar, and throws when the view has neither above it; 0 is LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
        snackbar.show();
        return Unit.INSTANCE;
    }
}
