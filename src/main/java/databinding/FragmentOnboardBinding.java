package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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
        int[] ids = {R.id.content, R.id.subtitle, R.id.list, R.id.continue_button};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new FragmentOnboardBinding((LinearLayout) view, OnboardContentBinding.bind(views[0]), (MaterialTextView) views[1],
                ListBinding.bind(views[2]), (MaterialButton) views[3]);
    }
}
