package com.norravo.searchmodel.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Drawn over the camera preview of ScannerActivity: a rounded frame around each barcode of the
 * last analysed frame. Boxes come in the frame's coordinates and are scaled to this view, taking
 * the frame's rotation into account (a frame rotated by 90 or 270 degrees swaps width and
 * height). An empty list clears the boxes.
 */
class QrOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f * resources.displayMetrics.density
    }
    private val cornerRadius = 8f * resources.displayMetrics.density
    private val boxes = mutableListOf<RectF>()

    fun drawBarcodes(barcodes: List<Barcode>, imageProxy: ImageProxy) {
        val rotated = imageProxy.imageInfo.rotationDegrees % 180 != 0
        val frameWidth = (if (rotated) imageProxy.height else imageProxy.width).toFloat()
        val frameHeight = (if (rotated) imageProxy.width else imageProxy.height).toFloat()
        boxes.clear()
        if (frameWidth > 0 && frameHeight > 0) {
            val scaleX = width / frameWidth
            val scaleY = height / frameHeight
            barcodes.mapNotNullTo(boxes) { barcode ->
                barcode.boundingBox?.let {
                    RectF(it.left * scaleX, it.top * scaleY, it.right * scaleX, it.bottom * scaleY)
                }
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (box in boxes) {
            canvas.drawRoundRect(box, cornerRadius, cornerRadius, boxPaint)
        }
    }
}
