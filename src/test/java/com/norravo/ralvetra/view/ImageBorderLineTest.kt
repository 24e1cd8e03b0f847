package com.norravo.ralvetra.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testenv.drawn

/** The bordered preview image: its picture is clipped to the border's rounded corners. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageBorderLineTest {
    @Test
    fun aNewCornerRadiusOnALaidOutViewClipsThePictureToTheNewCorners() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val d = activity.resources.displayMetrics.density
        val size = (200 * d).toInt()
        val view = ImageBorderLine(activity).apply { setImageDrawable(ColorDrawable(Color.RED)) }
        val exactly = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        view.measure(exactly, exactly)
        view.layout(0, 0, size, size)

        // Laid out with 18dp corners; the size stays the same.
        view.setCornerRadius(60)
        val picture = view.drawn()

        assertEquals(Color.RED, picture.getPixel(size / 2, size / 2))
        // Inside the old 18dp corner, outside the new 60dp one.
        assertNotEquals(Color.RED, picture.getPixel((20 * d).toInt(), (20 * d).toInt()))
    }
}
