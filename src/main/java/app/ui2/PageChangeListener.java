package app.ui2;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeListener extends ViewPager2.e_2 {
    public final K5.l_2<Integer, z5.k_2> listener;

    public PageChangeListener(K5.l_2<? super Integer, z5.k_2> listener) {
        this.listener = (K5.l_2<Integer, z5.k_2>) listener;
    }

    @Override
    public final void c(int position) {
        this.listener.j(Integer.valueOf(position));
    }
}
