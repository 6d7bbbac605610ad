/*
 * Inflates the status options layout without a parent and finds the thumbnail, the type label and
 * the save, delete and option rows inside it. The sheet's show listener can then fill and wire
 * them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.elvorix.statusdownloader.R;
import com.google.android.material.textview.MaterialTextView;

import databinding.RequiredViews;

/** The views of the status options sheet (layout status_options): thumbnail, type label and the actions. */
public final class StatusOptionsBinding implements ViewBinding {
    public final View root;
    public final ImageView thumbnail;
    public final MaterialTextView typeLabel;
    public final MaterialTextView saveAction;
    public final MaterialTextView deleteAction;
    public final MaterialTextView optionAction;

    /**
     * All five lookups run once here, at inflate time, and the fields never change afterwards.
     */
    private StatusOptionsBinding(View root) {
        this.root = root;
        this.thumbnail = RequiredViews.find(root, R.id.thumbnail);
        this.typeLabel = RequiredViews.find(root, R.id.type_label);
        this.saveAction = RequiredViews.find(root, R.id.save_action);
        this.deleteAction = RequiredViews.find(root, R.id.delete_action);
        this.optionAction = RequiredViews.find(root, R.id.option_action);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static StatusOptionsBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root unattached; BottomSheetDialog.setContentView attaches it
        // later.
        View root = inflater.inflate(R.layout.status_options, null, false);
        return new StatusOptionsBinding(root);
    }
}
