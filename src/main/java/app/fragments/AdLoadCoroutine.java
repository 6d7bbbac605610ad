package app.fragments;

import V5.D_2;

import android.content.Context;

@E5.e_2(c = "com.elvorix.statusdownloader.fragments.base.AbsPagerFragment$showInterstitialAds$1$1", f = "AbsPagerFragment.kt", l = {}, m = "invokeSuspend")
public final class AdLoadCoroutine extends E5.i implements K5.p_2 {

    public final q2.e_2 adRequest;
    public final AbsStatusesFragment fragment;

    public AdLoadCoroutine(AbsStatusesFragment fragment, q2.e_2 adRequest, C5.d_2<? super AdLoadCoroutine> continuation) {
        super(2, (C5.d_2) continuation);
        this.fragment = fragment;
        this.adRequest = adRequest;
    }

    @Override
    public final C5.d_2<z5.k_2> d(Object obj, C5.d_2<?> continuation) {
        return (C5.d_2<z5.k_2>) (C5.d_2) new AdLoadCoroutine(this.fragment, this.adRequest, (C5.d_2) continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((AdLoadCoroutine) (Object) d((D_2) obj, (C5.d_2) obj2)).s(z5.k_2.a);
    }

    @Override
    public final Object s(Object obj) {
        D5.a_2 suspended = D5.a_2.COROUTINE_SUSPENDED;
        z5.g_2.b(obj);
        AbsStatusesFragment fragment = this.fragment;
        Context context = fragment.s0();
        AdLoadCallback fullScreenContentCallback = new AdLoadCallback(fragment);
        A2.a_2.b(context, "ca-app-pub-0000000000000000/0000000000", this.adRequest, fullScreenContentCallback);
        return z5.k_2.a;
    }
}
