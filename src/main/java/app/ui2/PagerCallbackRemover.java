/*
 * Lifecycle observer, added by PagerBindingKt.addPageCallback, that removes one page callback from
 * its ViewPager2 when the observed owner is destroyed.
 */
package app.ui2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerCallbackRemover implements LifecycleEventObserver {
    public final PageChangeListener callback;
    public final ViewPager2 pager;

    public PagerCallbackRemover(ViewPager2 viewPager2, PageChangeListener pageChangeListener) {
        this.pager = viewPager2;
        this.callback = pageChangeListener;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Every other event is ignored, so the callback stays registered through pause and stop.
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.pager.unregisterOnPageChangeCallback(this.callback);
        }
    }
}
