/*
 * Coroutine body started by AdLoadCallback after an interstitial ad is shown. It sets the shown-ad
 * count to zero in the view model and in shared preferences, so the interval check in
 * InterstitialAdCoroutine starts counting again. actionCount is left unchanged, so once
 * minActionCount has been reached it stays met and only the interval gates later ads.
 */
package app.fragments;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import base.AbsStatusesPageFragment;

import android.content.SharedPreferences;

import app.status.viewmodel.StatusSaverViewModel;

@DebugMetadata(c = "com.elvorix.statusdownloader.fragments.base.AbsPagerFragment$showInterstitialAds$1$1$1$onAdLoaded$1", f = "AbsPagerFragment.kt", l = {}, m = "invokeSuspend")
public final class ResetAdCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AbsStatusesPageFragment fragment;

    public ResetAdCountCoroutine(AbsStatusesPageFragment absStatusesFragment, Continuation<? super ResetAdCountCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = absStatusesFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ResetAdCountCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ResetAdCountCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Without a suspension point the reset finishes in one call; a failure result is rethrown
        // before any state changes.
        ResultKt.throwOnFailure(result);
        StatusSaverViewModel viewModel = this.fragment.getViewModel();
        // The field and the stored value are both set, so the in-memory count and later preference
        // reads agree at 0.
        viewModel.interstitialAdShownCount = 0L;
        SharedPreferences.Editor editor = viewModel.preferences.edit();
        editor.putLong("interstitialAdShownCount", 0L);
        // apply writes asynchronously; the next getLong in this process already returns 0.
        editor.apply();
        return Unit.INSTANCE;
    }
}
