/*
 * Adapts a StatusOptionAction to View.OnClickListener for the option row. It passes the clicked
 * view so the action can tell which row fired.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class StatusOptionClickListener implements View.OnClickListener {
    public final Function1<View, Unit> action;

    public StatusOptionClickListener(StatusOptionAction statusOptionAction) {
        this.action = statusOptionAction;
    }

    @Override
    public final void onClick(View view) {
        Function1<View, Unit> action = this.action;
        // Fails fast on a null action before forwarding the click.
        Intrinsics.checkNotNullParameter(action, "$tmp0");
        action.invoke(view);
    }
}
