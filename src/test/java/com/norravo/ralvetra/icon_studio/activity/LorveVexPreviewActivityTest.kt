package com.norravo.ralvetra.icon_studio.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.stub.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testenv.layoutWindow
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import testenv.awaitUntil
import testenv.UserWithoutCoins

/** J52: an icon pack's preview, opened as the store's lists open it, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LorveVexPreviewActivityTest {
    companion object {
        /** The APIs are built once, for the address the first test sets. */
        val server = ContentServer().also { it.start() }
    }

    @get:Rule val user = UserWithoutCoins()

    private fun open(id: Int): LorveVexPreviewActivity {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val intent = Intent(RuntimeEnvironment.getApplication(), LorveVexPreviewActivity::class.java)
            .putExtra("extra_id", id).putExtra("extra_is_from_server", true)
        return Robolectric.buildActivity(LorveVexPreviewActivity::class.java, intent).setup().get()
    }

    private fun LorveVexPreviewActivity.title() = binding.topBar.topBarTitle.text.toString()

    @Test
    fun aPackShowsItsRowAndOtherPacksAsSuggestions() {
        val activity = open(201)
        fun rows() = activity.adapter.snapshot().items
        awaitUntil { rows().any { it is IconItem.PreviewItem } && rows().any { it is IconItem.Icon } }

        assertEquals("Flat Line", activity.title())
        assertEquals("Flat Line", rows().filterIsInstance<IconItem.PreviewItem>().single().iconModel.name)
        val suggested = rows().filterIsInstance<IconItem.Icon>().map { it.iconModel.id }
        assertFalse(201 in suggested)
        assertTrue(suggested.all { id -> server.items.any { it.kind == "icon" && it.id == id } })

        // A finger on a suggestion opens that pack's preview.
        activity.layoutWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val position = rows().indexOfFirst { it is IconItem.Icon }
        activity.binding.list.scrollToPosition(position)
        awaitUntil { activity.binding.list.findViewHolderForAdapterPosition(position) != null }
        com.norravo.ralvetra.util.IconPackConstants.lastClickedTime = 0
        activity.binding.list.findViewHolderForAdapterPosition(position)!!.itemView.scrollIntoViewAndTap()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LorveVexPreviewActivity::class.java.name, next.component?.className)
        assertEquals((rows()[position] as IconItem.Icon).iconModel.id, next.getIntExtra("extra_id", -1))
    }

    @Test
    fun applyingAFreePackOwnsItOnTheServer() {
        val activity = open(204)
        awaitUntil { activity.title() == "Glyph" }
        activity.binding.applyButton.tapThroughWindow()
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Save success", ShadowToast.getTextOfLatestToast())
        assertTrue(server.owned.values.any { "icon:204" in it })
        // The launcher's theme provider now names the saved pack as the one to draw icons with.
        val app = RuntimeEnvironment.getApplication()
        val applied = app.contentResolver.query(Uri.parse("content://${app.packageName}.theme.provider/default_icon_pack_id"),
            null, null, null, null)!!.use { it.moveToFirst(); it.getInt(0) }
        assertEquals(204, runBlocking { IconRepository.getInstance(app).getIcon(applied) }?.serverId)
    }

    @Test
    fun applyingAPricedPackWithoutCoinsFailsAndLeavesItUnowned() {
        val activity = open(202)
        awaitUntil { activity.title() == "Neon Glow" }
        assertEquals("20", activity.binding.ownerCoin.text.toString())
        activity.binding.applyButton.tapThroughWindow()
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Apply icon pack failed", ShadowToast.getTextOfLatestToast())
        assertFalse(server.owned.values.any { "icon:202" in it })
    }
}
