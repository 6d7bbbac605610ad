/*
 * Registers a page-selected callback on a ViewPager2 and ties its removal to the owner's
 * lifecycle, so the callback stays registered until ON_DESTROY.
 */
package app.ui2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PagerBindingKt {
    public static final void addPageCallback(ViewPager2 viewPager2, LifecycleOwner lifecycleOwner, Function1<? super Integer, Unit> onPageChanged) {
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // An owner that is already destroyed will send no ON_DESTROY to unregister the callback,
        // so nothing is registered at all.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        PageChangeListener pageChangeListener = new PageChangeListener(onPageChanged);
        viewPager2.registerOnPageChangeCallback(pageChangeListener);
        lifecycle.addObserver(new PagerCallbackRemover(viewPager2, pageChangeListener));
    }
}
