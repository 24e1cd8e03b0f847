/*
 * Checks PreviewBackgroundActivity's save for a picked picture and for two failures. The success
 * test goes through the home screen. The Background row starts a GET_CONTENT pick, and its result
 * with a content uri makes home start the preview. Saving must copy the uri's bytes to the custom
 * wallpaper path, store the wallpaper source and background type, finish with OK and start the
 * notification service class with command 23. saveFails builds the preview directly from a bundle
 * under "data_bundle", taps save, waits for a toast and requires the progress view to be gone.
 */
package com.elsanor.controlcenter.phone.ios.screen.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elsanor.controlcenter.phone.ios.R
import com.elsanor.controlcenter.phone.ios.model.WallpaperResponse
import com.example.controlcenter.util.ControlCenterPrefs
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.TimeUnit
import mediacontrol.NotificationActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testenv.idleUntil
import testenv.online
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** A gallery picture chosen from the control center's "Background" row becomes the panel's background. */
@RunWith(RobolectricTestRunner::class)
class PreviewBackgroundActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savingThePickedPictureMakesItThePanelBackground() {
        val picture = byteArrayOf(1, 2, 3, 4, 5)
        val uri = Uri.parse("content://media/external/images/media/7")
        // openInputStream on this uri returns these five bytes, which the saved file must match
        // exactly.
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(picture) }

        val home = Robolectric.buildActivity(ControlMainActivity::class.java).setup().get()
        val column = home.tilesView.parent as ViewGroup
        (0 until column.childCount).map { column.getChildAt(it) }
            .first { it is TextView && it.text == "Background" }.scrollIntoViewAndTap()
        val pick = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // receiveResult hands home the pick's result as if the user chose the picture, and home
        // then starts the preview.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        val preview = shadowOf(home).nextStartedActivity

        val controller = Robolectric.buildActivity(PreviewBackgroundActivity::class.java, preview).setup()
        val activity = controller.get()
        activity.findViewById<android.view.View>(com.elsanor.controlcenter.phone.ios.R.id.e2).tapThroughWindow()
        // The picture is copied on an IO thread; the screen then shows "applied" for a second.
        repeat(50) {
            // Polling stops once the activity finishes. Otherwise up to 50 rounds of a 20 ms sleep
            // plus 200 ms of looper time cover the IO copy and the second-long applied message.
            if (!activity.isFinishing) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            }
        }

        val saved = File(ControlCenterPrefs.getCustomWallpaperPath(context))
        assertArrayEquals(picture, saved.readBytes())
        assertEquals(4, ControlCenterPrefs.getWallpaperSource(context))
        assertEquals(1, ControlCenterPrefs.getBackgroundType(context))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val reload = shadowOf(context).nextStartedService
        assertEquals(NotificationActivity.serviceClass.name, reload.component?.className)
        // 0 as the default differs from 23, so a missing extra fails.
        assertEquals(23, reload.getIntExtra("data_id_notification", 0))
    }

    @Test
    fun aPictureThatCannotBeReadStopsTheProgressSpinner() {
        val uri = Uri.parse("content://media/external/images/media/8")
        // Opening this uri throws FileNotFoundException, so copying the local picture fails.
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { throw java.io.FileNotFoundException() }
        // state_data false with uri_result sends the preview down the local-picture path. The
        // download test sets it true and passes a wallpaper under key_background instead.
        saveFails(Bundle().apply { putBoolean("state_data", false); putString("uri_result", uri.toString()) }, "Save file error!")
    }

    @Test
    fun aFailedDownloadStopsTheProgressSpinner() {
        online()
        // Port 1 on the loopback address refuses the connection, so the download fails even while
        // online() reports a network.
        val wallpaper = WallpaperResponse(1, "w", "http://127.0.0.1:1/w.jpg", null)
        saveFails(Bundle().apply { putBoolean("state_data", true); putParcelable("key_background", wallpaper) }, "Failed to download file")
    }

    /** Taps save on the preview of [args]; the save fails with [toast], and the spinner is gone. */
    private fun saveFails(args: Bundle, toast: String) {
        val preview = Intent(context, PreviewBackgroundActivity::class.java).putExtra("data_bundle", args)
        val activity = Robolectric.buildActivity(PreviewBackgroundActivity::class.java, preview).setup().get()
        activity.findViewById<View>(R.id.e2).tapThroughWindow()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // Only the latest toast is compared, so an earlier toast would not be seen.
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        // The view checked here must be GONE after either failure.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.k1).visibility)
    }
}

/** The home screen's rows run below the fold of a small screen: scrolled up as a finger does, then tapped. */
