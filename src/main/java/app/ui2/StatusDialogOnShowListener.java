/*
 * Fills in the status options bottom sheet when it is shown. The type label gets a video or image
 * icon and text, the save and delete rows are either wired to actions or hidden, the option row
 * and the thumbnail share one action, and the thumbnail image is loaded with Glide. Each action
 * first closes the sheet, then reports the captured StatusItem to the StatusActionCallback.
 * Everything is captured in the constructor and used only in onShow, so the wiring runs again
 * every time the dialog is shown.
 */
package app.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textview.MaterialTextView;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import app.callback.StatusActionCallback;
import app.callback.StatusActionHandler;
import app.databinding.StatusOptionsBinding;
import com.elvorix.statusdownloader.R;
import model.StatusItem;
import model.StatusType;

public final class StatusDialogOnShowListener implements DialogInterface.OnShowListener {
    public final Context context;
    public final StatusOptionsBinding binding;
    public final BottomSheetDialog bottomSheetDialog;
    public final StatusActionCallback callback;
    public final boolean showDeleteAction;
    public final boolean showSaveAction;
    public final StatusItem status;

    /**
     * The activity serves as the Context for Glide. The StatusActionHandler is kept through its
     * StatusActionCallback type.
     */
    public StatusDialogOnShowListener(StatusOptionsBinding binding, StatusItem statusItem, boolean showSaveAction, boolean showDeleteAction, FragmentActivity activity, BottomSheetDialog bottomSheetDialog, StatusActionHandler callback) {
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
        Intrinsics.checkNotNullParameter(binding, "$binding");
        StatusItem statusItem = this.status;
        Intrinsics.checkNotNullParameter(statusItem, "$status");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$this_showStatusOptions");
        BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
        StatusActionCallback callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // Reading the field makes sure the shared date format holder is initialized.
        Lazy dateFormat = FileFilterKt.dateFormat;
        // Only StatusType.VIDEO counts as video; every other type is labelled as an image.
        if (statusItem.type == StatusType.VIDEO) {
            isVideo = true;
        } else {
            isVideo = false;
        }
        if (isVideo) {
            binding.typeLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_video, 0, 0, 0);
            binding.typeLabel.setText(R.string.type_video);
        } else {
            binding.typeLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_image, 0, 0, 0);
            binding.typeLabel.setText(R.string.type_image);
        }
        final ShareAction shareAction = new ShareAction(bottomSheetDialog, callback, statusItem);
        // Save gets a listener only when allowed; otherwise it is hidden (GONE) and takes no
        // space.
        if (this.showSaveAction) {
            binding.saveAction.setOnClickListener(new ShareClickListener(shareAction));
        } else {
            MaterialTextView saveActionView = binding.saveAction;
            Intrinsics.checkNotNullExpressionValue(saveActionView, "saveAction");
            saveActionView.setVisibility(View.GONE);
        }
        final DeleteAction deleteAction = new DeleteAction(bottomSheetDialog, callback, statusItem);
        // A hidden delete row keeps no listener, so it can never reach onDelete.
        if (this.showDeleteAction) {
            binding.deleteAction.setOnClickListener(new DeleteClickListener(deleteAction));
        } else {
            MaterialTextView deleteActionView = binding.deleteAction;
            Intrinsics.checkNotNullExpressionValue(deleteActionView, "deleteAction");
            deleteActionView.setVisibility(View.GONE);
        }
        // One StatusOptionAction serves both rows. Its invoke tells them apart by comparing the
        // clicked view with binding.optionAction and binding.thumbnail.
        final StatusOptionAction statusOptionAction = new StatusOptionAction(bottomSheetDialog, binding, callback, statusItem);
        binding.optionAction.setOnClickListener(new StatusOptionClickListener(statusOptionAction));
        // IndexedClickListener with index 0 invokes the action as a function and passes the
        // clicked thumbnail view.
        binding.thumbnail.setOnClickListener(new IndexedClickListener(0, statusOptionAction));
        // Loads statusItem.uri as a Bitmap into the thumbnail view, using a request manager
        // bound to context.
        RequestManager requestManager = Glide.with(context);
        RequestBuilder<Bitmap> request = requestManager.asBitmap().load(statusItem.uri);
        // centerCrop fills the view and crops any overflow. DiskCacheStrategy.DATA caches only the
        // original source data, not the transformed bitmap.
        request.centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA).into(binding.thumbnail);
    }
}
