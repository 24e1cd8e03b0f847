/*
 * Drives ScannerActivity in Robolectric, where the camera delivers no frames. scan calls the
 * private handleBarcodes by reflection with a FakeFrame and barcodes built from a BarcodeSource.
 * It then idles the main looper so the screen reacts. The tests check the result bar, the
 * clipboard text for each code type, the browser intent for URLs and the top-row buttons. Barcode
 * values are chosen so each assertion can compare exact strings.
 */
package com.norravo.searchmodel.scanner

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.norravo.searchmodel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testenv.tapThroughWindow

/**
 * The scanner screen opened by its intent shows what a scanned code holds. The camera has no
 * frames here, so the barcodes of one frame are handed to the screen's own result handler
 * (handleBarcodes), as the analyzer does after ML Kit has read a frame.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerActivityTest {

    /**
     * setup runs create, start and resume. Idling afterwards runs anything posted during start
     * before the test reads views.
     */
    private fun open(): ScannerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScannerActivity::class.java)
        return Robolectric.buildActivity(ScannerActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun scan(activity: ScannerActivity, vararg barcodes: Barcode) {
        // Looked up by the exact parameter types ImageProxy and List. A change to that signature
        // makes getDeclaredMethod throw NoSuchMethodException.
        val handler = ScannerActivity::class.java.getDeclaredMethod("handleBarcodes", ImageProxy::class.java, List::class.java)
        // handleBarcodes is not public, so access checks are turned off before invoke.
        handler.isAccessible = true
        handler.invoke(activity, FakeFrame(), barcodes.toList())
        // Idling runs anything the handler posted to the main thread, so the asserts see the
        // updated views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aScannedTextIsShownAndCopied() {
        val activity = open()
        // The result bar starts hidden before any scan.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_bar).visibility)

        scan(activity, barcode(Barcode.TYPE_TEXT, raw = "Hello from a QR code"))

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_bar).visibility)
        assertEquals("Hello from a QR code", activity.findViewById<TextView>(R.id.hint_text).text.toString())
        // The copy action is the view with id close_button.
        val copy = activity.findViewById<View>(R.id.close_button)
        // A person sees the copy action under the result and can tap it.
        assertTrue(copy.isShown && copy.width > 0 && copy.height > 0)
        copy.tapThroughWindow()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Hello from a QR code", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Scan again hides the result.
        activity.findViewById<View>(R.id.flash_button).tapThroughWindow()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_bar).visibility)
    }

    @Test
    fun aScannedUrlOpensInTheBrowser() {
        val activity = open()

        // The raw value and the bookmark's url hold the same link, so the assert does not depend
        // on which one the screen opens.
        scan(activity, barcode(Barcode.TYPE_URL, raw = "https://example.org/menu", url = "https://example.org/menu"))

        // For a URL result, the settings_button view becomes visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.settings_button).visibility)
        // Tapping the result text starts the intent. nextStartedActivity returns it, or null when
        // nothing was started.
        activity.findViewById<View>(R.id.hint_text).tapThroughWindow()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.org/menu", started.dataString)
    }

    @Test
    fun aScannedWifiCodeCopiesItsNameAndPassword() {
        val activity = open()

        // The raw string uses the WIFI: QR format. The parsed WiFi object carries the same name,
        // password and WPA type.
        scan(activity, barcode(Barcode.TYPE_WIFI, raw = "WIFI:S:Cafe;T:WPA;P:latte42;;", wifi = Barcode.WiFi("Cafe", "latte42", Barcode.WiFi.TYPE_WPA)))

        activity.findViewById<View>(R.id.close_button).tapThroughWindow()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Expected in this exact form: name and password, with a spaced colon between the two
        // parts.
        assertEquals("Network Name: Cafe : Password: latte42", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aTextScannedAfterAUrlOpensNoBrowser() {
        val activity = open()
        scan(activity, barcode(Barcode.TYPE_URL, raw = "https://example.org/menu", url = "https://example.org/menu"))
        // The text result replaces the URL result, so the tap on the hint text must no longer open
        // the link.
        scan(activity, barcode(Barcode.TYPE_TEXT, raw = "Table 12"))

        activity.findViewById<View>(R.id.hint_text).tapThroughWindow()
        // Null means no activity was started at all.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theTopRowTogglesTheTorchAndLeaves() {
        val activity = open()

        // No camera is bound here, so the torch button says there is no flashlight.
        activity.findViewById<View>(R.id.history_button).tapThroughWindow()
        // The torch toggle is history_button; without a bound camera it only shows this toast.
        assertEquals("No flashlight found for this camera", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.gallery_button).tapThroughWindow()
        // gallery_button leaves the screen by finishing the activity.
        assertTrue(activity.isFinishing)
    }

    /** With the camera allowed the screen starts CameraX (its default configuration, camera-camera2); no camera here: it stays open without a preview. */
    @Test
    fun withTheCameraAllowedTheScannerOpens() {
        // Granted before the activity is built, since the permission is checked while the screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val activity = open()

        // Waits up to 20 seconds for the camera provider, so CameraX start-up has settled before
        // the looper is idled. A timeout throws TimeoutException.
        androidx.camera.lifecycle.ProcessCameraProvider.getInstance(activity).get(20, java.util.concurrent.TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        // With no camera, the activity stays open and its top row is still shown.
        assertTrue(!activity.isFinishing && activity.findViewById<View>(R.id.gallery_button).isShown)
    }

    @Test
    fun aFrameWithoutCodesLeavesTheResultHidden() {
        val activity = open()

        // No barcodes are passed, so handleBarcodes receives an empty list.
        scan(activity)

        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottom_bar).visibility)
    }

    /**
     * Always a QR code with a fixed 100x100 box and four matching corners, carrying the given
     * value type and raw value. Only url and wifi can be filled; every other structured field is
     * null.
     */
    private fun barcode(type: Int, raw: String, url: String? = null, wifi: Barcode.WiFi? = null) = Barcode(object : BarcodeSource {
        override fun getFormat() = Barcode.FORMAT_QR_CODE
        override fun getValueType() = type
        override fun getBoundingBox() = Rect(10, 10, 110, 110)
        override fun getCalendarEvent() = null
        override fun getContactInfo() = null
        override fun getDriverLicense() = null
        override fun getEmail() = null
        override fun getGeoPoint() = null
        override fun getPhone() = null
        override fun getSms() = null
        // The bookmark's title is empty; only its url is set.
        override fun getUrl() = url?.let { Barcode.UrlBookmark("", it) }
        override fun getWifi() = wifi
        override fun getDisplayValue() = raw
        override fun getRawValue() = raw
        // The UTF-8 bytes of the raw string, so raw bytes and raw value agree.
        override fun getRawBytes() = raw.toByteArray()
        override fun getCornerPoints() = arrayOf(Point(10, 10), Point(110, 10), Point(110, 110), Point(10, 110))
    })

    /** A 640x480 camera frame rotated by 90 degrees, as the back camera of a phone held upright delivers it. */
    private class FakeFrame : ImageProxy {
        // The crop starts as the full 640x480 frame, and setCropRect(null) resets it to that.
        private var crop = Rect(0, 0, 640, 480)
        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, 640, 480) }
        override fun getFormat() = 35
        override fun getHeight() = 480
        override fun getWidth() = 640
        // The frame carries no pixel data: no planes and a null Image.
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImage(): Image? = null
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            // A rotation of 90 on a 640x480 buffer means the upright image is 480 wide and 640
            // high.
            override fun getRotationDegrees() = 90
            override fun getSensorToBufferTransformMatrix() = Matrix()
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
    }
}
