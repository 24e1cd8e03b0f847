/*
 * Derives the home screen layout for an activity: grid rows and columns, cell and icon size, hot
 * seat count, and the padding rects of the workspace and hot seat. createProfile picks starting
 * counts and the icon size from screen proportions and resource flags, then runs layoutGrid twice.
 * The IntRef boxes and the two Rects are shared by every helper, and the helpers write into them
 * as a side effect, so later steps read what earlier ones left. setCellBounds fills the workspace
 * padding and layoutRect fills the hot seat padding. The measure helpers call these before
 * summing.
 */
package app.homescreen.profile

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.view.Surface
import app.ui.dialog.AppUtils
import app.util.dpToPx
import app.util.dpToPxInt
import app.util.getScreenBounds
import com.norravo.common.viewlib.R
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

/**
 * Computes the home screen grid, cell size and paddings for this activity.
 * @param insets System window insets.
 * @return Configured [HomeScreenProfile] object.
 */
fun Activity.createProfile(insets: Rect): HomeScreenProfile {

    val screenBounds = getScreenBounds(this)
    val width = screenBounds.width()
    val height = screenBounds.height()

    // Mutable boxes let the helper functions write counts and cell size back. cellSize starts at
    // 0, and the first layoutGrid pass reads it before setting it.
    val colCount = Ref.IntRef()
    val rowCount = Ref.IntRef()
    val hotSeatCount = Ref.IntRef()

    val cellSize = Ref.IntRef()
    val workspacePadding: Rect = Rect()
    val hotSeatPadding: Rect = Rect()

    // Flag logic regulators for different screen variants
    val isLandscape = resources.getBoolean(R.bool.a)
    val allowHotSeatBottom = resources.getBoolean(R.bool.c)
    val allowHotSeatOnSide = resources.getBoolean(R.bool.b)
    // The hot seat counts as on top only when neither bottom nor side placement is allowed. The
    // vertical side bar below is that same case, limited to landscape.
    val isHotSeatOnTop = !(allowHotSeatBottom || allowHotSeatOnSide)

    // Flag indicating if the hot seat is a vertical bar at the side
    val isLandscapeHotSeatOnSide =
        isLandscape && (!allowHotSeatBottom && !allowHotSeatOnSide)

    // Step 1: Grid dimension & geometry resolution
    val smallSide = min(width, height)
    val largeSide = max(width, height)
    val iconSize: Int
    val dbFile: String
    // For fold
    if ((smallSide.toFloat() / largeSide >= 0.8F) && smallSide >= 1600) {
        rowCount.element = 4
        colCount.element = 6
        hotSeatCount.element = colCount.element

        iconSize = (smallSide.toFloat() * 0.1f).toInt()

        dbFile = if (isLandscape) "launcher_fold_landscape.db" else "launcher_fold.db"
    } else {
        // For normal device
        rowCount.element = if (isHotSeatOnTop) 3 else 4
        colCount.element = if (isHotSeatOnTop) 4 else if (allowHotSeatBottom) 5 else 6
        hotSeatCount.element = colCount.element

        iconSize = (smallSide.toFloat() * (if (isHotSeatOnTop) 0.153f else 0.1f)).toInt()

        dbFile = if (isLandscape) "launcher_landscape.db" else "launcher.db"
    }


    // Step 2: Internal margins (padding) scaling for workspace & hot seat
    val usePad = (if (isLandscapeHotSeatOnSide) 10 else 20).dpToPxInt(this)
    // The top margin covers the status bar plus 10 dp for the vertical bar layout, or 20 dp
    // otherwise.
    val margin = usePad + AppUtils.getStatusBarHeight(this)
    val paddingVertical = 22.dpToPxInt(this)
    val paddingStart = 8.dpToPxInt(this)
    val hPad = if (isLandscape) {
        0
    } else {
        5.5f.dpToPx(this)
    }
    val padEndHotSeat = if (isLandscape) {
        16.dpToPxInt(this)
    } else {
        5.5f.dpToPx(this)
    }
    val bottomPad = 8.dpToPxInt(this)
    val workspacePad = 8.dpToPxInt(this)
    val widgetPanelMarginTop = 24.dpToPxInt(this)
    val minSpacing = 2.dpToPxInt(this)
    val bottomMargin = (if (isLandscapeHotSeatOnSide) 0 else workspacePad)

    // Seascape: vertical hot seat bar with the display rotated by 270 degrees
    val isSeascape = isLandscapeHotSeatOnSide &&
            windowManager.defaultDisplay.rotation == Surface.ROTATION_270

    // Two passes, the second one uses the paddings computed by the first
    layoutGrid(
        isLandscape,
        height,
        margin,
        paddingStart,
        cellSize,
        rowCount,
        width,
        hPad,
        colCount,
        insets,
        hotSeatCount,
        isLandscapeHotSeatOnSide,
        paddingVertical,
        isSeascape,
        hotSeatPadding,
        padEndHotSeat,
        bottomPad,
        workspacePadding,
        workspacePad,
        widgetPanelMarginTop,
        allowHotSeatBottom,
        minSpacing,
        bottomMargin
    )

    layoutGrid(
        isLandscape,
        height,
        margin,
        paddingStart,
        cellSize,
        rowCount,
        width,
        hPad,
        colCount,
        insets,
        hotSeatCount,
        isLandscapeHotSeatOnSide,
        paddingVertical,
        isSeascape,
        hotSeatPadding,
        padEndHotSeat,
        bottomPad,
        workspacePadding,
        workspacePad,
        widgetPanelMarginTop,
        allowHotSeatBottom,
        minSpacing,
        bottomMargin
    )

    // Counts and cell size are read from the boxes only after both layoutGrid passes.
    return HomeScreenProfile(
        iconSize = iconSize,
        cellSize = cellSize.element,
        colCount = colCount.element,
        rowCount = rowCount.element,
        hotSeatCount = hotSeatCount.element,
        workspacePadding = workspacePadding,
        hotSeatPadding = hotSeatPadding,
        isVerticalBar = isLandscapeHotSeatOnSide,
        isLandscape = isLandscape,
        isSeascape = isSeascape,
        width = width,
        height = height,
        dbFile = dbFile,
        insets = insets
    )
}

/**
 * Sets the hot seat padding into [hotSeatPadding] and returns it.
 */
private fun layoutRect(
    isVerticalBar: Boolean,
    cellSize: Ref.IntRef,
    hotSeatCount: Ref.IntRef,
    height: Int,
    margin: Int,
    isSeascape: Boolean,
    hotSeatPadding: Rect,
    offsetRect: Rect,
    padEndHotSeat: Int,
    width: Int,
    bottomPad: Int,
    workspacePadding: Rect,
    hPad: Int
): Rect {
    // For a vertical bar, the bottom padding is the height left below the top margin and
    // hotSeatCount cells. With height 1000, margin 100 and 4 cells of 200, that is 100.
    if (isVerticalBar) {
        val heightHotSeat = height - (cellSize.element * hotSeatCount.element) - margin

        // In seascape the left inset is added to the left padding. Otherwise the right inset is
        // added to the right padding.
        if (isSeascape) {
            hotSeatPadding.set(
                offsetRect.left + padEndHotSeat,
                margin,
                padEndHotSeat,
                heightHotSeat,
            )
        } else {
            hotSeatPadding.set(
                padEndHotSeat,
                margin,
                offsetRect.right + padEndHotSeat,
                heightHotSeat,
            )
        }
    } else {
        // Centers the row of hot seat cells: width 1080, cell 200 and 5 icons give 40 px on each
        // side. The bottom padding adds the bottom inset, workspacePadding.left and hPad, reading
        // workspacePadding as it stands at the time of the call.
        val size = (width - (cellSize.element * hotSeatCount.element)) / 2
        hotSeatPadding.set(
            size,
            bottomPad,
            size,
            offsetRect.bottom + workspacePadding.left + hPad
        )
    }
    return hotSeatPadding
}



/**
 * Size taken by the hot seat along the grid's rows; only [spacing] for a vertical bar.
 */
private fun measureRow(
    isVerticalBar: Boolean,
    spacing: Int,
    cellSize: Ref.IntRef,
    hotSeatCount: Ref.IntRef,
    height: Int,
    margin: Int,
    isSeascape: Boolean,
    hotSeatPadding: Rect,
    offsetRect: Rect,
    padEndHotSeat: Int,
    width: Int,
    bottomPad: Int,
    workspacePadding: Rect,
    hPad: Int
): Int {
    // A vertical bar adds only the spacing along the rows. Otherwise layoutRect runs first and
    // overwrites hotSeatPadding, and its top and bottom are summed with one cell height.
    if (isVerticalBar)
        return spacing

    val rect = layoutRect(
        isVerticalBar,
        cellSize,
        hotSeatCount,
        height,
        margin,
        isSeascape,
        hotSeatPadding,
        offsetRect,
        padEndHotSeat,
        width,
        bottomPad,
        workspacePadding,
        hPad
    )
    return (cellSize.element + rect.top + rect.bottom + spacing)
}

/**
 * [measureRow] plus [paddingVertical].
 */
private fun measureSpan(
    paddingVertical: Int,
    isVerticalBar: Boolean,
    spacing: Int,
    cellSize: Ref.IntRef,
    hotSeatCount: Ref.IntRef,
    height: Int,
    margin: Int,
    isSeascape: Boolean,
    hotSeatPadding: Rect,
    offsetRect: Rect,
    padEndHotSeat: Int,
    width: Int,
    bottomPad: Int,
    workspacePadding: Rect,
    hPad: Int
): Int {
    return paddingVertical + measureRow(
        isVerticalBar,
        spacing,
        cellSize,
        hotSeatCount,
        height,
        margin,
        isSeascape,
        hotSeatPadding,
        offsetRect,
        padEndHotSeat,
        width,
        bottomPad,
        workspacePadding,
        hPad
    )
}

/**
 * Updates the workspace padding and returns its horizontal (x) and vertical (y) sums.
 */
private fun computeSize(
    rect: Rect,
    isVerticalBar: Boolean,
    margin: Int,
    workspacePad: Int,
    padEndHotSeat: Int,
    isSeascape: Boolean,
    cellSize: Ref.IntRef,
    widgetPanelMarginTop: Int,
    allowHotSeatBottom: Boolean,
    width: Int,
    colCount: Ref.IntRef,
    height: Int,
    rowCount: Ref.IntRef,
    bottomPad: Int,
    minSpacing: Int,
    bottomMargin: Int
): Point {
    // Writes the workspace padding into rect before the sums are taken, so every caller also
    // leaves workspacePadding updated.
    setCellBounds(
        isVerticalBar,
        rect,
        margin,
        workspacePad,
        padEndHotSeat,
        isSeascape,
        cellSize,
        widgetPanelMarginTop,
        allowHotSeatBottom,
        width,
        colCount,
        height,
        rowCount,
        bottomPad,
        minSpacing,
        bottomMargin
    )

    val horizontalSize = rect.left + rect.right
    val verticalSize = rect.top + rect.bottom
    return Point(horizontalSize, verticalSize)
}

/**
 * Computes cell size, column/row counts, hot seat count and both paddings.
 */
private fun layoutGrid(
    isLandscape: Boolean,
    height: Int,
    margin: Int,
    paddingStart: Int,
    cellSize: Ref.IntRef,
    rowCount: Ref.IntRef,
    width: Int,
    hPad: Int,
    colCount: Ref.IntRef,
    offsetRect: Rect,
    hotSeatCount: Ref.IntRef,
    isLandscapeHotSeatOnSide: Boolean,
    paddingVertical: Int,
    isSeascape: Boolean,
    hotSeatPadding: Rect,
    padEndHotSeat: Int,
    bottomPad: Int,
    workspacePadding: Rect,
    workspacePad: Int,
    widgetPanelMarginTop: Int,
    allowHotSeatBottom: Boolean,
    minSpacing: Int,
    bottomMargin: Int
) {
    // Step 1: Cell size from the space left for the grid, computed twice
    if (isLandscape) {
        // Landscape divides the vertical space below the margin among rowCount rows. This is done
        // twice because, without a vertical bar, the hot seat span depends on cellSize. Example
        // with a vertical bar: height 1000, margin 100, paddingVertical 60, paddingStart 20 and 4
        // rows give a span of 80 and a cell of (900 - 80 - 20) / 4 = 200.
        val calculateWidth = height - margin

        val size = measureSpan(
            paddingVertical,
            isLandscapeHotSeatOnSide,
            paddingStart,
            cellSize,
            hotSeatCount,
            height,
            margin,
            isSeascape,
            hotSeatPadding,
            offsetRect,
            padEndHotSeat,
            width,
            bottomPad,
            workspacePadding,
            hPad
        )
        cellSize.element = (calculateWidth - size - paddingStart) / rowCount.element

        val size1 = measureSpan(
            paddingVertical,
            isLandscapeHotSeatOnSide,
            paddingStart,
            cellSize,
            hotSeatCount,
            height,
            margin,
            isSeascape,
            hotSeatPadding,
            offsetRect,
            padEndHotSeat,
            width,
            bottomPad,
            workspacePadding,
            hPad
        )
        cellSize.element = (calculateWidth - size1 - paddingStart) / rowCount.element
    } else {
        // Portrait splits the width left after the workspace padding and twice hPad among the
        // columns. It is repeated because the centering padding for a bottom hot seat depends on
        // cellSize.
        val point = computeSize(
            workspacePadding,
            isLandscapeHotSeatOnSide,
            margin,
            workspacePad,
            padEndHotSeat,
            isSeascape,
            cellSize,
            widgetPanelMarginTop,
            allowHotSeatBottom,
            width,
            colCount,
            height,
            rowCount,
            bottomPad,
            minSpacing,
            bottomMargin
        )

        val widthMaxWorkspace = width - point.x
        cellSize.element =
            (widthMaxWorkspace - (hPad * 2)) / colCount.element

        val size11 = computeSize(
            workspacePadding,
            isLandscapeHotSeatOnSide,
            margin,
            workspacePad,
            padEndHotSeat,
            isSeascape,
            cellSize,
            widgetPanelMarginTop,
            allowHotSeatBottom,
            width,
            colCount,
            height,
            rowCount,
            bottomPad,
            minSpacing,
            bottomMargin
        ).x

        val widthMaxWorkspace1 = width - size11
        cellSize.element =
            (widthMaxWorkspace1 - (hPad * 2)) / colCount.element
    }

    // Step 2: Number of columns (landscape) or rows that fit the cell size
    if (isLandscape) {
        // Counts the columns that fit the width after workspace padding, hPad on both sides and
        // both side insets, with a minimum of 1.
        var realCol = width - computeSize(
            workspacePadding,
            isLandscapeHotSeatOnSide,
            margin,
            workspacePad,
            padEndHotSeat,
            isSeascape,
            cellSize,
            widgetPanelMarginTop,
            allowHotSeatBottom,
            width,
            colCount,
            height,
            rowCount,
            bottomPad,
            minSpacing,
            bottomMargin
        ).x
        realCol -= hPad * 2
        realCol -= offsetRect.right
        realCol -= offsetRect.left
        colCount.element = max((realCol / cellSize.element), 1)
    } else {
        val widthHotseat = measureSpan(
            paddingVertical,
            isLandscapeHotSeatOnSide,
            paddingStart,
            cellSize,
            hotSeatCount,
            height,
            margin,
            isSeascape,
            hotSeatPadding,
            offsetRect,
            padEndHotSeat,
            width,
            bottomPad,
            workspacePadding,
            hPad
        )
        // Counts the rows that fit below the margin once the hot seat span is removed, with a
        // minimum of 1. Height 2000, span 400, margin 100 and cell 200 give 7.
        rowCount.element = max((height - widthHotseat - margin) / cellSize.element, 1)
    }

    // Step 3: Hot seat count follows the rows of a vertical bar, else the columns
    hotSeatCount.element = if (isLandscapeHotSeatOnSide) rowCount.element else colCount.element
    // The final padding pass uses the settled counts and cell size. setCellBounds goes first
    // because layoutRect reads workspacePadding.left.
    setCellBounds(
        isLandscapeHotSeatOnSide,
        workspacePadding,
        margin,
        workspacePad,
        padEndHotSeat,
        isSeascape,
        cellSize,
        widgetPanelMarginTop,
        allowHotSeatBottom,
        width,
        colCount,
        height,
        rowCount,
        bottomPad,
        minSpacing,
        bottomMargin
    )

    layoutRect(
        isLandscapeHotSeatOnSide,
        cellSize,
        hotSeatCount,
        height,
        margin,
        isSeascape,
        hotSeatPadding,
        offsetRect,
        padEndHotSeat,
        width,
        bottomPad,
        workspacePadding,
        hPad
    )
}

/**
 * Sets the workspace padding into [rect].
 */
private fun setCellBounds(
    isVerticalBar: Boolean,
    rect: Rect,
    margin: Int,
    workspacePad: Int,
    padEndHotSeat: Int,
    isSeascape: Boolean,
    cellSize: Ref.IntRef,
    widgetPanelMarginTop: Int,
    allowHotSeatBottom: Boolean,
    width: Int,
    colCount: Ref.IntRef,
    height: Int,
    rowCount: Ref.IntRef,
    bottomPad: Int,
    minSpacing: Int,
    bottomMargin: Int
) {
    // For the vertical bar, the side that holds it gets an extra cell plus padEndHotSeat. With
    // padEndHotSeat 40 and cell 150, that side is 40 + 190 = 230.
    if (isVerticalBar) {
        rect.top = margin
        rect.bottom = workspacePad
        rect.left = padEndHotSeat
        rect.right = padEndHotSeat
        // Leave room for the vertical hot seat bar on its side
        if (isSeascape) {
            rect.left = padEndHotSeat + (cellSize.element + padEndHotSeat)
        } else {
            rect.right = padEndHotSeat + (cellSize.element + padEndHotSeat)
        }
    } else {
        // widthNavigator becomes the bottom padding: one cell height plus widgetPanelMarginTop.
        val widthNavigator = widgetPanelMarginTop + cellSize.element
        if (allowHotSeatBottom) {
            // Center the grid, horizontal free space capped at 14% of the width
            val columns = colCount.element
            val cellGap = columns - 1
            // Free width is what remains after columns cells and columns - 1 gaps, each gap one
            // cell wide. Width 1080, 5 columns and cell 100 leave 180, which is capped at 151 (14%
            // of 1080), so each side gets 75.
            val size = width - (columns * cellSize.element + cellGap * cellSize.element)
            val freeSpaceMax = min(max(0, size).toFloat(), width * 0.14f).toInt()
            // Vertical free space subtracts two cell heights per row plus the fixed paddings. A
            // negative result becomes 0, and the rest is split evenly between top and bottom.
            val size2 =
                height - margin - widthNavigator - rowCount.element * 2 * cellSize.element - bottomPad - minSpacing
            val freeSpace = max(0, size2)
            rect.set(
                freeSpaceMax / 2,
                margin + freeSpace / 2,
                freeSpaceMax / 2,
                widthNavigator + freeSpace / 2
            )
        } else {
            rect.set(bottomMargin, margin, bottomMargin, widthNavigator)
        }
    }
}
