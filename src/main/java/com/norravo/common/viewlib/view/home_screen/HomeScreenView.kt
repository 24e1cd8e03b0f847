/*
 * Draws a home-screen preview on top of the view's image. When a TransitionDrawable whose second
 * layer is a bitmap is set, that bitmap is shrunk and processed off the main thread. The result is
 * then drawn clipped to rounded rectangles, one for a hotseat strip and one for each entry in
 * cellInfos. setImageDrawable starts the background job, setBlurWallpaper stores its result and
 * redraws, and onDraw adds nothing until both homeScreenProfile and that bitmap are set. Cell
 * positions come from the profile's cellSize, paddings, insets and bar orientation.
 */
package com.norravo.common.viewlib.view.home_screen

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
import android.util.Log

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.withSave

import app.homescreen.profile.HomeScreenProfile

import com.norravo.common.viewlib.R

import com.dortanix.blur.NativeBlur

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeScreenView : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Constructor used for XML inflation; it passes 0 as defStyleAttr.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Scratch rect shared by onDraw: it first holds the hotseat strip, then is overwritten for
     * each cell.
     */
    private val cellBounds = RectF()
    /**
     * Destination of every drawBitmap call, sized to the profile's full width and height, so the
     * small bitmap is stretched back to full size and only the clipped area shows.
     */
    private val bitmapBounds = Rect()
    /**
     * SRC_ATOP tints only the non-transparent pixels of the bitmap with the resource color; used
     * for each cell.
     */
    private val cellColorFilter =
        PorterDuffColorFilter(resources.getColor(R.color.p, context.theme), PorterDuff.Mode.SRC_ATOP)
    /**
     * Same kind of tint, used for the hotseat strip.
     */
    private val wallpaperColorFilter =
        PorterDuffColorFilter(resources.getColor(R.color.o, context.theme), PorterDuff.Mode.SRC_ATOP)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()

    /**
     * Main-dispatcher scope, so a job resumes on the UI thread after withContext and can set view
     * state and call invalidate.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Holds the latest background job; a new qualifying drawable cancels it, so an older result is
     * not stored after a newer one was requested.
     */
    private var blurJob: Job? = null

    enum class Container {
        HOTSEAT,
        WORKSPACE,
    }

    /**
     * Position and size in cell units. For HOTSEAT entries onDraw ignores cellX and cellY and uses
     * screen as the slot index along the bar.
     */
    data class CellInfo(
        val cellX: Int,
        val cellY: Int,
        val spanX: Int,
        val spanY: Int,
        val screen: Int,
        val container: Container
    )

    var homeScreenProfile: HomeScreenProfile? = null
        set(value) {
            Log.d("HomeScreenView", "set: " + value)
            field = value
            invalidate()
        }

    var cellInfos: List<CellInfo> = defaultCellInfos
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Null until the first job finishes; while it is null, onDraw draws only the base image.
     */
    private var blurWallpaper: Bitmap? = null

    companion object {
        /**
         * Builds a new list on each access: two 2×2 cells across rows 0–1, three rows of four 1×1
         * cells in rows 2–4, and hotseat slots 0–3 chosen by screen.
         */
        val defaultCellInfos: List<CellInfo>
            get() = listOf(
                CellInfo(0, 0, 2, 2, 0, Container.WORKSPACE),
                CellInfo(2, 0, 2, 2, 0, Container.WORKSPACE),

                CellInfo(0, 2, 1, 1, 0, Container.WORKSPACE),
                CellInfo(1, 2, 1, 1, 0, Container.WORKSPACE),
                CellInfo(2, 2, 1, 1, 0, Container.WORKSPACE),
                CellInfo(3, 2, 1, 1, 0, Container.WORKSPACE),

                CellInfo(0, 3, 1, 1, 0, Container.WORKSPACE),
                CellInfo(1, 3, 1, 1, 0, Container.WORKSPACE),
                CellInfo(2, 3, 1, 1, 0, Container.WORKSPACE),
                CellInfo(3, 3, 1, 1, 0, Container.WORKSPACE),

                CellInfo(0, 4, 1, 1, 0, Container.WORKSPACE),
                CellInfo(1, 4, 1, 1, 0, Container.WORKSPACE),
                CellInfo(2, 4, 1, 1, 0, Container.WORKSPACE),
                CellInfo(3, 4, 1, 1, 0, Container.WORKSPACE),

                CellInfo(0, 0, 1, 1, 0, Container.HOTSEAT),
                CellInfo(1, 0, 1, 1, 1, Container.HOTSEAT),
                CellInfo(2, 0, 1, 1, 2, Container.HOTSEAT),
                CellInfo(3, 0, 1, 1, 3, Container.HOTSEAT),
            )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // cancelChildren stops pending jobs but keeps the scope active, so a later
        // setImageDrawable can still launch one.
        scope.coroutineContext.cancelChildren()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        this.homeScreenProfile?.let {
            this.blurWallpaper?.let { blurBitmap ->
                bitmapBounds.set(0, 0, it.width, it.height)
                val hotSeatPadding = it.hotSeatPadding
                // Inset on each side so a rect matches the icon: with cellSize 100 and iconSize 60
                // this gives 20, and a 1×1 rect is 60×60.
                val iconPadding = (it.cellSize - it.iconSize) / 2
                // Corner radius of 15% of cellSize for 1×1 cells and 25% for larger spans.
                val radius5 = it.cellSize * 0.15f
                val radius6 = it.cellSize * 0.25f
                // Hotseat background: a column on the side for a vertical bar, otherwise a row at the bottom
                if (it.isVerticalBar) {
                    // Seascape puts the column at the left padding; otherwise it sits against the
                    // right padding.
                    if (it.isSeascape) {
                        cellBounds.set(
                            hotSeatPadding.left.toFloat(),
                            hotSeatPadding.top.toFloat(),
                            hotSeatPadding.left.toFloat() + it.cellSize,
                            it.height.toFloat() - hotSeatPadding.bottom
                        )
                    } else {
                        cellBounds.set(
                            it.width.toFloat() - hotSeatPadding.right - it.cellSize,
                            hotSeatPadding.top.toFloat(),
                            it.width.toFloat() - hotSeatPadding.right,
                            it.height.toFloat() - hotSeatPadding.bottom
                        )
                    }
                } else {
                    // Horizontal bar: a strip one cell tall, just above the bottom padding,
                    // spanning between the left and right padding.
                    cellBounds.set(
                        hotSeatPadding.left.toFloat(),
                        it.height.toFloat() - hotSeatPadding.bottom - it.cellSize,
                        it.width.toFloat() - hotSeatPadding.right,
                        it.height.toFloat() - hotSeatPadding.bottom
                    )
                }
                val radius7 = it.cellSize * 0.3f
                // withSave restores the clip afterwards, so each later clip starts from the full
                // canvas again.
                canvas.withSave {
                    canvas.clipPath(clipPath.apply {
                        reset()
                        addRoundRect(cellBounds, radius7, radius7, Path.Direction.CW)
                    })
                    paint.colorFilter = wallpaperColorFilter
                    canvas.drawBitmap(blurBitmap, null, bitmapBounds, paint)
                }
                // Saved here because cellBounds is overwritten in the loop; the strip's top-left
                // corner is the origin for the hotseat slots.
                val startCellOffsetX = cellBounds.left
                val startCellOffsetY = cellBounds.top
                val workspaceTopPadding = it.workspacePadding.top.toFloat()
                Log.d("HomeScreenView", "onDraw: " + cellInfos.size)
                for (cellInfo in this.cellInfos) {
                    val cellWidth = cellInfo.spanX * it.cellSize - (iconPadding * 2)
                    val cellHeight = cellInfo.spanY * it.cellSize - (iconPadding * 2)
                    Log.d("HomeScreenView", "onDraw: container " + cellInfo.container)
                    var startCellX: Float
                    var startCellY: Float
                    if (cellInfo.container == Container.HOTSEAT) {
                        startCellX = startCellOffsetX + iconPadding
                        startCellY = startCellOffsetY + iconPadding
                        if (it.isVerticalBar) {
                            // Slot offset: screen 2 with cellSize 100 moves the rect 200 px down a
                            // vertical bar, or 200 px right along a horizontal one.
                            startCellY += cellInfo.screen * it.cellSize
                        } else {
                            startCellX += cellInfo.screen * it.cellSize
                        }
                    } else {
                        // Workspace grid is centered horizontally when the hotseat is a vertical bar
                        startCellX = if (it.isVerticalBar) {
                            // Example: width 1080, left padding plus inset 40, right padding plus
                            // inset 40, 4 columns of 200 give panelWidth 800 and a start of 40 +
                            // (1080 − 40 − 40 − 800) / 2 = 140.
                            val panelWidth = it.cellSize * it.colCount
                            val verticalPaddingLeft =
                                it.workspacePadding.left + it.insets.left.toFloat()
                            verticalPaddingLeft + (it.width.toFloat() - it.workspacePadding.right - it.insets.right - verticalPaddingLeft - panelWidth) / 2
                        } else {
                            // With a horizontal bar, the grid starts at the hotseat's left
                            // padding.
                            hotSeatPadding.left.toFloat()
                        }
                        startCellX += iconPadding
                        // Workspace rows are measured down from workspacePadding.top.
                        startCellY = iconPadding + workspaceTopPadding
                        startCellX += cellInfo.cellX * it.cellSize
                        startCellY += cellInfo.cellY * it.cellSize
                    }

                    cellBounds.set(
                        startCellX,
                        startCellY,
                        startCellX + cellWidth,
                        startCellY + cellHeight
                    )
                    // A 1×1 cell takes the smaller radius; any span above 1 takes radius6.
                    val radius8 = if (cellInfo.spanX <= 1 && cellInfo.spanY <= 1) {
                        radius5
                    } else {
                        radius6
                    }
                    canvas.withSave {
                        canvas.clipPath(clipPath.apply {
                            reset()
                            addRoundRect(cellBounds, radius8, radius8, Path.Direction.CW)
                        })
                        Log.d(
                            "HomeScreenView",
                            "onDraw: " + cellInfo.container + " " + cellBounds + " " + bitmapBounds
                        )
                        paint.colorFilter = cellColorFilter
                        canvas.drawBitmap(blurBitmap, null, bitmapBounds, paint)
                    }
                }
            }
        }
    }

    /**
     * Only a TransitionDrawable with at least two layers and a BitmapDrawable as layer 1 starts a
     * job. Any other drawable is still shown, and the previous blurWallpaper stays in place.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        Log.d("HomeScreenView", "setImageDrawable: $drawable")

        val bitmapDrawable =
            drawable?.let {
                if (it is TransitionDrawable && it.numberOfLayers > 1 && it.getDrawable(1) is BitmapDrawable) {
                    it.getDrawable(1) as BitmapDrawable
                } else null
            }

        if (bitmapDrawable != null) {
            blurJob?.cancel()
            blurJob = scope.launch {
                val blurBitmap = blurDrawable(bitmapDrawable)
                setBlurWallpaper(blurBitmap)
            }
        }
    }

    /**
     * Runs on Dispatchers.Default. It scales the bitmap to 1/8 size without filtering (1080×2400
     * becomes 135×300), passes it to NativeBlur.f with 10 and its height, and returns that same
     * scaled bitmap.
     */
    private suspend fun blurDrawable(bitmapDrawable: BitmapDrawable): Bitmap =
        withContext(Dispatchers.Default) {
            val workSpace = bitmapDrawable.bitmap
            val blur = Bitmap.createScaledBitmap(
                workSpace,
                workSpace.width / 8,
                workSpace.height / 8,
                false
            )
            NativeBlur.f(blur, 10, blur.height)
            Log.d("HomeScreenView", "getBlurBitmap: blur $blur")
            blur
        }

    /**
     * Runs on the main scope after the job finishes; invalidate makes onDraw use the new bitmap.
     */
    private fun setBlurWallpaper(value: Bitmap?) {
        blurWallpaper = value
        invalidate()
    }

}
