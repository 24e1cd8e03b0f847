/*
 * A ConstraintLayout that draws a blurred, rounded backdrop behind its children through a
 * BlurDrawer built from the same XML attributes. Each public getter and setter routes through
 * BlurableHelpers, which forwards to blurDrawer, so all blur state lives in that drawer.
 */
package blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import blur.Blurable.BlurableHelpers

class BlurLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), Blurable {

    /**
     * Created with this layout as host so the drawer's setters can invalidate it.
     */
    override val blurDrawer: BlurDrawer = BlurDrawer(context, attrs, this)

    override fun dispatchDraw(canvas: Canvas) {
        // Drawing the blur before super.dispatchDraw puts it under every child.
        blurDrawer.drawBlur(canvas)
        super.dispatchDraw(canvas)
    }

    fun setBlurView(blurView: View) = BlurableHelpers.setBlurView(this, blurView)

    override var blurAlpha: Float
        get() = BlurableHelpers.getBlurAlpha2(this)
        set(value) = BlurableHelpers.setBlurAlpha2(this, value)

    fun getBlurBitmap(): Bitmap? = BlurableHelpers.getBlurBitmap(this)

    fun getBlurable(): Blurable = this

    override val cornerRadii: FloatArray
        get() = BlurableHelpers.getCornerRadii2(this)

    fun getCornerRadius() = BlurableHelpers.getCornerRadius(this)

    fun getShouldBlur() = BlurableHelpers.getShouldBlur(this)

    fun setBlurBitmap(bitmap: Bitmap?) = BlurableHelpers.setBlurBitmap(this, bitmap)

    fun setBlurColor(color: Int) = BlurableHelpers.setBlurColor(this, color)

    override fun setCornerRadius(cornerRadius: Float) = BlurableHelpers.setCornerRadius2(this, cornerRadius)

    /**
     * Overload that takes the eight-value array and throws unless its size is 8.
     */
    fun setCornerRadius(cornerRadii: FloatArray) = BlurableHelpers.setCornerRadii(this, cornerRadii)

    fun setErrorColor(color: Int) = BlurableHelpers.setErrorColor(this, color)

    fun setShouldBlur(enabled: Boolean) = BlurableHelpers.setShouldBlur(this, enabled)

}
