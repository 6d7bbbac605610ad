/*
 * Collects parts and assembles a cm through the Jp builder interface. One constructor starts from
 * an am value. The other takes the onboarding screen's binding and stores its subtitle, content
 * root, list root, recycler view and continue button in the untyped fields. a and b replace the
 * list and content roots and return the same builder for chaining, and f checks two fields and
 * then constructs the result.
 */
package app.onboard;

import kotlin.jvm.internal.Intrinsics;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.JF;
import com.google.android.gms.internal.ads.Jp;
import com.google.android.gms.internal.ads.Lp;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.am;
import com.google.android.gms.internal.ads.cm;
import com.google.android.gms.internal.ads.er;
import com.google.android.gms.internal.ads.g5_2;
import com.google.android.gms.internal.ads.qF;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import databinding.FragmentOnboardBinding;
import databinding.ListBinding;

public final class OnboardingComponentBuilder implements Jp {

    /**
     * This path leaves contentRoot, navRoot, recyclerView and continueButton null; only a and b
     * can later set the first two.
     */
    public OnboardingComponentBuilder(am component) {
        this.subtitle = component;
    }

    public OnboardingComponentBuilder(FragmentOnboardBinding binding) {
        MaterialTextView subtitleView = binding.subtitle;
        Intrinsics.checkNotNullExpressionValue(subtitleView, "subtitle");
        this.subtitle = subtitleView;

        LinearLayout root = binding.content.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.contentRoot = root;

        ListBinding navBinding = binding.list;
        LinearLayout navRootView = navBinding.root;
        Intrinsics.checkNotNullExpressionValue(navRootView, "getRoot(...)");
        this.navRoot = navRootView;

        RecyclerView recycler = navBinding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recycler, "recyclerView");
        this.recyclerView = recycler;

        MaterialButton button = binding.continueButton;
        Intrinsics.checkNotNullExpressionValue(button, "continueButton");
        this.continueButton = button;
    }

    @Override
    public final Jp a(qF view) {
        this.navRoot = view;
        return this;
    }

    @Override
    public final Jp b(JF view) {
        this.contentRoot = view;
        return this;
    }

    @Override
    public final cm f() {
        // Both values must have been set before building
        Preconditions.checkBuilderRequirement((er) this.recyclerView, er.class);
        Preconditions.checkBuilderRequirement((Lp) this.continueButton, Lp.class);
        // Each call creates fresh helper objects alongside the stored fields, so repeated calls
        // share only subtitle, recyclerView, continueButton, contentRoot and navRoot.
        return new cm((am) this.subtitle, new B1.e_2(3), new P2.a_2(5), new B1.e_2(5), new B1.f_2(5), (er) this.recyclerView, (Lp) this.continueButton, new g5_2(), (JF) this.contentRoot, (qF) this.navRoot);
    }

    /**
     * contentRoot and navRoot are mutable because b and a replace them after construction.
     */
    public Object contentRoot;
    public Object continueButton;
    public Object navRoot;
    public Object recyclerView;
    public final Object subtitle;
}
