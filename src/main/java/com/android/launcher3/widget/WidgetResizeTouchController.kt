/*
 * Resizes a launcher widget by dragging its resize handle while the launcher is in arrange mode.
 * On touch down the widget's own cells are freed and the start point, bounds and span are
 * recorded. Each move turns the drag into a fractional span, clamps it by provider limits, grid
 * edges and free space, asks the cell layout to make room, and stores both a snapped span and a
 * fractional span used for drawing. On touch up the fractional spans animate to the snapped ones,
 * and commit runs from that animation's end callback to write the final placement and re-mark the
 * widget's cells as occupied.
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
import com.android.launcher3.LauncherAnimUtils
import com.android.launcher3.LauncherAppWidgetProviderInfo
import com.android.launcher3.util.TouchController
import com.android.launcher3.widget.custom.CustomAppWidgetProviderInfo
import com.android.launcher3.widget.custom.CustomWidgetType
import com.android.launcher3.widget.custom.CustomWidgetView
import com.alretra.dortanix.R
import kotlin.math.ceil
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Touch controller bound to a single widget host view; all resize state lives in this instance
 * between a down event and the end of the spring-back animation.
 */
class WidgetResizeTouchController
    (
    val launcher: Launcher,
    val hostView: LauncherAppWidgetHostView
) : TouchController {
    // Touch position at the down event; together with viewRect it is the origin that move events
    // are measured from. Reset to 0 on up or cancel.
    private var xDown = 0
    private var yDown = 0
    // Widget bounds in drag layer coordinates, captured on touch down.
    private var viewRect: Rect = Rect()
    // View animation that was running when resizing began; it is restarted once resizing ends.
    private var cacheAnimation: Animation? = null
    // Fixed direction argument passed to every hasSolution and createAreaForResize call.
    private val direction = intArrayOf(1, 1)

    private var resizing = false

    // Span at touch down, the baseline for the resize progress distance.
    private var startCellH = 0
    private var startCellV = 0

    // Last span accepted by createAreaForResize during this drag; each move compares against it to
    // decide whether to ask for space again.
    private val tmpTargetSpan = intArrayOf(-1, -1)

    // Makes the drag result final: drops the fractional spans, settles the cell position, asks the
    // layout for room once more and then restores cell occupancy.
    private fun commit() {
        val cellLayout = hostView.cellLayout ?: return
        val lp = (hostView.layoutParams as? LayoutParams) ?: return

        // -1 marks "no fractional span", the same sentinel startSpringBackAnimation and the snap
        // properties check for.
        lp.exactlyCellHSpan = -1f
        lp.exactlyCellVSpan = -1f

        // During a drag the position may live in the tmp coordinates; both pairs are set to the
        // same values so they agree afterwards.
        val useTmpCoords = lp.useTmpCoords
        val cellX = if (useTmpCoords) lp.tmpCellX else lp.cellX
        val cellY = if (useTmpCoords) lp.tmpCellY else lp.cellY

        lp.cellX = cellX
        lp.cellY = cellY
        lp.tmpCellX = cellX
        lp.tmpCellY = cellY

        // Same request as during moves, but with the final flag true where moves pass false; the
        // spans are written only if it succeeds.
        if (cellLayout.createAreaForResize(
                cellX,
                cellY,
                tmpTargetSpan[0],
                tmpTargetSpan[1],
                hostView,
                direction, true
            )
        ) {
            lp.cellX = cellX
            lp.cellY = cellY
            lp.tmpCellX = cellX
            lp.tmpCellY = cellY
            lp.cellHSpan = tmpTargetSpan[0]
            lp.cellVSpan = tmpTargetSpan[1]
        }
        // Uses the lp spans whether or not the call above succeeded; on failure they still hold
        // the last span accepted during the drag.
        AppWidgetResizeFrame.updateWidgetSizeRanges(
            hostView, launcher,
            lp.cellHSpan, lp.cellVSpan
        )
        hostView.requestLayout()
        setResizing(false)

        // Undoes markCellsAsUnoccupiedForView from handleTouchDown, then lets the layout reorder
        // around the new size.
        cellLayout.markCellsAsOccupiedForView(hostView)
        cellLayout.reorder()
    }

    private fun getWidgetCell(): View? {
        return hostView.findViewById(R.id.widget_cell)
    }

    // Frees the widget's cells first, so the solution searches during moves don't count the widget
    // as blocking its own growth.
    private fun handleTouchDown(ev: MotionEvent) {
        hostView.cellLayout?.markCellsAsUnoccupiedForView(hostView)

        xDown = ev.x.toInt()
        yDown = ev.y.toInt()

        launcher.dragLayer.getViewRectRelativeToSelf(hostView, viewRect)
        // Enters resizing before the layout params check, so resizing starts even if the span
        // fields are not seeded below.
        setResizing(true)

        val lp = (hostView.layoutParams as? LayoutParams) ?: return
        tmpTargetSpan[0] = lp.cellHSpan
        tmpTargetSpan[1] = lp.cellVSpan
        startCellH = lp.cellHSpan
        startCellV = lp.cellVSpan
    }

    // Maps one move event to a snapped span plus a rubber-banded fractional span, and reserves
    // space whenever the snapped span changes.
    private fun handleTouchMove(ev: MotionEvent) {
        val cellLayout = hostView.cellLayout ?: return
        val info = hostView.appWidgetInfo
        if (info !is LauncherAppWidgetProviderInfo) return

        val cellWidth = cellLayout.cellWidth.toFloat()
        val cellHeight = cellLayout.cellHeight.toFloat()
        val lp = (hostView.layoutParams as? LayoutParams) ?: return

        val useTmpCoords = lp.useTmpCoords
        val forceX: Int = if (useTmpCoords) lp.tmpCellX else lp.cellX
        val forceY: Int = if (useTmpCoords) lp.tmpCellY else lp.cellY

        // Works out to width plus drag delta: with a 300 px wide view and a 150 px drag right,
        // outX is 450; with 200 px cells, hSpanFloat is 2.25.
        val outX = ev.x.toInt() - viewRect.left - (xDown - viewRect.right)
        val outY = ev.y.toInt() - viewRect.top - (yDown - viewRect.bottom)

        val hSpanFloat = outX / cellWidth
        val vSpanFloat = outY / cellHeight

        val minHSpan = info.minSpanX
        val minVSpan = info.minSpanY

        var maxHSpan: Int
        var maxVSpan: Int

        // If the provider declares a max above its min, the max is also capped by the columns
        // right of the widget: 5 columns, forceX 1 and maxSpanX 3 give min(3, 4) = 3. Otherwise a
        // horizontally resizable widget may fill every remaining column, and a non-resizable one
        // keeps its current span.
        if (info.maxSpanX > info.minSpanX) {
            maxHSpan = min(info.maxSpanX, launcher.deviceProfile.column - forceX)
        } else {
            maxHSpan = if ((info.resizeMode and AppWidgetProviderInfo.RESIZE_HORIZONTAL) != 0) {
                launcher.deviceProfile.column - forceX
            } else {
                lp.cellHSpan
            }
        }

        if (info.maxSpanY > info.minSpanY) {
            maxVSpan = min(info.maxSpanY, launcher.deviceProfile.row - forceY)
        } else {
            maxVSpan = if ((info.resizeMode and AppWidgetProviderInfo.RESIZE_VERTICAL) != 0) {
                launcher.deviceProfile.row - forceY
            } else {
                lp.cellVSpan
            }
        }

        if (info is CustomAppWidgetProviderInfo) {
            maxHSpan = CustomWidgetType.roundMaxSpanX(info.providerId, maxHSpan)
            maxVSpan = CustomWidgetType.roundMaxSpanY(info.providerId, maxVSpan)
        }

        // Rounds up for the space checks, so 2.25 is tested as 3 cells: any partial cell must fit
        // before the drag can snap past it.
        val hSpan: Int
        val vSpan: Int
        if (info is CustomAppWidgetProviderInfo) {
            val span = CustomWidgetType.roundSpan(
                info.providerId,
                ceil(hSpanFloat),
                ceil(vSpanFloat),
                maxHSpan,
                maxVSpan
            )
            hSpan = span[0]
            vSpan = span[1]
        } else {
            hSpan = ceil(hSpanFloat).toInt().coerceIn(minHSpan, maxHSpan)
            vSpan = ceil(vSpanFloat).toInt().coerceIn(minVSpan, maxVSpan)
        }
        // Shrinking needs no free cells; growing has to find a solution first
        val hasHSolution =
            (hSpan < tmpTargetSpan[0] && vSpan >= tmpTargetSpan[1])
                    || cellLayout.hasSolution(
                forceX,
                forceY,
                hSpan,
                tmpTargetSpan[1],
                hostView,
                direction
            )

        // Checks only vertical growth, keeping the last accepted width.
        val hasVSolution =
            (hSpan >= tmpTargetSpan[0] && vSpan < tmpTargetSpan[1])
                    || cellLayout.hasSolution(
                forceX,
                forceY,
                tmpTargetSpan[0],
                vSpan,
                hostView,
                direction
            )

        // Checks both axes at once; shrinking on both axes needs no search.
        val hasSolution =
            (hSpan < tmpTargetSpan[0] && vSpan < tmpTargetSpan[1])
                    || cellLayout.hasSolution(forceX, forceY, hSpan, vSpan, hostView, direction)

        // If neither the combined nor the horizontal-only size fits, the width may not exceed the
        // last accepted width; otherwise it may go up to maxHSpan.
        val hSpanConstraint = if (!hasSolution && !hasHSolution) {
            tmpTargetSpan[0]
        } else {
            maxHSpan
        }

        val vSpanConstraint = if (!hasSolution && !hasVSolution) {
            tmpTargetSpan[1]
        } else {
            maxVSpan
        }

        val spanXY = if (info is CustomAppWidgetProviderInfo) {
            CustomWidgetType.roundSpan(
                info.providerId,
                hSpanFloat,
                vSpanFloat,
                hSpanConstraint,vSpanConstraint
            )
        } else {
            // Unlike the ceiling above, the final span snaps at half a cell: 2.25 gives 2 and 2.6
            // gives 3, then it is clamped to [min, constraint].
            intArrayOf(
                hSpanFloat.roundToInt().coerceIn(minHSpan, hSpanConstraint),
                vSpanFloat.roundToInt().coerceIn(minVSpan, vSpanConstraint)
            )
        }

        val finalHSpan = spanXY[0]
        val finalVSpan = spanXY[1]

        // Outside the allowed range, the drawn span follows only 15% of the overshoot: constraint
        // 2 with hSpanFloat 3 gives 2 + 0.15 × 1 = 2.15; min 1 with hSpanFloat 0.5 gives 1 − 0.075
        // = 0.925.
        if (hSpanFloat < minHSpan) {
            lp.exactlyCellHSpan = finalHSpan + 0.15f * (hSpanFloat - minHSpan)
        } else if (hSpanFloat > hSpanConstraint) {
            lp.exactlyCellHSpan = finalHSpan + 0.15f * (hSpanFloat - hSpanConstraint)
        } else {
            lp.exactlyCellHSpan = hSpanFloat
        }

        if (vSpanFloat < minVSpan) {
            lp.exactlyCellVSpan = finalVSpan + 0.15f * (vSpanFloat - minVSpan)
        } else if (vSpanFloat > vSpanConstraint) {
            lp.exactlyCellVSpan = finalVSpan + 0.15f * (vSpanFloat - vSpanConstraint)
        } else {
            lp.exactlyCellVSpan = vSpanFloat
        }

        // Distance in cells between the start span and the drawn span, clamped to [0, 1] as resize
        // progress: from 2×2 to 2.6×2 it is 0.6.
        val diffHSpan = startCellH - lp.exactlyCellHSpan
        val diffVSpan = startCellV - lp.exactlyCellVSpan
        val diff = hypot(diffHSpan.toDouble(), diffVSpan.toDouble()).toFloat()
        val alpha = (diff / (1f)).coerceIn(0f, 1f)
        hostView.setResizeProgress(alpha)

        // Asks for space only when the snapped span changes; on failure the lp spans and
        // tmpTargetSpan keep the last accepted size.
        if ((finalHSpan != tmpTargetSpan[0] ||
                    finalVSpan != tmpTargetSpan[1]) && cellLayout.createAreaForResize(
                forceX,
                forceY,
                finalHSpan,
                finalVSpan,
                hostView,
                direction,
                false
            )
        ) {
            lp.tmpCellX = forceX
            lp.tmpCellY = forceY
            lp.cellHSpan = finalHSpan
            lp.cellVSpan = finalVSpan

            tmpTargetSpan[0] = finalHSpan
            tmpTargetSpan[1] = finalVSpan
        }
        // Relayout on every move so the fractional span is drawn even when the snapped span stays
        // the same.
        hostView.requestLayout()
    }

    // Does not commit directly; commit runs when the spring-back animation ends.
    private fun onTouchUp(ev: MotionEvent) {
        startSpringBackAnimation()
        xDown = 0
        yDown = 0
    }

    // Passes the flag to a custom widget cell if present, and switches the host view between its
    // resize state and its normal state.
    private fun setResizing(value: Boolean) {
        resizing = value
        val widgetCell = getWidgetCell()
        if (widgetCell is CustomWidgetView) {
            widgetCell.setResizing(value)
        }
        if (value) {
            cacheAnimation = hostView.animation
            hostView.clearAnimation()
            hostView.startResize()
        } else {
            cacheAnimation?.let {
                hostView.startAnimation(it)
            }
            cacheAnimation = null
            hostView.cancelResize()

        }
    }

    // Animates each axis from its fractional span to its snapped span, over 200 ms. An axis is
    // skipped if it holds the -1 sentinel or already matches.
    private fun startSpringBackAnimation() {
        val lp = (hostView.layoutParams as? LayoutParams) ?: return
        val mAnimatorSet = LauncherAnimUtils.createAnimatorSet()
        mAnimatorSet.duration = 200
        mAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                commit()
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
        if (lp.exactlyCellHSpan != -1f
            && lp.exactlyCellHSpan != lp.cellHSpan.toFloat()
        ) {
            mAnimatorSet.play(
                ObjectAnimator.ofFloat(
                    hostView,
                    SNAP_HORIZONTAL_PROPERTY,
                    lp.exactlyCellHSpan, lp.cellHSpan.toFloat()
                )
            )
        }
        if (lp.exactlyCellVSpan != -1f
            && lp.exactlyCellVSpan != lp.cellVSpan.toFloat()
        ) {
            mAnimatorSet.play(
                ObjectAnimator.ofFloat(
                    hostView,
                    SNAP_VERTICAL_PROPERTY,
                    lp.exactlyCellVSpan, lp.cellVSpan.toFloat()
                )
            )
        }
        mAnimatorSet.start()
    }

    // Float properties that let ObjectAnimator drive the fractional layout fields. Each getter
    // returns -1 when the view has no cell layout params, and each setter writes the field and
    // requests a layout.
    companion object {
        val SNAP_HORIZONTAL_PROPERTY: FloatProperty<LauncherAppWidgetHostView> =
            object : FloatProperty<LauncherAppWidgetHostView>("snap_horizontal_property") {
                override fun get(host: LauncherAppWidgetHostView?) =
                    (host?.layoutParams as? LayoutParams)?.exactlyCellHSpan
                        ?: -1f

                override fun setValue(host: LauncherAppWidgetHostView?, colHSpan: Float) {
                    val lp = (host?.layoutParams as? LayoutParams) ?: return
                    lp.exactlyCellHSpan = colHSpan
                    host.requestLayout()
                }
            }

        val SNAP_VERTICAL_PROPERTY: FloatProperty<LauncherAppWidgetHostView> =
            object : FloatProperty<LauncherAppWidgetHostView>("snap_vertical_property") {
                override fun get(host: LauncherAppWidgetHostView?) =
                    (host?.layoutParams as? LayoutParams)?.exactlyCellVSpan
                        ?: -1f

                override fun setValue(host: LauncherAppWidgetHostView?, colVSpan: Float) {
                    val lp = (host?.layoutParams as? LayoutParams) ?: return
                    lp.exactlyCellVSpan = colVSpan
                    host.requestLayout()
                }
            }

        val SNAP_CELL_X_PROPERTY: FloatProperty<LauncherAppWidgetHostView> =
            object : FloatProperty<LauncherAppWidgetHostView>("snap_cell_x_property") {
                override fun get(host: LauncherAppWidgetHostView?) =
                    (host?.layoutParams as? LayoutParams)?.exactlyCellX
                        ?: -1f

                override fun setValue(host: LauncherAppWidgetHostView?, colX: Float) {
                    val lp = (host?.layoutParams as? LayoutParams) ?: return
                    lp.exactlyCellX = colX
                    host.requestLayout()
                }
            }

        val SNAP_CELL_Y_PROPERTY: FloatProperty<LauncherAppWidgetHostView> =
            object : FloatProperty<LauncherAppWidgetHostView>("snap_cell_y_property") {
                override fun get(host: LauncherAppWidgetHostView?) =
                    (host?.layoutParams as? LayoutParams)?.exactlyCellY
                        ?: -1f

                override fun setValue(host: LauncherAppWidgetHostView?, colY: Float) {
                    val lp = (host?.layoutParams as? LayoutParams) ?: return
                    lp.exactlyCellY = colY
                    host.requestLayout()
                }
            }
    }

    // Claims the gesture only in arrange mode, for a widget whose provider allows resizing in at
    // least one direction, and only for a down event that lands on the resize handle.
    override fun onControllerInterceptTouchEvent(ev: MotionEvent): Boolean {
        val isInArrangeMode = launcher.isArrangeMode

        return if (!isInArrangeMode) {
            false
        } else {
            val info =
                hostView.appWidgetInfo ?: return false
            if ((info.resizeMode and (AppWidgetProviderInfo.RESIZE_VERTICAL or AppWidgetProviderInfo.RESIZE_HORIZONTAL)) == 0) {
                false
            } else {
                ev.action == MotionEvent.ACTION_DOWN && launcher.dragLayer.isEventOverView(
                    hostView.mResizeHandle,
                    ev
                )
            }
        }
    }

    // Consumes every event. Cancel is handled like up, so the spring-back and commit run for an
    // aborted gesture too.
    override fun onControllerTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                handleTouchMove(ev)
            }

            MotionEvent.ACTION_DOWN -> {
                handleTouchDown(ev)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onTouchUp(ev)
            }
        }

        return true
    }
}
