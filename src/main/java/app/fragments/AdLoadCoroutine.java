/*
 * A coroutine body that starts the load of one interstitial ad for a statuses page fragment. It is
 * launched by InterstitialAdCoroutine once the ad thresholds are met. It passes an AdLoadCallback
 * for the same fragment, so a loaded ad is shown and the ad count is reset from there.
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import android.content.Context;

@DebugMetadata(c = "com.elvorix.statusdownloader.fragments.base.AbsPagerFragment$showInterstitialAds$1$1", f = "AbsPagerFragment.kt", l = {}, m = "invokeSuspend")
public final class AdLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // The request built by the launching coroutine; it is passed unchanged to InterstitialAd.load.
    public final AdRequest adRequest;
    public final AbsStatusesPageFragment fragment;

    public AdLoadCoroutine(AbsStatusesPageFragment fragment, AdRequest adRequest, Continuation<? super AdLoadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
        this.adRequest = adRequest;
    }

    // Builds a fresh instance bound to the given continuation, carrying the same fragment and
    // request, so each launch runs on its own state.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AdLoadCoroutine(this.fragment, this.adRequest, (Continuation) continuation);
    }

    // The coroutine machinery calls this with the scope and completion; it creates the instance
    // and runs its body at once with Unit as the resumed value.
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AdLoadCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The body has no suspension point, so it completes in one call; throwOnFailure rethrows
        // if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        AbsStatusesPageFragment fragment = this.fragment;
        Context context = fragment.requireContext();
        AdLoadCallback loadCallback = new AdLoadCallback(fragment);
        // requireContext above throws IllegalStateException when the fragment is not attached, so
        // no load starts then.
        InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000000", this.adRequest, loadCallback);
        return Unit.INSTANCE;
    }
}
