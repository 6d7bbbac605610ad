/*
 * Wraps only the heading's root, cast to LinearLayout. No child views are looked up, so bind fails
 * only when the root is of another type.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** The views of the onboarding's heading (layout onboard_content): its root. */
public final class OnboardContentBinding implements ViewBinding {
    public final LinearLayout root;

    private OnboardContentBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static OnboardContentBinding bind(View view) {
        return new OnboardContentBinding((LinearLayout) view);
    }
}
