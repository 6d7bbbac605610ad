/*
 * Static helper that the bindings call instead of a plain lookup. It turns a missing child view
 * into an exception whose message carries the id's resource name.
 */
package databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The lookup the hand-written bindings share: a view that a layout must hold, or the error naming its id. */
public final class RequiredViews {
    private RequiredViews() {
    }

    public static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
