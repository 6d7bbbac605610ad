package model

/** The ad settings read from the remote globalConfig/adConfig document (stored in preferences as JSON). */
data class AdConfig(
    @JvmField val bannerThreshold: Int = 0,
    @JvmField val bannerSize: String = "BANNER",
    @JvmField val minActionCount: Int = 0,
    @JvmField val interstitialAdInterval: Int = 0
)
