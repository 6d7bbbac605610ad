/*
 * Runs once Mobile Ads finishes initializing. It builds an AdView of the configured size, swaps it
 * into the banner container, keeps it on the activity and loads a request.
 */
package callbacks

import com.elvorix.statusdownloader.activities.StatusesActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Once Mobile Ads has started, puts a banner of the ad config's size into the banner space, which
 * StatusesActivity reserves from the same threshold.
 */
class AdsInitializationListener(private val activity: StatusesActivity) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        val viewModel = activity.viewModel
        val config = viewModel.getAdConfig()
        // With a threshold of 3, the first two launches get no banner. Finishing is checked
        // because initialization can complete after the activity closes.
        if (activity.isFinishing || viewModel.launchCount < config.bannerThreshold) {
            return
        }
        val adView = AdView(activity)
        // Unknown size names, a missing one included, fall back to the standard banner.
        adView.setAdSize(
            when (config.bannerSize) {
                "LARGE_BANNER" -> AdSize.LARGE_BANNER
                "FULL_BANNER" -> AdSize.FULL_BANNER
                else -> AdSize.BANNER
            }
        )
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        // Clearing first keeps a repeated initialization from stacking two banners.
        activity.binding.bannerContainer.removeAllViews()
        activity.binding.bannerContainer.addView(adView)
        activity.adView = adView
        adView.loadAd(AdRequest.Builder().build())
    }
}
