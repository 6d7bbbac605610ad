package app.ui2;

import androidx.lifecycle.x_2;
import androidx.lifecycle.z_2;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerCallbackRemover implements x_2 {
    public final PageChangeListener callback;
    public final ViewPager2 pager;

    public PagerCallbackRemover(ViewPager2 viewPager2, PageChangeListener pageChangeListener) {
        this.pager = viewPager2;
        this.callback = pageChangeListener;
    }

    @Override
    public final void b(z_2 owner, androidx.lifecycle.s_2.a_2 event) {
        if (event == androidx.lifecycle.s_2.a_2.ON_DESTROY) {
            this.pager.x.a.remove(this.callback);
        }
    }
}
