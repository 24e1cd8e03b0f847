package com.norravo.ralvetra.theme_pack.activity

import adapters.DetailAdapter
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import android.content.Intent
import android.net.Uri
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.awaitUntil

/** A store link to a theme (.../theme/<id>) opens that theme's detail, as the splash forwards it. */
@RunWith(RobolectricTestRunner::class)
class ThemePreviewNewActivityTest {
    companion object {
        val server = ContentServer().also { it.start() }
    }

    private fun open(link: String, extraId: Int? = null): ThemePreviewNewActivity {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        // Glide is one per process: start it on this test's application, not an earlier test's.
        com.bumptech.glide.Glide.tearDown()
        // The extras SplashRalveTraActivity puts on a deep link it forwards.
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemePreviewNewActivity::class.java)
            .setData(Uri.parse(link))
            .putExtra("extra_from_launcher", false)
            .putExtra("extra_is_deep_link", true)
            .putExtra("extra_theme_nav", 0)
        if (extraId != null) intent.putExtra("extra_theme_id", extraId)
        val activity = Robolectric.buildActivity(ThemePreviewNewActivity::class.java, intent).setup().get()
        awaitUntil { activity.detailId() != null }
        return activity
    }

    private fun ThemePreviewNewActivity.detailId() =
        (binding.rvPreview.adapter as DetailAdapter).snapshot().items.filterIsInstance<ThemePreviewItem.ThemeDetail>().firstOrNull()?.theme?.id

    @Test
    fun aThemeLinkOpensThatThemesDetail() {
        val activity = open("ralvetra://store/theme/103")
        assertEquals(103, activity.detailId())
        assertEquals("Candy", activity.binding.label.text.toString())
        // Back from a link's screen opens the store at the theme tab.
        activity.binding.btnBack.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(RalveTraActivity::class.java.name, store.component?.className)
        assertEquals(0, store.getIntExtra("extra_theme_nav", -1))
    }

    @Test
    fun theThemeIdExtraWinsOverTheLink() {
        assertEquals(104, open("ralvetra://store/theme/103", extraId = 104).detailId())
    }
}
