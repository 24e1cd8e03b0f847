/*
 * Draws a home screen preview on top of its image. When the image is set as a transition drawable
 * whose second layer is a bitmap, that bitmap is shrunk and blurred on an IO coroutine and stored,
 * which triggers a redraw. onDraw needs both a HomeScreenProfile and the blurred bitmap. It
 * stretches the blur over the profile's width and height and shows it only through rounded clips:
 * first the hotseat bar with one tint, then every CellInfo with another. The bar rectangle is
 * computed first because its top-left corner anchors the hotseat cells.
 */
package com.norravo.ralvetra.wallpaper_pack.view.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.scale
import androidx.core.graphics.withSave

import com.norravo.ralvetra.R
import com.dortanix.blur.NativeBlur

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import launcher.layout.HomeScreenProfile

class HomeScreenView : AppCompatImageView {

    /**
     * Default layout: two 2x2 blocks across row 0 and 1x1 cells filling rows 2 to 4 of a
     * four-column grid, plus four hotseat slots whose screen values 0 to 3 give their place along
     * the bar. Assigning a new list redraws the view.
     */
    var cellInfos: List<CellInfo> = listOf(
        CellInfo(0, 0, 2, 2, 0, ContainerType.WORKSPACE),
        CellInfo(2, 0, 2, 2, 0, ContainerType.WORKSPACE),
        CellInfo(0, 2, 1, 1, 0, ContainerType.WORKSPACE),
        CellInfo(1, 2, 1, 1, 0, ContainerType.WORKSPACE),
        CellInfo(2, 2, 1, 1, 0, ContainerType.WORKSPACE),
        CellInfo(3, 2, 1, 1, 0, ContainerType.WORKSPACE),
        CellInfo(0, 3, 1, 1, 0, ContainerType.WORKSPACE),
        CellInfo(1, 3, 1, 1, 0, ContainerType.WORKSPACE),
        CellInfo(2, 3, 1, 1, 0, ContainerType.WORKSPACE),
        CellInfo(3, 3, 1, 1, 0, ContainerType.WORKSPACE),
        CellInfo(0, 4, 1, 1, 0, ContainerType.WORKSPACE),
        CellInfo(1, 4, 1, 1, 0, ContainerType.WORKSPACE),
        CellInfo(2, 4, 1, 1, 0, ContainerType.WORKSPACE),
        CellInfo(3, 4, 1, 1, 0, ContainerType.WORKSPACE),
        CellInfo(0, 0, 1, 1, 0, ContainerType.HOTSEAT),
        CellInfo(1, 0, 1, 1, 1, ContainerType.HOTSEAT),
        CellInfo(2, 0, 1, 1, 2, ContainerType.HOTSEAT),
        CellInfo(3, 0, 1, 1, 3, ContainerType.HOTSEAT)
    )
        set(value) {
            field = value
            invalidate()
        }

    var homeScreenProfile: HomeScreenProfile? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Written only from the main-thread scope when a blur finishes; while it is null, onDraw draws
     * nothing beyond the base image.
     */
    private var blurWallpaper: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Reused for the hotseat bar and then for each cell, so onDraw reads the bar's corner before
     * the cell loop overwrites it.
     */
    private val cellRect = RectF()

    /**
     * Destination for the whole blurred bitmap, sized to the profile in onDraw; every clip shows
     * the matching part of the same stretched image.
     */
    private val dstRect = Rect()

    private val cellFilter: PorterDuffColorFilter

    private val wallpaperFilter: PorterDuffColorFilter

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val clipPath = Path()

    /**
     * Main dispatcher, so a finished blur is assigned, and invalidate runs, on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Only the latest blur is kept; setImageDrawable cancels the previous job before launching a
     * new one.
     */
    private var blurJob: Job? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // SRC_ATOP draws the resource color atop each bitmap pixel while keeping that pixel's
        // alpha, so the cells and the hotseat bar get separate tints of the same blur.
        cellFilter = PorterDuffColorFilter(resources.getColor(R.color.u, context.theme), PorterDuff.Mode.SRC_ATOP)
        wallpaperFilter = PorterDuffColorFilter(resources.getColor(R.color.t, context.theme), PorterDuff.Mode.SRC_ATOP)
    }

    // Downscales the wallpaper and blurs it natively off the main thread.
    private suspend fun createBlurWallpaper(drawable: BitmapDrawable): Bitmap = withContext(Dispatchers.IO) {
        val src = drawable.bitmap
        // Shrinking by 8 in each dimension, with no filtering, cuts the blur work; for example
        // 1080 x 2400 becomes 135 x 300. The result is stretched back up in onDraw.
        val dst = src.scale(src.width / 8, src.height / 8, false)
        NativeBlur.f(dst, 10, dst.height)
        dst
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending blur so its result is not assigned after detach. The scope itself
        // stays active for later launches.
        scope.coroutineContext.cancelChildren()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Only the second layer of a transition drawable with at least two layers is blurred, and
        // only when it is a BitmapDrawable; any other drawable leaves the previous blur in place.
        val bitmapDrawable = (drawable as? TransitionDrawable)
            ?.takeIf { it.numberOfLayers > 1 }
            ?.getDrawable(1)
            ?.let {
                (it as? BitmapDrawable)
            }
        if (bitmapDrawable != null) {
            blurJob?.cancel()
            blurJob = scope.launch {
                blurWallpaper = createBlurWallpaper(bitmapDrawable)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Without a profile or a finished blur, only the base image is drawn.
        val homeScreenProfile = homeScreenProfile ?: return
        val blur = blurWallpaper ?: return

        dstRect.set(0, 0, homeScreenProfile.width, homeScreenProfile.height)

        val hotSeatPadding = homeScreenProfile.hotSeatPadding
        // Integer inset that centers the icon in its cell: cellSize 100 and iconSize 60 give 20 on
        // each side.
        val cellPadding = (homeScreenProfile.cellSize - homeScreenProfile.iconSize) / 2
        val smallRadius = homeScreenProfile.cellSize * 0.15f
        val largeRadius = homeScreenProfile.cellSize * 0.25f
        // Hotseat background: a vertical bar on the left or right side, or a horizontal bar at the bottom.
        if (homeScreenProfile.isVerticalBar) {
            // Seascape puts the bar at the left edge; otherwise it sits at the right. Either way
            // it is one cell wide and spans the height between the top and bottom hotseat padding.
            if (homeScreenProfile.isSeascape) {
                val left = hotSeatPadding.left
                val top = hotSeatPadding.top

                cellRect.set(
                    left.toFloat(),
                    top.toFloat(),
                    left + homeScreenProfile.cellSize.toFloat(),
                    homeScreenProfile.height - hotSeatPadding.bottom.toFloat()
                )
            } else {
                val right = homeScreenProfile.width - hotSeatPadding.right

                cellRect.set(
                    right - homeScreenProfile.cellSize.toFloat(),
                    hotSeatPadding.top.toFloat(),
                    homeScreenProfile.width - hotSeatPadding.right.toFloat(),
                    homeScreenProfile.height - hotSeatPadding.bottom.toFloat()
                )
            }
        } else {
            // Bottom bar: one cell tall, ending hotSeatPadding.bottom above the profile height and
            // spanning the width between the side paddings.
            cellRect.set(
                hotSeatPadding.left.toFloat(),
                homeScreenProfile.height - hotSeatPadding.bottom - homeScreenProfile.cellSize.toFloat(),
                homeScreenProfile.width - hotSeatPadding.right.toFloat(),
                homeScreenProfile.height - hotSeatPadding.bottom.toFloat()
            )
        }

        canvas.withSave {
            // The bar uses a larger corner radius than any cell: 30 for cellSize 100.
            val radius = homeScreenProfile.cellSize * 0.3f
            clipPath.reset()
            clipPath.addRoundRect(cellRect, radius, radius, Path.Direction.CW)
            canvas.clipPath(clipPath)
            paint.colorFilter = wallpaperFilter
            canvas.drawBitmap(blur, null, dstRect, paint)
        }

        // Captured from the bar rectangle before cellRect is reused, so hotseat cells start at the
        // bar's corner.
        val wsLeft = cellRect.left
        val wsTop = cellRect.top
        val wPaddingTop = homeScreenProfile.workspacePadding.top.toFloat()

        cellInfos.forEach { cellInfo ->
            val width = cellInfo.spanX * homeScreenProfile.cellSize - 2 * cellPadding
            val height = cellInfo.spanY * homeScreenProfile.cellSize - 2 * cellPadding

            var left: Float
            var top: Float
            if (cellInfo.container == ContainerType.HOTSEAT) {
                left = wsLeft + cellPadding
                top = wsTop + cellPadding
                if (homeScreenProfile.isVerticalBar) {
                    // The screen value is the slot index along the bar, down a vertical bar or
                    // across a horizontal one; slot 2 with cellSize 100 moves 200 pixels.
                    top += cellInfo.screen * homeScreenProfile.cellSize
                } else {
                    left += cellInfo.screen * homeScreenProfile.cellSize
                }
            } else {
                // With a vertical hotseat the workspace grid is centered between paddings and insets.
                val workspaceLeft = if (homeScreenProfile.isVerticalBar) {
                    val wsWidth = homeScreenProfile.cellSize * homeScreenProfile.colCount
                    val wsLeftPadding = homeScreenProfile.workspacePadding.left + homeScreenProfile.insets.left
                    // Free width left after the paddings, the insets and colCount cells; half of
                    // it is added so the grid is centered. The horizontal-bar branch aligns the
                    // grid with the hotseat's left padding instead.
                    val wsRootWidth = homeScreenProfile.width - homeScreenProfile.workspacePadding.right - homeScreenProfile.insets.right - wsLeftPadding - wsWidth
                    wsLeftPadding + wsRootWidth / 2f
                } else {
                    hotSeatPadding.left.toFloat()
                }
                left = workspaceLeft + cellPadding + cellInfo.cellX * homeScreenProfile.cellSize
                // Workspace rows start below workspacePadding.top; the profile's top inset is not
                // added here.
                top = cellPadding + wPaddingTop + cellInfo.cellY * homeScreenProfile.cellSize
            }

            cellRect.set(
                left,
                top,
                left + width,
                top + height
            )

            // Cells spanning more than one cell in either direction get the larger radius: 25
            // against 15 for cellSize 100.
            val radius = when {
                cellInfo.spanX > 1 || cellInfo.spanY > 1 -> {
                    largeRadius
                }
                else -> {
                    smallRadius
                }
            }

            canvas.withSave {
                clipPath.reset()
                clipPath.addRoundRect(cellRect, radius, radius, Path.Direction.CW)
                canvas.clipPath(clipPath)
                paint.colorFilter = cellFilter
                // The full blurred bitmap is drawn through the cell clip, so each cell shows the
                // wallpaper region behind it.
                canvas.drawBitmap(blur, null, dstRect, paint)
            }
        }
    }

    /**
     * Grid position and span of one preview cell. The screen value matters only for hotseat cells,
     * where it selects the slot, and container picks the layout branch in onDraw.
     */
    data class CellInfo(
    val cellX: Int,
    val cellY: Int,
    val spanX: Int,
    val spanY: Int,
    val screen: Int,
    val container: ContainerType
)

    enum class ContainerType {
        HOTSEAT,
        WORKSPACE
    }

}
