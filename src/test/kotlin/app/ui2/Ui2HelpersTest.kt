/*
 * Tests small UI helpers under Robolectric: a LiveData that hands each value out once, the status
 * file filter and save-name generator, the guarded intent launcher and its HTML helper, and where
 * the app's shared preferences come from. Each test builds its own lifecycle owner, locale or
 * fragment. Any global it changes, such as the default locale, is put back before the test ends.
 */
package app.ui2

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.text.style.StyleSpan
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.preference.PreferenceManager
import model.StatusType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Ui2HelpersTest {
    @Test
    fun aSingleLiveEventHandsEachValueToOneObserverOnce() {
        // LifecycleRegistry starts in INITIALIZED, so both observers registered next stay inactive
        // until the state is moved.
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        val event = SingleLiveEvent<Int>()
        val got = mutableListOf<String>()
        event.observe(owner) { got += "a$it" }
        event.observe(owner) { got += "b$it" }
        // A value set while the owner is stopped waits for it to start
        event.value = 1
        // Reaching RESUMED makes the observers active, and LiveData hands them the pending 1 in
        // registration order. "a" takes it and "b" gets nothing, because the first delivery
        // consumes the value.
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        event.postValue(2)
        // postValue only queues the change on the main looper; idling the looper delivers 2, again
        // to "a" alone.
        shadowOf(Looper.getMainLooper()).idle()
        // A new observer would normally be replayed the latest value, but 2 is already consumed,
        // so "c" adds nothing.
        event.observe(owner) { got += "c$it" }
        assertEquals(listOf("a1", "a2"), got)
    }

    @Test
    fun statusFilesMatchByExtensionAndSavedNamesUseEnglishMonths() {
        assertTrue(FileFilterKt.matchesFilter(StatusType.VIDEO, "a.mp4"))
        assertFalse(FileFilterKt.matchesFilter(StatusType.IMAGE, "a.mp4"))
        // The ".trashed-" prefix excludes the file even though its ".jpg" extension fits IMAGE.
        assertFalse(FileFilterKt.matchesFilter(StatusType.IMAGE, ".trashed-a.jpg"))
        // Calendar and the name generator both use the default time zone, so the hour 7 set here
        // comes back as "07"; the unset milliseconds do not reach the name.
        val time = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 7, 8, 9) }.timeInMillis
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMAN)
        // The month stays "Mar" under a German default locale. The name runs type, month, day,
        // year and a dotted time, then the index 2 and the extension.
        try { assertEquals("IMAGE_Mar_5_2024_07.08.09_2.jpg", StatusType.IMAGE.generateName(2, time)) }
        finally { Locale.setDefault(locale) }
    }

    @Test
    fun intentsRunSafelyAndFailuresReachTheCallback() {
        val errors = mutableListOf<String>()
        val onError = { error: Throwable, notFound: Boolean -> errors += "${error.javaClass.simpleName} $notFound"; Unit }
        var started = 0
        // A null intent never runs the block: the callback gets a NullPointerException with
        // notFound false, and started stays 0 until the last call.
        CompatUtilsKt.runIntentSafely(null, onError) { started++; Unit }
        CompatUtilsKt.runIntentSafely(Intent(), onError) { throw ActivityNotFoundException() }
        CompatUtilsKt.runIntentSafely(Intent(), onError) { throw SecurityException() }
        // Without a callback the SecurityException is swallowed, and the test goes on.
        CompatUtilsKt.runIntentSafely(Intent(), null) { throw SecurityException() }
        CompatUtilsKt.runIntentSafely(Intent(), onError) { started++; Unit }
        assertEquals(1, started)
        assertEquals(listOf("NullPointerException false", "ActivityNotFoundException true", "SecurityException false"), errors)
        val html = CompatUtilsKt.fromHtml("<b>WhatsApp</b> needs access")
        assertEquals("WhatsApp needs access", html.toString())
        // The bold span covers the first eight characters, exactly the text that stood inside the
        // b tag; the tags themselves are dropped from the text.
        assertEquals(Typeface.BOLD, html.getSpans(0, 8, StyleSpan::class.java).single().style)
    }

    @Test
    fun thePreferencesAreTheSettingsScreensDefaultOnes() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(PreferenceManager.getDefaultSharedPreferences(app), PreferencesKt.getPreferences(app))
        val fragment = Fragment()
        // getFragmentPreferences needs an attached fragment, so the fragment is added to a set-up
        // activity and committed at once.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        // Both calls give the very same object, since the fragment reads the default preferences
        // too.
        assertSame(PreferencesKt.getPreferences(app), PreferencesKt.getFragmentPreferences(fragment))
    }
}
