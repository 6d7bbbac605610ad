package app.ui2;

import android.view.View;

/**
 * With index 0, target must be a K5.l_2; with any other index it must be an O3.q_2, or the cast
 * throws ClassCastException.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public IndexedClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        Object target = this.target;
        // Index 0 passes the view to a function; any other index calls the target's handler.
        switch (index) {
            case 0:
                K5.l_2 action = (K5.l_2) target;
                L5.k_2.f(action, "$tmp0");
                action.j(view);
                return;
            default:
                ((O3.q_2) target).u();
                return;
        }
    }
}
