/*
 * A frame layout that picks a color by sampling the palette image's bitmap under the finger. On
 * each down or move it maps view coordinates to bitmap pixels, stores the pixel in selectedColor,
 * calls onColorSelected, tints and moves the marker, and arms a rounded preview square that
 * dispatchDraw paints. Any other action hides the square. binding is set only in onFinishInflate,
 * so touches must come after inflation.
 */
package com.norravo.ralvetra.view.colorpicker

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import res.R
import databinding.ColorPickerBinding

class ColorPickerView : FrameLayout {
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
    context,
    attrs,
    defStyleAttr,
    0
  )

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
  )

  private var indicatorVisible = false
  private val indicatorBounds = Rect()
  private val indicatorSize = context.resources.getDimensionPixelSize(R.dimen.indicator_size)
  private val cornerRadius = context.resources.getDimension(R.dimen.indicator_corner_radius)
  private val indicatorPaint = Paint().apply {
    // The preview square gets a 12px shadow, and its fill color is replaced with selectedColor on
    // every touch.
    setShadowLayer(12f, 0f, 0f, context.getColor(R.color.indicator_shadow))
  }

  private lateinit var binding: ColorPickerBinding
  var selectedColor = Color.WHITE
  var onColorSelected: () -> Unit = {}

  // Places the preview square above the touch point, kept 12px inside the view's edges.
  private fun positionIndicator(x: Int, y: Int, rect: Rect) {
    val left = (x - indicatorSize / 2).coerceIn(12, width - indicatorSize - 12)
    // The square sits one marker width above the finger. For example, with y=300, a marker 40 wide
    // and a size of 100, top is 160 before clamping.
    val top = (y - binding.colorMarker.width - indicatorSize).coerceIn(12, height - indicatorSize - 12)
    rect.set(left, top, left + indicatorSize, top + indicatorSize)
  }

  override fun dispatchDraw(canvas: Canvas) {
    super.dispatchDraw(canvas)

    if (indicatorVisible) {
      // This is drawn after the children, so the square appears over both the palette and the
      // marker.
      canvas.drawRoundRect(RectF(indicatorBounds), cornerRadius, cornerRadius, indicatorPaint)
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding = ColorPickerBinding.bind(this)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
        if (binding.paletteImage.drawable is BitmapDrawable) {
          val bitmap = (binding.paletteImage.drawable as BitmapDrawable).bitmap
          // The scale assumes the bitmap stretches across the whole view. For example, a 1000px
          // bitmap in a 500px view gives 2, so a touch at x=120 reads pixel 240.
          val scaleX = bitmap.width.toFloat() / width
          val scaleY = bitmap.height.toFloat() / height

          val x = event.x.toInt().coerceIn(0, width)
          val y = event.y.toInt().coerceIn(0, height)
          // x may equal width, which maps to bitmap.width, so this clamp keeps getPixel inside the
          // bitmap.
          val pixelX = (scaleX * x).toInt().coerceIn(0, bitmap.width - 1)
          val pixelY = (scaleY * y).toInt().coerceIn(0, bitmap.height - 1)
          selectedColor = bitmap.getPixel(pixelX, pixelY)
          onColorSelected()

          binding.colorMarker.backgroundTintList = ColorStateList.valueOf(selectedColor)
          if (binding.colorMarker.visibility != View.VISIBLE) {
            binding.colorMarker.visibility = View.VISIBLE
          }
          // Half the marker's width is subtracted on both axes to center it on the touch point.
          binding.colorMarker.x = x.toFloat() - binding.colorMarker.width / 2f
          binding.colorMarker.y = y.toFloat() - binding.colorMarker.width / 2f

          indicatorPaint.color = selectedColor
          positionIndicator(x, y, indicatorBounds)
          indicatorVisible = true
          invalidate()
        }
        // Returning true on a down touch keeps move events coming, even when no bitmap is loaded.
        return true
      }

      else -> {
        // Up, cancel and other actions hide only the preview square, and the marker stays where it
        // was.
        indicatorVisible = false
        invalidate()
        return super.onTouchEvent(event)
      }
    }
  }
}
