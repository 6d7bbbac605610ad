/*
 * Checks that WindowInsetsBuilderApi.setStableInsets puts the given insets on a
 * WindowInsets.Builder, read back from the built insets. The warning is suppressed because the
 * stableInsets getter is deprecated.
 */
package app.compat

import android.app.Application
import android.graphics.Insets
import android.view.WindowInsets
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WindowInsetsBuilderApiTest {
    @Test
    @Suppress("DEPRECATION")
    fun stableInsetsAreSetOnTheBuilder() {
        val builder = WindowInsets.Builder()
        WindowInsetsBuilderApi.setStableInsets(builder, Insets.of(1, 2, 3, 4))
        assertEquals(Insets.of(1, 2, 3, 4), builder.build().stableInsets)
    }
}
