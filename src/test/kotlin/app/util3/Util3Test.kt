/*
 * Tests stream helpers and the cached process name under Robolectric. copy counts the bytes it
 * moves and closes both streams only when asked, and closeQuietly swallows IOException but lets
 * runtime exceptions through. The process name is read once and then kept.
 */
package app.util3

import android.app.Application
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Util3Test {
    @Test
    fun copyCountsAndClosesStreams() {
        val data = ByteArray(2500) { it.toByte() }
        var closed = 0
        // Both streams count their close calls instead of closing, so the closing can be seen
        // while the data stays readable.
        val input = object : ByteArrayInputStream(data) { override fun close() { closed++ } }
        val output = object : ByteArrayOutputStream() { override fun close() { closed++ } }
        assertEquals(2500L, IoUtils.copy(input, output, false))
        assertArrayEquals(data, output.toByteArray())
        assertEquals(0, closed)
        // The input is spent, so the second copy moves 0 bytes but still closes both streams.
        assertEquals(0L, IoUtils.copy(input, output, true))
        assertEquals(2, closed)
    }

    @Test
    fun closeQuietlyDropsOnlyCheckedExceptions() {
        IoUtils.closeQuietly(null)
        IoUtils.closeQuietly(Closeable { throw IOException("io") })
        assertThrows(IllegalStateException::class.java) { IoUtils.closeQuietly(Closeable { throw IllegalStateException() }) }
    }

    @Test
    fun processNameIsCachedOnceFound() {
        // The cache is cleared first, so the first lookup reads the shadowed name; after that, a
        // changed name is not seen.
        ProcessNameUtils.processName = null
        ShadowApplication.setProcessName("first")
        assertEquals("first", ProcessNameUtils.getProcessName())
        ShadowApplication.setProcessName("second")
        assertEquals("first", ProcessNameUtils.getProcessName())
    }
}
