/*
 * Lets the four size buttons in a widget's popup snap a workspace widget to 1x1, 2x2, 4x2 or 4x4.
 * On construction it frees the widget's cells. It then works out, for each size, whether and where
 * that size fits, stores the target cell and span as tags on the button, and dims buttons that
 * cannot be used. A click closes the popup, reads the tags and, after a delay, animates the
 * widget's fractional span and position. The final layout params are written when the animation
 * ends. Choosing 1x1 replaces the widget with an app shortcut in the same cell, and every resize
 * path marks the widget's cells occupied again when it finishes.
 */
package com.android.launcher3.popup

import android.animation.ObjectAnimator
import android.appwidget.AppWidgetProviderInfo
import android.view.View
import android.widget.ImageView
import com.android.launcher3.AbstractFloatingView
import com.android.launcher3.AppWidgetResizeFrame
import com.android.launcher3.CellLayout
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherAnimUtils
import com.android.launcher3.LauncherAppWidgetInfo
import com.android.launcher3.LauncherAppWidgetProviderInfo
import com.android.launcher3.LauncherSettings
import com.android.launcher3.widget.LauncherAppWidgetHostView
import com.android.launcher3.widget.WidgetResizeTouchController
import com.android.launcher3.widget.custom.CustomAppWidgetProviderInfo
import com.android.launcher3.widget.custom.CustomWidgetType
import com.android.launcher3.widget.custom.CustomWidgetView
import com.alretra.dortanix.R
import kotlin.math.hypot

class WidgetResizeOptionView(
    val popup: PopupContainerWithArrow,
    val cellLayout: CellLayout,
    val hostView: LauncherAppWidgetHostView
) {

    /**
     * Supplies the grid size through deviceProfile, plus the app store, model writer and workspace
     * used when converting to a shortcut.
     */
    private val launcher: Launcher = Launcher.getLauncher(popup.context)

    /**
     * Set by the first accepted click and never cleared in this class, so each instance performs
     * at most one resize.
     */
    private var deferClick: Boolean = false

    private val size1x1: ImageView = popup.findViewById(R.id.size_1x1)
    private val size2x2: ImageView = popup.findViewById(R.id.size_2x2)
    private val size4x2: ImageView = popup.findViewById(R.id.size_4x2)
    private val size4x4: ImageView = popup.findViewById(R.id.size_4x4)

    /**
     * The same array is passed to every hasSolution and createAreaForResize call.
     */
    private val direction = intArrayOf(1, 1)

    /**
     * The widget's own cells are freed first so that hasSolution does not count the widget as
     * blocking its own resize. They are marked occupied again at the end of a snap animation, or
     * when no room can be made for the picked size.
     */
    init {
        cellLayout.markCellsAsUnoccupiedForView(hostView)
        setupClickListener()
        updateAvailable()
    }

    private fun setupClickListener() {
        size1x1.setOnClickListener { onClick(it) }
        size2x2.setOnClickListener { onClick(it) }
        size4x2.setOnClickListener { onClick(it) }
        size4x4.setOnClickListener { onClick(it) }
    }

    private fun updateAvailable() {
        // If the provider info or params are not the launcher types, no button gets tags or an
        // enabled state from this method.
        val info = hostView.appWidgetInfo as? LauncherAppWidgetProviderInfo ?: return
        val lp = hostView.layoutParams as? CellLayout.LayoutParams ?: return

        // While useTmpCoords is set, the temporary cell is the widget's current position; snapTo
        // and convertToShortcut read the position the same way.
        val x = if (lp.useTmpCoords) lp.tmpCellX else lp.cellX
        val y = if (lp.useTmpCoords) lp.tmpCellY else lp.cellY
        val spanX = lp.cellHSpan
        val spanY = lp.cellVSpan

        // Marks the button that matches the current size; applySolution accepts a selected button
        // without searching, and onClick ignores it.
        size1x1.isSelected = spanX == 1 && spanY == 1
        size2x2.isSelected = spanX == 2 && spanY == 2
        size4x2.isSelected = spanX == 4 && spanY == 2
        size4x4.isSelected = spanX == 4 && spanY == 4

        // A single cell at the widget's own origin lies inside the cells freed in init, so 1x1 is
        // tagged directly without a fit search.
        size1x1.setTag(R.id.widget_target_cell_x, x)
        size1x1.setTag(R.id.widget_target_cell_y, y)
        size1x1.setTag(R.id.widget_target_span_x, 1)
        size1x1.setTag(R.id.widget_target_span_y, 1)

        // For custom widgets, 1x1 is enabled only when a component name resolves, because
        // convertToShortcut uses it to find the app.
        if(info is CustomAppWidgetProviderInfo) {
            val component = CustomWidgetType.getComponentName(launcher, info.providerId)
            setEnable(size1x1, component != null)
        } else {
            setEnable(size1x1, true)
        }

        // Each larger size starts its search at the widget's current origin.
        applySolution(size2x2, x, y, 2, 2)
        applySolution(size4x2, x, y, 4, 2)
        applySolution(size4x4, x, y, 4, 4)
    }

    /**
     * Disabled buttons are drawn at 30% alpha, and onClick ignores them because isEnabled is
     * false.
     */
    private fun setEnable(v: View, enable: Boolean) {
        v.isEnabled = enable
        v.alpha = if (enable) 1f else 0.3f
    }

    /**
     * Recursive fit search for one button. For example, a widget at (3,1) on a 5-column grid that
     * resizes horizontally gets maxX 2 for 4x2. It is retried at x=2 (max 3) and then at x=1 (max
     * 4), where hasSolution decides. Left shifts stop at column 0 before any upward shift is
     * tried.
     */
    private fun applySolution(
        v: View,
        testX: Int,
        testY: Int,
        spanX: Int,
        spanY: Int
    ) {
        val info = hostView.appWidgetInfo as? LauncherAppWidgetProviderInfo ?: return
        val resizeMode = info.resizeMode
        val horizontal = resizeMode and AppWidgetProviderInfo.RESIZE_HORIZONTAL != 0
        val vertical = resizeMode and AppWidgetProviderInfo.RESIZE_VERTICAL != 0
        // A widget that resizes on neither axis gets every button except the selected one
        // disabled.
        val allow = horizontal || vertical
        val lp = hostView.layoutParams as? CellLayout.LayoutParams ?: return

        val minX = info.minSpanX
        val minY = info.minSpanY

        // An explicit maxSpanX above minSpanX is capped by the columns right of testX. For
        // example, maxSpanX 3 at testX 3 on 5 columns gives 2. Without one, a horizontally
        // resizable widget may use all remaining columns, otherwise only its current span.
        val maxX =
            if (info.maxSpanX > minX) info.maxSpanX.coerceAtMost(launcher.deviceProfile.column - testX)
            else if (horizontal) launcher.deviceProfile.column - testX
            else lp.cellHSpan

        val maxY =
            if (info.maxSpanY > minY) info.maxSpanY.coerceAtMost(launcher.deviceProfile.row - testY)
            else if (vertical) launcher.deviceProfile.row - testY
            else lp.cellVSpan

        // Custom widgets pass both bounds through CustomWidgetType's rounding before the size
        // check.
        var maxXTemp = maxX
        var maxYTemp = maxY
        if (info is CustomAppWidgetProviderInfo) {
            maxXTemp = CustomWidgetType.roundMaxSpanX(info.providerId, maxX)
            maxYTemp = CustomWidgetType.roundMaxSpanY(info.providerId, maxY)
        }

        // The target span must lie within the widget's minimum and maximum span on both axes.
        val available = maxXTemp >= spanX && maxYTemp >= spanY && minX <= spanX && minY <= spanY
        val solution = cellLayout.hasSolution(testX, testY, spanX, spanY, hostView, direction)

        if (!v.isSelected && (!allow || !available || !solution)) {
            // Try shifting the target cell left, then up, until a fitting position is found
            if (!allow) setEnable(v, false)
            else if (horizontal && testX > 0) applySolution(v, testX - 1, testY, spanX, spanY)
            else if (vertical && testY > 0) applySolution(v, testX, testY - 1, spanX, spanY)
            else setEnable(v, false)
        } else {
            // These tags are what onClick reads to pick the snap target.
            v.setTag(R.id.widget_target_cell_x, testX)
            v.setTag(R.id.widget_target_cell_y, testY)
            v.setTag(R.id.widget_target_span_x, spanX)
            v.setTag(R.id.widget_target_span_y, spanY)
            setEnable(v, true)
        }
    }

    private fun onClick(v: View) {
        if (v.isSelected || !v.isEnabled || deferClick) return
        deferClick = true

        // The popup is dismissed before the tags are read, and the resize then runs 300 ms later
        // on the popup's handler.
        AbstractFloatingView.closeOpenContainer(launcher, 2)
        launcher.dragController.dismissPopup()

        val resX = v.getTag(R.id.widget_target_cell_x) as? Int ?: return
        val resY = v.getTag(R.id.widget_target_cell_y) as? Int ?: return
        val resHSpan = v.getTag(R.id.widget_target_span_x) as? Int ?: return
        val resVSpan = v.getTag(R.id.widget_target_span_y) as? Int ?: return

        // Only a 1x1 target converts the widget into a shortcut.
        popup.postDelayed(
            { snapTo(resX, resY, resHSpan, resVSpan, makeShortcut = resHSpan == 1 && resVSpan == 1) },
            300
        )
    }

    private fun snapTo(
        x: Int,
        y: Int,
        spanX: Int,
        spanY: Int,
        makeShortcut: Boolean = false
    ) {
        // If the params are not CellLayout params, nothing is resized and the cells freed in init
        // stay unoccupied.
        val lp = hostView.layoutParams as? CellLayout.LayoutParams ?: return

        val startX = if (lp.useTmpCoords) lp.tmpCellX else lp.cellX
        val startY = if (lp.useTmpCoords) lp.tmpCellY else lp.cellY
        val startSpanX = lp.cellHSpan
        val startSpanY = lp.cellVSpan

        // Real and temporary coordinates are pinned to the start position, and the fractional
        // exactly fields are seeded with the start values that the four animators begin from.
        lp.cellX = startX
        lp.cellY = startY
        lp.tmpCellX = startX
        lp.tmpCellY = startY
        lp.exactlyCellHSpan = startSpanX.toFloat()
        val cellHSpanAnim = lp.exactlyCellHSpan
        lp.exactlyCellVSpan = startSpanY.toFloat()
        val cellVSpanAnim = lp.exactlyCellVSpan
        lp.exactlyCellX = startX.toFloat()
        val cellXAnim = lp.exactlyCellX
        lp.exactlyCellY = startY.toFloat()
        val cellYAnim = lp.exactlyCellY

        // Room is requested first with a final argument of false; onAnimationEnd calls it again
        // with true once the spans are committed.
        val anim = if (cellLayout.createAreaForResize(x, y, spanX, spanY, hostView, direction, false)) {
            hostView.startResize()
            val frameWidget = hostView.findViewById<View>(R.id.widget_cell)
            // The custom widget's isResizing flag is held for the whole animation and cleared in
            // onAnimationEnd.
            if(frameWidget is CustomWidgetView) {
                frameWidget.isResizing = true
            }
            LauncherAnimUtils.createAnimatorSet().apply {
                duration = 200L
                addListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationStart(animation: android.animation.Animator) {}
                    override fun onAnimationCancel(animation: android.animation.Animator) {}
                    override fun onAnimationRepeat(animation: android.animation.Animator) {}
                    // Setting -1 on the fractional fields clears them, and the integer cell and
                    // span fields then take the target values.
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        lp.exactlyCellHSpan = -1f
                        lp.exactlyCellVSpan = -1f
                        lp.exactlyCellX = -1f
                        lp.exactlyCellY = -1f
                        lp.cellX = x
                        lp.cellY = y
                        lp.tmpCellX = x
                        lp.tmpCellY = y
                        lp.cellHSpan = spanX
                        lp.cellVSpan = spanY
                        hostView.cellLayout?.createAreaForResize(x, y, spanX, spanY, hostView, direction, true)

                        // A 1x1 target is converted to a shortcut; otherwise the widget's size
                        // ranges are updated for the new span and a layout is requested.
                        if (makeShortcut) {
                            convertToShortcut()
                        } else {
                            AppWidgetResizeFrame.updateWidgetSizeRanges(hostView, launcher, spanX, spanY)
                            hostView.requestLayout()
                        }
                        hostView.cancelResize()
                        if(frameWidget is CustomWidgetView) {
                            frameWidget.isResizing = false
                        }
                        // Cells are marked occupied only after the new spans are written, so the
                        // occupancy matches the final size.
                        cellLayout.markCellsAsOccupiedForView(hostView)
                        cellLayout.reorder()
                    }
                })

                val animH = ObjectAnimator.ofFloat(
                    hostView,
                    WidgetResizeTouchController.SNAP_HORIZONTAL_PROPERTY,
                    cellHSpanAnim,
                    spanX.toFloat()
                ).apply {
                    // Progress is the distance between the start span and the live span in lp,
                    // clamped to 0..1. For example, halfway from 2x2 to 3x2, exactlyCellHSpan is
                    // 2.5, which gives 0.5; any change of one cell or more gives 1.
                    addUpdateListener {
                        val xx = startSpanX - lp.exactlyCellHSpan
                        val yy = startSpanY - lp.exactlyCellVSpan
                        val p = hypot(xx.toDouble(), yy.toDouble()).toFloat() / 1f
                        hostView.setResizeProgress(p.coerceIn(0f, 1f))
                    }
                }
                // The four animators are played without ordering, so they run together over the
                // set's 200 ms.
                play(animH)

                play(
                    ObjectAnimator.ofFloat(
                        hostView,
                        WidgetResizeTouchController.SNAP_VERTICAL_PROPERTY,
                        cellVSpanAnim,
                        spanY.toFloat()
                    )
                )
                play(ObjectAnimator.ofFloat(hostView, WidgetResizeTouchController.SNAP_CELL_X_PROPERTY, cellXAnim, x.toFloat()))
                play(
                    ObjectAnimator.ofFloat(
                        hostView,
                        WidgetResizeTouchController.SNAP_CELL_Y_PROPERTY,
                        cellYAnim,
                        y.toFloat()
                    )
                )
            }
        } else {
            // When no room can be made, the fractional fields are cleared and the widget keeps its
            // original cells and size.
            lp.exactlyCellHSpan = -1f
            lp.exactlyCellVSpan = -1f
            lp.exactlyCellX = -1f
            lp.exactlyCellY = -1f
            cellLayout.markCellsAsOccupiedForView(hostView)
            return
        }
        anim.start()
    }

    /**
     * Swaps the widget for a shortcut to the app that provides it. The app is found by custom
     * component name or provider package, and nothing changes if no app or shortcut is found.
     */
    internal fun convertToShortcut() {
        val info = hostView.appWidgetInfo as? LauncherAppWidgetProviderInfo ?: return

        val componentName = if(info is CustomAppWidgetProviderInfo) {
            launcher.appStore.getApp(CustomWidgetType.getComponentName(launcher, info.providerId))
        } else {
            launcher.appStore.getApp(info.provider?.packageName ?: "")
        }
        val appInfo = componentName?.makeShortcut() ?: return
        val item = hostView.tag as? LauncherAppWidgetInfo ?: return

        // The widget row is deleted and its view removed before the shortcut view is created.
        launcher.modelWriter.deleteItemFromDatabase(item)
        cellLayout.removeView(hostView)

        val v = launcher.createShortcut(cellLayout, appInfo)
        // Read after removal; when called from onAnimationEnd, these params hold the target cell
        // just written there.
        val lp = hostView.layoutParams as? CellLayout.LayoutParams ?: return
        val cellX = if (lp.useTmpCoords) lp.tmpCellX else lp.cellX
        val cellY = if (lp.useTmpCoords) lp.tmpCellY else lp.cellY
        val screenId = launcher.workspace.getIdForScreen(cellLayout)

        // The shortcut is stored in the desktop container on the same screen as the CellLayout.
        launcher.modelWriter.addItemToDatabase(appInfo, LauncherSettings.Favorites.CONTAINER_DESKTOP.toLong(), screenId, cellX, cellY)
        launcher.workspace.addInScreen(v, appInfo)
        // The new child is treated as dropped and measured so that it lays out in its cell.
        cellLayout.onDropChild(v)
        cellLayout.shortcutsAndWidgets.measureChild(v)
    }
}
