package app.ui2;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.textview.MaterialTextView;

import app.callback.StatusActionCallback;
import app.databinding.StatusOptionsBinding;
import model.StatusItem;

public final class StatusOptionAction extends L5.l_2 implements K5.l_2 {

    public final com.google.android.material.bottomsheet.b_2 bottomSheetDialog;

    public final StatusOptionsBinding binding;

    public final StatusActionCallback callback;

    public final StatusItem status;

    public StatusOptionAction(com.google.android.material.bottomsheet.b_2 bottomSheetDialog, StatusOptionsBinding binding, StatusActionCallback callback, StatusItem statusItem) {
        super(1);
        this.bottomSheetDialog = bottomSheetDialog;
        this.binding = binding;
        this.callback = callback;
        this.status = statusItem;
    }

    @Override
    public final Object j(Object obj) {
        View view = (View) obj;
        L5.k_2.f(view, "it");
        this.bottomSheetDialog.dismiss();
        StatusOptionsBinding binding = this.binding;
        // Views are matched against the binding's own views, so clicks from other layouts reach no
        // callback.
        if (L5.k_2.a(view, (MaterialTextView) binding.optionAction)) {
            this.callback.onOptionSelected(this.status);
        } else if (L5.k_2.a(view, (ImageView) binding.thumbnail)) {
            this.callback.onThumbnailClicked(this.status);
        }
        return z5.k_2.a;
    }
}
