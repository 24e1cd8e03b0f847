/*
 * Stacks an ImageView holding the photo and a transparent DrawingLayer for brush strokes in one
 * FrameLayout. applyFilters turns a list of EditorFilter into two things: one combined
 * ColorMatrix, set as the image's colour filter, and an ordered list of pixel steps. When pixel
 * steps exist, the image's onDraw renders the filtered photo at its intrinsic size into a bitmap
 * and runs the steps over its ARGB array. It then draws that bitmap through the image matrix and
 * keeps it until its inputs change. The drawing layer records strokes from touches only while
 * drawingOn is set and reports each one through its callbacks.
 */
package com.elsanor.iosgallery.lib.edit.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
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

    /** Work on the photo's own pixels (ARGB, row by row, width, height) that a colour matrix can't do. */
    private var pixelSteps: List<(IntArray, Int, Int) -> Unit> = emptyList()

    /**
     * Its onDraw takes over only when pixel steps exist; otherwise normal ImageView drawing shows
     * the photo with its colour filter. adjustViewBounds lets the view follow the photo's aspect
     * ratio.
     */
    val source: ImageView = object : ImageView(context) {
        private var shown: Bitmap? = null
        // The inputs the cached bitmap was built from. List equality compares the drawable, the
        // step list (each lambda by identity) and the filter by its equals.
        private var shownFor: List<Any?> = emptyList()
        // Bitmap filtering keeps the photo smooth when the image matrix scales it.
        private val smooth = Paint(Paint.FILTER_BITMAP_FLAG)

        // The photo at its own size (with its colour filter), then its pixel steps, kept until the
        // photo, its colour filter or the pixel steps change; drawn where the photo shows.
        override fun onDraw(canvas: Canvas) {
            val photo = drawable
            if (pixelSteps.isEmpty() || photo == null || photo.intrinsicWidth <= 0 || photo.intrinsicHeight <= 0) return super.onDraw(canvas)
            // applyFilters makes new lambdas for most steps on each call, so a new filter list
            // normally forces a rebuild. posterize is one shared value.
            val key = listOf(photo, pixelSteps, colorFilter)
            if (key != shownFor) {
                val w = photo.intrinsicWidth
                val h = photo.intrinsicHeight
                // ARGB_8888 takes 4 bytes a pixel. A 4000x3000 photo needs 48 MB for this bitmap
                // and another 48 MB for the int array.
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                // ImageView layout sets the drawable's bounds. They are swapped for intrinsic
                // bounds to draw the photo at its own size, then restored so later layout and
                // drawing stay right.
                val bounds = photo.copyBounds()
                photo.setBounds(0, 0, w, h)
                // The drawable draws with the ImageView's colour filter, so the colour matrix is
                // already in the bitmap before the pixel steps run; the paint below adds no filter
                // again.
                photo.draw(Canvas(bitmap))
                photo.bounds = bounds
                val pixels = IntArray(w * h)
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
                // Steps run in list order on the same array, each one seeing the previous step's
                // output.
                pixelSteps.forEach { it(pixels, w, h) }
                bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
                shown = bitmap
                shownFor = key
            }
            val saved = canvas.save()
            // Padding and imageMatrix are applied as ImageView does for its drawable;
            // restoreToCount undoes them for the rest of the draw.
            canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
            canvas.concat(imageMatrix)
            canvas.drawBitmap(shown!!, 0f, 0f, smooth)
            canvas.restoreToCount(saved)
        }
    }.apply { adjustViewBounds = true }
    /**
     * Added after source, so it draws above the photo and receives touches first.
     */
    internal val drawing = DrawingLayer(context)

    init {
        addView(source, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(drawing, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows the filters on [source]: colour changes through a colour matrix, the rest (auto fix,
     * sharpen, grain, posterize, fish eye, vignette) on the photo's own pixels. Brightness and
     * contrast take 1 as neutral, saturation 0, colour temperature 0.5; colours are ARGB ints.
     */
    fun applyFilters(filters: List<EditorFilter>) {
        // Starts as the identity. Each recognised filter's matrix is postConcat'ed, so later
        // filters act on the output of earlier ones.
        val matrix = ColorMatrix()
        val steps = ArrayList<(IntArray, Int, Int) -> Unit>()
        // Set for every recognised effect, even when its parameter is missing and its step stays
        // the identity. Unrecognised effects skip it through continue.
        var any = false
        for (f in filters) {
            // Most effects take one Float: the first value in parameters. It is null when absent
            // or not a Float, which leaves that effect's step as the identity.
            val p = f.parameters.values.firstOrNull() as? Float
            val step = ColorMatrix()
            // Only the name after the last dot is matched, so qualified and bare names both work.
            // Saturation uses 1 + value, clamped at 0: -1 gives grey, 0 changes nothing and 0.5
            // gives 1.5.
            when (f.effectType.substringAfterLast('.')) {
                "AutoFixEffect" -> p?.let { steps.add(autoFix(it)) }
                "ColorTemperatureEffect" -> p?.let {
                    // Warmer above 0.5 (more red, less blue), cooler below.
                    val shift = 120f * (it - 0.5f)
                    // Offsets are in 0-255 channel units. At 1, red gains 60 and blue loses 60; at
                    // 0 it is the reverse, and at 0.5 nothing changes.
                    step.set(floatArrayOf(1f, 0f, 0f, 0f, shift, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, -shift, 0f, 0f, 0f, 1f, 0f))
                }
                "SharpenEffect" -> p?.let { steps.add(sharpen(it)) }
                "VignetteEffect" -> p?.let { steps.add(vignette(it)) }
                "BrightnessEffect" -> p?.let { step.setScale(it, it, it, 1f) }
                "ContrastEffect" -> p?.let { step.set(contrast(it)) }
                "SaturateEffect" -> p?.let { step.setSaturation((1f + it).coerceAtLeast(0f)) }
                "GrayscaleEffect" -> step.setSaturation(0f)
                "BlackWhiteEffect" -> {
                    // Grey levels stretched so that [black] turns black and [white] white.
                    val black = f.parameters["black"] as? Float ?: 0f
                    // Example with black 0.2 and white 0.8: k is about 1.667 and the offset -85,
                    // so grey 51 maps to 0 and grey 204 maps to 255. The 0.01 floor keeps k finite
                    // when white is at or below black.
                    val k = 1f / ((f.parameters["white"] as? Float ?: 1f) - black).coerceAtLeast(0.01f)
                    step.setSaturation(0f)
                    // postConcat makes the stretch run after the greying.
                    step.postConcat(ColorMatrix(contrastRow(k, -255f * black * k)))
                }
                "DocumentaryEffect" -> { step.setSaturation(0f); steps.add(vignette(0.6f)) }
                "DuotoneEffect" -> {
                    // Dark parts take the first colour, light parts the second.
                    val a = f.parameters["first_color"] as? Int ?: Color.BLACK
                    val b = f.parameters["second_color"] as? Int ?: Color.WHITE
                    // Each output channel is x plus (y - x) times R+G+B over 765. Pure black gives
                    // x, and pure white (sum 765) gives y.
                    fun row(x: Int, y: Int): FloatArray { val d = (y - x) / 765f; return floatArrayOf(d, d, d, 0f, x.toFloat()) }
                    step.set(row(Color.red(a), Color.red(b)) + row(Color.green(a), Color.green(b)) +
                        row(Color.blue(a), Color.blue(b)) + floatArrayOf(0f, 0f, 0f, 1f, 0f))
                }
                "FillLightEffect" -> p?.let { val lift = 0.3f * it; step.set(contrastRow(1f - lift, 255f * lift)) }
                "FisheyeEffect" -> p?.let { steps.add(fisheye(it.coerceIn(0f, 1f))) }
                "GrainEffect" -> p?.let { steps.add(grain(it)) }
                "LomoishEffect" -> { step.setSaturation(1.4f); step.postConcat(ColorMatrix(contrast(1.3f))); steps.add(vignette(0.6f)) }
                "NegativeEffect" -> step.set(contrastRow(-1f, 255f))
                "PosterizeEffect" -> steps.add(posterize)
                "SepiaEffect" -> step.set(floatArrayOf(0.393f, 0.769f, 0.189f, 0f, 0f, 0.349f, 0.686f, 0.168f, 0f, 0f,
                    0.272f, 0.534f, 0.131f, 0f, 0f, 0f, 0f, 0f, 1f, 0f))
                "TintEffect" -> (f.parameters["tint"] as? Int)?.let {
                    // A tint channel of 255 keeps that channel at full scale, while 0 halves it.
                    step.setScale(0.5f + Color.red(it) / 510f, 0.5f + Color.green(it) / 510f, 0.5f + Color.blue(it) / 510f, 1f)
                }
                "CrossProcessEffect" -> step.set(floatArrayOf(1.2f, 0f, 0f, 0f, -20f, 0f, 1.15f, 0f, 0f, -10f,
                    0f, 0f, 0.75f, 0f, 40f, 0f, 0f, 0f, 1f, 0f))
                else -> continue
            }
            // A step left as the identity is still concatenated and changes nothing.
            matrix.postConcat(step)
            any = true
        }
        // Null when no effect was recognised, so the photo is drawn unfiltered.
        source.colorFilter = if (any) ColorMatrixColorFilter(matrix) else null
        // The new list makes the next onDraw rebuild the cached bitmap, and invalidate asks for
        // that draw.
        pixelSteps = steps
        source.invalidate()
    }

    /**
     * Scales around 128, since 128c + 128(1 - c) = 128. Mid grey stays put while other levels
     * spread out (c > 1) or flatten (c < 1).
     */
    private fun contrast(c: Float) = contrastRow(c, 128f * (1f - c))

    /** Each colour channel times [scale] plus [offset]; alpha kept. */
    private fun contrastRow(scale: Float, offset: Float) = floatArrayOf(scale, 0f, 0f, 0f, offset, 0f, scale, 0f, 0f, offset,
        0f, 0f, scale, 0f, offset, 0f, 0f, 0f, 1f, 0f)

    /**
     * Keeps alpha and maps R, G and B separately. map must return 0 to 255, because a result
     * outside that range spills into the next channel's bits.
     */
    private inline fun channels(c: Int, map: (Int) -> Int) =
        (c and 0xFF000000.toInt()) or (map((c shr 16) and 255) shl 16) or (map((c shr 8) and 255) shl 8) or map(c and 255)

    /** Four levels a channel. */
    private val posterize: (IntArray, Int, Int) -> Unit = { px, _, _ ->
        for (i in px.indices) px[i] = channels(px[i]) { (it shr 6) * 85 }
    }

    /** Darker towards the corners, by [strength] there (0 to 1). */
    private fun vignette(strength: Float): (IntArray, Int, Int) -> Unit = { px, w, h ->
        val r2 = (w * w + h * h) / 4f
        for (y in 0 until h) for (x in 0 until w) {
            val dx = x - w / 2f
            val dy = y - h / 2f
            // r2 is the squared half-diagonal, so k is 1 at the centre and 1 - strength at the
            // corners. With strength between 0 and 1 the channels stay in range.
            val k = 1f - strength * (dx * dx + dy * dy) / r2
            px[y * w + x] = channels(px[y * w + x]) { (it * k).toInt() }
        }
    }

    /** Levels stretched by [scale]: the darkest and brightest 1% of the photo's brightness turn black and white. */
    private fun autoFix(scale: Float): (IntArray, Int, Int) -> Unit = { px, _, _ ->
        val counts = IntArray(256)
        for (c in px) counts[(Color.red(c) * 77 + Color.green(c) * 150 + Color.blue(c) * 29) shr 8]++
        var low = 0
        var high = 255
        var seen = 0
        while (low < 255 && seen + counts[low] <= px.size / 100) seen += counts[low++]
        seen = 0
        while (high > low && seen + counts[high] <= px.size / 100) seen += counts[high--]
        val k = 255f / (high - low).coerceAtLeast(1)
        for (i in px.indices) px[i] = channels(px[i]) { (it + scale * ((it - low) * k - it)).toInt().coerceIn(0, 255) }
    }

    /** Each channel pushed away from the mean of its 3x3 neighbourhood, by [amount] x 2. */
    private fun sharpen(amount: Float): (IntArray, Int, Int) -> Unit = { px, w, h ->
        val from = px.copyOf()
        for (y in 0 until h) for (x in 0 until w) {
            // The 3x3 sums read from the untouched copy, so earlier results never feed into later
            // pixels.
            var r = 0
            var g = 0
            var b = 0
            for (j in -1..1) for (i in -1..1) {
                // Coordinates are clamped at the edges, so border pixels repeat to fill the block.
                val c = from[(y + j).coerceIn(0, h - 1) * w + (x + i).coerceIn(0, w - 1)]
                r += Color.red(c); g += Color.green(c); b += Color.blue(c)
            }
            val c = from[y * w + x]
            px[y * w + x] = Color.argb(Color.alpha(c), sharp(Color.red(c), r, amount), sharp(Color.green(c), g, amount), sharp(Color.blue(c), b, amount))
        }
    }

    /**
     * Example: value 100, block mean 90 and amount 0.5 give 100 + 2 x 0.5 x 10 = 110.
     */
    private fun sharp(value: Int, sum: Int, amount: Float) = (value + 2 * amount * (value - sum / 9f)).toInt().coerceIn(0, 255)

    /** Noise of up to [strength] x 40 levels, the same each time the photo is drawn. */
    private fun grain(strength: Float): (IntArray, Int, Int) -> Unit = { px, _, _ ->
        val random = java.util.Random(1)
        for (i in px.indices) {
            // Seed 1 gives the same sequence on every rebuild. Each pixel's single n goes to all
            // three channels, so the grain has no colour; strength 1 shifts by up to 40 either
            // way.
            val n = ((random.nextFloat() * 2 - 1) * 40 * strength).toInt()
            px[i] = channels(px[i]) { (it + n).coerceIn(0, 255) }
        }
    }

    /** The middle swells: a point at distance r (1 at the corners) shows the photo at r^(1 + scale). */
    private fun fisheye(scale: Float): (IntArray, Int, Int) -> Unit = { px, w, h ->
        val from = px.copyOf()
        val half = Math.hypot(w / 2.0, h / 2.0)
        for (y in 0 until h) for (x in 0 until w) {
            val dx = x - w / 2.0
            val dy = y - h / 2.0
            // Normalised by the half-diagonal, so r is 0 at the centre and 1 at the corners.
            val r = Math.hypot(dx, dy) / half
            val k = if (r == 0.0) 0.0 else Math.pow(r, scale.toDouble())
            // The source radius is r x r^scale = r^(1 + scale). With scale 1, a point at r 0.5
            // shows the photo at 0.25, which enlarges the middle while the corners stay put.
            val sx = (w / 2.0 + dx * k).toInt().coerceIn(0, w - 1)
            val sy = (h / 2.0 + dy * k).toInt().coerceIn(0, h - 1)
            px[y * w + x] = from[sy * w + sx]
        }
    }

    /** Brush strokes; it takes touches only while drawing is on. */
    internal class DrawingLayer(context: Context) : View(context) {
        /**
         * Each stroke keeps its own paint, captured at touch down. Later changes to color, width,
         * alpha or eraser only affect new strokes.
         */
        class Stroke(val path: Path, val paint: Paint)

        /**
         * Drawn in order on every frame, so an eraser stroke clears what earlier strokes drew
         * beneath it.
         */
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
            // A software layer gives the view its own buffer, so CLEAR strokes only clear this
            // layer's pixels and let the photo below show through.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        override fun onDraw(canvas: Canvas) {
            strokes.forEach { canvas.drawPath(it.path, it.paint) }
            current?.let { canvas.drawPath(it.path, it.paint) }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Returning false lets touches pass to the views underneath.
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
                    // The stroke in progress lives in current and is drawn after the finished
                    // ones.
                    current = Stroke(Path().apply { moveTo(event.x, event.y) }, paint)
                    onStrokeStart()
                }
                // Only the event's latest point is added; batched historical points are not.
                MotionEvent.ACTION_MOVE -> current?.path?.lineTo(event.x, event.y)
                // Up or cancel ends the stroke at the last point, stores it and then calls
                // onStroke.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> current?.let {
                    it.path.lineTo(event.x, event.y)
                    current = null
                    strokes.add(it)
                    onStroke(it)
                }
            }
            invalidate()
            // Returning true for the down event keeps the following moves and the up coming to
            // this view.
            return true
        }
    }
}
