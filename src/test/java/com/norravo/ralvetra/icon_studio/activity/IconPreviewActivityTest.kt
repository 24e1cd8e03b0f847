package com.norravo.ralvetra.icon_studio.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.view.dialog.ApplyWithRewardDialog
import com.norravo.ralvetra.view.dialog.ConfirmDialogFragment
import com.norravo.ralvetra.view.dialog.ProNoticeDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testenv.tapThroughLatestDialog
import testenv.tapThroughWindow
import testenv.awaitUntil
import testenv.boxInWindow
import testenv.groundOverPage
import testenv.wordsReadOverPage

/** A pack on this device, opened from "My icon packs" with its local id: applied, or deleted. */
@RunWith(RobolectricTestRunner::class)
class IconPreviewActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val repository get() = IconRepository.getInstance(app)

    /** A downloaded pack (it has its thumbnail, so none is drawn), saved as the download saves it. */
    private fun savedPack(name: String, rotation: Int = 0): Int = runBlocking {
        withContext(Dispatchers.IO) {
            repository.insertBlocking(IconModel(name = name, type = IconModel.Type.SERVER, thumbUrl = "http://x/t.png", rotateHorizontally = rotation))
        }.toInt()
    }

    private fun open(id: Int): IconPreviewActivity {
        val intent = Intent(app, IconPreviewActivity::class.java).putExtra("extra_id", id)
        return Robolectric.buildActivity(IconPreviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun applyingAPackMakesItTheLaunchersPack() {
        val id = savedPack("Mine")
        val activity = open(id)
        awaitUntil { activity.binding.previewName.text.toString() == "Mine" }
        assertEquals(View.VISIBLE, activity.binding.applyButton.visibility)

        activity.binding.applyButton.tapThroughWindow()
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Save success", ShadowToast.getTextOfLatestToast())
        val applied = app.contentResolver.query(Uri.parse("content://${app.packageName}.theme.provider/default_icon_pack_id"),
            null, null, null, null)!!.use { it.moveToFirst(); it.getInt(0) }
        assertEquals(id, applied)
    }

    /** Edit opens this pack in the studio (EditIconActivity loads the local id it is given). */
    @Test
    fun editOpensThePackInTheStudio() {
        val id = savedPack("Mine")
        val activity = open(id)
        awaitUntil { activity.binding.editButton.visibility == View.VISIBLE }
        activity.binding.editButton.tapThroughWindow()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EditIconActivity::class.java.name, next.component?.className)
        assertEquals(id, next.getIntExtra("extra_id", -1))
    }

    /** The launcher's own icons (the first tile of "My icon packs", opened without an id) are only shown. */
    @Test
    fun theLaunchersOwnIconsOfferNoEdit() {
        val activity = Robolectric.buildActivity(IconPreviewActivity::class.java, Intent(app, IconPreviewActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.binding.editButton.visibility)
        assertEquals(View.GONE, activity.binding.applyButton.visibility)
    }

    private fun appliedPackId(): Int = app.contentResolver.query(Uri.parse("content://${app.packageName}.theme.provider/default_icon_pack_id"),
        null, null, null, null)!!.use { it.moveToFirst(); it.getInt(0) }

    /**
     * A free user applying a pack with a premium effect (rotation) gets the Pro notice first, and nothing is applied yet.
     * On a phone and a small one: each row shows its icon beside its name, Upgrade has a face of its own, and
     * Upgrade opens the Pro screen; coming back from it without buying applies nothing.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words' grounds are drawn
    fun aPackWithPremiumEffectsAsksAFreeUserFirst() {
        val before = appliedPackId()
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            val activity = open(savedPack("Tilted", rotation = 15))
            awaitUntil { activity.binding.previewName.text.toString() == "Tilted" }

            activity.binding.applyButton.tapThroughWindow()
            shadowOf(Looper.getMainLooper()).idle()

            val notice = activity.supportFragmentManager.fragments.filterIsInstance<ProNoticeDialog>().single().requireView()
            assertEquals(screen, listOf(R.string.pro_notice_title, R.string.pro_prop_rotation, R.string.apply_with_reward, R.string.upgrade)
                .map { app.getString(it) } to false,
                notice.wordsReadOverPage(activity) to notice.findViewById<View>(R.id.dialog_preview).boxInWindow().isEmpty)
            val row = notice.findViewById<ViewGroup>(R.id.prop_container).getChildAt(0)
            val (icon, name) = row.findViewById<View>(R.id.icon).boxInWindow() to row.findViewById<View>(R.id.text).boxInWindow()
            assertTrue("$screen $icon $name", !icon.isEmpty && !Rect.intersects(icon, name))
            val upgrade = notice.findViewById<ViewGroup>(R.id.upgrade_button)
            assertNotEquals(screen, row.findViewById<View>(R.id.text).groundOverPage(activity), upgrade.getChildAt(0).groundOverPage(activity))
            upgrade.tapThroughWindow()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(SubscActivity::class.java.name, started.component?.className)
            shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(RemoteClient.isPremium())
            assertEquals(before, appliedPackId())

            // Apply with reward asks for a video under its heading; Watch video is a button, not a word like Cancel.
            activity.binding.applyButton.tapThroughWindow()
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.filterIsInstance<ProNoticeDialog>().single().requireView()
                .findViewById<View>(R.id.remove_effects_button).tapThroughWindow()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ApplyWithRewardDialog>().single().requireView()
            val (watch, cancel) = sheet.findViewById<View>(R.id.text_apply) to sheet.findViewById<View>(R.id.cancel)
            assertEquals(screen, listOf(app.getString(R.string.apply_with_reward_title), app.getString(R.string.watch_a_video_reward_content, 4),
                app.getString(R.string.watch_video_ad, 4), app.getString(R.string.cancel)) to true,
                sheet.wordsReadOverPage(activity) to (watch.groundOverPage(activity) != cancel.groundOverPage(activity)))
            cancel.tapThroughWindow()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(before, appliedPackId())
        }
    }

    /** The delete question, on a phone and a small one, reads whole on its own ground (Cancel and Delete were 4.0:1). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words' grounds are drawn
    fun deletingAPackAfterConfirmingRemovesItAndCloses() {
        var id = 0
        lateinit var activity: IconPreviewActivity
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            id = savedPack("Old pack")
            activity = open(id)
            awaitUntil { activity.binding.previewName.text.toString() == "Old pack" }

            // Cancel first: the pack stays and the page stays open.
            activity.binding.moreButton.tapThroughWindow()
            shadowOf(Looper.getMainLooper()).idle()
            val question = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().single().requireView()
            assertEquals(screen, listOf(app.getString(R.string.cancel), app.getString(R.string.are_you_sure_delete_s, "Old pack"),
                app.getString(R.string.delete_s, "Old pack"), app.getString(R.string.delete)), question.wordsReadOverPage(activity))
            question.findViewById<View>(R.id.cancel_button).tapThroughLatestDialog()
            val settled = System.currentTimeMillis() + 2_000
            awaitUntil { activity.isFinishing || System.currentTimeMillis() > settled }
            assertFalse(activity.isFinishing)
            assertNotNull(runBlocking { repository.getIcon(id) })
        }

        activity.binding.moreButton.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().single()
        dialog.requireView().findViewById<View>(R.id.ok_button).tapThroughLatestDialog()
        awaitUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertNull(runBlocking { repository.getIcon(id) })
    }
}
