package app.ui2;

import android.view.View;

import app.callback.StatusActionCallback;
import model.StatusItem;

public final class DeleteAction extends L5.l_2 implements K5.l_2 {

    public final com.google.android.material.bottomsheet.b_2 bottomSheetDialog;

    public final StatusActionCallback callback;

    public final StatusItem status;

    public DeleteAction(com.google.android.material.bottomsheet.b_2 bottomSheetDialog, StatusActionCallback callback, StatusItem statusItem) {
        super(1);
        this.bottomSheetDialog = bottomSheetDialog;
        this.callback = callback;
        this.status = statusItem;
    }

    @Override
    public final Object j(Object obj) {
        L5.k_2.f((View) obj, "it");
        this.bottomSheetDialog.dismiss();
        this.callback.onDelete(this.status);
        return z5.k_2.a;
    }
}
