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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import testenv.layoutWindow
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import testenv.isSeenInWindow
import testenv.awaitUntil
import testenv.UserWithoutCoins
import testenv.registerNewDeviceWithUserBackend
import testenv.online
import com.norravo.common.ads.adapter.remote.RemoteClient
import standin.UserBackendServer
import java.time.Duration

/** An icon pack's preview, opened as the store's lists open it, against the content-server stand-in. */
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

    /** Apply tapped twice through the window before its result; between the taps the preview's loading is seen over the page. */
    private fun LorveVexPreviewActivity.applyTwice(screen: String) {
        // The loading turns for good: idling would run its frames and move the clock past the result, so until both taps are
        // in, frames come only as the clock is moved on (the layout pass is the next frame's).
        ShadowChoreographer.setPaused(true)
        binding.applyButton.tapThroughWindow()
        layoutWindow()
        assertTrue("$screen: the loading over the page", binding.progressItem.run { listOf(item1, item2, item3, item4) }.any { it.isSeenInWindow() })
        binding.applyButton.tapThroughWindow()
        ShadowChoreographer.setPaused(false)
    }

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

    /** On a phone's screen and a small one, Apply tapped twice says "Save success" once and stores one copy of the pack. */
    @Test
    fun applyingAFreePackOwnsItOnTheServer() {
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            ShadowToast.reset()
            val activity = open(204)
            awaitUntil { activity.title() == "Glyph" }
            activity.applyTwice(screen)
            awaitUntil { ShadowToast.getTextOfLatestToast() != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

            assertEquals(screen, 1, ShadowToast.shownToastCount())
            assertEquals("Save success", ShadowToast.getTextOfLatestToast())
            assertFalse(screen, activity.binding.progressItem.root.isShown)
            assertTrue(server.owned.values.any { "icon:204" in it })
            // The launcher's theme provider now names the saved pack as the one to draw icons with.
            val app = RuntimeEnvironment.getApplication()
            val applied = app.contentResolver.query(Uri.parse("content://${app.packageName}.theme.provider/default_icon_pack_id"),
                null, null, null, null)!!.use { it.moveToFirst(); it.getInt(0) }
            assertEquals(204, runBlocking { IconRepository.getInstance(app).getIcon(applied) }?.serverId)
            assertEquals(screen, 1, runBlocking { IconRepository.getInstance(app).getAllIcons() }.count { it.serverId == 204 })
        }
    }

    /**
     * On a phone's screen and a small one, Apply of a priced pack that fails (tapped twice) says so once: with too few coins (nothing
     * taken), and with enough (the user backend takes 20, but the pack's archive can't be opened in this build).
     */
    @Test
    fun applyingAPricedPackThatFailsSaysSoOnce() {
        server.forward = UserBackendServer.start()
        online(validated = true)
        // WorkManager of this test's application, made from its configuration as a fresh process makes it (an earlier test's stays bound to its own)
        val app = RuntimeEnvironment.getApplication()
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImpl(app, (app as androidx.work.Configuration.Provider).workManagerConfiguration))
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            registerNewDeviceWithUserBackend()
            server.owned[RemoteClient.deviceId]?.remove("icon:202") // the device's id is the same at each size
            val backendUser = UserBackendServer.get().user(RemoteClient.deviceId)
            ShadowToast.reset()
            val activity = open(202)
            awaitUntil { activity.title() == "Neon Glow" }
            assertEquals("20", activity.binding.ownerCoin.text.toString())
            for ((failures, coins) in listOf(1 to 10, 2 to 30)) {
                backendUser.addProperty("credit", coins)
                activity.applyTwice(screen)
                awaitUntil { ShadowToast.shownToastCount() >= failures }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

                assertEquals("$screen, $coins coins", failures, ShadowToast.shownToastCount())
                assertFalse(screen, activity.binding.progressItem.root.isShown)
                assertEquals("Apply icon pack failed", ShadowToast.getTextOfLatestToast())
                assertEquals(coins > 20, server.owned[RemoteClient.deviceId].orEmpty().contains("icon:202"))
                assertEquals(10, backendUser.get("credit").asInt)
            }
        }
    }
}
