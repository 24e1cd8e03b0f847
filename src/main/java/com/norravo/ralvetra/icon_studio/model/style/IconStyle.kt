/*
 * Renders one icon onto a Canvas from an IconModel, layer by layer. draw first tilts the canvas
 * with a 3D perspective. It then paints the background shape with its drop and inner shadow, a
 * tinted texture overlay, the foreground drawable, an optional border, a glossy highlight and an
 * ambient light, each over the ones before it. Subclasses supply the style tag and
 * drawForegroundDrawable, and may override getWidth, calculateBound and drawBackgroundAfterShadow.
 * The Paint, Path and Matrix fields are shared between steps: drawBackground builds
 * backgroundShapePath and later steps clip to it, so within one draw it must run before them.
 */
package com.norravo.ralvetra.icon_studio.model.style

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.util.IconPackConstants

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Equality and hash code depend only on style, so two instances of the same subclass compare
 * equal.
 */
abstract  class IconStyle() {

    /**
     * Each constant maps to one subclass in IconStyleFactory, and its ordinal doubles as the hash
     * code.
     */
    enum class Style {
        ADAPTIVE, NON_ADAPTIVE, SIMPLE,TEXTURE
    }

    /**
     * Tag for the concrete style; drawBackground checks the model's icon.style.style against
     * ADAPTIVE, not this instance's tag.
     */
    abstract val style: Style

    /**
     * drawForeground sets its color and alpha just before drawForegroundDrawable runs, for
     * subclasses to draw with.
     */
    protected val foregroundPaint: Paint = Paint()
    /**
     * Reused for the fill, the inner-shadow stroke and the border; drawBackground restores its
     * color, style and width after the inner shadow, and drawStrokeBackground passes its color to
     * resetStroke.
     */
    protected val backgroundPaint: Paint = Paint().apply {
        color = Color.WHITE
    }

    /**
     * The fill stays transparent; drawAmbient sets a white shadow layer on it each call.
     */
    protected val ambientPaint = Paint().apply {
        color = Color.TRANSPARENT
    }

    protected val glossyLightPaint = Paint()
    /**
     * drawBackground and drawStrokeBackground build it in canvas-local coordinates, drawForeground
     * and drawStrokeBackground transform it in place, and drawOverlay, drawGlossyLight and
     * drawAmbient clip to it.
     */
    protected val backgroundShapePath: Path = Path()
    protected val glossyLightPath: Path = Path()
    /**
     * Receives a transformed copy of backgroundShapePath, so drawOverlay leaves that path
     * unchanged.
     */
    private val overlayClipPath: Path = Path()
    /**
     * Scratch matrix that setBackgroundMatrix refills on every use.
     */
    private val matrix = Matrix()
    private val overlayPaint = Paint()

    /**
     * Rotates by rotate degrees about the box center: for left 10, top 10 and width 100 the pivot
     * is (60, 60). The scale and matrix helpers below use the same pivot.
     */
    fun rotateCanvas(
        canvas: Canvas,
        left: Float,
        top: Float,
        width: Float,
        height: Float,
        rotate: Float
    ) {
        canvas.rotate(rotate, left + width / 2, top + height / 2)
    }

    fun scaleCanvas(
        canvas: Canvas,
        left: Float,
        top: Float,
        width: Float,
        height: Float,
        scale: Float
    ) {
        canvas.scale(scale, scale, left + width / 2, top + height / 2)
    }
    /**
     * The post forms append to the matrix's current transform, so calls take effect in the order
     * they are made.
     */
    fun scaleMatrix(
        matrix: Matrix,
        left: Float,
        top: Float,
        width: Float,
        height: Float,
        scale: Float
    ) {
        matrix.postScale(scale, scale, left + width / 2, top + height / 2)
    }

    fun rotateMatrix(
        matrix: Matrix,
        left: Float,
        top: Float,
        width: Float,
        height: Float,
        rotate: Float
    ) {
        matrix.postRotate(rotate, left + width / 2, top + height / 2)
    }

    /**
     * Sets matrix to the rotate and scale that drawBackground applies to the canvas, for clipping
     * to backgroundShapePath outside that canvas transform.
     */
    private fun setBackgroundMatrix(icon: IconModel, startX: Float, startY: Float, size: Int) {
        // Cleared first so transforms from a previous call do not pile up.
        matrix.reset()
        // A rotation and a uniform scale about the same center commute, so this rotate-then-scale
        // matches drawBackground's scale-then-rotate on the canvas.
        rotateMatrix(matrix, startX, startY, size.toFloat(), size.toFloat(), icon.background.rotate.toFloat())
        scaleMatrix(matrix, startX, startY, size.toFloat(), size.toFloat(), icon.background.scale)
    }

    /**
     * Moves the canvas origin to the icon center and tilts it with Camera: rotateVertically about
     * the x axis, rotateHorizontally about the y axis. The canvas is not saved here, so the tilt
     * carries into every later layer of draw.
     */
    fun applyPerspective(
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int
    ) {
        val centerX = startX + size / 2f
        val centerY = startY + size / 2f
        canvas.translate(centerX, centerY)
        val camera = Camera()
        camera.save()
        // setLocation takes the camera's inch units, which the platform maps at 72 pixels each;
        // camera y points up, hence the negated centerY.
        camera.setLocation(centerX / 72f, -centerY / 72f, -13f)
        // The rotations sit between a translate and its inverse, so they act about (centerX,
        // -centerY) in camera space rather than about the camera origin.
        camera.translate(centerX, -centerY, 0f)
        camera.rotateX(icon.rotateVertically.toFloat())
        camera.rotateY(icon.rotateHorizontally.toFloat())
        camera.translate(-centerX, centerY, 0f)
        camera.applyToCanvas(canvas)
        // Pops only the camera's own state; the matrix already applied to the canvas stays.
        camera.restore()
    }

    /**
     * Default foreground side is size times foreground.scale, e.g. 200 * 0.5 = 100.
     */
    open fun getWidth(
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int
    ): Float {
        return size * icon.foreground.scale
    }

    /**
     * Returns a square of side getWidth, centered in the size box at startX/startY and shifted by
     * offsetX/offsetY as fractions of size. With size 200, width 100, offsetX 0.1 and startX 10:
     * left = 20 + 50 + 10 = 80, right = 180.
     */
    open fun calculateBound(
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int
    ): RectF {
        val foreGroundX = size * icon.foreground.offsetX * 1f
        val foreGroundY = size * icon.foreground.offsetY * 1f
        val foreGroundWidth =
            getWidth(icon, drawable, iconLabel, canvas, startX, startY, size, appColor)
        // startX and startY are truncated to whole pixels before being added, e.g. 10.7 becomes
        // 10.
        val foreGroundLeft = foreGroundX + (size - foreGroundWidth) / 2f + startX.toInt()
        val foreGroundTop = foreGroundY + (size - foreGroundWidth) / 2f + startY.toInt()
        return RectF(
            foreGroundLeft,
            foreGroundTop,
            foreGroundLeft + foreGroundWidth,
            foreGroundTop + foreGroundWidth
        )
    }

    /**
     * For SimpleStyle, or for AdaptiveStyle with a fixed-color background, swaps in a resource
     * from SIMPLE_FOREGROUND keyed by component name. With no entry, or for other styles, it
     * returns drawable as given.
     */
    fun getForegroundOrDefault(
        iconModel: IconModel,
        context: Context,
        appComponentName: String,
        drawable: Drawable?
    ): Drawable? {
        // && binds tighter than ||, so the fixed-color test applies only to AdaptiveStyle.
        if (this is SimpleStyle || (this is AdaptiveStyle) && iconModel.background.fill.colorType == IconModel.ColorType.FIXED_COLOR) {
            val resId = IconPackConstants.SIMPLE_FOREGROUND[appComponentName]
            return if (resId != null) {
                // getDrawable may yield null, and drawForeground then draws nothing.
                ResourcesCompat.getDrawable(
                    context.resources,
                    resId,
                    context.theme
                )
            } else
                drawable
        } else
            return drawable
    }

    /**
     * Draws nothing when drawable is null. Otherwise it clips to the background shape under the
     * background rotate and scale, rotates by foreground.rotate about the bound's center, sets
     * foregroundPaint and hands off to drawForegroundDrawable.
     */
    fun drawForeground(
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int
    ) {
        if (drawable != null) {
            val save = canvas.save()
            setBackgroundMatrix(icon, startX, startY, size)
            // Transforms the shared path in place, so later steps that clip to it see the
            // transformed shape.
            backgroundShapePath.transform(matrix)
            canvas.clipPath(backgroundShapePath)
            val bound = calculateBound(icon, drawable, iconLabel, canvas, startX, startY, size, appColor)
            rotateCanvas(canvas,bound.left,bound.top,bound.width(),bound.height(),icon.foreground.rotate.toFloat())
            // APP_COLOR takes the caller's appColor; any other type takes color1.
            val foregroundColor =
                if (icon.foreground.fill.colorType == IconModel.ColorType.APP_COLOR) {
                    appColor
                } else
                    icon.foreground.fill.color1

            // Opacity in 0..1 becomes alpha 0..255, truncated, so 0.5 gives 127. The subclass
            // receives foregroundColor without this alpha; only the paint carries it.
            foregroundPaint.color =
                ColorUtils.setAlphaComponent(
                    foregroundColor, (255 * icon.foreground.fill.opacity).toInt()
                )
            drawForegroundDrawable(
                icon,
                drawable,
                iconLabel,
                canvas,
                startX,
                startY,
                size,
                foregroundColor,
                bound
            )
            // Drops the clip and rotation, so later layers start from the perspective-only canvas.
            canvas.restoreToCount(save)
        }
    }

    /**
     * Subclasses draw the foreground inside bound on a canvas that is already clipped and rotated;
     * appColor here is the resolved foreground color.
     */
    abstract fun drawForegroundDrawable(
        icon: IconModel, drawable: Drawable, iconLabel: String?, canvas: Canvas, startX: Float,
        startY: Float, size: Int, appColor: Int, bound: RectF
    )

    // Hook for subclasses, called after the background shape is drawn; no-op by default.
    open fun drawBackgroundAfterShadow(
        icon: IconModel, drawable: Drawable?, iconLabel: String?,
        canvas: Canvas, startX: Float, startY: Float, size: Int, appColor: Int
    ) {

    }

    /**
     * Scales, then rotates, the canvas about the box center and fills the background shape with
     * its drop shadow. It then calls the hook and draws the inner shadow. At the end it restores
     * the canvas and the paint's color, style and stroke width.
     */
    fun drawBackground(
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int
    ) {
        val save = canvas.save()
        scaleCanvas(
            canvas,
            startX,
            startY,
            size.toFloat(),
            size.toFloat(),
            icon.background.scale
        )
        rotateCanvas(
            canvas,
            startX,
            startY,
            size.toFloat(),
            size.toFloat(),
            icon.background.rotate.toFloat()
        )

        // For ADAPTIVE, an APP_COLOR background becomes white; the other styles use appColor for
        // APP_COLOR.
        val backgroundColor = if (icon.style.style == Style.ADAPTIVE) {
            if (icon.background.fill.colorType == IconModel.ColorType.APP_COLOR)
                Color.WHITE
            else
                icon.background.fill.color1
        } else if (icon.background.fill.colorType == IconModel.ColorType.APP_COLOR) {
            appColor
        } else
            icon.background.fill.color1


        val backgroundAlphaColor =
            ColorUtils.setAlphaComponent(
                backgroundColor,
                (255 * icon.background.fill.opacity).toInt()
            )
        backgroundPaint.color = backgroundAlphaColor
        // Cleared so the path holds only this call's shape.
        backgroundShapePath.reset()
        icon.background.iconShape.addShapeBySize(
            backgroundShapePath,
            startX,
            startY,
            size.toFloat()
        )

        // The drop shadow is set only for this fill and cleared right after, so later uses of the
        // paint carry no shadow.
        icon.background.shadow.setShadowLayer(size, backgroundPaint)
        canvas.drawPath(backgroundShapePath, backgroundPaint)
        icon.background.shadow.resetShadowLayer(backgroundPaint)

        // The hook receives the alpha-adjusted background color in the appColor slot.
        drawBackgroundAfterShadow(icon,drawable,iconLabel,canvas,startX,startY,size,backgroundAlphaColor)

        // Inner shadow: a transparent stroke along the shape, clipped to its inside.
        backgroundPaint.apply {
            color = Color.TRANSPARENT
        }
        // Holds the paint style, despite its name, so it can be restored after the stroke.
        val lastStrokeCap = backgroundPaint.style
        backgroundPaint.style = Paint.Style.STROKE

        val lastStrokeWidth = backgroundPaint.strokeWidth
        // STROKE_WEIGHT is 1, so the width is size times innerShadow.radius. Half the stroke lies
        // inside the shape, and the clip below keeps only that half: size 200 and radius 0.1 give
        // a 20 px stroke with 10 px visible.
        backgroundPaint.strokeWidth = STROKE_WEIGHT * size * icon.background.innerShadow.radius
        icon.background.innerShadow.setShadowLayer(size, backgroundPaint)

        val saver = canvas.save()
        canvas.clipPath(backgroundShapePath)
        canvas.drawPath(backgroundShapePath, backgroundPaint)
        canvas.restoreToCount(saver)

        icon.background.innerShadow.resetShadowLayer(backgroundPaint)

        // Color, style and width are put back so that drawStrokeBackground, which saves
        // backgroundPaint.color for resetStroke, sees the fill settings.
        backgroundPaint.apply {
            color = backgroundAlphaColor
        }
        backgroundPaint.style = lastStrokeCap
        backgroundPaint.strokeWidth = lastStrokeWidth
        // After this restore, backgroundShapePath is in untransformed coordinates, without the
        // background rotate and scale.
        canvas.restoreToCount(save)
    }

    /**
     * Runs only when strokeWidth is above 0. It rebuilds the shape under the background scale and
     * rotate and clips to it so the border stays inside. It then paints with the settings from
     * setStroke, and resetStroke puts back the saved color.
     */
    fun drawStrokeBackground(
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int
    ) {
        // With a zero stroke, the path is left as drawForeground left it.
        if (icon.background.strokeWidth > 0f) {
            val save = canvas.save()
            scaleCanvas(
                canvas,
                startX,
                startY,
                size.toFloat(),
                size.toFloat(),
                icon.background.scale
            )
            rotateCanvas(
                canvas,
                startX,
                startY,
                size.toFloat(),
                size.toFloat(),
                icon.background.rotate.toFloat()
            )
            backgroundShapePath.reset()
            icon.background.iconShape.addShapeBySize(
                backgroundShapePath,
                startX,
                startY,
                size.toFloat()
            )
            val paintColor = backgroundPaint.color
            canvas.clipPath(backgroundShapePath)

            icon.background.setStroke(size, backgroundPaint)

            canvas.drawPath(backgroundShapePath, backgroundPaint)

            icon.background.resetStroke(backgroundPaint, paintColor)

            canvas.restoreToCount(save)
            // Later layers clip to the path without the canvas transform, so it gets the same
            // rotate and scale as the drawn shape.
            setBackgroundMatrix(icon, startX, startY, size)
            backgroundShapePath.transform(matrix)
        }
    }


    /**
     * Stamps bitmap along (dx, dy), one copy per pixel of shadow length, tinted with the shadow
     * color and fading linearly to zero alpha from 30% of 255 times opacity. Size 200, radius 0.1
     * and angle 45 give a radius of 20 px and dx = dy = 14. max is about 19.8, so i runs 0..19 for
     * 20 stamps.
     */
    fun drawLongShadow(
        bitmap: Bitmap,
        canvas: Canvas,
        icon: IconModel,
        size: Int,
        bound: RectF
    ) {
        // A zero radius means no shadow.
        if (icon.foreground.longShadow.radius == 0f) {
            return
        }
        val opacity = 255 * icon.foreground.longShadow.opacity * 0.3f
        val angle = icon.foreground.longShadow.angle.toDouble()
        val radius = size * icon.foreground.longShadow.radius
        val color = icon.foreground.longShadow.color
        val dx = (radius * sin(Math.toRadians(angle))).toInt()
        // Angle 0 gives dx 0 and dy = radius, pointing straight down; angle 90 points right.
        val dy = (radius * cos(Math.toRadians(angle))).toInt()
        val max = sqrt((dx * dx + dy * dy).toDouble())
        // Draw the tinted bitmap repeatedly along the shadow direction, fading out with distance.
        for (i in 0..max.toInt()) {
            val rate = i / max
            val targetRect = Rect()
            // roundOut rounds the float bound outward to whole pixels before each offset.
            bound.roundOut(targetRect)
            targetRect.left = targetRect.left + (dx * rate).toInt()
            targetRect.right = targetRect.right + (dx * rate).toInt()
            targetRect.top = targetRect.top + (dy * rate).toInt()
            targetRect.bottom = targetRect.bottom + (dy * rate).toInt()
            // SRC_IN keeps the bitmap's alpha shape and replaces its colors with the shadow color.
            val colorFilter = PorterDuffColorFilter(
                ColorUtils.setAlphaComponent(color, (opacity - opacity * rate).toInt()),
                PorterDuff.Mode.SRC_IN
            )
            val paint = Paint().apply {
                isAntiAlias = true
                setColor(ColorUtils.setAlphaComponent(color, (opacity - opacity * rate).toInt()))
                setColorFilter(colorFilter)
            }
            canvas.drawBitmap(bitmap, null, targetRect, paint)
        }
    }

    /**
     * Clips to the background shape and paints a white-blurred light: a circle for RADIO, a
     * rotated band for LINEAR, nothing for any other type.
     */
    fun drawAmbient(
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int
    ) {
        val saveCount = canvas.save()
        canvas.clipPath(backgroundShapePath)
        // The blur radius is size * (1 - intensity), never below 1: size 200 with intensity 0.25
        // gives 150, and intensity 1 or more gives 1.
        ambientPaint.setShadowLayer(
            max(-icon.ambient.intensity * size + size, 1f),
            0f,
            0f,
            Color.WHITE
        )
        if (icon.ambient.type == IconModel.AmbientType.RADIO) {
            // Converts angle - 90 degrees to radians. Angle 90 puts the circle center a full size
            // directly below the icon center, and angle 180 puts it a full size to the right.
            val degree = (icon.ambient.angle - 90) / 360.0f * 2 * Math.PI
            val offsetX = (sin(degree) * size).toFloat()
            val offsetY = (cos(degree) * size).toFloat()
            canvas.drawCircle(
                startX + size / 2f + offsetX,
                startY + size / 2f + offsetY,
                icon.ambient.radius * size,
                ambientPaint
            )
        } else if (icon.ambient.type == IconModel.AmbientType.LINEAR) {
            val radius = (icon.ambient.radius * size).toFloat()
            val left = startX - size / 2f
            val top = startY - size / 2f
            rotateCanvas(
                canvas,
                startX,
                startY,
                size.toFloat(),
                size.toFloat(),
                icon.ambient.angle.toFloat()
            )
            // The band spans x from startX - size/2 to startX + 1.5 * size and is radius tall from
            // startY - size/2, on a canvas rotated by the ambient angle about the center.
            canvas.drawRect(left, top, left + 2 * size, top + radius, ambientPaint)
        }
        canvas.restoreToCount(saveCount)
    }

    /**
     * Clips to the background shape and builds a large region bounded by a curve. It rotates the
     * canvas by 45 plus the light angle and fills the region with white at intensity alpha.
     */
    fun drawGlossyLight(
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int
    ) {
        val saveCount = canvas.save()
        // The clip is set before the rotation, so only the highlight turns, not the clip.
        canvas.clipPath(backgroundShapePath)
        glossyLightPath.reset()
        val left = startX - 1.5f * size
        val top = startY - 1.5f * size
        val radius = icon.glossyLight.radius * size
        val halfSize = size / 2f
        // Inset of the scaled background inside the box: size 200 and scale 0.8 give 20.
        val halfPaint = (size - icon.background.scale * size) / 2f

        // Large region bounded by a curve across the icon; rotated by the light angle below.
        glossyLightPath.run {
            moveTo(left + 4 * size, top)
            // The curve runs from the scaled box's top-right corner to its bottom-left corner. Its
            // control point sits radius past the center toward the bottom-right, so a larger
            // radius bulges the lit region further.
            lineTo(startX + size - halfPaint, startY + halfPaint)
            quadTo(
                startX + halfSize + radius,
                startY + halfSize + radius,
                startX + halfPaint,
                startY + size - halfPaint
            )
            // Closes through points far outside the box, so the region covers the whole top-left
            // side of the curve.
            lineTo(left, top + 4 * size)
            lineTo(left, top)
        }
        glossyLightPaint.color = ColorUtils.setAlphaComponent(
            Color.WHITE,
            (255 * icon.glossyLight.intensity).toInt()
        )

        rotateCanvas(canvas, startX, startY, size.toFloat(), size.toFloat(), 45f + icon.glossyLight.angle )
        canvas.drawPath(glossyLightPath, glossyLightPaint)
        canvas.restoreToCount(saveCount)
    }

    /**
     * Clips to a transformed copy of the shape, then scales by 0.4 plus overlay.scale and rotates
     * by overlay.rotation about the center. It draws the texture tinted with the overlay color and
     * opacity over a size square at the truncated start. A null texture draws nothing.
     */
    fun drawOverlay(
        context:Context,
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int
    ) {
        val overlay = icon.overlay
        val saveCout = canvas.save()
        setBackgroundMatrix(icon, startX, startY, size)
        backgroundShapePath.transform(matrix, overlayClipPath)
        canvas.clipPath(overlayClipPath)
        // overlay.scale 0.6 gives 1.0, the texture at full box size.
        val scale = 0.4f + overlay.scale
        scaleCanvas(canvas, startX, startY, size.toFloat(), size.toFloat(), scale)
        rotateCanvas(canvas, startX, startY, size.toFloat(), size.toFloat(), overlay.rotation.toFloat())
        val textureColor =
            ColorUtils.setAlphaComponent(overlay.color, (overlay.opacity * 255).toInt())
        val texture =
            ResourcesCompat.getDrawable(context.resources, overlay.texture.getDrawableRes(), context.theme)
        texture?.let {
            val x = startX.toInt()
            val y = startY.toInt()
            it.colorFilter = PorterDuffColorFilter(
                textureColor,
                PorterDuff.Mode.SRC_IN
            )
            it.setBounds(x, y, x + size, y + size)
            it.draw(canvas)
            // The filter is cleared after drawing so the drawable does not keep the tint.
            it.colorFilter = null
        }
        canvas.restoreToCount(saveCout)
    }

    /**
     * Layer order decides what covers what: overlay under the foreground, border over it, glossy
     * light and ambient on top. Every layer inherits the canvas transform from applyPerspective,
     * which draw never restores.
     */
    fun draw(
        context: Context,
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int,
        appComponentName:String
    ) {
        // The possibly replaced foreground is resolved once and passed to each step.
        val large =  getForegroundOrDefault(icon,context,appComponentName,drawable)
        applyPerspective(icon, large, iconLabel, canvas, startX, startY, size, appColor)

        drawBackground(icon, large, iconLabel, canvas, startX, startY, size, appColor)
        drawOverlay(context,icon, large, iconLabel, canvas, startX, startY, size, appColor)

        drawForeground(
            icon, large, iconLabel, canvas, startX, startY, size, appColor
        )

        drawStrokeBackground(icon, drawable, iconLabel, canvas, startX, startY, size, appColor)

        drawGlossyLight(icon, large, iconLabel, canvas, startX, startY, size, appColor)

        drawAmbient(icon, large, iconLabel, canvas, startX, startY, size, appColor)
    }

    override fun equals(other: Any?): Boolean {
        return other is IconStyle && this.style == other.style
    }

    override fun hashCode(): Int {
        // Hashing by ordinal matches equals, which compares style alone.
        return this.style.ordinal
    }
}
