/*
 * Checks that InsetsAnimationFactory.create builds a window insets animation that keeps the given
 * type mask and duration. assertSame requires the very interpolator instance passed in, so a copy
 * or replacement would fail.
 */
package app.status.viewmodel

import android.app.Application
import android.view.WindowInsets
import android.view.animation.LinearInterpolator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InsetsAnimationFactoryTest {
    @Test
    fun createsTheAnimation() {
        val interpolator = LinearInterpolator()
        val animation = InsetsAnimationFactory.create(WindowInsets.Type.ime(), interpolator, 250L)
        assertEquals(WindowInsets.Type.ime(), animation.typeMask)
        assertSame(interpolator, animation.interpolator)
        assertEquals(250L, animation.durationMillis)
    }
}
