/*
 * Binds the onboarding layout: the root view itself, the subtitle and continue button by id, and
 * two nested bindings for the heading and the list container.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.elvorix.statusdownloader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** The views of the onboarding screen (layout fragment_onboard): heading, subtitle, client list and continue button. */
public final class FragmentOnboardBinding implements ViewBinding {
    public final LinearLayout root;
    public final OnboardContentBinding content;
    public final MaterialTextView subtitle;
    public final ListBinding list;
    public final MaterialButton continueButton;

    private FragmentOnboardBinding(LinearLayout root, OnboardContentBinding content, MaterialTextView subtitle, ListBinding list,
                                   MaterialButton continueButton) {
        this.root = root;
        this.content = content;
        this.subtitle = subtitle;
        this.list = list;
        this.continueButton = continueButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentOnboardBinding bind(View view) {
        // The cast throws ClassCastException unless the root is a LinearLayout. Each nested
        // binding is built on the child view found by id, so a missing child fails before the
        // nested bind runs.
        return new FragmentOnboardBinding((LinearLayout) view, OnboardContentBinding.bind(RequiredViews.find(view, R.id.content)),
                RequiredViews.find(view, R.id.subtitle), ListBinding.bind(RequiredViews.find(view, R.id.list)),
                RequiredViews.find(view, R.id.continue_button));
    }
}
