/*
 * Drives the onboarding screen end to end in a Robolectric activity, and checks the JSON encoding
 * of one session event. Device prepares providers, the client package and a status image, then
 * starts the activity. The helpers read the current navigation destination, the onboarding binding
 * and the names listed by the first statuses page. Each step clicks continue, answers the dialog,
 * then idles so navigation and loads settle before asserting. The dialog's negative button means
 * Later, positive means retry through the folder picker, and neutral means connect.
 */
package app.onboard

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.provider.DocumentsContract
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import app.fragments.MainTabsFragment
import app.ui2.PreferencesKt
import base.AbsStatusesPageFragment
import com.android.externalstorage.ExternalStorageProvider
import com.elvorix.statusdownloader.Device
import com.elvorix.statusdownloader.R
import com.elvorix.statusdownloader.activities.StatusesActivity
import com.elvorix.statusdownloader.fragments.onboard.OnboardFragment
import com.google.android.datatransport.Transformer
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import databinding.FragmentOnboardBinding
import model.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The onboarding screen and the session event encoding. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * The nav host's child manager holds the shown screen as its primary navigation fragment. The
     * !! fails the test at once if the host is missing.
     */
    private fun host(activity: StatusesActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
    private fun destination(activity: StatusesActivity) = Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id
    private fun screen(activity: StatusesActivity) = FragmentOnboardBinding.bind((host(activity).primaryNavigationFragment as OnboardFragment).requireView())
    /**
     * Reaches through MainTabsFragment to the page fragment tagged f0 and its adapter's statuses,
     * so this only works while home is the destination.
     */
    private fun statuses(activity: StatusesActivity) = ((host(activity).primaryNavigationFragment as MainTabsFragment)
        .childFragmentManager.findFragmentByTag("f0") as AbsStatusesPageFragment).adapter!!.statuses.map { it.name }
    private fun text(id: Int) = Device.app.getString(id)
    /**
     * Reads only the first row of the client list, which holds the single installed client here.
     */
    private fun row(activity: StatusesActivity, id: Int) = screen(activity).list.recyclerView.getChildAt(0).findViewById<TextView>(id)!!.text.toString()

    /** Continue, then the dialog's button. */
    private fun choose(activity: StatusesActivity, button: Int) {
        screen(activity).continueButton.performClick()
        // Idles so the dialog is shown before it is fetched as the latest dialog.
        Device.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Idles again so the button's navigation or picker launch is done before callers assert.
        Device.idle()
    }

    private fun fromSettings(activity: StatusesActivity) {
        // The isFromSettings argument reopens the onboarding after it was marked seen, which the
        // retry and connect steps need.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.onboardFragment, bundleOf("isFromSettings" to true))
        Device.idle()
    }

    @Test
    fun laterRetryAndConnectLeadToTheStatuses() {
        Device.providers()
        Device.install()
        Device.image("new.jpg", Color.RED, 1)
        val activity = Device.start(onboarding = true).get()
        // The first start opens the onboarding: the client without access
        assertEquals(R.id.onboardFragment, destination(activity))
        assertEquals("WhatsApp", row(activity, R.id.title))
        assertEquals(text(R.string.grant_access_title), row(activity, R.id.summary))
        assertEquals("Allow access to the statuses folder of WhatsApp to list its statuses.", screen(activity).subtitle.text.toString())

        // Later: on to the (empty) statuses; the onboarding is seen
        choose(activity, AlertDialog.BUTTON_NEGATIVE)
        assertEquals(R.id.home, destination(activity))
        // The preference is read with a default of true, so getting false proves that Later
        // recorded the onboarding as seen.
        assertFalse(PreferencesKt.getPreferences(activity).getBoolean("should_show_onboard", true))
        assertEquals(emptyList<String>(), statuses(activity))

        // Opened again with isFromSettings: retry opens the picker; the client's tree is granted and it goes back
        fromSettings(activity)
        choose(activity, AlertDialog.BUTTON_POSITIVE)
        val tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, AppInfo.WhatsApp.treePath)
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // Answers the picker with the client's tree and persistable flags, so the screen can keep
        // a persisted grant on it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION))
        // Waits for both the return to home and the reload, since the list fills only after the
        // navigation.
        Device.idle { destination(activity) == R.id.home && statuses(activity).isNotEmpty() }
        assertEquals(listOf(tree), activity.contentResolver.persistedUriPermissions.map { it.uri })
        assertEquals(listOf("new.jpg"), statuses(activity))

        // Connect: the access was given meanwhile; the list shows it, and continue goes on
        activity.contentResolver.releasePersistableUriPermission(tree, 3)
        fromSettings(activity)
        screen(activity).continueButton.performClick()
        // The grant is made after the dialog opens but before its neutral button is clicked, so
        // Connect must check access again rather than reuse what the screen saw.
        Device.grant()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        Device.idle()
        assertEquals(text(R.string.access_updated), ShadowToast.getTextOfLatestToast())
        assertEquals(text(R.string.access_granted), row(activity, R.id.summary))
        // Connect stays on the onboarding and shows the updated row; only the next continue goes
        // home.
        assertEquals(R.id.onboardFragment, destination(activity))
        screen(activity).continueButton.performClick()
        Device.idle { statuses(activity).isNotEmpty() }
        assertEquals(R.id.home, destination(activity))
        assertEquals(listOf("new.jpg"), statuses(activity))
    }

    @Test
    fun aSessionEventIsEncodedToJsonBytesForTransport() {
        val transformer: Transformer<Any, Any> = OnboardingCallbackAdapter(EventGDTLogger())
        // The adapter wraps the logger as a transport Transformer, and apply turns the event into
        // UTF-8 JSON bytes with snake_case keys in field order.
        val bytes = transformer.apply(SessionEvent("SESSION_START", "5e55", 1700000000000000)) as ByteArray
        assertEquals("""{"event_type":"SESSION_START","session_id":"5e55","event_timestamp_us":1700000000000000}""", String(bytes, Charsets.UTF_8))
    }
}
