/*
 * Tests the helpers in PlatformUtils under Robolectric: client discovery from installed packages
 * and a stored preference, storage tree URIs, file entry naming, byte XOR and concatenation, typed
 * system properties, a range table parser, ad unit rules read from JSON, coroutine and lifecycle
 * glue, and small checks and formats. Each test sets up the platform state it needs through
 * shadows, preferences or system properties. It removes what would otherwise reach other tests,
 * such as a system property or a thread's interrupt flag.
 */
package app.util

import android.app.Application
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.os.UserHandle
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveDataScope
import app.ui2.PreferencesKt
import com.google.android.gms.internal.ads.ParsableByteArray
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import model.AppInfo
import model.StatusItem
import model.StatusType
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlatformUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val business = AppInfo.WhatsAppBusiness
    /**
     * The tree and document URIs below are built on this authority, so they can be compared with
     * what the helpers compute.
     */
    private val authority = DocumentsContract.EXTERNAL_STORAGE_PROVIDER_AUTHORITY

    @Test
    fun clientsDefaultClientAndTreeUris() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = business.packageName })
        // Only the business client's package is installed, so only it is listed and found; the
        // other client gives null even by its exact package name.
        assertEquals(listOf(business), PlatformUtils.getInstalledClients(app))
        assertEquals(null, PlatformUtils.findClientByPackage(app, AppInfo.WhatsApp.packageName))
        assertEquals(business, PlatformUtils.findClientByPackage(app, business.packageName))
        assertEquals(null, PlatformUtils.getDefaultClient(app))
        val prefs = PreferencesKt.getPreferences(app)
        prefs.edit().putString("default_client", AppInfo.WhatsApp.packageName).commit()
        // A preferred client counts only when it is installed: naming the uninstalled one gives
        // null, just as having no preference does.
        assertEquals(null, PlatformUtils.getDefaultClient(app))
        prefs.edit().putString("default_client", business.packageName).commit()
        assertEquals(business, PlatformUtils.getDefaultClient(app))

        val granted = DocumentsContract.buildTreeDocumentUri(authority, business.treePath)
        assertTrue(PlatformUtils.isTreeUriForClient(granted, business))
        assertFalse(PlatformUtils.isTreeUriForClient(granted, AppInfo.WhatsApp))
        // Prefixing the document id with "x:" breaks the match, so the id is compared whole rather
        // than by its ending.
        assertFalse(PlatformUtils.isTreeUriForClient(DocumentsContract.buildTreeDocumentUri(authority, "x:" + business.treePath), business))

        // The intent is built with a primary, emulated internal volume registered on the shadowed
        // storage manager.
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("emulated", File("/storage/emulated/0"), "Internal", UserHandle.getUserHandleForUid(0), "mounted")
                .setIsPrimary(true).setIsEmulated(true).build())
        val intent = PlatformUtils.createStorageAccessIntent(app, business)
        // The starting location is a document URI for the client's tree path, not the tree URI
        // checked above.
        assertEquals(DocumentsContract.buildDocumentUri(authority, business.treePath),
            intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri::class.java))
        assertEquals(67, intent.flags)
    }

    @Test
    fun fileEntryNames() {
        val item = StatusItem(StatusType.VIDEO, "orig.mp4", Uri.parse("content://s/1"), 1000L, 5L, "com.whatsapp", false)
        // The arguments after the name are a time and an index. The leading dots of "..clip" are
        // removed and the status's own ".mp4" is added.
        val entry = PlatformUtils.createFileEntry(item, "..clip", 0L, 0)
        assertEquals("clip.mp4", entry.saveName)
        assertEquals(listOf("orig.mp4", 1000L, 5L, "com.whatsapp"),
            listOf(entry.originalName, entry.originalDateModified, entry.originalSize, entry.originalClient))
        // A name that already ends in the extension is kept as given rather than becoming
        // "a.mp4.mp4".
        assertEquals("a.mp4", PlatformUtils.createFileEntry(item, "a.mp4", 0L, 0).saveName)
        // A blank name falls back to the generated name, built from the same index 3 and time 7.
        assertEquals(StatusType.VIDEO.generateName(3, 7L), PlatformUtils.createFileEntry(item, " ", 7L, 3).saveName)
    }

    @Test
    fun xorAndConcat() {
        val a = byteArrayOf(1, 2, 3, 4)
        val b = byteArrayOf(7, 7, 7)
        // Starting at offset 2 of a and offset 1 of b: 3 xor 7 = 4 and 4 xor 7 = 3.
        assertArrayEquals(byteArrayOf(4, 3), PlatformUtils.xorBytes(a, 2, b, 1, 2))
        // Offset 3 leaves only one byte of a for a length of 2, so the call is refused.
        assertThrows(IllegalArgumentException::class.java) { PlatformUtils.xorBytes(a, 3, b, 0, 2) }
        val (dst, x, y) = listOf(ByteBuffer.allocate(2), ByteBuffer.wrap(a), ByteBuffer.wrap(b))
        assertThrows(IllegalArgumentException::class.java) { PlatformUtils.xorBuffers(dst, x, y, 3) }
        // The length 3 exceeds dst's room of 2. The refusal comes before any read or write, as no
        // buffer position moved.
        assertEquals(listOf(0, 0, 0), listOf(dst.position(), x.position(), y.position()))
        PlatformUtils.xorBuffers(dst, x, y, 2)
        // 1 xor 7 = 6 and 2 xor 7 = 5; each of the three buffers then advances by the length.
        assertArrayEquals(byteArrayOf(6, 5), dst.array())
        assertEquals(listOf(2, 2, 2), listOf(dst.position(), x.position(), y.position()))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 7, 7, 7), PlatformUtils.concatBytes(a, byteArrayOf(), b))
    }

    @Test
    fun systemProperties() {
        val key = "putils.test"
        // Sets or clears the property before each read, so every call sees only the value it was
        // given, and passes 5 as the default.
        fun long(value: String?, from: Long = Long.MIN_VALUE, to: Long = Long.MAX_VALUE): Long {
            if (value == null) System.clearProperty(key) else System.setProperty(key, value)
            return PlatformUtils.getLongSystemProperty(key, 5L, from, to)
        }
        fun error(block: () -> Unit) = assertThrows(IllegalStateException::class.java, block).message
        // Unset, the call returns the default 5 even though 5 lies outside 10..20, so the default
        // is not range checked.
        assertEquals(5L, long(null, 10, 20))
        assertEquals(Long.MIN_VALUE, long("-9223372036854775808"))
        // A leading plus sign is accepted, and both extremes of Long parse exactly.
        assertEquals(Long.MAX_VALUE, long("+9223372036854775807"))
        // One past either extreme, trailing junk, a lone sign and the empty string all fail with
        // the same message.
        for (bad in listOf("9223372036854775808", "-9223372036854775809", "12x", "+", "")) {
            assertEquals("System property '$key' has unrecognized value '$bad'", error { long(bad) })
        }
        assertEquals("System property '$key' should be in range 0..10, but is '11'", error { long("11", 0, 10) })
        System.setProperty(key, "0")
        // The same value 0 is read twice, differing only in the last argument. With 12 the check
        // uses 1..2147483647 instead of the 0..10 passed in, so 0 fails. With 0 the passed bounds
        // hold and 0 comes back.
        assertEquals("System property '$key' should be in range 1..2147483647, but is '0'",
            error { PlatformUtils.getIntSystemProperty(key, 1, 0, 10, 12) })
        assertEquals(0, PlatformUtils.getIntSystemProperty(key, 1, 0, 10, 0))
        System.clearProperty(key)
    }

    @Test
    fun seekTable() {
        // Builds a table in the layout the parser reads: header bytes 4 and 0, then a 16-bit
        // length. Then come 18-byte points, each an 8-byte sample number, an 8-byte offset and two
        // zero bytes. The buffer holds 4 + length + 1 bytes.
        fun table(length: Int, vararg points: Long) = ByteBuffer.allocate(4 + length + 1)
            .put(4).put(0).putShort(length.toShort()).apply { points.forEachIndexed { i, it -> putLong(it); if (i % 2 == 1) putShort(0) } }
        // The declared 58 bytes hold three whole points, but the third starts with sample number
        // -1, which ends the list after two.
        val ended = ParsableByteArray(table(58, 10, 100, 20, 200, -1).array())
        val seek = PlatformUtils.readRangeTable(ended)
        assertArrayEquals(longArrayOf(10, 20), seek.pointSampleNumbers)
        assertArrayEquals(longArrayOf(100, 200), seek.pointOffsets)
        // Reading ends just past the declared length, at 4 + 58 = 62, even though the points
        // written stop earlier.
        assertEquals(62, ended.position)
        val full = ParsableByteArray(table(40, 1, 2, 3, 4).array())
        // The declared 40 bytes hold two whole 18-byte points, (1, 2) and (3, 4). The 4 bytes left
        // do not make a third, and the position still lands at 4 + 40 = 44.
        assertArrayEquals(longArrayOf(1, 3), PlatformUtils.readRangeTable(full).pointSampleNumbers)
        assertEquals(44, full.position)
    }

    @Test
    fun adUnitRules() {
        val config = JSONObject("""{"rules":[
            {"including":["[","ca-app-pub-1/"],"excluding":["ca-app-pub-1/9"],"effective_ad_unit_id":"first"},
            {"excluding":[],"effective_ad_unit_id":"never"},
            {"including":[".*"],"effective_ad_unit_id":"second"}]}""")
        // The first rule applies because one of its including patterns matches part of the id and
        // its excluding one does not. "[" cannot compile as a pattern, yet the rule still matches
        // through its other entry.
        assertEquals("first", PlatformUtils.findEffectiveAdUnitId(config, "ca-app-pub-1/5", "rules"))
        // "ca-app-pub-1/9" excludes "ca-app-pub-1/99" from the first rule. The second rule has no
        // including list and is passed over, so ".*" in the third gives "second".
        assertEquals("second", PlatformUtils.findEffectiveAdUnitId(config, "ca-app-pub-1/99", "rules"))
        // Matching is case-sensitive: the upper-case id misses the first rule's patterns.
        assertEquals("second", PlatformUtils.findEffectiveAdUnitId(config, "CA-APP-PUB-1/5", "rules"))
        assertEquals("", PlatformUtils.findEffectiveAdUnitId(config, "x", "other"))
        assertEquals("", PlatformUtils.findEffectiveAdUnitId(null, "x", "rules"))
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun coroutineAndLifecycleHelpers() {
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        // The scope is kept per owner, so a second call returns the same one. When the owner
        // reaches DESTROYED, the scope is cancelled along with the job launched in it.
        val scope = PlatformUtils.getOrCreateScope(owner)
        assertSame(scope, PlatformUtils.getOrCreateScope(owner))
        val job = scope.launch { awaitCancellation() }
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        assertTrue(job.isCancelled)

        val parent = Job()
        var stopped = false
        val block: suspend LiveDataScope<Int>.() -> Unit = {
            emit(1)
            try { awaitCancellation() } finally { stopped = true }
        }
        // The LiveData runs the block under parent. observeForever starts it, and idling the main
        // looper delivers the emitted 1.
        val live = PlatformUtils.asLiveData(parent, block as Function2<Any?, Any?, Any?>)
        val seen = ArrayList<Any?>()
        live.observeForever { seen.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), seen)
        // Cancelling parent cancels the block while it is suspended in awaitCancellation, so its
        // finally runs and sets stopped.
        PlatformUtils.cancelJob(parent, CancellationException("stop"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(stopped)

        // A context without a Job has nothing to cancel, and the call returns without throwing.
        PlatformUtils.cancelJob(EmptyCoroutineContext, null)

        val thread = ArrayList<Thread>()
        val done = object : AbstractCoroutine<Unit>(EmptyCoroutineContext, true, true) {}
        val body: suspend (Any?) -> Unit = { thread.add(Thread.currentThread()) }
        // The body runs on the calling thread, and done ends completed rather than cancelled.
        PlatformUtils.runBlockingSafe(body as Function2<Any?, Any?, Any?>, done, done)
        assertEquals(listOf(Thread.currentThread()), thread)
        assertTrue(done.isCompleted && !done.isCancelled)
        val failing = object : ContinuationInterceptor {
            override val key get() = ContinuationInterceptor
            override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> = throw IllegalStateException("no")
        }
        val failed = object : AbstractCoroutine<Unit>(failing, true, true) {}
        // Throwing from interceptContinuation keeps the coroutine from starting; runBlockingSafe
        // rethrows that exception and leaves the coroutine cancelled.
        assertThrows(IllegalStateException::class.java) { PlatformUtils.runBlockingSafe(body as Function2<Any?, Any?, Any?>, failed, failed) }
        assertTrue(failed.isCancelled)
    }

    @Test
    fun dateFormatsListsHashAndChecks() {
        // Styles 2 and 3 are DateFormat's MEDIUM date and SHORT time.
        assertEquals("MMM d, yyyy h:mm a", PlatformUtils.getDateTimeFormat(2, 3).toPattern())
        // 4 is no DateFormat style, so it is rejected with a message naming it.
        assertEquals("Unknown DateFormat style: 4",
            assertThrows(IllegalArgumentException::class.java) { PlatformUtils.getDateTimeFormat(1, 4) }.message)

        // assertSame shows that both calls return the shared empty list instance, not a new one; a
        // non-empty list comes back with the same contents.
        assertSame(emptyList<Any>(), PlatformUtils.listOf())
        assertSame(emptyList<Any>(), PlatformUtils.toSafeList(ArrayList<Any>()))
        assertEquals(listOf("a"), PlatformUtils.toSafeList(arrayListOf("a")))

        assertEquals(0, PlatformUtils.hashOf(null))
        assertEquals(-1017931171, PlatformUtils.hashOf(1))

        // Characters alternate, starting with the first string: a, b, c, d, e. The second string
        // may be one shorter, but a longer second string is refused.
        assertEquals("abcde", PlatformUtils.interleave("ace", "bd"))
        assertThrows(IllegalArgumentException::class.java) { PlatformUtils.interleave("a", "bc") }
        assertEquals(listOf(4, 1), listOf(PlatformUtils.findMatchingValue(3), PlatformUtils.findMatchingValue(9)))
        // The null key sits at index 1 of the keys, so the value at index 1, "y", is returned; the
        // values array may be longer than the keys.
        assertEquals("y", PlatformUtils.mapValue(null, arrayOf("a", null), arrayOf("x", "y", "z")))
        // Unlike Double.compare, this treats -0.0 and 0.0 as equal; NaN ranks above 1.0 and equals
        // another NaN.
        assertEquals(listOf(0, 1, 0), listOf(PlatformUtils.compareDoubles(-0.0, 0.0),
            PlatformUtils.compareDoubles(Double.NaN, 1.0), PlatformUtils.compareDoubles(Double.NaN, Double.NaN)))
        assertEquals("m", assertThrows(IllegalArgumentException::class.java) { PlatformUtils.checkArgument("m", false) }.message)
        assertEquals("n", assertThrows(NullPointerException::class.java) { PlatformUtils.checkNotNull(null, "n") }.message)
        assertThrows(IllegalArgumentException::class.java) { PlatformUtils.checkNonNegative(-1) }

        val future = CompletableFuture<String>()
        Thread { Thread.sleep(50); future.complete("v") }.start()
        // The thread is interrupted before the wait, yet the wait still returns the value set by
        // the other thread after about 50 ms.
        Thread.currentThread().interrupt()
        assertEquals("v", PlatformUtils.getUninterruptibly(future))
        // The interrupt flag is set again after the wait, and Thread.interrupted() clears it so it
        // does not reach later tests.
        assertTrue(Thread.interrupted())
    }
}
