/*
 * Holds the layout measurements of a home screen by value: icon and cell sizes, grid and hotseat
 * counts, paddings, orientation flags, pixel size, insets and a database file name.
 */
package com.norravo.ralvetra.wallpaper_pack.view.view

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
    val insets: Rect,
)
