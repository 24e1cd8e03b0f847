/*
 * Value holder that createProfile returns, carrying the sizes, counts, padding Rects, orientation
 * flags and database file name chosen for the home screen grid.
 */
package launcher.layout

import android.graphics.Rect

data class HomeScreenProfile(
    val iconSize: Int,
    val cellSize: Int,
    val colCount: Int,
    val rowCount: Int,
    val hotSeatCount: Int,
    val workspacePadding: Rect,
    val hotSeatPadding: Rect,
    val isVerticalBar: Boolean,
    val isLandscape: Boolean,
    val isSeascape: Boolean,
    val width: Int,
    val height: Int,
    val dbFile: String,
    val insets: Rect
)
