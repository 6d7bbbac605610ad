package app.ui2;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * With index 0, target must be a Function1; with any other index it must be a Snackbar, or the cast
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
        // Index 0 passes the view to a function; any other index calls the target's handler.
        switch (this.index) {
            case 0:
                Function1 action = (Function1) this.target;
                Intrinsics.checkNotNullParameter(action, "$tmp0");
                action.invoke(view);
                return;
            default:
                ((Snackbar) this.target).dismiss();
                return;
        }
    }
}
