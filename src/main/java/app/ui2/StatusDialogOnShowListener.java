package app.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.android.material.textview.MaterialTextView;

import app.callback.StatusActionCallback;
import app.callback.StatusActionHandler;
import app.databinding.StatusOptionsBinding;
import model.StatusItem;
import model.StatusType;
import m0.y_2;

public final class StatusDialogOnShowListener implements DialogInterface.OnShowListener {
    public final Context context;
    public final StatusOptionsBinding binding;
    public final com.google.android.material.bottomsheet.b_2 bottomSheetDialog;
    public final StatusActionCallback callback;
    public final boolean showDeleteAction;
    public final boolean showSaveAction;
    public final StatusItem status;

    public StatusDialogOnShowListener(StatusOptionsBinding binding, StatusItem statusItem, boolean showSaveAction, boolean showDeleteAction, y_2 activity, com.google.android.material.bottomsheet.b_2 bottomSheetDialog, StatusActionHandler callback) {
        this.binding = binding;
        this.status = statusItem;
        this.showSaveAction = showSaveAction;
        this.showDeleteAction = showDeleteAction;
        this.context = activity;
        this.bottomSheetDialog = bottomSheetDialog;
        this.callback = callback;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        boolean isVideo;
        StatusOptionsBinding binding = this.binding;
        L5.k_2.f(binding, "$binding");
        StatusItem statusItem = this.status;
        L5.k_2.f(statusItem, "$status");
        Context context = this.context;
        L5.k_2.f(context, "$this_showStatusOptions");
        com.google.android.material.bottomsheet.b_2 bottomSheetDialog = this.bottomSheetDialog;
        L5.k_2.f(bottomSheetDialog, "$bottomSheetDialog");
        StatusActionCallback callback = this.callback;
        L5.k_2.f(callback, "$callback");
        // Reading the field makes sure the shared date format holder is initialized.
        z5.i dateFormat = FileFilterKt.dateFormat;
        // Only VIDEO gets the video icon and label; every other type takes the else branch.
        if (statusItem.type == StatusType.VIDEO) {
            isVideo = true;
        } else {
            isVideo = false;
        }
        if (isVideo) {
            ((MaterialTextView) binding.typeLabel).setCompoundDrawablesRelativeWithIntrinsicBounds(2131230918, 0, 0, 0);
            ((MaterialTextView) binding.typeLabel).setText(2132017460);
        } else {
            ((MaterialTextView) binding.typeLabel).setCompoundDrawablesRelativeWithIntrinsicBounds(2131230901, 0, 0, 0);
            ((MaterialTextView) binding.typeLabel).setText(2132017536);
        }
        final ShareAction shareAction = new ShareAction(bottomSheetDialog, callback, statusItem);
        // Save gets a listener only when allowed; otherwise it is hidden (8 is GONE) and takes no
        // space.
        if (this.showSaveAction) {
            MaterialTextView materialTextView = (MaterialTextView) binding.saveAction;
            materialTextView.setOnClickListener(new ShareClickListener(shareAction));
        } else {
            MaterialTextView materialTextView2 = (MaterialTextView) binding.saveAction;
            L5.k_2.e(materialTextView2, "saveAction");
            materialTextView2.setVisibility(8);
        }
        final DeleteAction deleteAction = new DeleteAction(bottomSheetDialog, callback, statusItem);
        // Delete follows the same rule as save, under showDeleteAction.
        if (this.showDeleteAction) {
            MaterialTextView materialTextView3 = (MaterialTextView) binding.deleteAction;
            materialTextView3.setOnClickListener(new DeleteClickListener(deleteAction));
        } else {
            MaterialTextView materialTextView4 = (MaterialTextView) binding.deleteAction;
            L5.k_2.e(materialTextView4, "deleteAction");
            materialTextView4.setVisibility(8);
        }
        // One action serves both the option row and the thumbnail and tells them apart by the
        // clicked view.
        final StatusOptionAction statusOptionAction = new StatusOptionAction(bottomSheetDialog, binding, callback, statusItem);
        ((MaterialTextView) binding.optionAction).setOnClickListener(new StatusOptionClickListener(statusOptionAction));
        ((ImageView) binding.thumbnail).setOnClickListener(new IndexedClickListener(0, statusOptionAction));
        // Loads statusItem.uri as a Bitmap into the thumbnail view, using a request manager
        // bound to context.
        com.bumptech.glide.m_2 requestManager = com.bumptech.glide.b_2.a(context).z.b(context);
        Context managerContext = requestManager.w;
        com.bumptech.glide.b_2 glide = requestManager.v;
        E1.a_2 request = new com.bumptech.glide.l_2<>(glide, requestManager, Bitmap.class, managerContext).a(com.bumptech.glide.m_2.F).z(statusItem.uri);
        ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) request.r(v1.k_2.c, new v1.h_2())).d(o1.l_2.c)).y((ImageView) binding.thumbnail);
    }
}
