/*
 * Paints a rounded-corner blurred backdrop for a host view. The constructor reads XML attributes
 * into colors, corner radii and a blur radius. setBlurView captures the given view once into a
 * bitmap, hands it to NativeBlur.f and stores it. drawBlur then crops the part of that bitmap
 * lying under the host. It works out the host's on-screen rectangle relative to the captured view
 * and maps it into the stored bitmap's scaled-down coordinates. Most setters request a host redraw
 * through ViewUtils.invalidateView, so the next drawBlur call reads the new state.
 */
package blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Property
import android.view.View
import com.dortanix.blur.NativeBlur
import com.dortanix.blur.R
import viewcapture.ViewBitmapUtil

class BlurDrawer(context: Context, attrs: AttributeSet?, private val host: View) {

    companion object {
        /**
         * Property adapter over setCornerRadius: get reads only the top-left x radius, set applies
         * one value to all eight entries, and a null value becomes 0.
         */
        private val radiusProperty: Property<Blurable, Float> = object : Property<Blurable, Float>(Float::class.java, "radius") {
            override fun get(view: Blurable): Float = view.cornerRadii[0]

            override fun set(view: Blurable, value: Float?) = view.setCornerRadius(value ?: 0f)
        }

        /**
         * Property adapter for Blurable.blurAlpha; a null value is written as 0, which makes
         * drawBlur skip the blurred bitmap.
         */
        private val blurAlphaProperty: Property<Blurable, Float> = object : Property<Blurable, Float>(Float::class.java, "blur_alpha") {
            override fun get(view: Blurable): Float = view.blurAlpha

            override fun set(view: Blurable, value: Float?) {
                view.blurAlpha = value ?: 0f
            }
        }
    }

    /**
     * Bitmap cropped by drawBlur; skipped while null or recycled.
     */
    private var blurBitmap: Bitmap? = null
    private var blurView: View? = null
    /**
     * Set after the first successful capture in setBlurView; once true, later setBlurView calls
     * only update blurView and never capture again.
     */
    private var blurred = false
    private var shouldBlur = true
    private val srcRect = Rect()
    private val dstRect = Rect()
    /**
     * Eight values as Path.addRoundRect expects: an x and a y radius per corner, in the order
     * top-left, top-right, bottom-right, bottom-left.
     */
    private var cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    private val clipPath = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Read only when setBlurView captures, so changing it after the first capture leaves the
     * stored bitmap as it was.
     */
    private var blurRadius = 10
    private var errorColor = 0

    /**
     * Scratch buffer for getLocationOnScreen, shared by the host and blurView lookups in drawBlur.
     */
    private val location = IntArray(2)
    private var offsetY = 0f

    private val displayMetrics = context.resources.displayMetrics
    /**
     * Raw value from setAlpha; paint holds the clamped 0..255 form.
     */
    private var alpha = 1f;

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.Blurable).apply {
                try {
                    // When attrs is given, a tint filter is set even without this attribute, using
                    // the default color.
                    if (hasValue(R.styleable.Blurable_blurColor)) {
                        setBlurColor(getColor(R.styleable.Blurable_blurColor, context.getColor(R.color.default_blur_color)))
                    } else {
                        setBlurColor(context.getColor(R.color.default_blur_color))
                    }
                    // The error color defaults to the same resource color as the blur tint.
                    if (hasValue(R.styleable.Blurable_errorColor)) {
                        setErrorColor(getColor(R.styleable.Blurable_errorColor, context.getColor(R.color.default_blur_color)))
                    } else {
                        setErrorColor(context.getColor(R.color.default_blur_color))
                    }
                    // The shared radius is applied first so the per-corner attributes below
                    // override it: cornerRadius 8 with topLeftCornerRadius 16 gives
                    // [16,16,8,8,8,8,8,8].
                    if (hasValue(R.styleable.Blurable_cornerRadius)) {
                        val cornerRadius = getDimension(R.styleable.Blurable_cornerRadius, 0f)
                        for (i in cornerRadii.indices) {
                            cornerRadii[i] = cornerRadius
                        }
                    }
                    if (hasValue(R.styleable.Blurable_topLeftCornerRadius)) {
                        // Each corner writes both its x and y entry, so corners stay circular.
                        cornerRadii[0] = getDimension(R.styleable.Blurable_topLeftCornerRadius, 0f)
                        cornerRadii[1] = cornerRadii[0]
                    }
                    if (hasValue(R.styleable.Blurable_topRightCornerRadius)) {
                        cornerRadii[2] = getDimension(R.styleable.Blurable_topRightCornerRadius, 0f)
                        cornerRadii[3] = cornerRadii[2]
                    }
                    if (hasValue(R.styleable.Blurable_bottomRightCornerRadius)) {
                        cornerRadii[4] = getDimension(R.styleable.Blurable_bottomRightCornerRadius, 0f)
                        cornerRadii[5] = cornerRadii[4]
                    }
                    if (hasValue(R.styleable.Blurable_bottomLeftCornerRadius)) {
                        cornerRadii[6] = getDimension(R.styleable.Blurable_bottomLeftCornerRadius, 0f)
                        cornerRadii[7] = cornerRadii[6]
                    }
                    if (hasValue(R.styleable.Blurable_blurRadius)) {
                        setBlurRadius(getInteger(R.styleable.Blurable_blurRadius, 10))
                    }
                } finally {
                    // Releases the TypedArray even if a getter throws.
                    recycle()
                }
            }
        }
    }


    /**
     * Calculate the total horizontal scale of this view including all parents
     */
    private fun totalScaleX(view: View?): Float {
        // A null parent, or a parent that is not a View, ends the chain with a factor of 1; host
        // scale 0.5 under a parent with scale 2 gives 1.0.
        if (view == null) return 1f
        return view.scaleX * totalScaleX(view.parent as? View)
    }

    /**
     * Calculate the total vertical scale of this view including all parents
     */
    private fun totalScaleY(view: View?): Float {
        if (view == null) return 1f
        return view.scaleY * totalScaleY(view.parent as? View)
    }

    private fun setBlurRadius(blurRadius: Int) {
        this.blurRadius = blurRadius
        ViewUtils.invalidateView(host)
    }

    /**
     * Draw the blurred background with rounded clipping.
     */
    fun drawBlur(canvas: Canvas) {
        val width = host.width
        val height = host.height
        // The save count lets finally undo the clip even when the early return below fires.
        val canvasSave = canvas.save()
        
        try {
            clipPath.reset()
            clipPath.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadii, Path.Direction.CW)
            canvas.clipPath(clipPath)
            // Fill the shape with error color as fallback
            canvas.drawColor(errorColor)

            // Zero alpha or disabled blur leaves only the error-color fill.
            if (alpha > 0f && shouldBlur) {
                blurBitmap?.let { b ->
                    if (!b.isRecycled) {
                        host.getLocationOnScreen(location)
                        // offsetY shifts only the vertical screen position before the crop is
                        // computed.
                        location[1] = (location[1] + offsetY).toInt()
                        
                        val viewScaleX = totalScaleX(host)
                        val viewScaleY = totalScaleY(host)
                        
                        // These copies must be taken before location is overwritten with
                        // blurView's position below.
                        val drawLeft = location[0]
                        val drawTop = location[1]
                        // The screen rectangle uses the scaled size, because the on-screen extent
                        // grows or shrinks with every ancestor's scale.
                        val drawRight = (width * viewScaleX).toInt() + drawLeft
                        val drawBottom = (height * viewScaleY).toInt() + drawTop

                        val blurViewCopy = blurView
                        var locationFound = false
                        if (blurViewCopy != null) {
                            blurViewCopy.getLocationOnScreen(location)
                            locationFound = true
                        }
                        // Without a blurView, screen coordinates are used directly, as if the
                        // captured view sat at the screen origin.
                        if (!locationFound) {
                            location[0] = 0
                            location[1] = 0
                        }

                        // The blurred bitmap is stored at an eighth of the screen size
                        srcRect.set(
                            ((drawLeft - location[0]) * 0.125f).toInt(),
                            ((drawTop - location[1]) * 0.125f).toInt(),
                            ((drawRight - location[0]) * 0.125f).toInt(),
                            ((drawBottom - location[1]) * 0.125f).toInt()
                        )

                        // Example: host at screen (80, 400), 200x100, scale 1, blurView at (0, 0)
                        // gives srcRect (10, 50, 35, 62). A host narrower than 8 pixels rounds to
                        // an empty width and is skipped, keeping the error-color fill. Returning
                        // here still runs finally.
                        if (srcRect.isEmpty) {
                            return
                        }

                        // Reuse dstRect
                        dstRect.set(0, 0, width, height)
                        // dstRect uses the host's unscaled local size because the canvas already
                        // applies the host's transforms; it is empty only when the host has zero
                        // width or height.
                        if (!dstRect.isEmpty) {
                            canvas.drawBitmap(b, srcRect, dstRect, paint)
                        }
                    }
                }
            }
        } finally {
            canvas.restoreToCount(canvasSave)
        }
    }

    fun getAlpha(): Float = alpha

    fun getBlurBitmap(): Bitmap? = blurBitmap

    /**
     * Returns the live array, not a copy, so edits by the caller change the clip on the next draw.
     */
    fun getCornerRadii(): FloatArray = cornerRadii

    /**
     * Reports only the top-left x radius, even when the corners differ.
     */
    fun getCornerRadius(): Float = cornerRadii[0]

    fun getShouldBlur(): Boolean = shouldBlur

    fun setAlpha(value: Float) {
        alpha = value
        // Example: 0.5 gives 127; values above 1 clamp to 255 while alpha keeps the raw value.
        paint.alpha = (value * 255).toInt().coerceIn(0, 255)
        ViewUtils.invalidateView(host)
    }

    fun setBlurBitmap(bitmap: Bitmap?) {
        blurBitmap = bitmap
        ViewUtils.invalidateView(host)
    }

    fun setBlurColor(color: Int) {
        // SRC_ATOP tints the bitmap's pixels with color while keeping the bitmap's own transparency.
        val porterDuffColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        // Used only when drawBitmap runs with paint; the errorColor fill is not tinted.
        paint.colorFilter = porterDuffColorFilter
        ViewUtils.invalidateView(host)
    }

    fun setCornerRadius(radius: Float) {
        // Overwrites the existing array in place, so an array earlier passed to setCornerRadii or
        // returned by getCornerRadii changes too.
        for (i in cornerRadii.indices) {
            cornerRadii[i] = radius
        }
        ViewUtils.invalidateView(host)
    }

    fun setCornerRadii(radii: FloatArray) {
        if (radii.size != 8) {
            throw IllegalArgumentException("radii size must be 8")
        }
        // Keeps the caller's array itself; only its size is checked, and a wrong size throws
        // before any state changes.
        cornerRadii = radii
        ViewUtils.invalidateView(host)
    }

    fun setErrorColor(color: Int) {
        errorColor = color
        ViewUtils.invalidateView(host)
    }

    fun setShouldBlur(enabled: Boolean) {
        shouldBlur = enabled
        ViewUtils.invalidateView(host)
    }

    fun setBlurView(view: View) {
        blurView = view
        // Capturing needs a laid-out view and happens at most once. Before layout only the
        // reference is stored, so a later call is needed to capture.
        if (view.width > 0 && view.height > 0 && !blurred) {
            // runCatching drops any failure, leaving blurred false and the previous bitmap in
            // place, so a later call retries.
            runCatching {
                val bitmap = ViewBitmapUtil.captureBitmap(view, true)
                NativeBlur.f(bitmap, blurRadius, bitmap.height)
                setBlurBitmap(bitmap)
                // Set last, so it becomes true only once the bitmap is stored.
                blurred = true
            }
        }
    }

}
