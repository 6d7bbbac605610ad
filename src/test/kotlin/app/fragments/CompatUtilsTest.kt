/*
 * Checks CompatUtils.getSerializableExtra, which reads a bundle's extra_type key as the given
 * class and gives null when the key is absent. Also checks that asBackCallback rejects an object
 * of the wrong type with a ClassCastException.
 */
package app.fragments

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompatUtilsTest {
    @Test
    fun readsTheExtraTypeAndCastsBackCallbacks() {
        val bundle = Bundle().apply { putSerializable("extra_type", TimeUnit.SECONDS) }
        assertEquals(TimeUnit.SECONDS, CompatUtils.getSerializableExtra(bundle, TimeUnit::class.java))
        assertEquals(null, CompatUtils.getSerializableExtra(Bundle(), TimeUnit::class.java))
        assertThrows(ClassCastException::class.java) { CompatUtils.asBackCallback(Any()) }
    }
}
