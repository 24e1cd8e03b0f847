/*
 * Opens a wallpaper's detail screen, clicks the picture on its first page and builds
 * WallpaperPreviewActivity from the intent that detail started for a result. One test applies a
 * free wallpaper from the preview. It checks that the preview finishes with RESULT_OK, the server
 * records the wallpaper as owned and the system wallpaper is set. It then feeds the result back to
 * detail and checks that detail marks the wallpaper applied. The other test checks that a priced
 * wallpaper, with no coins, gives an error toast and leaves the preview open and the wallpaper
 * unowned.
 */
package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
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
import org.junit.Rule
import testenv.UserWithoutCoins

/** The full preview a detail page opens with a tap on its picture, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WallpaperPreviewActivityTest {
    private val server = WallpaperDetailActivityTest.server
    @get:Rule val user = UserWithoutCoins()
    /**
     * Kept so the result can later be handed back to detail for the same intent that detail
     * started.
     */
    private lateinit var previewIntent: Intent

    /** Opens the detail screen of [id], taps its picture and opens the preview it asks for. */
    private fun previewFromDetail(id: Int): Pair<WallpaperDetailActivity, WallpaperPreviewActivity> {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val app = RuntimeEnvironment.getApplication()
        val detail = Robolectric.buildActivity(
            WallpaperDetailActivity::class.java,
            Intent().setClassName(app, WallpaperDetailActivity::class.java.name).putExtra("extra_wallpaper_id", id)
        ).setup().get()
        val pages = detail.binding.wallpaperPager.getChildAt(0) as RecyclerView
        // Waits until the first item has this id and the first page's view holder exists, because
        // the click below needs that view.
        awaitUntil {
            (detail.adapter.snapshot().items.firstOrNull() as? WallpaperItem.Wallpaper)?.id == id &&
                pages.findViewHolderForAdapterPosition(0) != null
        }
        pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.wallpaper_image).performClick()

        // Taken from the for-result queue, because detail starts the preview expecting a result
        // back.
        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(WallpaperPreviewActivity::class.java.name, started.intent.component?.className)
        assertEquals(id, started.intent.getIntExtra("extra_wallpaper_id", -1))
        previewIntent = started.intent
        val preview = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, started.intent).setup().get()
        return detail to preview
    }

    @Test
    fun applyingAFreeWallpaperFromThePreviewSetsItAndTheDetailCountsItApplied() {
        val (detail, preview) = previewFromDetail(304)
        // A disabled view ignores clicks, so the test waits until the button is enabled before
        // tapping.
        awaitUntil { preview.binding.btnApply.isEnabled }
        preview.binding.btnApply.tapThroughWindow()
        // Waits for either finishing or a toast, so a failure ends the wait at once.
        awaitUntil { preview.isFinishing || ShadowToast.getTextOfLatestToast() != null }

        assertTrue(preview.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        assertTrue(server.owned.values.any { "wallpaper:304" in it })
        val app = RuntimeEnvironment.getApplication()
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))

        // Robolectric hands detail the result for the stored intent, as the preview's finish would
        // deliver it.
        shadowOf(detail).receiveResult(previewIntent, Activity.RESULT_OK, null)
        awaitUntil { detail.applied }
        assertTrue(detail.applied)
    }

    @Test
    fun aPricedWallpaperWithoutCoinsStaysUnownedAndThePreviewStaysOpen() {
        val (_, preview) = previewFromDetail(302)
        awaitUntil { preview.binding.btnApply.isEnabled }
        preview.binding.btnApply.performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        // On failure the preview stays open so the user can try again; the server must not record
        // the wallpaper either.
        assertFalse(preview.isFinishing)
        assertFalse(server.owned.values.any { "wallpaper:302" in it })
    }
}
