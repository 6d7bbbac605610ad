/*
 * Shared click action for the option row and the thumbnail of the status sheet. It closes the
 * sheet, then reports the StatusItem to onOptionSelected or onThumbnailClicked, depending on which
 * bound view was clicked.
 */
package app.ui2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.view.View;

import app.callback.StatusActionCallback;
import app.databinding.StatusOptionsBinding;
import model.StatusItem;

public final class StatusOptionAction extends Lambda<Unit> implements Function1<View, Unit> {

    public final BottomSheetDialog bottomSheetDialog;

    public final StatusOptionsBinding binding;

    public final StatusActionCallback callback;

    public final StatusItem status;

    public StatusOptionAction(BottomSheetDialog bottomSheetDialog, StatusOptionsBinding binding, StatusActionCallback callback, StatusItem statusItem) {
        super(1);
        this.bottomSheetDialog = bottomSheetDialog;
        this.binding = binding;
        this.callback = callback;
        this.status = statusItem;
    }

    @Override
    public final Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The sheet is dismissed for any view. A view that matches neither branch gets no
        // callback.
        this.bottomSheetDialog.dismiss();
        StatusOptionsBinding binding = this.binding;
        // areEqual falls back to equals, which for Views is identity, so only the exact bound
        // instances match.
        if (Intrinsics.areEqual(view, binding.optionAction)) {
            this.callback.onOptionSelected(this.status);
        } else if (Intrinsics.areEqual(view, binding.thumbnail)) {
            this.callback.onThumbnailClicked(this.status);
        }
        return Unit.INSTANCE;
    }
}
