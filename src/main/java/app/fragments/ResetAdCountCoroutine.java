package app.fragments;

import V5.D_2;

import android.content.SharedPreferences;

import app.status.viewmodel.StatusSaverViewModel;

@E5.e_2(c = "com.elvorix.statusdownloader.fragments.base.AbsPagerFragment$showInterstitialAds$1$1$1$onAdLoaded$1", f = "AbsPagerFragment.kt", l = {}, m = "invokeSuspend")
public final class ResetAdCountCoroutine extends E5.i implements K5.p_2 {

    public final AbsStatusesFragment fragment;

    public ResetAdCountCoroutine(AbsStatusesFragment absStatusesFragment, C5.d_2<? super ResetAdCountCoroutine> continuation) {
        super(2, (C5.d_2) continuation);
        this.fragment = absStatusesFragment;
    }

    @Override
    public final C5.d_2<z5.k_2> d(Object obj, C5.d_2<?> continuation) {
        return (C5.d_2<z5.k_2>) (C5.d_2) new ResetAdCountCoroutine(this.fragment, (C5.d_2) continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((ResetAdCountCoroutine) (Object) d((D_2) obj, (C5.d_2) obj2)).s(z5.k_2.a);
    }

    @Override
    public final Object s(Object obj) {
        D5.a_2 suspended = D5.a_2.COROUTINE_SUSPENDED;
        z5.g_2.b(obj);
        StatusSaverViewModel viewModel = this.fragment.getViewModel();
        viewModel.interstitialAdShownCount = 0L;
        SharedPreferences.Editor editor = viewModel.preferences.edit();
        // This key must match the one InterstitialAdCoroutine reads and increments.
        editor.putLong("interstitialAdShownCount", 0L);
        editor.apply();
        return z5.k_2.a;
    }
}
