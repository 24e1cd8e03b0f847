/*
 * Layers a center-cropped background image under a foreground image whose resource, scale type and
 * vertical padding switch between two variants, depending on whether the view is taller than three
 * fifths of the screen height. setImages stores both foreground resources and applies the choice
 * at once only when the view already has a height. Otherwise onLayout makes the choice when layout
 * reports changed bounds. updateLayout does nothing until both foreground resources have been set.
 */
package com.norravo.common.viewlib

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

class FlexibleImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {
    private val backgroundView: ImageView
    private val foregroundView: ImageView

    private var foregroundRes: Int? = null
    private var fullForegroundRes: Int? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_flexible_image, this, true)
        backgroundView = findViewById(R.id.image_background)
        foregroundView = findViewById(R.id.image_foreground)
        setupBackground()
    }

    private fun setupBackground() {
        backgroundView.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private fun updateLayout(isFull: Boolean) {
        Log.d("FlexibleImage", "updateLayout: $isFull")
        if (foregroundRes != null && fullForegroundRes != null) {
            if (isFull) {
                foregroundView.scaleType = ImageView.ScaleType.FIT_CENTER
                val padding = context.resources.getDimensionPixelSize(R.dimen.flexible_image_padding_vertical)
                foregroundView.setPadding(foregroundView.paddingLeft, padding, foregroundView.paddingRight, padding)
                foregroundView.setImageResource(fullForegroundRes!!)
            } else {
                foregroundView.scaleType = ImageView.ScaleType.FIT_END
                // Vertical padding is reset to zero here because the full variant may have set it
                // earlier on the same view.
                foregroundView.setPadding(foregroundView.paddingLeft, 0, foregroundView.paddingRight, 0)
                foregroundView.setImageResource(foregroundRes!!)
            }
        }
    }

    fun setImages(background: Int, foregroundRes: Int, foregroundResFull: Int) {
        Log.d("FlexibleImage", "setImages: $height")
        backgroundView.setImageResource(background)
        this.foregroundRes = foregroundRes
        this.fullForegroundRes = foregroundResFull

        if(height != 0){
            // Integer math: on a 2000-pixel screen the threshold is 2000 * 3 / 5 = 1200, so a
            // height of 1201 picks the full variant and 1200 does not.
            val isFull = height > context.resources.displayMetrics.heightPixels * 3 / 5
            updateLayout(isFull)
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val height = bottom - top
        Log.d("FlexibleImage", "onLayout: $changed $height ${context.resources.displayMetrics.heightPixels}")
        // Runs only when the bounds changed, so repeated layouts at the same size don't reload the
        // foreground.
        if (changed) {
            val isFull = height > context.resources.displayMetrics.heightPixels * 3 / 5
            updateLayout(isFull)
        }

    }

    companion object
}
