/*
 * Tests a fixed-size object pool with room for one. acquire on an empty pool gives null, and a
 * released object comes back from acquire. Releasing an object that is already pooled throws, a
 * full pool refuses another with false, and null cannot be released.
 */
package app.util2

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SynchronizedPoolTest {
    @Test
    fun poolKeepsUpToItsSizeOnce() {
        val pool = SynchronizedPool<StringBuilder>(1)
        val a = StringBuilder("a")
        assertNull(pool.acquire())
        assertTrue(pool.release(a))
        assertThrows(IllegalStateException::class.java) { pool.release(a) }
        assertFalse(pool.release(StringBuilder("b")))
        assertSame(a, pool.acquire())
        assertThrows(NullPointerException::class.java) { pool.release(null) }
    }
}
