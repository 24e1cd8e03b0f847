/*
 * Builds a HomeScreenProfile for the current window. It classifies the device as foldable, phone
 * or tablet and picks grid counts, a starting icon size and a database file name, then refines
 * sizes and paddings through a chain of private helpers. The helpers share state through
 * Ref.IntRef holders and mutable Rects rather than return values, so one helper's writes become
 * the next one's inputs. updateIconSize derives a cell size from the current paddings, recounts
 * how many cells fit, then refills both padding Rects from the new counts. The padding helpers
 * read the current cell size, which is why each size is computed twice in a row.
 */
package com.norravo.ralvetra.wallpaper_pack.view.view

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.view.Surface.ROTATION_270
import com.norravo.common.viewlib.utils.Utilities
import com.norravo.ralvetra.R
import com.norravo.ralvetra.theme_pack.common.getWindowBounds
import com.norravo.ralvetra.util.dpToPx
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

/**
 * Database file names; exactly one is assigned to dbFile below, chosen by the foldable check and
 * the is_landscape resource.
 */
const val LAUNCHER_DB = "launcher.db"
const val LAUNCHER_FOLD_DB = "launcher_fold.db"
const val LAUNCHER_LANDSCAPE_DB = "launcher_landscape.db"
const val LAUNCHER_FOLD_LANDSCAPE_DB = "launcher_fold_landscape.db"
/**
 * Reads size classes from resources and sizes from the window bounds, fills Ref holders and Rects
 * through two updateIconSize passes, and packs the results into a HomeScreenProfile; insets is
 * only read along the way and is passed on as defaultTotalWorkspacePadding.
 */
fun Activity.createHomeScreenProfile(insets: Rect): HomeScreenProfile {
    val bounds = getWindowBounds(this)
    val width = bounds.width()
    val height = bounds.height()

    var iconSize: Int
    // Ref.IntRef holders let the helpers write values back into these locals; iconsPerRow starts
    // at 0 and receives the cell size that updateIconSize computes.
    val rows = Ref.IntRef()
    val columns = Ref.IntRef()
    val hotSeat = Ref.IntRef()
    val iconsPerRow = Ref.IntRef()
    // Both Rects start empty: updateWorkspacePadding fills hotSeatPadding and
    // getHotSeatLayoutPadding fills newWorkspacePadding.
    val hotSeatPadding = Rect()
    val newWorkspacePadding = Rect()
    var dbFile: String
    // Orientation and size class come from resource booleans, not from the measured bounds;
    // isPhone holds only when neither tablet flag is set.
    val isLandscape: Boolean = this.resources.getBoolean(R.bool.is_landscape)
    val isTablet: Boolean = this.resources.getBoolean(R.bool.is_tablet)
    val isBigTablet: Boolean = this.resources.getBoolean(R.bool.is_large_tablet)
    val isPhone = !isTablet && !isBigTablet

    // A window counts as foldable when it is nearly square and large: 1800x2100 px gives 1800/2100
    // ≈ 0.857 ≥ 0.8 with a short side ≥ 1600, so it qualifies, while 1080x2400 gives 0.45 and does
    // not.
    val isFoldable =
        min(width, height) / max(width, height).toFloat() >= 0.8f && min(width, height) >= 1600
    val isPhoneLandscape: Boolean = isLandscape && !isTablet && !isBigTablet
    // The foldable check wins over orientation: a fold in landscape still gets 4 columns and 6
    // rows, and only its database name depends on is_landscape.
    if (isFoldable) {
        // Hybrid form factor (i.e. fold)
        columns.element = 4
        rows.element = 6
        hotSeat.element = 6
        // Starting icon size is 10% of the short side, e.g. 180 px for 1800 px; the profile
        // returns this value as its icon size, and updateIconSize never changes it.
        iconSize = (0.10f * min(width, height)).toInt()
        dbFile = if (isLandscape) LAUNCHER_FOLD_LANDSCAPE_DB else LAUNCHER_FOLD_DB
    } else when (isLandscape) {
        true -> {
            // Landscape
            columns.element = if (isPhone) {
                3
            } else {
                4
            }

            // Rows are 4 on phones and 5 when is_tablet is set; only a large tablet without
            // is_tablet gets 6. The hot seat count starts equal to rows, and updateIconSize
            // overwrites it.
            rows.element = if (isPhone) 4 else if (isTablet) 5 else 6
            hotSeat.element = rows.element
            // Phones start from 15.3% of the short side, e.g. 0.153 × 1080 = 165 px after
            // truncation.
            iconSize = if (isPhone) {
                (0.153f * min(width, height)).toInt()
            } else {
                (0.100f * min(width, height)).toInt()
            }
            dbFile = LAUNCHER_LANDSCAPE_DB
        }
        // Portrait uses the same counts and sizes as landscape; only the database file differs.
        false -> {
            // Portrait
            columns.element = if (isPhone) {
                3
            } else {
                4
            }
            rows.element = if (isPhone) 4 else if (isTablet) 5 else 6
            hotSeat.element = rows.element
            iconSize = if (isPhone) {
                (0.153f * min(width, height)).toInt()
            } else {
                (0.100f * min(width, height)).toInt()
            }
            dbFile = LAUNCHER_DB
        }
    }
    // The status bar height plus 10 dp in phone landscape, or 20 dp otherwise.
    val topPadding = dpToPx(if (isPhoneLandscape) 10 else 20, this) +
            Utilities.getStatusBarHeight(this)
    val pageIndicatorHeight = dpToPx(22, this)
    val defaultDimension = dpToPx(8, this)
    // updateIconSize subtracts this value once per side from the available width, so a landscape
    // value of 0 leaves the full width.
    val hotseatPadding = if (isLandscape) {
        0
    } else {
        dpToPx(5.5f, this)
    }
    val landscapeMode = if (isLandscape) {
        dpToPx(16, this)
    } else {
        dpToPx(5.5f, this)
    }
    val defaultPadding = dpToPx(8, this)
    val pageIndicatorOffset = dpToPx(8, this)
    val dpi = dpToPx(24, this)
    val div = dpToPx(2, this)

    // Used as left and right padding by updateWorkspacePadding for non-large layouts; 0 in phone
    // landscape.
    val defaultPaddingLandscape = if (isPhoneLandscape) {
        0
    } else {
        pageIndicatorOffset
    }
    // Set only for phone landscape at ROTATION_270; it moves the wide margin from the right side
    // to the left in the padding helpers.
    val isSeondaryDisplay =
        isPhoneLandscape && this.windowManager.defaultDisplay.rotation == ROTATION_270
    // Executed twice so that the second pass uses the values computed by the first
    updateIconSize(
        isLandscape,
        height,
        topPadding,
        defaultDimension,
        iconsPerRow,
        columns,
        width,
        hotseatPadding,
        rows,
        insets,
        hotSeat,
        isPhoneLandscape,
        pageIndicatorHeight,
        isSeondaryDisplay,
        newWorkspacePadding,
        landscapeMode,
        defaultPadding,
        hotSeatPadding,
        pageIndicatorOffset,
        dpi,
        isTablet,
        div,
        defaultPaddingLandscape,
    )
    // On the first pass iconsPerRow is still 0, so paddings that add the cell size come out too
    // small; this pass recomputes them with a real size.
    updateIconSize(
        isLandscape,
        height,
        topPadding,
        defaultDimension,
        iconsPerRow,
        columns,
        width,
        hotseatPadding,
        rows,
        insets,
        hotSeat,
        isPhoneLandscape,
        pageIndicatorHeight,
        isSeondaryDisplay,
        newWorkspacePadding,
        landscapeMode,
        defaultPadding,
        hotSeatPadding,
        pageIndicatorOffset,
        dpi,
        isTablet,
        div,
        defaultPaddingLandscape,
    )

    return HomeScreenProfile(
        iconSize,
        iconsPerRow.element,
        rows.element,
        columns.element,
        hotSeat.element,
        hotSeatLayoutPadding = hotSeatPadding,
        totalWorkSpacePadding = newWorkspacePadding,
        isPhoneLandscape = isPhoneLandscape,
        isLandscape = isLandscape,
        isSecondaryDisplay = isSeondaryDisplay,
        width = width,
        height = height,
        dbFile = dbFile,
        defaultTotalWorkspacePadding = insets
    )
}

/**
 * Three steps in a fixed order: compute the cell size from the space left after paddings, recount
 * how many cells fit along the other axis, then refill both padding Rects. Parameter names differ
 * from the caller's: its columns arrives as rows, rows as hotSeatRows, hotSeat as hotSeatColumns
 * and iconsPerRow as iconSize.
 */
private fun updateIconSize(
    isLandscape: Boolean,
    height: Int,
    topPadding: Int,
    pageIndicatorBottom: Int,
    iconSize: Ref.IntRef,
    rows: Ref.IntRef,
    width: Int,
    hotseatPadding: Int,
    hotSeatRows: Ref.IntRef,
    insets: Rect,
    hotSeatColumns: Ref.IntRef,
    isPhoneLandscape: Boolean,
    pageIndicatorHeight: Int,
    isSeondaryDisplay: Boolean,
    workspacePadding: Rect,
    landscapePadding: Int,
    defaultPadding: Int,
    hotSeatPadding: Rect,
    pageIndicatorOffset: Int,
    padh: Int,
    isTablet: Boolean,
    hotSeatRowSeparation: Int,
    hotSeatLayoutPaddingLandscape: Int,
) {
    //calculate icon size
    if (isLandscape) {
        // Landscape: the height below the top padding, minus the page indicator top and the bottom
        // margin, is split over rows cells, e.g. (1000 − 300 − 22) / 4 = 169 px.
        val hSpace = height - topPadding
        iconSize.element = (hSpace - getPageIndicatorTop(
            pageIndicatorHeight,
            isPhoneLandscape,
            pageIndicatorBottom,
            iconSize,
            hotSeatColumns,
            height,
            topPadding,
            isSeondaryDisplay,
            workspacePadding,
            insets,
            landscapePadding,
            width,
            defaultPadding,
            hotSeatPadding,
            hotseatPadding
        ) - pageIndicatorBottom) / rows.element
        // Repeated because getPageIndicatorTop reads iconSize.element outside phone landscape; in
        // phone landscape both lines give the same value.
        iconSize.element = (hSpace - getPageIndicatorTop(
            pageIndicatorHeight,
            isPhoneLandscape,
            pageIndicatorBottom,
            iconSize,
            hotSeatColumns,
            height,
            topPadding,
            isSeondaryDisplay,
            workspacePadding,
            insets,
            landscapePadding,
            width,
            defaultPadding,
            hotSeatPadding,
            hotseatPadding
        ) - pageIndicatorBottom) / rows.element
    } else {
        val wSpace =
            width - getTotalWorkspacePadding(
                hotSeatPadding,
                isPhoneLandscape,
                topPadding,
                pageIndicatorOffset,
                landscapePadding,
                isSeondaryDisplay,
                iconSize,
                padh,
                isTablet,
                width,
                hotSeatRows,
                height,
                rows,
                defaultPadding,
                hotSeatRowSeparation,
                hotSeatLayoutPaddingLandscape,
            ).x

        // Width minus side padding and two hotseatPadding margins, split over hotSeatRows cells:
        // (1080 − 44 − 30) / 4 = 251 px after integer division.
        iconSize.element = (wSpace - hotseatPadding * 2) / hotSeatRows.element
        // The padding is recomputed with the new size; the result changes only when that padding
        // depends on the size, as in the isLarge branch of updateWorkspacePadding.
        iconSize.element =
            (width - getTotalWorkspacePadding(
                hotSeatPadding,
                isPhoneLandscape,
                topPadding,
                pageIndicatorOffset,
                landscapePadding,
                isSeondaryDisplay,
                iconSize,
                padh,
                isTablet,
                width,
                hotSeatRows,
                height,
                rows,
                defaultPadding,
                hotSeatRowSeparation,
                hotSeatLayoutPaddingLandscape,
            ).x - hotseatPadding * 2) / hotSeatRows.element
    }
    //calculate again rows and columns
    if (isLandscape) {
        // Landscape recount: cells of the new size that fit across after padding, margins and both
        // side insets, at least 1; e.g. (2000 − 200) / 150 = 12.
        hotSeatRows.element = max(
            1, (width - getTotalWorkspacePadding(
                hotSeatPadding,
                isPhoneLandscape,
                topPadding,
                pageIndicatorOffset,
                landscapePadding,
                isSeondaryDisplay,
                iconSize,
                padh,
                isTablet,
                width,
                hotSeatRows,
                height,
                rows,
                defaultPadding,
                hotSeatRowSeparation,
                hotSeatLayoutPaddingLandscape,
            ).x - hotseatPadding * 2 - insets.right - insets.left) / iconSize.element
        )
    } else {
        // Portrait recount: cells that fit between the top padding and the page indicator top, at
        // least 1; e.g. (2400 − 600 − 100) / 250 = 6.
        rows.element = max(
            1, (height - getPageIndicatorTop(
                pageIndicatorHeight,
                isPhoneLandscape,
                pageIndicatorBottom,
                iconSize,
                hotSeatColumns,
                height,
                topPadding,
                isSeondaryDisplay,
                workspacePadding,
                insets,
                landscapePadding,
                width,
                defaultPadding,
                hotSeatPadding,
                hotseatPadding
            ) - topPadding
                    ) / iconSize.element
        )
    }
    // In phone landscape the hot seat count follows rows (the caller's columns); otherwise it
    // follows hotSeatRows.
    hotSeatColumns.element = if (isPhoneLandscape) rows.element else hotSeatRows.element
    //set total work space padding with new rows and columns
    updateWorkspacePadding(
        isPhoneLandscape,
        hotseatLayoutPadding = hotSeatPadding,
        topPadding,
        pageIndicatorOffset,
        landscapePadding,
        isSeondaryDisplay,
        iconSize,
        padh,
        isTablet,
        width,
        hotSeatRows,
        height,
        rows,
        defaultPadding,
        hotSeatRowSeparation,
        hotSeatLayoutPaddingLandscape,
    )
    // Called only to refill workspacePadding; the returned Rect is that same object.
    getHotSeatLayoutPadding(
        isPhoneLandscape = isPhoneLandscape,
        rows = iconSize,
        columns = hotSeatColumns,
        height = height,
        topPadding = topPadding,
        isSeondaryDisplay = isSeondaryDisplay,
        hotseatLayoutPadding = workspacePadding,
        totalWorkSpacePadding = insets,
        landscapePadding = landscapePadding,
        width = width,
        defaultPadding = defaultPadding,
        topPaddingPortrait = hotSeatPadding,
        padh = hotseatPadding
    )
}

/**
 * Refills the given Rect through updateWorkspacePadding and returns its sums: x is left + right
 * and y is top + bottom; the callers shown use only x.
 */
private fun getTotalWorkspacePadding(
    totalWorkSpacePadding: Rect,
    isPhoneLandscape: Boolean,
    topPadding: Int,
    pageIndicatorOffset: Int,
    landscapePadding: Int,
    isSeondaryDisplay: Boolean,
    iconSize: Ref.IntRef,
    padh: Int,
    isTablet: Boolean,
    width: Int,
    hotSeatRows: Ref.IntRef,
    height: Int,
    hotSeatColumns: Ref.IntRef,
    hotSeatRowSeparation: Int,
    defaultPadding: Int,
    hotSeatLayoutPaddingLandscape: Int,

    ): Point {
    updateWorkspacePadding(
        isPhoneLandscape = isPhoneLandscape,
        hotseatLayoutPadding = totalWorkSpacePadding,
        topPadding = topPadding,
        pageIndicatorOffset = pageIndicatorOffset,
        landscapePadding = landscapePadding,
        isSeondaryDisplay = isSeondaryDisplay,
        iconSize = iconSize,
        trans = padh,
        isLarge = isTablet,
        width = width,
        hotSeatRows = hotSeatRows,
        height = height,
        hotSeatColumns = hotSeatColumns,
        hotSeatRowSeparation = hotSeatRowSeparation,
        defaultPadding = defaultPadding,
        hotSeatLayoutPaddingLandscape = hotSeatLayoutPaddingLandscape
    )
    return Point(
        totalWorkSpacePadding.left + totalWorkSpacePadding.right,
        totalWorkSpacePadding.top + totalWorkSpacePadding.bottom
    )
}

/**
 * Phone landscape gets a fixed top and bottom plus a margin one cell wide on one side. Other
 * layouts either centre the grid (isLarge) or use fixed side padding.
 */
private fun updateWorkspacePadding(
    isPhoneLandscape: Boolean,
    hotseatLayoutPadding: Rect,
    topPadding: Int,
    pageIndicatorOffset: Int,
    landscapePadding: Int,
    isSeondaryDisplay: Boolean,
    iconSize: Ref.IntRef,
    trans: Int,
    isLarge: Boolean,
    width: Int,
    hotSeatRows: Ref.IntRef,
    height: Int,
    hotSeatColumns: Ref.IntRef,
    hotSeatRowSeparation: Int,
    defaultPadding: Int,
    hotSeatLayoutPaddingLandscape: Int,
) {
    if (isPhoneLandscape) {
        hotseatLayoutPadding.apply {
            top = topPadding
            bottom = pageIndicatorOffset
            left = landscapePadding
            right = landscapePadding

            if (isSeondaryDisplay) {
                // With landscapePadding 44 and a 150 px cell, the wide side becomes 44 + 150 + 44
                // = 238 px.
                left += iconSize.element + landscapePadding
            } else {
                right += iconSize.element + landscapePadding
            }
        }
    } else {
        val offset = trans + iconSize.element
        if (isLarge) {
            // Free width is width − (2n − 1) × size, since a one-cell gap sits between each of the
            // n cells: 1600, n = 5, size 100 gives 700. It is capped at 14% of the width (224) and
            // split as 112 per side.
            val freeW =
                max(
                    0,
                    (width - (hotSeatRows.element * iconSize.element + (hotSeatRows.element - 1) * iconSize.element))
                )
            val finalW = min(freeW.toFloat(), width * 0.14f).toInt()
            // Free height after the top padding, the offset, the cell rows counted at double
            // height, the separation and the default padding, never negative; half goes above and
            // half below.
            val freeH = max(
                0, height - topPadding - offset -
                        hotSeatColumns.element * 2 * iconSize.element - hotSeatRowSeparation - defaultPadding
            )
            hotseatLayoutPadding.set(
                finalW / 2, topPadding + freeH / 2, finalW / 2, freeH / 2 + offset
            )
        } else {
            hotseatLayoutPadding.set(
                hotSeatLayoutPaddingLandscape,
                topPadding,
                hotSeatLayoutPaddingLandscape,
                offset
            )
        }
    }
}

/**
 * The page indicator top is its bottom position plus its own height.
 */
private fun getPageIndicatorTop(
    pageIndicatorHeight: Int,
    isPhoneLandscape: Boolean,
    workSpacePaddingBottomPortrait: Int,
    iconSize: Ref.IntRef,
    hotSeatColumns: Ref.IntRef,
    height: Int,
    topPadding: Int,
    isSeondaryDisplay: Boolean,
    workSpacePadding: Rect,
    totalWorkSpacePadding: Rect,
    landscapePadding: Int,
    width: Int,
    defaultPadding: Int,
    hotSeatLayoutPadding: Rect,
    hotSeatLayoutPaddingLandscape: Int,
): Int {
    return getPageIndicatorBottom(
        isPhoneLandscape,
        workSpacePaddingBottomPortrait,
        iconSize,
        hotSeatColumns,
        height,
        topPadding,
        isSeondaryDisplay,
        workSpacePadding,
        totalWorkSpacePadding,
        landscapePadding,
        width,
        defaultPadding,
        hotSeatLayoutPadding,
        hotSeatLayoutPaddingLandscape,
    ) + pageIndicatorHeight
}

/**
 * In phone landscape this returns the given margin alone; otherwise it returns one cell plus the
 * refilled Rect's top and bottom plus that margin, e.g. 100 + 20 + 60 + 16 = 196.
 */
private fun getPageIndicatorBottom(
    isPhoneLandscape: Boolean,
    workSpacePaddingBottomPortrait: Int,
    iconSize: Ref.IntRef,
    hotSeatColumns: Ref.IntRef,
    height: Int,
    topPadding: Int,
    isSeondaryDisplay: Boolean,
    workSpacePadding: Rect,
    totalWorkSpacePadding: Rect,
    landscapePadding: Int,
    width: Int,
    defaultPadding: Int,
    hotSeatLayoutPadding: Rect,
    hotSeatLayoutPaddingLandscape: Int,
): Int {
    return if (isPhoneLandscape) {
        workSpacePaddingBottomPortrait
    } else {
        // This call overwrites workSpacePadding, so each page indicator calculation also refreshes
        // that Rect.
        val padding = getHotSeatLayoutPadding(
            isPhoneLandscape,
            iconSize,
            hotSeatColumns,
            height,
            topPadding,
            isSeondaryDisplay,
            workSpacePadding,
            totalWorkSpacePadding,
            landscapePadding,
            width,
            defaultPadding,
            hotSeatLayoutPadding,
            hotSeatLayoutPaddingLandscape,
        )
        iconSize.element + padding.top + padding.bottom + workSpacePaddingBottomPortrait
    }
}

/**
 * Both callers pass a cell-size Ref as rows and a count Ref as columns, so their product is the
 * strip length in pixels. The Rect given as hotseatLayoutPadding is overwritten and returned.
 */
private fun getHotSeatLayoutPadding(
    isPhoneLandscape: Boolean,
    rows: Ref.IntRef,
    columns: Ref.IntRef,
    height: Int,
    topPadding: Int,
    isSeondaryDisplay: Boolean,
    hotseatLayoutPadding: Rect,
    totalWorkSpacePadding: Rect,
    landscapePadding: Int,
    width: Int,
    defaultPadding: Int,
    topPaddingPortrait: Rect,
    padh: Int
): Rect {
    if (isPhoneLandscape) {
        // Phone landscape: space is the height left after the top padding and the strip.
        val space = height - rows.element * columns.element - topPadding
        if (isSeondaryDisplay) {
            hotseatLayoutPadding.set(
                totalWorkSpacePadding.left + landscapePadding,
                topPadding,
                landscapePadding,
                space
            )
        } else {
            hotseatLayoutPadding.set(
                landscapePadding,
                topPadding,
                totalWorkSpacePadding.right + landscapePadding,
                space
            )
        }
    } else {
        // Equal side bars centre the strip, e.g. (1080 − 200 × 4) / 2 = 140 px each.
        val barSize = (width - rows.element * columns.element) / 2
        hotseatLayoutPadding.set(
            barSize,
            defaultPadding,
            barSize,
            totalWorkSpacePadding.bottom + topPaddingPortrait.left + padh
        )
    }
    return hotseatLayoutPadding
}
