/*
 * Builds a HomeScreenProfile from the window size, a few boolean resources and the given insets.
 * It first picks starting grid counts, the icon size and a database file name, then fits the cell
 * size and grid counts to the space that remains after the paddings. The fitting runs in
 * distributeCells, which reads and writes cellSize, colCount, rowCount and hotSeatCount through
 * shared Ref.IntRef holders and fills the workspacePadding and hotSeatPadding Rects in place. Its
 * helpers measure padding sums by rewriting those same Rects first, so each measurement depends on
 * the cell size and counts at that moment. createProfile runs distributeCells twice, and the
 * second pass starts from what the first pass left.
 */
package launcher.layout

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.view.Surface
import app.iconpack.dpToPx
import app.iconpack.floatDpToPx
import app.ui.dialog.AppUtils
import app.briritro.SpanCountUtil
import com.norravo.ralvetra.R
import kotlin.jvm.internal.Ref

/**
 * Reads the window bounds through SpanCountUtil and picks starting counts and icon size from the
 * aspect ratio and the resource flags. It then derives pixel paddings and lets distributeCells
 * settle cellSize and the counts. The returned profile holds the same Rect objects that were
 * filled in place, and insets is passed through unchanged.
 */
fun Activity.createProfile(
    insets: Rect
): HomeScreenProfile {
    val windowSize = SpanCountUtil.getWindowBounds(this)
    val width = windowSize.width()
    val height = windowSize.height()

    // The IntRef holders let the helpers below write results that this function reads back.
    // cellSize starts at 0, so the first measurements in distributeCells run with a zero cell
    // size.
    var cellSize = Ref.IntRef()
    var colCount = Ref.IntRef()
    var rowCount = Ref.IntRef()
    var hotSeatCount = Ref.IntRef()
    var workspacePadding = Rect()
    var hotSeatPadding = Rect()
    val isLandscape = resources.getBoolean(R.bool.b)
    val isTablet = resources.getBoolean(R.bool.d)
    val isSmallScreen = resources.getBoolean(R.bool.c)
    // A phone layout has neither the tablet flag nor the small-screen flag set. Only that layout
    // in landscape gets a vertical bar, which moves the hot seat into a side column.
    val isPhoneLayout = !isTablet && !isSmallScreen
    val isVerticalBar = isLandscape && isPhoneLayout
    var iconSize: Int
    var dbFile: String

    val minWindowSize = minOf(width, height)
    val maxWindowSize = maxOf(width, height)
    // The short side divided by the long side, so never above 1. A 1080 x 2400 window gives 0.45
    // and an 1800 x 2000 window gives 0.9.
    val aspectRatio = minWindowSize / maxWindowSize.toFloat()

    // fold phone
    if (aspectRatio >= 0.8f && minWindowSize >= 1600) {
        // Only nearly square windows with a short side of at least 1600 px take this branch; an
        // 1800 x 2000 window gets a 4 x 6 grid, 6 hot seat slots and iconSize 180. A large window
        // with a narrower ratio uses the flag-based counts below.
        rowCount.element = 4
        colCount.element = 6
        hotSeatCount.element = 6
        iconSize = (minWindowSize * 0.1f).toInt()
        dbFile = if (isLandscape) "launcher_fold_landscape.db" else "launcher_fold.db"
    } else {
        // A phone layout starts at 3 rows and 4 columns, a tablet at 4 x 5, and any other layout
        // at 4 x 6. distributeCells replaces colCount in landscape and rowCount in portrait, so
        // only the other count keeps the value chosen here.
        rowCount.element = if (isPhoneLayout) 3 else 4
        colCount.element = when {
            isPhoneLayout -> 4
            isTablet -> 5
            else -> 6
        }
        // This is overwritten at the end of distributeCells with rowCount or colCount, so it only
        // feeds the hot seat measurements of the first pass.
        hotSeatCount.element = when {
            isPhoneLayout -> 4
            isTablet -> 5
            else -> 6
        }
        // With a 1080 px short side, a phone layout gets 1080 * 0.153 = 165.24, truncated to 165,
        // and any other layout gets 108. distributeCells never changes iconSize.
        iconSize = (minWindowSize * (if (isPhoneLayout) 0.153f else 0.1f)).toInt()
        dbFile = if (isLandscape) "launcher_landscape.db" else "launcher.db"
    }

    // Space reserved above the grid: the status bar height plus 10 dp with a vertical bar, or plus
    // 20 dp otherwise. It is subtracted from the usable height and becomes the top of both padding
    // Rects.
    val topOffset = dpToPx(if (isVerticalBar) 10 else 20, this) + AppUtils.getStatusBarHeight(this)
    val iconPackWorkspaceStartPadding2 = dpToPx(22, this)
    val iconPackWorkspaceStartPadding = dpToPx(8, this)
    // Landscape grids get no extra horizontal padding, so the 2 * workspaceHorizontalPadding terms
    // in distributeCells add nothing there.
    val workspaceHorizontalPadding = if (isLandscape) 0 else floatDpToPx(5.5f, this)
    // layoutRect and positionRect read this only on the vertical-bar path, as the gap on each side
    // of the hot seat column.
    val hotSeatVisiblePadding = if (isLandscape) dpToPx(16, this) else floatDpToPx(5.5f, this)
    val workspaceVerticalPadding = dpToPx(8, this)
    val workspaceBottomPadding = dpToPx(8, this)
    val bottomOffset = dpToPx(24, this)
    val spacingExtra = dpToPx(2, this)
    // positionRect uses this as the left and right workspace padding for non-tablet layouts
    // without a vertical bar.
    val hotSeatStartPadding = if (isVerticalBar) 0 else workspaceBottomPadding
    // Seascape means a vertical bar with the display rotated 270 degrees. In layoutRect and
    // positionRect it moves the hot seat column, and the inset added beside it, from the right
    // side to the left.
    val isSeascape = isVerticalBar && this.windowManager.defaultDisplay.rotation == Surface.ROTATION_270
    // First pass: starts from the initial counts and a zero cellSize, fits cellSize and the
    // counts, and fills both padding Rects.
    distributeCells(
        isLandscape = isLandscape,
        height = height,
        topOffset = topOffset,
        iconPackWorkspaceStartPadding = iconPackWorkspaceStartPadding,
        cellSize = cellSize,
        rowCount = rowCount,
        width = width,
        workspaceHorizontalPadding = workspaceHorizontalPadding,
        colCount = colCount,
        insets = insets,
        hotSeatCount = hotSeatCount,
        isVerticalBar = isVerticalBar,
        iconPackWorkspaceStartPadding2 = iconPackWorkspaceStartPadding2,
        isSeascape = isSeascape,
        hotSeatPadding = hotSeatPadding,
        hotSeatVisiblePadding = hotSeatVisiblePadding,
        workspaceVerticalPadding = workspaceVerticalPadding,
        workspacePadding = workspacePadding,
        workspaceBottomPadding = workspaceBottomPadding,
        bottomOffset = bottomOffset,
        isTablet = isTablet,
        spacingExtra = spacingExtra,
        hotSeatStartPadding = hotSeatStartPadding
    )
    // Second pass with the same arguments. The holders and Rects now carry the first pass's
    // results, so these measurements use a real cell size and the recomputed counts instead of the
    // starting ones.
    distributeCells(
        isLandscape = isLandscape,
        height = height,
        topOffset = topOffset,
        iconPackWorkspaceStartPadding = iconPackWorkspaceStartPadding,
        cellSize = cellSize,
        rowCount = rowCount,
        width = width,
        workspaceHorizontalPadding = workspaceHorizontalPadding,
        colCount = colCount,
        insets = insets,
        hotSeatCount = hotSeatCount,
        isVerticalBar = isVerticalBar,
        iconPackWorkspaceStartPadding2 = iconPackWorkspaceStartPadding2,
        isSeascape = isSeascape,
        hotSeatPadding = hotSeatPadding,
        hotSeatVisiblePadding = hotSeatVisiblePadding,
        workspaceVerticalPadding = workspaceVerticalPadding,
        workspacePadding = workspacePadding,
        workspaceBottomPadding = workspaceBottomPadding,
        bottomOffset = bottomOffset,
        isTablet = isTablet,
        spacingExtra = spacingExtra,
        hotSeatStartPadding = hotSeatStartPadding
    )

    // workspacePadding and hotSeatPadding are the Rect objects the second pass filled, passed on
    // as they are.
    return HomeScreenProfile(
        iconSize = iconSize,
        cellSize = cellSize.element,
        colCount = colCount.element,
        rowCount = rowCount.element,
        hotSeatCount = hotSeatCount.element,
        workspacePadding = workspacePadding,
        hotSeatPadding = hotSeatPadding,
        isVerticalBar = isVerticalBar,
        isLandscape = isLandscape,
        isSeascape = isSeascape,
        width = width,
        height = height,
        dbFile = dbFile,
        insets = insets
    )
}

/**
 * Fills hotSeatPadding in place for the current cellSize and hotSeatCount, then returns that same
 * Rect. With a vertical bar the hot seat is a column: the top is topOffset, the bottom is the
 * height left after hotSeatCount cells and topOffset, and the screen-edge side adds its inset.
 * Otherwise it is a row centred across the width: width 1080, cellSize 200 and 4 slots leave (1080
 * - 800) / 2 = 140 on each side. A zero cellSize gives half the width on each side.
 */
private fun layoutRect(
    isVerticalBar: Boolean,
    cellSize: Ref.IntRef,
    hotSeatCount: Ref.IntRef,
    height: Int,
    topOffset: Int,
    isSeascape: Boolean,
    hotSeatPadding: Rect,
    insets: Rect,
    hotSeatVisiblePadding: Int,
    width: Int,
    workspaceVerticalPadding: Int,
    workspacePadding: Rect,
    workspaceHorizontalPadding: Int
): Rect {
    if (isVerticalBar) {
        val max = height - cellSize.element * hotSeatCount.element - topOffset

        if (isSeascape) {
            // Seascape puts the hot seat column at the left edge, so the left inset is added on
            // that side.
            hotSeatPadding.set(
                insets.left + hotSeatVisiblePadding,
                topOffset,
                hotSeatVisiblePadding,
                max
            )
        } else {
            // Without seascape the column sits at the right edge and takes the right inset.
            hotSeatPadding.set(
                hotSeatVisiblePadding,
                topOffset,
                insets.right + hotSeatVisiblePadding,
                max
            )
        }
    } else {
        val max2 = (width - cellSize.element * hotSeatCount.element) / 2
        // The bottom reads workspacePadding.left, so it depends on positionRect having already run
        // in the same pass. Without a vertical bar, that left value is hotSeatStartPadding on
        // non-tablets or half the capped side margin on tablets.
        hotSeatPadding.set(
            max2,
            workspaceVerticalPadding,
            max2,
            insets.bottom + workspacePadding.left + workspaceHorizontalPadding
        )
    }

    return hotSeatPadding
}

/**
 * Returns the vertical space the hot seat row takes: cellSize plus the top and bottom of the hot
 * seat padding plus iconPackWorkspaceStartPadding. With a vertical bar the hot seat sits beside
 * the grid, so only iconPackWorkspaceStartPadding is returned and hotSeatPadding is left alone.
 * Otherwise layoutRect rewrites hotSeatPadding as a side effect.
 */
private fun measureSpan(
    isVerticalBar: Boolean,
    iconPackWorkspaceStartPadding: Int,
    cellSize: Ref.IntRef,
    hotSeatCount: Ref.IntRef,
    height: Int,
    topOffset: Int,
    isSeascape: Boolean,
    hotSeatPadding: Rect,
    insets: Rect,
    hotSeatVisiblePadding: Int,
    width: Int,
    workspaceVerticalPadding: Int,
    workspacePadding: Rect,
    workspaceHorizontalPadding: Int
): Int {
    if (isVerticalBar) return iconPackWorkspaceStartPadding

    val rect = layoutRect(
        isVerticalBar = isVerticalBar,
        cellSize = cellSize,
        hotSeatCount = hotSeatCount,
        height = height,
        topOffset = topOffset,
        isSeascape = isSeascape,
        hotSeatPadding = hotSeatPadding,
        insets = insets,
        hotSeatVisiblePadding = hotSeatVisiblePadding,
        width = width,
        workspaceVerticalPadding = workspaceVerticalPadding,
        workspacePadding = workspacePadding,
        workspaceHorizontalPadding = workspaceHorizontalPadding
    )
    return cellSize.element + rect.top + rect.bottom + iconPackWorkspaceStartPadding
}

/**
 * Adds iconPackWorkspaceStartPadding2 to measureSpan. distributeCells subtracts this total from
 * the height when it sizes rows in landscape and counts rows in portrait.
 */
private fun measureTotal(
    iconPackWorkspaceStartPadding2: Int,
    isVerticalBar: Boolean,
    iconPackWorkspaceStartPadding: Int,
    cellSize: Ref.IntRef,
    hotSeatCount: Ref.IntRef,
    height: Int,
    topOffset: Int,
    isSeascape: Boolean,
    hotSeatPadding: Rect,
    insets: Rect,
    hotSeatVisiblePadding: Int,
    width: Int,
    workspaceVerticalPadding: Int,
    workspacePadding: Rect,
    workspaceHorizontalPadding: Int
): Int {
    return measureSpan(
        isVerticalBar = isVerticalBar,
        iconPackWorkspaceStartPadding = iconPackWorkspaceStartPadding,
        cellSize = cellSize,
        hotSeatCount = hotSeatCount,
        height = height,
        topOffset = topOffset,
        isSeascape = isSeascape,
        hotSeatPadding = hotSeatPadding,
        insets = insets,
        hotSeatVisiblePadding = hotSeatVisiblePadding,
        width = width,
        workspaceVerticalPadding = workspaceVerticalPadding,
        workspacePadding = workspacePadding,
        workspaceHorizontalPadding = workspaceHorizontalPadding
    ) + iconPackWorkspaceStartPadding2
}

/**
 * Recomputes workspacePadding (not the hot seat padding) through positionRect for the current
 * cellSize and counts, then returns its totals: x is left + right and y is top + bottom. Callers
 * use only x, as the width the workspace padding takes.
 */
private fun measureHotSeat(
    workspacePadding: Rect,
    isVerticalBar: Boolean,
    topOffset: Int,
    workspaceBottomPadding: Int,
    hotSeatVisiblePadding: Int,
    isSeascape: Boolean,
    cellSize: Ref.IntRef,
    bottomOffset: Int,
    isTablet: Boolean,
    width: Int,
    colCount: Ref.IntRef,
    height: Int,
    rowCount: Ref.IntRef,
    workspaceVerticalPadding: Int,
    spacingExtra: Int,
    hotSeatStartPadding: Int
): Point {
    positionRect(
        isVerticalBar = isVerticalBar,
        rect = workspacePadding,
        top = topOffset,
        bottom = workspaceBottomPadding,
        left = hotSeatVisiblePadding,
        isSeascape = isSeascape,
        cellSize = cellSize,
        bottomOffset = bottomOffset,
        isTablet = isTablet,
        width = width,
        colCount = colCount,
        height = height,
        rowCount = rowCount,
        workspaceVerticalPadding = workspaceVerticalPadding,
        spacingExtra = spacingExtra,
        hotSeatStartPadding = hotSeatStartPadding
    )
    return Point(
        workspacePadding.left + workspacePadding.right,
        workspacePadding.top + workspacePadding.bottom
    )
}

/**
 * Fits the grid to the window in three steps. First it sizes cells along one axis: row height in
 * landscape, column width in portrait. Next it counts how many cells fit along the other axis, and
 * finally it sets hotSeatCount and writes the final workspace and hot seat paddings. Each sizing
 * step is computed twice, because the measurements depend on cellSize and the second computation
 * uses the value the first one just stored.
 */
private fun distributeCells(
    isLandscape: Boolean,
    height: Int,
    topOffset: Int,
    iconPackWorkspaceStartPadding: Int,
    cellSize: Ref.IntRef,
    rowCount: Ref.IntRef,
    width: Int,
    workspaceHorizontalPadding: Int,
    colCount: Ref.IntRef,
    insets: Rect,
    hotSeatCount: Ref.IntRef,
    isVerticalBar: Boolean,
    iconPackWorkspaceStartPadding2: Int,
    isSeascape: Boolean,
    hotSeatPadding: Rect,
    hotSeatVisiblePadding: Int,
    workspaceVerticalPadding: Int,
    workspacePadding: Rect,
    workspaceBottomPadding: Int,
    bottomOffset: Int,
    isTablet: Boolean,
    spacingExtra: Int,
    hotSeatStartPadding: Int
) {
    if (isLandscape) {
        val maxHeight = height - topOffset
        // Row height is the height below topOffset, minus the hot seat span and
        // iconPackWorkspaceStartPadding, divided by rowCount. With a vertical bar the span ignores
        // cellSize, so both lines give the same result. Without one, the span includes cellSize,
        // so the second line can differ from the first.
        cellSize.element = (maxHeight - measureTotal(
            iconPackWorkspaceStartPadding2 = iconPackWorkspaceStartPadding2,
            isVerticalBar = isVerticalBar,
            iconPackWorkspaceStartPadding = iconPackWorkspaceStartPadding,
            cellSize = cellSize,
            hotSeatCount = hotSeatCount,
            height = height,
            topOffset = topOffset,
            isSeascape = isSeascape,
            hotSeatPadding = hotSeatPadding,
            insets = insets,
            hotSeatVisiblePadding = hotSeatVisiblePadding,
            width = width,
            workspaceVerticalPadding = workspaceVerticalPadding,
            workspacePadding = workspacePadding,
            workspaceHorizontalPadding = workspaceHorizontalPadding
        ) - iconPackWorkspaceStartPadding) / rowCount.element
        // Recomputed with the cellSize just stored, so the hot seat row inside the span is
        // measured at close to its final size.
        cellSize.element = (maxHeight - measureTotal(
            iconPackWorkspaceStartPadding2 = iconPackWorkspaceStartPadding2,
            isVerticalBar = isVerticalBar,
            iconPackWorkspaceStartPadding = iconPackWorkspaceStartPadding,
            cellSize = cellSize,
            hotSeatCount = hotSeatCount,
            height = height,
            topOffset = topOffset,
            isSeascape = isSeascape,
            hotSeatPadding = hotSeatPadding,
            insets = insets,
            hotSeatVisiblePadding = hotSeatVisiblePadding,
            width = width,
            workspaceVerticalPadding = workspaceVerticalPadding,
            workspacePadding = workspacePadding,
            workspaceHorizontalPadding = workspaceHorizontalPadding
        ) - iconPackWorkspaceStartPadding) / rowCount.element
    } else {
        // Portrait: the width left after the left and right workspace padding that positionRect
        // gives for the current cellSize.
        val maxWidth = width - measureHotSeat(
            workspacePadding = workspacePadding,
            isVerticalBar = isVerticalBar,
            topOffset = topOffset,
            workspaceBottomPadding = workspaceBottomPadding,
            hotSeatVisiblePadding = hotSeatVisiblePadding,
            isSeascape = isSeascape,
            cellSize = cellSize,
            bottomOffset = bottomOffset,
            isTablet = isTablet,
            width = width,
            colCount = colCount,
            height = height,
            rowCount = rowCount,
            workspaceVerticalPadding = workspaceVerticalPadding,
            spacingExtra = spacingExtra,
            hotSeatStartPadding = hotSeatStartPadding
        ).x
        // Example: width 1080, padding x of 44, workspaceHorizontalPadding 15 and 4 columns give
        // (1080 - 44 - 30) / 4 = 251 px per cell.
        cellSize.element = (maxWidth - 2 * workspaceHorizontalPadding) / colCount.element
        // The same formula, re-measured. On tablets the side padding depends on cellSize, so the
        // first result can change it. Other portrait layouts use hotSeatStartPadding on both
        // sides, so the value repeats.
        cellSize.element = (width - measureHotSeat(
            workspacePadding = workspacePadding,
            isVerticalBar = isVerticalBar,
            topOffset = topOffset,
            workspaceBottomPadding = workspaceBottomPadding,
            hotSeatVisiblePadding = hotSeatVisiblePadding,
            isSeascape = isSeascape,
            cellSize = cellSize,
            bottomOffset = bottomOffset,
            isTablet = isTablet,
            width = width,
            colCount = colCount,
            height = height,
            rowCount = rowCount,
            workspaceVerticalPadding = workspaceVerticalPadding,
            spacingExtra = spacingExtra,
            hotSeatStartPadding = hotSeatStartPadding
        ).x - 2 * workspaceHorizontalPadding) / colCount.element
    }

    if (isLandscape) {
        // Landscape: whole cells that fit across the width after workspace padding, horizontal
        // padding and both side insets, with a minimum of 1. With a vertical bar, padding x
        // includes the hot seat column. Example: width 2400, padding x 300, zero insets and
        // cellSize 250 give 2100 / 250 = 8 columns.
        colCount.element = kotlin.math.max(
            a = (width - measureHotSeat(
                workspacePadding = workspacePadding,
                isVerticalBar = isVerticalBar,
                topOffset = topOffset,
                workspaceBottomPadding = workspaceBottomPadding,
                hotSeatVisiblePadding = hotSeatVisiblePadding,
                isSeascape = isSeascape,
                cellSize = cellSize,
                bottomOffset = bottomOffset,
                isTablet = isTablet,
                width = width,
                colCount = colCount,
                height = height,
                rowCount = rowCount,
                workspaceVerticalPadding = workspaceVerticalPadding,
                spacingExtra = spacingExtra,
                hotSeatStartPadding = hotSeatStartPadding
            ).x - 2 * workspaceHorizontalPadding - insets.right - insets.left) / cellSize.element,
            b = 1
        )
    } else {
        // Portrait: whole rows that fit in the height after the hot seat span and topOffset, with
        // a minimum of 1. Example: height 2400, span 400, topOffset 100 and cellSize 251 give 1900
        // / 251 = 7 rows.
        rowCount.element = kotlin.math.max(
            a = (height - measureTotal(
                iconPackWorkspaceStartPadding2 = iconPackWorkspaceStartPadding2,
                isVerticalBar = isVerticalBar,
                iconPackWorkspaceStartPadding = iconPackWorkspaceStartPadding,
                cellSize = cellSize,
                hotSeatCount = hotSeatCount,
                height = height,
                topOffset = topOffset,
                isSeascape = isSeascape,
                hotSeatPadding = hotSeatPadding,
                insets = insets,
                hotSeatVisiblePadding = hotSeatVisiblePadding,
                width = width,
                workspaceVerticalPadding = workspaceVerticalPadding,
                workspacePadding = workspacePadding,
                workspaceHorizontalPadding = workspaceHorizontalPadding
            ) - topOffset) / cellSize.element,
            b = 1
        )
    }

    // A side-column hot seat gets one slot per row, and a bottom row gets one slot per column, so
    // the slots line up with the grid edge the hot seat sits along.
    hotSeatCount.element = if (isVerticalBar) rowCount.element else colCount.element
    // Final workspace padding for the settled counts. This must run before layoutRect, whose
    // non-vertical bottom reads workspacePadding.left.
    positionRect(
        isVerticalBar = isVerticalBar,
        rect = workspacePadding,
        top = topOffset,
        bottom = workspaceBottomPadding,
        left = hotSeatVisiblePadding,
        isSeascape = isSeascape,
        cellSize = cellSize,
        bottomOffset = bottomOffset,
        isTablet = isTablet,
        width = width,
        colCount = colCount,
        height = height,
        rowCount = rowCount,
        workspaceVerticalPadding = workspaceVerticalPadding,
        spacingExtra = spacingExtra,
        hotSeatStartPadding = hotSeatStartPadding
    )
    // Final hot seat padding for the new hotSeatCount. The returned Rect is dropped because
    // hotSeatPadding is filled in place.
    layoutRect(
        isVerticalBar = isVerticalBar,
        cellSize = cellSize,
        hotSeatCount = hotSeatCount,
        height = height,
        topOffset = topOffset,
        isSeascape = isSeascape,
        hotSeatPadding = hotSeatPadding,
        insets = insets,
        hotSeatVisiblePadding = hotSeatVisiblePadding,
        width = width,
        workspaceVerticalPadding = workspaceVerticalPadding,
        workspacePadding = workspacePadding,
        workspaceHorizontalPadding = workspaceHorizontalPadding
    )
}

/**
 * Writes the workspace padding into rect in place. With a vertical bar, top and bottom are the
 * given values; the side that holds the hot seat gets cellSize plus twice left, and the other side
 * gets left, so left 44 and cellSize 150 give 238 and 44. Otherwise the top is top and the bottom
 * reserves bottomOffset plus one cell. The sides are then hotSeatStartPadding, or on tablets the
 * leftover space is centred on both axes.
 */
private fun positionRect(
    isVerticalBar: Boolean,
    rect: Rect,
    top: Int,
    bottom: Int,
    left: Int,
    isSeascape: Boolean,
    cellSize: Ref.IntRef,
    bottomOffset: Int,
    isTablet: Boolean,
    width: Int,
    colCount: Ref.IntRef,
    height: Int,
    rowCount: Ref.IntRef,
    workspaceVerticalPadding: Int,
    spacingExtra: Int,
    hotSeatStartPadding: Int
) {
    if (isVerticalBar) {
        rect.top = top
        rect.bottom = bottom
        rect.left = left
        rect.right = left

        if (isSeascape) {
            rect.left = left + (cellSize.element + left)
        } else {
            rect.right = left + (cellSize.element + left)
        }
    } else {
        // The bottom padding without centring: bottomOffset plus one cell height.
        val max = bottomOffset + cellSize.element

        if (isTablet) {
            // Horizontal space left over by the grid, capped at 14% of the width
            val max2 = kotlin.math.min(
                a = kotlin.math.max(
                    a = 0,
                    b = width - (colCount.element * cellSize.element + (colCount.element - 1) * cellSize.element)
                ).toFloat(),
                b = width * 0.14f
            ).toInt()
            // Height left after top, the bottom reservation, rowCount rows counted at 2 * cellSize
            // each, the vertical padding and spacingExtra, floored at 0. Half of it is added above
            // the grid and half below, which centres the grid vertically.
            val max3 = kotlin.math.max(
                a = 0,
                b = height - top - max - rowCount.element * 2 * cellSize.element - workspaceVerticalPadding - spacingExtra
            )

            // Example: width 2000 with 5 columns of 150 counts (2 * 5 - 1) * 150 = 1350 and leaves
            // 650, which the 14% cap cuts to 280, giving 140 on each side.
            val max2HorizontalPadding = max2 / 2

            rect.set(
                max2HorizontalPadding,
                top + max3 / 2,
                max2HorizontalPadding,
                max + max3 / 2
            )
        } else {
            // Non-tablet: the same side padding on both sides and no vertical centring.
            rect.set(hotSeatStartPadding, top, hotSeatStartPadding, max)
        }
    }
}
