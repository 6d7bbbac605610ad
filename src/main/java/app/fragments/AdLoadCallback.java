package app.fragments;

import V5.Q_2;

import app.util.PlatformUtils;

public final class AdLoadCallback extends A2.b_2 {
    public final AbsStatusesFragment fragment;

    public AdLoadCallback(AbsStatusesFragment absStatusesFragment) {
        super();
        this.fragment = absStatusesFragment;
    }

    @Override
    public final void N(q2.i error) {
        // Load failures are ignored.
    }

    @Override
    public final void O(Object obj) {
        A2.a_2 interstitialAd = (A2.a_2) obj;
        AbsStatusesFragment fragment = this.fragment;
        // The ad gets fragment.y0() first, then the count is reset so the interval starts over.
        interstitialAd.e(fragment.y0());
        V5.e_2.b(PlatformUtils.getOrCreateScope(fragment.S()), Q_2.b, new ResetAdCountCoroutine(fragment, null), 2);
    }
}
