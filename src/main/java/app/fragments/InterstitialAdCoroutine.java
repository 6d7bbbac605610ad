package app.fragments;

import V5.D_2;
import V5.Q_2;

import android.content.SharedPreferences;

import androidx.lifecycle.v_2;

import app.status.viewmodel.StatusSaverViewModel;
import app.util.PlatformUtils;

@E5.e_2(c = "com.elvorix.statusdownloader.fragments.base.AbsPagerFragment$showInterstitialAds$1", f = "AbsPagerFragment.kt", l = {}, m = "invokeSuspend")
public final class InterstitialAdCoroutine extends E5.i implements K5.p_2 {

    public final AbsStatusesFragment fragment;

    public InterstitialAdCoroutine(AbsStatusesFragment absStatusesFragment, C5.d_2<? super InterstitialAdCoroutine> continuation) {
        super(2, (C5.d_2) continuation);
        this.fragment = absStatusesFragment;
    }

    @Override
    public final C5.d_2<z5.k_2> d(Object obj, C5.d_2<?> continuation) {
        return (C5.d_2<z5.k_2>) (C5.d_2) new InterstitialAdCoroutine(this.fragment, (C5.d_2) continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((InterstitialAdCoroutine) (Object) d((D_2) obj, (C5.d_2) obj2)).s(z5.k_2.a);
    }

    @Override
    public final Object s(Object obj) {
        D5.a_2 suspended = D5.a_2.COROUTINE_SUSPENDED;
        z5.g_2.b(obj);
        AbsStatusesFragment fragment = this.fragment;
        StatusSaverViewModel viewModel = fragment.getViewModel();
        SharedPreferences preferences = viewModel.preferences;
        // The count is read from preferences, not the field, so it persists; a stored 2 becomes 3
        // and is written back.
        viewModel.interstitialAdShownCount = preferences.getLong("interstitialAdShownCount", 0L) + 1L;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("interstitialAdShownCount", viewModel.interstitialAdShownCount);
        editor.apply();
        StatusSaverViewModel adViewModel = fragment.getViewModel();
        // Load an interstitial ad only once both thresholds are reached.
        if (adViewModel.actionCount >= adViewModel.getAdConfig().minActionCount
                && adViewModel.interstitialAdShownCount >= adViewModel.getAdConfig().interstitialAdInterval) {
            q2.e_2.a_2 builder = new q2.e_2.a_2();
            q2.e_2 adRequest = new q2.e_2(builder);
            v_2 scope = PlatformUtils.getOrCreateScope(fragment.S());
            c6.c_2 defaultDispatcher = Q_2.a;
            // The load runs on a6.r_2.a in the view's lifecycle scope.
            V5.e_2.b(scope, a6.r_2.a, new AdLoadCoroutine(fragment, adRequest, null), 2);
        }
        return z5.k_2.a;
    }
}
