package com.norravo.ralvetra.theme_pack.activity

import android.content.Intent
import android.view.View
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem
import com.norravo.ralvetra.theme_pack.dialog.SuccessSetThemeDialog
import com.norravo.ralvetra.util.getIconPreference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testenv.tapThroughWindow
import testenv.awaitUntil

/** J44: a theme's preview screen against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ThemePreviewActivityTest {
    companion object {
        /** The V2 APIs are built once, for the address the first test sets. */
        val server = ContentServer().also { it.start() }
    }

    private fun open(id: Int): ThemePreviewActivity {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemePreviewActivity::class.java)
            .putExtra("extra_theme_id", id)
        return Robolectric.buildActivity(ThemePreviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun aThemeShowsItsDetailAndTheOtherThemesAsSuggestions() {
        val activity = open(101)
        val others = server.items.filter { it.kind == "theme" && it.id != 101 }.map { it.id }.toSet()
        fun rows() = activity.adapter.snapshot().items
        awaitUntil { rows().filterIsInstance<ThemePreviewItem.ThemeSuggest>().size == others.size }

        assertEquals("Pure White", activity.binding.label.text.toString())
        assertEquals(101, rows().filterIsInstance<ThemePreviewItem.ThemeDetail>().single().theme?.id)
        assertEquals(others, rows().filterIsInstance<ThemePreviewItem.ThemeSuggest>().map { it.theme?.id }.toSet())
        // The detail row is as tall as its content: the first suggestion shows on the first screen.
        val list = activity.binding.rvPreview
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertNotNull(list.findViewHolderForAdapterPosition(rows().indexOfFirst { it is ThemePreviewItem.ThemeSuggest }))
    }

    @Test
    fun applyingAPricedThemeWithoutCoinsFailsAndLeavesItUnowned() {
        val activity = open(102)
        awaitUntil { activity.binding.label.text.toString() == "Midnight" }
        activity.binding.apply.performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(server.owned.values.any { "theme:102" in it })
    }

    @Test
    fun applyingAFreeThemeOwnsItAndItsSuccessDialogGoesToTheStore() {
        val activity = open(101)
        awaitUntil { activity.binding.label.text.toString() == "Pure White" }
        activity.binding.apply.tapThroughWindow()
        fun dialog() = activity.supportFragmentManager.findFragmentByTag("SuccessSetThemeDialog") as? SuccessSetThemeDialog
        awaitUntil { dialog()?.view != null }

        assertTrue(server.owned.values.any { "theme:101" in it })
        // The applied pack carries the theme's wallpaper, which the launcher sets with it.
        val app = RuntimeEnvironment.getApplication()
        val applied = app.getIconPreference().getInt("reference_default_icon_id", -1)
        assertTrue(runBlocking { IconRepository.getInstance(app).getIcon(applied) }?.wallpaper.orEmpty().endsWith("img/wallpaper/301.png"))
        dialog()!!.view!!.findViewById<View>(R.id.go_to_home).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RalveTraActivity::class.java.name, next.component?.className)
        assertEquals(0, next.getIntExtra("extra_theme_nav", -1))
        assertTrue(activity.isFinishing)
    }
}
