/*
 * Reacts to the result of an interstitial ad load for a statuses page fragment. A successful load
 * shows the ad over the fragment's activity and then starts ResetAdCountCoroutine on the IO
 * dispatcher, so the stored shown-ad count restarts from zero.
 */
package app.fragments;

import base.AbsStatusesPageFragment;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


import app.util.PlatformUtils;

public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final AbsStatusesPageFragment fragment;

    public AdLoadCallback(AbsStatusesPageFragment absStatusesFragment) {
        super();
        this.fragment = absStatusesFragment;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Load failures are ignored.
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        AbsStatusesPageFragment fragment = this.fragment;
        // The ad is shown over the fragment's activity first, then the count is reset so the interval starts over.
        interstitialAd.show(fragment.requireActivity());
        // The reset runs in a coroutine scope tied to the fragment's view lifecycle owner;
        // getViewLifecycleOwner throws IllegalStateException if the fragment has no view at this
        // point.
        BuildersKt.launch(PlatformUtils.getOrCreateScope(fragment.getViewLifecycleOwner()), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResetAdCountCoroutine(fragment, null));
    }
}
