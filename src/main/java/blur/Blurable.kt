/*
 * Contract for views that delegate blur drawing to a BlurDrawer. BlurableHelpers forwards each
 * call to blurable.blurDrawer, so implementers such as BlurLayout can back their own members with
 * it and keep the state in the drawer.
 */
package blur

import android.graphics.Bitmap
import android.view.View

interface Blurable {
    var blurAlpha: Float
    val blurDrawer: BlurDrawer
    fun setCornerRadius(cornerRadius: Float)
    /**
     * Expected to be the eight-value array with an x and a y radius per corner, used for clipping.
     */
    val cornerRadii: FloatArray

    object BlurableHelpers {

        fun getBlurAlpha2(blurable: Blurable): Float = blurable.blurDrawer.getAlpha()

        fun getBlurBitmap(blurable: Blurable): Bitmap? = blurable.blurDrawer.getBlurBitmap()

        fun getCornerRadii2(blurable: Blurable): FloatArray = blurable.blurDrawer.getCornerRadii()

        fun getCornerRadius(blurable: Blurable): Float = blurable.blurDrawer.getCornerRadius()

        fun getShouldBlur(blurable: Blurable): Boolean = blurable.blurDrawer.getShouldBlur()

        /**
         * Goes through BlurDrawer.setAlpha, which also sets the paint alpha and requests a redraw.
         */
        fun setBlurAlpha2(blurable: Blurable, alpha: Float) = blurable.blurDrawer.setAlpha(value = alpha)

        fun setBlurBitmap(blurable: Blurable, bitmap: Bitmap?) = blurable.blurDrawer.setBlurBitmap(bitmap)

        fun setBlurColor(blurable: Blurable, color: Int) = blurable.blurDrawer.setBlurColor(color)

        fun setCornerRadius2(blurable: Blurable, radius: Float) = blurable.blurDrawer.setCornerRadius(radius = radius)

        fun setCornerRadii(blurable: Blurable, radii: FloatArray) = blurable.blurDrawer.setCornerRadii(radii)

        fun setErrorColor(blurable: Blurable, color: Int) = blurable.blurDrawer.setErrorColor(color)

        fun setShouldBlur(blurable: Blurable, enabled: Boolean) = blurable.blurDrawer.setShouldBlur(enabled)

        fun setBlurView(blurable: Blurable, blurView: View) = blurable.blurDrawer.setBlurView(blurView)
    }
}
