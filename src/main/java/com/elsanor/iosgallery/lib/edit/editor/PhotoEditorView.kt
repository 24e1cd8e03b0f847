package com.elsanor.iosgallery.lib.edit.editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import photoeditor.EditorFilter

/**
 * The photo being edited ([source]) with a drawing layer above it; PhotoEditorImpl adds text,
 * emoji and sticker views on top.
 */
class PhotoEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val source = ImageView(context).apply { adjustViewBounds = true }
    internal val drawing = DrawingLayer(context)

    init {
        addView(source, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(drawing, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows the filters on [source] through a colour matrix. Brightness and contrast take 1 as
     * neutral, saturation 0; a black-and-white filter removes the colour. Other effects are not
     * drawn here.
     */
    fun applyFilters(filters: List<EditorFilter>) {
        val matrix = ColorMatrix()
        var any = false
        for (f in filters) {
            val p = f.parameters.values.firstOrNull() as? Float
            val step = ColorMatrix()
            when (f.effectType.substringAfterLast('.')) {
                "BrightnessEffect" -> p?.let { step.setScale(it, it, it, 1f) }
                "ContrastEffect" -> p?.let {
                    val t = 128f * (1f - it)
                    step.set(floatArrayOf(it, 0f, 0f, 0f, t, 0f, it, 0f, 0f, t, 0f, 0f, it, 0f, t, 0f, 0f, 0f, 1f, 0f))
                }
                "SaturateEffect" -> p?.let { step.setSaturation((1f + it).coerceAtLeast(0f)) }
                "BlackWhiteEffect", "GrayscaleEffect" -> step.setSaturation(0f)
                else -> continue
            }
            matrix.postConcat(step)
            any = true
        }
        source.colorFilter = if (any) ColorMatrixColorFilter(matrix) else null
    }

    /** Brush strokes; it takes touches only while drawing is on. */
    internal class DrawingLayer(context: Context) : View(context) {
        class Stroke(val path: Path, val paint: Paint)

        val strokes = ArrayList<Stroke>()
        var drawingOn = false
        var eraser = false
        var color = 0xFF000000.toInt()
        var widthPx = 10f
        var alphaValue = 255
        var onStrokeStart: () -> Unit = {}
        var onStroke: (Stroke) -> Unit = {}
        private var current: Stroke? = null

        init {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            strokes.forEach { canvas.drawPath(it.path, it.paint) }
            current?.let { canvas.drawPath(it.path, it.paint) }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (!drawingOn) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        style = Paint.Style.STROKE
                        strokeCap = Paint.Cap.ROUND
                        strokeJoin = Paint.Join.ROUND
                        strokeWidth = widthPx
                        color = this@DrawingLayer.color
                        alpha = alphaValue
                        if (eraser) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    }
                    current = Stroke(Path().apply { moveTo(event.x, event.y) }, paint)
                    onStrokeStart()
                }
                MotionEvent.ACTION_MOVE -> current?.path?.lineTo(event.x, event.y)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> current?.let {
                    it.path.lineTo(event.x, event.y)
                    current = null
                    strokes.add(it)
                    onStroke(it)
                }
            }
            invalidate()
            return true
        }
    }
}
