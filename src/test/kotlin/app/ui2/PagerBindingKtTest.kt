/*
 * Tests small UI helpers: a page-change callback bound to a lifecycle owner, a click listener that
 * picks its action by index, and package compat helpers. A three-page adapter gives ViewPager2
 * pages to select, and the owner's lifecycle is moved by hand.
 */
package app.ui2

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PagerBindingKtTest {
    private val context = RuntimeEnvironment.getApplication()

    private class Pages : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 3
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    private class Owner : LifecycleOwner {
        /**
         * createUnsafe skips the main-thread check, letting the test set lifecycle states
         * directly.
         */
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun pageCallbackLivesUntilTheOwnerIsDestroyed() {
        val pager = ViewPager2(context).apply { adapter = Pages() }
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val selected = mutableListOf<Any?>()
        PagerBindingKt.addPageCallback(pager, owner) { page: Any? -> selected.add(page) }
        // Without smooth scrolling the selection reaches the callback straight away.
        pager.setCurrentItem(2, false)
        // Moving to DESTROYED detaches the callback, so selecting page 0 records nothing.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        pager.setCurrentItem(0, false)
        // An owner that is already destroyed gets no callback at all.
        PagerBindingKt.addPageCallback(pager, owner) { page: Any? -> selected.add(page) }
        pager.setCurrentItem(1, false)
        // Only page 2 is recorded: the selection made before destruction, none after it, and none
        // from the late registration.
        assertEquals(listOf<Any?>(2), selected)
    }

    @Test
    fun indexedClickListenerDispatchesByIndex() {
        val view = View(context)
        var clicked: Any? = null
        // Index 0 passes the clicked view to the lambda.
        view.setOnClickListener(IndexedClickListener(0, { v: Any? -> clicked = v }))
        view.performClick()
        assertSame(view, clicked)

        // Snackbar needs a Material theme on its parent's context to inflate.
        val parent = FrameLayout(ContextThemeWrapper(context, com.google.android.material.R.style.Theme_Material3_DayNight))
        val snackbar = Snackbar.make(parent, "saved", Snackbar.LENGTH_INDEFINITE).apply { show() }
        assertTrue(snackbar.isShownOrQueued)
        // Index 1 uses the snackbar as its target and dismisses it on click; the dismissal settles
        // once the main looper runs.
        IndexedClickListener(1, snackbar).onClick(view)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(snackbar.isShownOrQueued)
    }

    @Test
    fun packageCompat() {
        // The default flags are zero, and the messenger is read from the ClientCallbackMessenger
        // extra, giving null when the extra is absent.
        assertEquals(0L, PackageCompatKt.defaultPackageInfoFlags().value)
        val messenger = Messenger(Handler(Looper.getMainLooper()))
        assertEquals(messenger, PackageCompatKt.getClientCallbackMessenger(Intent().putExtra("ClientCallbackMessenger", messenger)))
        assertEquals(null, PackageCompatKt.getClientCallbackMessenger(Intent()))
    }
}
