/*
 * Builds PhotoViewerActivity through Robolectric with a single string extra, as a chat row's
 * intent would, and checks how it handles base64 image data. A real 30 by 20 PNG must show at full
 * width, and the close button must finish the activity. Bytes that are not an image make the
 * activity finish at once.
 */
package com.elsanor.common.ai_lib.ui.photo

import android.content.Intent
import testenv.tapThroughWindow
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

/** A chat image opens full screen from the chat row's intent, and close leaves. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoViewerActivityTest {
    /**
     * setup() runs the whole lifecycle before get(), so each test can read the binding right after
     * opening.
     */
    private fun open(extra: String, value: String) = Robolectric.buildActivity(
        PhotoViewerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity::class.java).putExtra(extra, value)
    ).setup().get()

    @Test
    fun inlineImageShowsFullScreenAndCloseLeaves() {
        // The NATIVE graphics mode on the class is what gives compress real PNG bytes; quality 100
        // has no effect for lossless PNG.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = open("extra_image_base_64", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
        // The cast fails with a ClassCastException, not an assertion, if the view holds another
        // drawable type.
        val shown = (activity.binding.imgContent.drawable as BitmapDrawable).bitmap
        assertEquals(30, shown.width)
        activity.binding.btnClose.tapThroughWindow()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unreadableImageLeaves() {
        // The text is valid base64, so only decoding it as an image fails.
        assertTrue(open("extra_image_base_64", Base64.encodeToString("not an image".toByteArray(), Base64.NO_WRAP)).isFinishing)
    }
}
