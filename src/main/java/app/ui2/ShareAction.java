/*
 * Click action for the save row of the status options sheet. It closes the sheet, then passes the
 * captured StatusItem to the callback's onSave. StatusDialogOnShowListener attaches it through
 * ShareClickListener only when saving is allowed.
 */
package app.ui2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.view.View;

import app.callback.StatusActionCallback;
import model.StatusItem;

public final class ShareAction extends Lambda<Unit> implements Function1<View, Unit> {

    public final BottomSheetDialog bottomSheetDialog;

    public final StatusActionCallback callback;

    public final StatusItem status;

    public ShareAction(BottomSheetDialog bottomSheetDialog, StatusActionCallback callback, StatusItem statusItem) {
        super(1);
        this.bottomSheetDialog = bottomSheetDialog;
        this.callback = callback;
        this.status = statusItem;
    }

    @Override
    public final Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The sheet is dismissed before onSave runs, so whatever the callback does happens with
        // the sheet already closed.
        this.bottomSheetDialog.dismiss();
        this.callback.onSave(this.status);
        return Unit.INSTANCE;
    }
}
