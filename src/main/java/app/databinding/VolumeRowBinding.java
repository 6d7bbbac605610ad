/*
 * Holds the views of one storage volume row: an icon, a title, a subtitle and a radio button. The
 * caller finds the views and passes them in, and getRoot returns the row's LinearLayout.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

/** View binding of res/layout/item_storage_volume.xml, one storage volume row. */
public final class VolumeRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;
    public final MaterialRadioButton radio;

    public VolumeRowBinding(LinearLayout root, ImageView icon, TextView subtitle, TextView title, MaterialRadioButton radio) {
        this.root = root;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
        this.radio = radio;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
