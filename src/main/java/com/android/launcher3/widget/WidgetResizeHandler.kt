/*
 * Drag-to-resize for a launcher widget, started from its resize handle. canStartResize decides
 * whether a touch may begin a resize, and handleTouchEvent then sends down, move and up/cancel
 * events to the start, move and end steps. On start the widget's cells are freed and its spans are
 * recorded. Each move turns the drag into fractional spans, clamps them to the widget's limits and
 * to free space, and asks the CellLayout to make room whenever the whole-cell span changes. On
 * release the fractional "snap" spans are animated back to whole cells, and commitResize then
 * fixes the final spans and marks the cells occupied again.
 */
package com.android.launcher3.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.appwidget.AppWidgetProviderInfo
import android.graphics.Rect
import android.util.FloatProperty
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import com.android.launcher3.AppWidgetResizeFrame
import com.android.launcher3.CellLayout.LayoutParams
import com.android.launcher3.Launcher
import com.android.launcher3.AnimationUtils2
import com.android.launcher3.R
import com.android.launcher3.ResizableWidgetInfo
import com.android.launcher3.util.TouchHandler
import com.android.launcher3.widget.custom.CustomWidgetInfo
import com.android.launcher3.widget.custom.CustomWidgetResizeUtils
import com.android.launcher3.widget.custom.CustomWidgetUtils2
import math.MathUtils
import kotlin.math.ceil

class WidgetResizeHandler(
    private val launcher: Launcher,
    private val hostView: LauncherWidgetHostView
) : TouchHandler {
    /**
     * Raw touch position of the down event; it is compared with later move positions to measure
     * the drag.
     */
    private var downX = 0
    private var downY = 0
    /**
     * Despite the name, this holds the horizontal span (not the cell column) at the start of the
     * drag; onResizeMove measures resize progress from it.
     */
    private var startCellX = 0
    private var startCellY = 0
    private var isResizing = false
    /**
     * The widget's bounds in drag-layer coordinates, captured once on down and reused by every
     * move.
     */
    private val hostRect = Rect()
    /**
     * Passed to every CellLayout resize query and area request.
     */
    private val minSpan = intArrayOf(1, 1)
    /**
     * The last whole-cell span that createAreaForResize accepted; -1 until a drag starts.
     * commitResize uses it as the final size.
     */
    private val lastSpan = intArrayOf(-1, -1)
    /**
     * The view animation that was running when the resize began; it is restarted when the resize
     * ends.
     */
    private var savedAnimation: Animation? = null

    override fun canStartResize(ev: MotionEvent): Boolean {
        // A touch only qualifies if the launcher allows resizing, the widget has provider info,
        // its resizeMode has a horizontal or vertical flag, and the event is a down landing on the
        // resize handle.
        if (!launcher.canResizeWidgets()) return false

        val resizableInfo = hostView.appWidgetInfo

        if (resizableInfo == null) {
            return false
        }
        // 检查是否可以调整大小
        if ((resizableInfo.resizeMode and (AppWidgetProviderInfo.RESIZE_HORIZONTAL or AppWidgetProviderInfo.RESIZE_VERTICAL)) == 0) {
            return false
        }
        return ev.action == MotionEvent.ACTION_DOWN && launcher.dragLayer.isEventOverView(hostView.resizeHandle, ev)
    }

    /**
     * Consumes every event, including actions it does not handle, so the whole gesture stays with
     * this handler.
     */
    override fun handleTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> onResizeStart(ev)
            MotionEvent.ACTION_MOVE -> onResizeMove(ev)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onResizeEnd(ev)
            else -> return true
        }
        return true
    }

    private fun onResizeStart(ev: MotionEvent) {
        val cellLayout = hostView.cellLayout
        // The widget's own cells are freed so they do not block its own resize. commitResize marks
        // them occupied again.
        cellLayout?.markCellsAsUnoccupiedForView(hostView)
        // 保存按下位置
        downX = ev.x.toInt()
        downY = ev.y.toInt()

        // 获取widget的位置
        launcher.dragLayer.getDescendantRectRelativeToSelf(hostView, hostRect)
        // Resizing is switched on before the layout-params check, so an early return below leaves
        // the widget in resize mode.
        setResizing2(true)

        // 获取当前布局参数
        val lp = hostView.layoutParams as? LayoutParams ?: return
        lastSpan[0] = lp.cellHSpan
        lastSpan[1] = lp.cellVSpan
        lp.apply {
            startCellX = cellHSpan
            startCellY = cellVSpan
        }
    }

    private fun onResizeMove(ev: MotionEvent) {
        val cellLayout = hostView.cellLayout ?: return
        val resizableInfo = (hostView.appWidgetInfo as? ResizableWidgetInfo) ?: return

        val cellWidth = cellLayout.cellWidth
        val cellHeight = cellLayout.cellHeight

        // 获取当前单元格位置和跨度
        val lp = hostView.layoutParams as? LayoutParams ?: return
        // Temporary coordinates take priority when the layout is showing a rearranged preview.
        val cellX = if (lp.useTmpCoords) lp.tmpCellX else lp.cellX
        val cellY = if (lp.useTmpCoords) lp.tmpCellY else lp.cellY

        // 计算新的跨度（考虑移动距离变化）
        val deltaX = (ev.x.toInt() - hostRect.left) - (downX - hostRect.right)
        val deltaY = (ev.y.toInt() - hostRect.top) - (downY - hostRect.bottom)

        val spanX = deltaX.toFloat() / cellWidth
        val spanY = deltaY.toFloat() / cellHeight

        // 获取允许的最小和最大范围
        val minSpanX = resizableInfo.minSpanX
        val minSpanY = resizableInfo.minSpanY

        // 从 resizeMode 判断是否允许拉伸。如果 modeX 没有 RESIZE_HORIZONTAL 标志，则不允许拉伸
        val maxSpanX = if (resizableInfo.maxSpanX <= minSpanX) {
            if ((resizableInfo.resizeMode and AppWidgetProviderInfo.RESIZE_HORIZONTAL) == 0) {
                lp.cellHSpan
            } else {
                launcher.deviceProfile.columnCount - cellX
            }
        } else {
            resizableInfo.maxSpanX.coerceAtMost(launcher.deviceProfile.columnCount - cellX)
        }

        // 从 resizeMode 判断是否允许拉伸。如果 modeY 没有 RESIZE_VERTICAL 标志，则不允许拉伸
        val maxSpanY = if (resizableInfo.maxSpanY <= minSpanY) {
            if ((resizableInfo.resizeMode and AppWidgetProviderInfo.RESIZE_VERTICAL) == 0) {
                lp.cellVSpan
            } else {
                launcher.deviceProfile.rowCount - cellY
            }
        } else {
            resizableInfo.maxSpanY.coerceAtMost(launcher.deviceProfile.rowCount - cellY)
        }

        // Custom widgets have their limits narrowed further by their resize spec.
        var (adjustedMaxSpanX, adjustedMaxSpanY) = if (resizableInfo is CustomWidgetInfo) {
            val max = CustomWidgetResizeUtils.clampMaxSpanX(resizableInfo.resizeSpec, maxSpanX)
            val step = CustomWidgetResizeUtils.clampMaxSpanY(resizableInfo.resizeSpec, maxSpanY)
            max to step
        } else {
            maxSpanX to maxSpanY
        }

        // Spans are rounded up here and are used only for the occupancy checks below.
        val (newSpanX, newSpanY) = if (resizableInfo is CustomWidgetInfo) {
            CustomWidgetResizeUtils.snapSpans(
                resizableInfo.resizeSpec,
                ceil(spanX),
                ceil(spanY),
                adjustedMaxSpanX,
                adjustedMaxSpanY
            )
        } else {
            intArrayOf(
                ceil(spanX).toInt()
                    .coerceIn(minSpanX, adjustedMaxSpanX.coerceAtLeast(minSpanX)),
                ceil(spanY).toInt()
                    .coerceIn(minSpanY, adjustedMaxSpanY.coerceAtLeast(minSpanY))
            )
        }
        // Shrinking in X while Y does not shrink is accepted without a layout check. Any other
        // case asks CellLayout whether the new X span fits with the last Y span.
        val canResizeX: Boolean = (newSpanX < lastSpan[0] && newSpanY >= lastSpan[1]) ||
                cellLayout.canResizeTo(
                    cellX, cellY,
                    newSpanX, lastSpan[1],
                    hostView, minSpan
                )
        val canResizeY: Boolean = (newSpanY < lastSpan[1] && newSpanX >= lastSpan[0]) ||
                cellLayout.canResizeTo(
                    cellX, cellY,
                    lastSpan[0], newSpanY,
                    hostView, minSpan
                )
        val canResizeBoth: Boolean = (newSpanX < lastSpan[0] && newSpanY < lastSpan[1]) ||
                cellLayout.canResizeTo(
                    cellX, cellY,
                    newSpanX, newSpanY,
                    hostView, minSpan
                )

        // 被遮挡时将最大跨度锁定为当前跨度
        if (!canResizeBoth && !canResizeX) {
            adjustedMaxSpanX = lastSpan[0]
        }
        if (!canResizeBoth && !canResizeY) {
            adjustedMaxSpanY = lastSpan[1]
        }

        // These rounded spans, clamped to the possibly frozen limits, are the ones actually
        // applied to the layout.
        val (adjustedSpanX, adjustedSpanY) = if (resizableInfo is CustomWidgetInfo) {
            CustomWidgetResizeUtils.snapSpans(
                resizableInfo.resizeSpec,
                spanX,
                spanY,
                adjustedMaxSpanX,
                adjustedMaxSpanY
            )
        } else {
            intArrayOf(
                MathUtils.roundToInt(spanX).coerceIn(minSpanX, adjustedMaxSpanX.coerceAtLeast(minSpanX)),
                MathUtils.roundToInt(spanY).coerceIn(minSpanY, adjustedMaxSpanY.coerceAtLeast(minSpanY))
            )
        }
        // 计算过度拉伸的阻尼效果

        if (spanX < minSpanX) {
            val overDrag = minSpanX - spanX
            val dampedOverDrag = -overDrag * 0.15f
            lp.snapSpanX = adjustedSpanX + dampedOverDrag
        } else if (spanX > adjustedMaxSpanX) {
            val overDrag = adjustedMaxSpanX - spanX
            val dampedOverDrag = -overDrag * 0.15f
            lp.snapSpanX = adjustedSpanX + dampedOverDrag
        } else {
            lp.snapSpanX = spanX
        }

        if (spanY < minSpanY) {
            val overDrag = minSpanY - spanY
            val dampedOverDrag = -overDrag * 0.15f
            lp.snapSpanY = adjustedSpanY + dampedOverDrag
        } else if (spanY > adjustedMaxSpanY) {
            val overDrag = adjustedMaxSpanY - spanY
            val dampedOverDrag = -overDrag * 0.15f
            lp.snapSpanY = adjustedSpanY + dampedOverDrag
        } else {
            lp.snapSpanY = spanY
        }
        // 计算拉伸进度
        val dragDistance =
            Math.hypot((startCellX - lp.snapSpanX).toDouble(), (startCellY - lp.snapSpanY).toDouble())
                .toFloat()
        val maxDrag = 1.0f // 定义最大拉伸距离作为参考
        val resizeProgress = (dragDistance / maxDrag).coerceIn(0f, 1f)

        hostView.setResizeProgress(resizeProgress)

        // 只在跨度发生变化时更新
        if (adjustedSpanX != lastSpan[0] || adjustedSpanY != lastSpan[1]) {
            if (cellLayout.createAreaForResize(
                    cellX, cellY,
                    adjustedSpanX, adjustedSpanY,
                    hostView, minSpan, false
                )
            ) {
                lp.apply {
                    tmpCellX = cellX
                    tmpCellY = cellY
                    cellHSpan = adjustedSpanX
                    cellVSpan = adjustedSpanY
                }
                lastSpan[0] = adjustedSpanX
                lastSpan[1] = adjustedSpanY
            }
        }
        // Layout is requested on every move so the fractional snap spans are shown while dragging.
        hostView.requestLayout()
    }

    private fun onResizeEnd(ev: MotionEvent) {
        // The final commit happens in the animator's end callback, not here.
        animateSnapToCell()

        // 重置触摸状态
        downX = 0
        downY = 0
    }

    /**
     * Each axis whose snap span is set (not -1) and differs from its whole-cell span is animated
     * back to that span over 200ms. The end listener then runs commitResize.
     */
    private fun animateSnapToCell() {
        val lp = hostView.layoutParams as? LayoutParams ?: return
        val animatorSet = AnimationUtils2.createAnimatorSet()
        animatorSet.duration = 200L
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                commitResize()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // 宽度回弹动画
        if (lp.snapSpanX != -1f && lp.snapSpanX != lp.cellHSpan.toFloat()) {
            val widthAnim = ObjectAnimator.ofFloat(
                hostView,
                HORIZONTAL_SNAP_PROPERTY,
                lp.snapSpanX,
                lp.cellHSpan.toFloat()
            )
            animatorSet.play(widthAnim)
        }

        // 高度回弹动画
        if (lp.snapSpanY != -1f && lp.snapSpanY != lp.cellVSpan.toFloat()) {
            val heightAnim = ObjectAnimator.ofFloat(
                hostView,
                VERTICAL_SNAP_PROPERTY,
                lp.snapSpanY,
                lp.cellVSpan.toFloat()
            )
            animatorSet.play(heightAnim)
        }
        animatorSet.start()
    }

    /**
     * Also toggles the resize state on the frame view when that view is a CustomWidgetUtils2.
     */
    private fun setResizing2(resizing: Boolean) {
        isResizing = resizing
        val resizeFrame = getResizeFrame()
        if (resizeFrame is CustomWidgetUtils2) {
            resizeFrame.setResizing(resizing)
        }


        if (resizing) {
            // 保存并清除动画
            savedAnimation = hostView.animation
            hostView.clearAnimation()
            hostView.beginResize()
        } else {
            // 恢复动画
            savedAnimation?.let {
                hostView.startAnimation(it)
            }
            savedAnimation = null
            hostView.endResize()
        }
    }

    private fun getResizeFrame(): View? {
        return hostView.findViewById(R.id.widget_frame)
    }

    /**
     * Resets the snap spans to -1 so the layout stops using fractional sizes. It keeps the widget
     * at its current (temporary or real) cell, and applies lastSpan if the final area request
     * succeeds. Then it updates the widget's size ranges, leaves resize mode and re-marks the
     * widget's cells occupied.
     */
    private fun commitResize() {
        val cellLayout = hostView.cellLayout ?: return
        val lp = hostView.layoutParams as? LayoutParams ?: return
        // 重置临时尺寸
        lp.snapSpanX = -1f
        lp.snapSpanY = -1f
        // 获取当前单元格位置
        val cellX = if (lp.useTmpCoords) lp.tmpCellX else lp.cellX
        val cellY = if (lp.useTmpCoords) lp.tmpCellY else lp.cellY

        // 保持单元格位置不变
        lp.cellX = cellX
        lp.cellY = cellY
        lp.tmpCellX = cellX
        lp.tmpCellY = cellY

        // 设置最终尺寸
        if (cellLayout.createAreaForResize(
                cellX, cellY,
                lastSpan[0], lastSpan[1],
                hostView, minSpan, true
            )
        ) {
            lp.apply {
                this.cellX = cellX
                this.cellY = cellY
                tmpCellX = cellX
                tmpCellY = cellY
                cellHSpan = lastSpan[0]
                cellVSpan = lastSpan[1]
            }
        }
        // Uses the spans now in the layout params, which are the previous ones if the area request
        // above failed.
        AppWidgetResizeFrame.updateWidgetSizeRanges(hostView, launcher, lp.cellHSpan, lp.cellVSpan)
        hostView.requestLayout()
        setResizing2(false)
        cellLayout.markCellsAsOccupiedForView(hostView)
        cellLayout.onResizeFinished()
    }

    /**
     * Animatable float properties that read and write the fractional snap values in a view's cell
     * LayoutParams.
     */
    companion object {
        private val HORIZONTAL_SNAP_PROPERTY: FloatProperty<View?> =
            object : FloatProperty<View?>("snap_horizontal_property") {
                override fun get(`object`: View?): Float {
                    // Returns -1, the "not set" value, when the view is null or does not have cell
                    // layout params.
                    val lp = `object`?.layoutParams as? LayoutParams ?: return -1f
                    return lp.snapSpanX
                }

                override fun setValue(`object`: View?, value: Float) {
                    val lp = `object`?.layoutParams as? LayoutParams ?: return
                    lp.snapSpanX = value
                    // A layout is requested on every animation frame so the new fractional span
                    // takes effect at once.
                    `object`?.requestLayout()
                }
            }

        private val VERTICAL_SNAP_PROPERTY: FloatProperty<View?> =
            object : FloatProperty<View?>("snap_vertical_property") {
                override fun get(`object`: View?): Float {
                    val lp = `object`?.layoutParams as? LayoutParams ?: return -1f
                    return lp.snapSpanY
                }

                override fun setValue(`object`: View?, value: Float) {
                    val lp = `object`?.layoutParams as? LayoutParams ?: return
                    lp.snapSpanY = value
                    `object`?.requestLayout()
                }
            }

        /**
         * The cell-position properties are not used by this handler; they are only exposed through
         * the getters below.
         */
        private val CELL_X_PROPERTY: FloatProperty<View?> =
            object : FloatProperty<View?>("snap_cell_x_property") {
                override fun get(`object`: View?): Float {
                    val lp = `object`?.layoutParams as? LayoutParams ?: return -1f
                    return lp.snapCellX
                }

                override fun setValue(`object`: View?, value: Float) {
                    val lp = `object`?.layoutParams as? LayoutParams ?: return
                    lp.snapCellX = value
                    `object`?.requestLayout()
                }
            }

        private val CELL_Y_PROPERTY: FloatProperty<View?> =
            object : FloatProperty<View?>("snap_cell_y_property") {
                override fun get(`object`: View?): Float {
                    val lp = `object`?.layoutParams as? LayoutParams ?: return -1f
                    return lp.snapCellY
                }

                override fun setValue(`object`: View?, value: Float) {
                    val lp = `object`?.layoutParams as? LayoutParams ?: return
                    lp.snapCellY = value
                    `object`?.requestLayout()
                }
            }

        /**
         * These getters expose the private properties so other code can animate the same values.
         */
        fun getHorizontalSnapProperty(): FloatProperty<View?> {
            return HORIZONTAL_SNAP_PROPERTY
        }

        fun getVerticalSnapProperty(): FloatProperty<View?> {
            return VERTICAL_SNAP_PROPERTY
        }

        fun getCellXProperty(): FloatProperty<View?> {
            return CELL_X_PROPERTY
        }

        fun getCellYProperty(): FloatProperty<View?> {
            return CELL_Y_PROPERTY
        }
    }


}
