package com.android.launcher3

/**
 * A placed widget's item: its ItemInfo, which carries the Today view item's id (widgetId, its
 * settings are kept under it), its list position (adapterPosition) and its provider.
 */
typealias LauncherAppWidgetInfo = ItemInfo
