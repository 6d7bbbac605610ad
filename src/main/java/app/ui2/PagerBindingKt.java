package app.ui2;

import androidx.lifecycle.A_2;
import androidx.viewpager2.widget.ViewPager2;

import m0.a0_2;

public final class PagerBindingKt {
    public static final void addPageCallback(ViewPager2 viewPager2, a0_2 lifecycleOwner, K5.l_2 onPageChanged) {
        A_2 lifecycle = lifecycleOwner.E();
        // An already destroyed owner gets no callback, since nothing would ever remove it.
        if (lifecycle.d == androidx.lifecycle.s_2.b_2.DESTROYED) {
            return;
        }
        PageChangeListener pageChangeListener = new PageChangeListener(onPageChanged);
        viewPager2.x.a.add(pageChangeListener);
        lifecycle.a(new PagerCallbackRemover(viewPager2, pageChangeListener));
    }
}
