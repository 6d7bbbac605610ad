/*
 * Adapts a position callback to ViewPager2. Only onPageSelected is overridden, so scroll and
 * scroll-state events are ignored, and each selected position reaches the function boxed as an
 * Integer.
 */
package app.ui2;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final Function1<Integer, Unit> listener;

    public PageChangeListener(Function1<? super Integer, Unit> listener) {
        this.listener = (Function1<Integer, Unit>) listener;
    }

    @Override
    public final void onPageSelected(int position) {
        this.listener.invoke(Integer.valueOf(position));
    }
}
