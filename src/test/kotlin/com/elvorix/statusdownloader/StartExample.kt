/*
 * Starts the app on a prepared device and reports what it shows, without asserting anything beyond
 * what the helpers' casts and !! need. The device has three pictures aged 5, 50 and 300 minutes
 * and two videos aged 20 and 90 minutes, all written before the grant and the start. One show call
 * each covers the Home tab's first page, the Home tab's second page and the Saved tab.
 */
package com.elvorix.statusdownloader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import base.AbsStatusesPageFragment
import com.elvorix.statusdownloader.Device.tab
import com.elvorix.statusdownloader.activities.StatusesActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: a device with WhatsApp installed, its .Statuses folder holding three
 * pictures and two videos, and its grant; then the app as Android starts it. Prints what the screen
 * shows and saves screenshots of both tabs under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartExample {
    /**
     * xxhdpi is 3 pixels per dp, so the 411 by 891 dp screen is 1233 by 2673 pixels, about the
     * size of each screenshot.
     */
    @Test
    fun start() {
        Device.providers()
        Device.install()
        Device.image("sunset.jpg", Color.rgb(230, 120, 40), 5)
        Device.image("sea.jpg", Color.rgb(30, 110, 200), 50)
        Device.image("forest.jpg", Color.rgb(40, 150, 70), 300)
        Device.video("party.mp4", 20)
        Device.video("concert.mp4", 90)
        Device.grant()

        val activity = Device.start().get()
        show(activity, "home")
        // Moves the pager to its second page; show idles before reading, so that page has loaded.
        tab(activity).binding.viewPager.currentItem = 1
        show(activity, "home-video")
        // Selecting the bottom item navigates. After idling, tab() finds the Saved destination,
        // because it casts whatever is shown to MainTabsFragment.
        activity.binding.navigationView.selectedItemId = R.id.saved
        Device.idle()
        show(activity, "saved")
    }

    private fun show(activity: StatusesActivity, name: String) {
        Device.idle()
        val tab = tab(activity)
        val binding = tab.binding
        val menu = binding.toolbar.menu
        println("== ${binding.toolbar.title} / bottom tab \"${activity.binding.navigationView.menu.findItem(activity.binding.navigationView.selectedItemId).title}\"" +
            ", menu: " + (0 until menu.size()).joinToString { menu.getItem(it).title.toString() })
        for (position in 0 until binding.tabs.tabCount) {
            val page = tab.childFragmentManager.findFragmentByTag("f$position") as AbsStatusesPageFragment
            val pageBinding = page.binding!!
            // Empty when the empty view is hidden; otherwise the visible title, message and button
            // texts, joined with " | " after the prefix.
            val empty = if (pageBinding.emptyView.visibility != View.VISIBLE) "" else listOf(pageBinding.emptyTitle, pageBinding.emptyMessage, pageBinding.emptyButton)
                .filter { it.visibility == View.VISIBLE }.joinToString(" | ", " empty state: ") { it.text }
            println("tab \"${binding.tabs.getTabAt(position)!!.text}\": ${page.adapter!!.itemCount} items " +
                page.adapter!!.statuses.map { it.name } + empty)
        }
        // The decor view's laid-out size sets the bitmap size. Drawing it under NATIVE graphics
        // mode renders the whole window as real pixels.
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the directory the tests run in.
        val file = File("target/start-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
