package com.norravo.ralvetra.theme_pack

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.databinding.ActivityRalveTraBinding
import com.norravo.ralvetra.stub.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow

/** The store opens on the tab its caller asks for ("extra_theme_nav"), and the bar switches tabs. */
@RunWith(RobolectricTestRunner::class)
class RalveTraActivityTest {
    companion object {
        /** The tabs load from the store's V2 APIs, which are built once, for the address the first test sets. */
        val server = ContentServer().also { it.start() }
    }

    private var controller: org.robolectric.android.controller.ActivityController<RalveTraActivity>? = null

    /** The tab's list still loading when a test ends would lay out this activity during the next test's start. */
    @After
    fun closeStore() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(nav: Int?): ActivityRalveTraBinding {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val intent = Intent(RuntimeEnvironment.getApplication(), RalveTraActivity::class.java)
        if (nav != null) intent.putExtra("extra_theme_nav", nav)
        val activity = Robolectric.buildActivity(RalveTraActivity::class.java, intent).setup().also { controller = it }.get()
        return ActivityRalveTraBinding.bind(activity.findViewById<android.view.View>(com.norravo.ralvetra.R.id.main_frame).parent as android.view.View)
    }

    private fun ActivityRalveTraBinding.titles() =
        (0 until bottomNav.childCount).map { (bottomNav.getChildAt(it) as TextView).text.toString() }

    @Test
    fun theStoreOpensOnTheAskedTabAndTheBarSwitchesTabs() {
        val binding = open(2)
        assertEquals(listOf("Theme", "Icon pack", "Wallpaper", "Widgets", "Profile"), binding.titles())
        assertEquals(2, binding.bottomNav.selectedIndex)
        assertEquals("Wallpaper", binding.label.text.toString())

        binding.bottomNav.getChildAt(0).performClick()
        assertEquals(0, binding.bottomNav.selectedIndex)
        assertEquals("Theme", binding.label.text.toString())
    }

    /** The tab bar is at the foot of the screen, under the tab's list: a finger on it switches the tab. */
    @Test
    fun aTapOnTheBarAtTheFootOfTheScreenSwitchesTab() {
        val binding = open(0)
        shadowOf(Looper.getMainLooper()).idle()
        val bar = IntArray(2).also { binding.bottomNav.getLocationInWindow(it) }
        val frame = IntArray(2).also { binding.mainFrame.getLocationInWindow(it) }
        assertEquals(binding.root.rootView.height, bar[1] + binding.bottomNav.height)
        assertEquals(bar[1], frame[1] + binding.mainFrame.height)

        binding.bottomNav.getChildAt(1).tapThroughWindow()
        assertEquals(1, binding.bottomNav.selectedIndex)
        assertEquals("Icon pack", binding.label.text.toString())
    }

    @Test
    fun aTabIndexWithoutATabOpensTheFirst() {
        val binding = open(7)
        assertEquals(0, binding.bottomNav.selectedIndex)
        assertEquals("Theme", binding.label.text.toString())
    }
}
