/*
 * Exercises ThreadFrameAdapter, one class that serves several roles. It reads report threads from
 * JSON, wraps a lock timeout, acts as a Firebase component factory and as a preference change
 * listener, and offers static helpers. Each test reaches one role through the interface the
 * platform or library calls, so a change to one role shows up in its own test. A single adapter
 * instance serves every call within a test.
 */
package app.report

import android.app.Application
import android.util.JsonReader
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.firebase.components.Component
import com.google.firebase.concurrent.UiExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import platform.PlatformServiceFactory
import reportmodel.ReportThread
import reportparser.ReportJsonParser
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThreadFrameAdapterTest {
    private val adapter = ThreadFrameAdapter()

    private fun read(json: String) = adapter.read(JsonReader(StringReader(json)))

    @Test
    fun readsThreadFromJson() {
        // Unknown fields with nested arrays and objects are skipped, and properties may come in
        // any order, with frames before name.
        val thread = read("""{"extra":[1,{"x":2}],"frames":[{"pc":7,"symbol":"main","file":"A.kt","offset":3,"importance":4}],
            "importance":0,"name":"main"}""") as ReportThread
        assertEquals("main", thread.name)
        assertEquals(0, thread.importance)
        assertEquals(listOf(ReportJsonParser.Frame(7, "main", "A.kt", 3, 4)), thread.frames)
    }

    @Test
    fun missingPropertiesAreNamed() {
        // Each absent property is named, space-separated, with name before frames. Properties that
        // are present are left out of the message, as the second case shows.
        assertEquals("Missing required properties: name frames",
            assertThrows(IllegalStateException::class.java) { read("""{"importance":2}""") }.message)
        assertEquals("Missing required properties: importance",
            assertThrows(IllegalStateException::class.java) { read("""{"name":"t","frames":[]}""") }.message)
    }

    @Test
    fun lockTimeoutWrapsTheCause() {
        val cause = IllegalStateException("locked")
        // apply keeps the original exception as the cause, so the reason behind the timeout is not
        // lost.
        val e = assertThrows(SynchronizationException::class.java) { adapter.apply(cause) }
        assertEquals("Timed out while trying to acquire the lock.", e.message)
        assertSame(cause, e.cause)
    }

    @Test
    fun componentHandsOutTheSharedExecutor() {
        val component = Component.builder(Any::class.java).factory(adapter).build()
        // The factory ignores its container argument, null here, and returns the one shared
        // UiExecutor on every call.
        assertSame(UiExecutor.INSTANCE, component.factory.create(null))
        assertSame(component.factory.create(null), component.factory.create(null))
    }

    @Test
    fun preferenceChangeSetsNightMode() {
        val preference = Preference(RuntimeEnvironment.getApplication())
        preference.onPreferenceChangeListener = adapter
        // callChangeListener returning true means the preference accepts the value. "yes", "no"
        // and "system" each set the matching AppCompat default night mode, which is process-wide.
        assertTrue(preference.callChangeListener("yes"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        preference.callChangeListener("no")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        preference.callChangeListener("system")
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun providersAndSigns() {
        // Exactly one provider is loaded, and it is a PlatformServiceFactory; single() would fail
        // on none or several.
        assertTrue(ThreadFrameAdapter.loadProviders().asSequence().single() is PlatformServiceFactory)
        // toSign maps 1 to 1 and 2 to -1, and 0 is pinned to throw NullPointerException.
        assertEquals(1, ThreadFrameAdapter.toSign(1))
        assertEquals(-1, ThreadFrameAdapter.toSign(2))
        assertThrows(NullPointerException::class.java) { ThreadFrameAdapter.toSign(0) }
    }
}
