package blur

import android.graphics.Bitmap
import android.view.View

/**
 * Contract for views that paint a blurred backdrop; all state sits in blurDrawer, so implementers
 * only forward to it.
 */
interface Blurable {
    var blurAlpha: Float
    val blurDrawer: BlurDrawer
    fun setCornerRadius(cornerRadius: Float)
    val cornerRadii: FloatArray

    /**
     * Each helper forwards to the receiver's blurDrawer, giving every Blurable one shared
     * delegation path.
     */
    object BlurableHelpers {

        fun getBlurAlpha2(a: Blurable): Float = a.blurDrawer.getAlpha()

        fun getBlurBitmap(a: Blurable): Bitmap? = a.blurDrawer.getBlurBitmap()

        fun getCornerRadii2(a: Blurable): FloatArray = a.blurDrawer.getCornerRadii()

        fun getCornerRadius(a: Blurable): Float = a.blurDrawer.getCornerRadius()

        fun getShouldBlur(a: Blurable): Boolean = a.blurDrawer.getShouldBlur()

        fun setBlurAlpha2(a: Blurable, arg: Float) = a.blurDrawer.setAlpha(o = arg)

        fun setBlurBitmap(a: Blurable, bitmap: Bitmap?) = a.blurDrawer.setBlurBitmap(bitmap)

        fun setBlurColor(a: Blurable, arg: Int) = a.blurDrawer.setBlurColor(arg)

        fun setCornerRadius2(a: Blurable, arg: Float) = a.blurDrawer.setCornerRadius(o = arg)

        fun setCornerRadii(a: Blurable, radii: FloatArray) = a.blurDrawer.setCornerRadii(radii)

        fun setErrorColor(a: Blurable, arg: Int) = a.blurDrawer.setErrorColor(arg)

        fun setShouldBlur(a: Blurable, arg: Boolean) = a.blurDrawer.setShouldBlur(arg)

        fun setBlurView(a: Blurable, blurView: View) = a.blurDrawer.setBlurView(blurView)
    }
}
