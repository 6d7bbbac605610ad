package app.ui2;

import android.content.Intent;

import m0.C_2;

public final class FragmentLauncher extends L5.l_2 implements K5.l_2 {
    public final m0.q_2 fragment;

    public FragmentLauncher(m0.q_2 fragment) {
        super(1);
        this.fragment = fragment;
    }

    /**
     * Starts the intent through the fragment's host; throws IllegalStateException when the
     * fragment has no host.
     */
    @Override
    public final Object j(Object obj) {
        Intent intent = (Intent) obj;
        L5.k_2.f(intent, "it");
        m0.q_2 fragment = this.fragment;
        C_2 activity = fragment.P_3;
        if (activity == null) {
            throw new IllegalStateException(U4.b_2.c("Fragment ", fragment, " not attached to Activity"));
        }
        activity.s0(fragment, intent, -1);
        return z5.k_2.a;
    }
}
