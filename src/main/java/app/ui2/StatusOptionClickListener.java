package app.ui2;

import android.view.View;

public final class StatusOptionClickListener implements View.OnClickListener {
    public final K5.l_2 action;

    public StatusOptionClickListener(StatusOptionAction statusOptionAction) {
        this.action = statusOptionAction;
    }

    @Override
    public final void onClick(View view) {
        K5.l_2 action = this.action;
        L5.k_2.f(action, "$tmp0");
        action.j(view);
    }
}
