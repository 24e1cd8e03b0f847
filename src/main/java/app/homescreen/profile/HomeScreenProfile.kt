package app.homescreen.profile

import android.graphics.Rect

/**
 * Layout and grid parameters computed for the home screen.
 *
 * @param iconSize Pixel size for app icons.
 * @param cellSize Size of a single grid cell.
 * @param colCount Number of columns of the workspace grid.
 * @param rowCount Number of rows of the workspace grid.
 * @param hotSeatCount Number of icons displayed in the hot seat.
 * @param workspacePadding Padding (left, top, right, bottom) of the workspace.
 * @param hotSeatPadding Padding (left, top, right, bottom) of the hot seat.
 * @param isVerticalBar Whether the hot seat is a vertical bar at the side of the screen.
 * @param isLandscape Whether the landscape layout is used.
 * @param isSeascape Whether the vertical hot seat bar is shown with the display rotated by 270 degrees.
 * @param width Screen width.
 * @param height Screen height.
 * @param dbFile Name of the launcher database file for this layout.
 * @param insets System window insets.
 */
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
