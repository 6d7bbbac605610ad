/*
 * Tests of the app's ads, driven through the Device helper, which starts the app's activity and
 * idles it. Ad settings are read from an adConfig JSON string in the preferences. The tests store
 * a config, start the activity and check two things: the main container's bottom padding, which
 * adds the banner height to the navigation height when a banner shows, and the count kept for
 * interstitials. One test points FirebaseFirestore at a JSON data file through a system property,
 * to check that a fetched config is stored and used at the next start.
 */
package app.fragments

import android.graphics.Color
import app.ui2.PreferencesKt
import com.elvorix.statusdownloader.Device
import com.elvorix.statusdownloader.Device.page
import com.elvorix.statusdownloader.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import model.AdConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Ads: the banner space, the interstitial after saves, the remote ad config. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * A getter, so each use reads the preferences of the current Device.app instead of keeping one
     * instance from construction.
     */
    private val preferences get() = PreferencesKt.getPreferences(Device.app)

    @Before
    fun setUp() = Device.providers()

    @After
    fun tearDown() {
        // Clears the data-file property so a remote config set by one test does not reach the
        // next.
        System.clearProperty(FirebaseFirestore.DATA_PROPERTY)
    }

    /**
     * commit writes synchronously, so the config is in place before the activity starts and reads
     * it.
     */
    private fun stored(json: String) = preferences.edit().putString("adConfig", json).commit()

    private fun dimen(id: Int) = Device.app.resources.getDimensionPixelSize(id)

    @Test
    fun theBannerSpaceFollowsTheStoredThresholdAndSize() {
        // The first start is below the threshold: no banner and no space for it
        stored("""{"bannerThreshold":2,"bannerSize":"FULL_BANNER"}""")
        var activity = Device.start().get()
        assertEquals(dimen(R.dimen.bottom_navigation_height), activity.binding.mainContainer.paddingBottom)
        assertEquals(0, activity.binding.bannerContainer.childCount)

        // The second start reaches it
        activity = Device.start().get()
        // Once the threshold is reached, the full banner height is added on top of the navigation
        // height, and the container holds an AdView of that size.
        assertEquals(dimen(R.dimen.banner_height_full) + dimen(R.dimen.bottom_navigation_height), activity.binding.mainContainer.paddingBottom)
        assertEquals(AdSize.FULL_BANNER, (activity.binding.bannerContainer.getChildAt(0) as AdView).adSize)
    }

    @Test
    fun afterEnoughSavesTheInterstitialIsShownAndTheCountStartsOver() {
        Device.install()
        Device.grant()
        Device.image("a.jpg", Color.RED, 1)
        Device.image("b.jpg", Color.BLUE, 2)
        Device.image("c.jpg", Color.GREEN, 3)
        stored("""{"minActionCount":2,"interstitialAdInterval":1}""")
        val page = page(Device.start().get())
        val (a, b, c) = page.adapter!!.statuses
        // -1 as the default tells a missing key apart from a count of zero.
        val count = { preferences.getLong("interstitialAdShownCount", -1) }

        // One save is below minActionCount: no interstitial, the count stays
        page.saveStatus(a)
        Device.idle()
        assertEquals(1L, count())
        page.saveStatus(b)
        // With minActionCount 2, the second save triggers the interstitial, and the shown count
        // returns to 0.
        Device.idle { count() == 0L }
        assertEquals(0L, count())
        // Showing an ad keeps the action count, so the interval alone rules the next one
        page.saveStatus(c)
        // Waiting for actionCount 3 makes sure the third save was handled before the test checks
        // that the shown count is 0 again.
        Device.idle { count() == 0L && preferences.getLong("actionCount", 0) == 3L }
        assertEquals(0L, count())
    }

    @Test
    fun theAdConfigDocumentOfTheRemoteStoreIsStoredAndReadAtTheNextStart() {
        val data = File.createTempFile("firestore", ".json").apply { deleteOnExit() }
        data.writeText("""{"globalConfig": {"adConfig": {"bannerThreshold": 0, "bannerSize": "LARGE_BANNER",
            "minActionCount": 2, "interstitialAdInterval": 4}, "other": {"bannerSize": "BANNER"}}}""")
        // The file holds a globalConfig collection. Only its adConfig document is expected in the
        // preferences, and the other document's BANNER size must not show up.
        System.setProperty(FirebaseFirestore.DATA_PROPERTY, data.path)
        Device.start()
        Device.idle { preferences.contains("adConfig") }
        // Equality with the JSON read back by Gson traces the constructor order: bannerThreshold,
        // bannerSize, minActionCount, interstitialAdInterval.
        val config = AdConfig(0, "LARGE_BANNER", 2, 4)
        assertEquals(config, Gson().fromJson(preferences.getString("adConfig", null), AdConfig::class.java))
        // The next start reads it
        val activity = Device.start().get()
        assertEquals(config, activity.viewModel.getAdConfig())
        // LARGE_BANNER from the stored config picks the large banner height for the padding.
        assertEquals(dimen(R.dimen.banner_height_large) + dimen(R.dimen.bottom_navigation_height), activity.binding.mainContainer.paddingBottom)
    }

    @Test
    fun withoutAStoredConfigTheDefaultsApply() {
        val activity = Device.start().get()
        assertEquals(false, preferences.contains("adConfig"))
        // With no stored config, the defaults are threshold 0 and size BANNER, so the standard
        // banner height is already part of the padding.
        assertEquals(AdConfig(0, "BANNER", 0, 0), activity.viewModel.getAdConfig())
        assertEquals(dimen(R.dimen.banner_height) + dimen(R.dimen.bottom_navigation_height), activity.binding.mainContainer.paddingBottom)
    }
}
