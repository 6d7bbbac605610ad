/*
 * Runs after each successful save to update the stored counters that decide when an interstitial
 * ad is loaded. It increments both interstitialAdShownCount and actionCount in shared preferences
 * and mirrors them on the view model. When both reach their limits from the ad config, it launches
 * AdLoadCoroutine; a shown ad then resets only the shown count through ResetAdCountCoroutine.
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
import androidx.lifecycle.LifecycleCoroutineScope;
import com.google.android.gms.ads.AdRequest;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.content.SharedPreferences;

import app.status.viewmodel.StatusSaverViewModel;
import app.util.PlatformUtils;

@DebugMetadata(c = "com.elvorix.statusdownloader.fragments.base.AbsPagerFragment$showInterstitialAds$1", f = "AbsPagerFragment.kt", l = {}, m = "invokeSuspend")
public final class InterstitialAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AbsStatusesPageFragment fragment;

    public InterstitialAdCoroutine(AbsStatusesPageFragment absStatusesFragment, Continuation<? super InterstitialAdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = absStatusesFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InterstitialAdCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope and completion come from the launch call; create builds a new instance and its
        // body runs at once.
        return ((InterstitialAdCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // There is no suspension point, so the whole update finishes in this one call; a failure
        // result is rethrown first.
        ResultKt.throwOnFailure(result);
        AbsStatusesPageFragment fragment = this.fragment;
        StatusSaverViewModel viewModel = fragment.getViewModel();
        SharedPreferences preferences = viewModel.preferences;
        // The new value is read from preferences, not from the view model field, so the stored
        // count is what persists between runs; a missing key starts at 0, so the first save gives
        // 1.
        viewModel.interstitialAdShownCount = preferences.getLong("interstitialAdShownCount", 0L) + 1L;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("interstitialAdShownCount", viewModel.interstitialAdShownCount);
        // Every successful save counts once; showing an ad does not reset it.
        viewModel.actionCount = preferences.getLong("actionCount", 0L) + 1L;
        editor.putLong("actionCount", viewModel.actionCount);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this process see both new counts.
        editor.apply();
        // Example: with minActionCount 3 and interstitialAdInterval 2, the third save gives
        // actionCount 3 and shown count 3, so a load starts; after the reset the next save gives
        // shown count 1, no load, and the one after gives 2, so a load starts again.
        StatusSaverViewModel adViewModel = fragment.getViewModel();
        // Load an interstitial ad only once both thresholds are reached.
        if (adViewModel.actionCount >= adViewModel.getAdConfig().minActionCount
                && adViewModel.interstitialAdShownCount >= adViewModel.getAdConfig().interstitialAdInterval) {
            // A plain request with default settings; it is handed to AdLoadCoroutine.
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            LifecycleCoroutineScope scope = PlatformUtils.getOrCreateScope(fragment.getViewLifecycleOwner());
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // The load runs on the main dispatcher in the view's lifecycle scope.
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new AdLoadCoroutine(fragment, adRequest, null));
        }
        return Unit.INSTANCE;
    }
}
