/*
 * Adapts a DeleteAction, a function from View to Unit, to View.OnClickListener and passes the
 * clicked view through unchanged.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {
    public final Function1<View, Unit> action;

    public DeleteClickListener(DeleteAction deleteAction) {
        this.action = deleteAction;
    }

    @Override
    public final void onClick(View view) {
        Function1<View, Unit> action = this.action;
        // Fails fast on a null action before invoking it.
        Intrinsics.checkNotNullParameter(action, "$tmp0");
        action.invoke(view);
    }
}
