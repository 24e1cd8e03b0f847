/*
 * Sends intents to SplashGalleryActivity one action at a time, with a photo URI and an image type,
 * and reads the intent the splash starts next. Edit, view, pick, get-content, set-wallpaper and
 * attach-data each map to a screen. The loop checks that screen, that the photo URI is passed on,
 * and which task flags are set. A plain MAIN intent with no data is expected to open
 * GalleryActivity.
 */
package com.android.launcher3.feature.gallery

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.android.launcher3.feature.photo.PhotoSelectActivity
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity
import com.elsanor.iosgallery.lib.edit.EditPhotoActivity
import com.elsanor.iosgallery.lib.list.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Another app's intent to the gallery's splash (no ad fills offline) reaches the screen for
 * its action, with the caller's photo, and the splash closes; a pick hands the result back.
 */
@RunWith(RobolectricTestRunner::class)
class SplashGalleryActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val photo = Uri.parse("content://media/external/images/media/7")

    private fun open(action: String, data: Uri?): Intent {
        val intent = Intent(action).setClassName(app, SplashGalleryActivity::class.java.name)
        // With a null URI the intent carries neither data nor type, which is how the widget-launch
        // test calls it.
        if (data != null) intent.setDataAndType(data, "image/*")
        val splash = Robolectric.buildActivity(SplashGalleryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun eachActionOpensItsScreenWithThePhoto() {
        // Each action string is used as the assertion message, so a failure names the action that
        // went wrong; PICK and GET_CONTENT share one screen, as do SET_WALLPAPER and ATTACH_DATA.
        for ((action, screen) in listOf(
            Intent.ACTION_EDIT to EditPhotoActivity::class.java,
            Intent.ACTION_VIEW to PhotoDetailsActivity::class.java,
            Intent.ACTION_PICK to PhotoSelectActivity::class.java,
            Intent.ACTION_GET_CONTENT to PhotoSelectActivity::class.java,
            Intent.ACTION_SET_WALLPAPER to WallpaperSettingsActivity::class.java,
            Intent.ACTION_ATTACH_DATA to WallpaperSettingsActivity::class.java,
        )) {
            val next = open(action, photo)
            assertEquals(action, screen.name, next.component?.className)
            assertEquals(action, photo, next.data)
            // A pick stays in the caller's task and forwards the picker's result to the caller.
            val pick = screen == PhotoSelectActivity::class.java
            // Pick screens must have FORWARD_RESULT and lack NEW_TASK; every other screen must
            // have NEW_TASK and lack FORWARD_RESULT.
            assertEquals(action, pick, next.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)
            assertEquals(action, !pick, next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
    }

    @Test
    fun theWidgetsLaunchIntentOpensTheGallery() {
        assertEquals(GalleryActivity::class.java.name, open(Intent.ACTION_MAIN, null).component?.className)
    }
}
