/*
 * Callbacks through which a dialog reports widget, font and color picks.
 */
package com.android.launcher3.settings.wallpaper.dialog.base;

public interface DialogItemClick {
    void onWidgetItemClick(int positionLayout, int positionWidget);
    void onFontItemClick(int position);
    void onColorClick(int color);
}
