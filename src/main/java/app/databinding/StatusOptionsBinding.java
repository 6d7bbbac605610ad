package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvorix.statusdownloader.R;
import com.google.android.material.textview.MaterialTextView;

/** The views of the status options sheet (layout status_options): thumbnail, type label and the actions. */
public final class StatusOptionsBinding implements ViewBinding {
    public final View root;
    public final ImageView thumbnail;
    public final MaterialTextView typeLabel;
    public final MaterialTextView saveAction;
    public final MaterialTextView deleteAction;
    public final MaterialTextView optionAction;

    private StatusOptionsBinding(View root, View[] views) {
        this.root = root;
        this.thumbnail = (ImageView) views[0];
        this.typeLabel = (MaterialTextView) views[1];
        this.saveAction = (MaterialTextView) views[2];
        this.deleteAction = (MaterialTextView) views[3];
        this.optionAction = (MaterialTextView) views[4];
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static StatusOptionsBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.status_options, null, false);
        int[] ids = {R.id.thumbnail, R.id.type_label, R.id.save_action, R.id.delete_action, R.id.option_action};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new StatusOptionsBinding(root, views);
    }
}
