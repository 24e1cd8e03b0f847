package com.norravo.ralvetra.icon_studio.model.style

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconExtensionTest {
    /** A drawable whose bounds were never set is drawn into its bitmap (the bitmap stayed blank). */
    @Test
    fun aDrawableWithoutBoundsIsDrawnIntoItsBitmap() {
        val drawable = ShapeDrawable().apply { intrinsicWidth = 8; intrinsicHeight = 8; paint.color = Color.RED }
        assertEquals(Color.RED, drawable.toBitmap().getPixel(4, 4))
    }
}
