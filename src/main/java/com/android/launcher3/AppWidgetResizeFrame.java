package com.android.launcher3;

import com.android.launcher3.widget.LauncherAppWidgetHostView;

/** The end of a widget's resize on a home page. */
public class AppWidgetResizeFrame {

    /**
     * Keeps a resized widget's size: its item takes spanX x spanY at the cell its view now sits
     * on, and is saved so (LauncherModel, favorites table) for the pages bound later.
     */
    public static void updateWidgetSizeRanges(LauncherAppWidgetHostView widgetView, Launcher launcher,
            int spanX, int spanY) {
        ItemInfo info = (ItemInfo) widgetView.getTag();
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widgetView.getLayoutParams();
        info.cellX = lp.cellX;
        info.cellY = lp.cellY;
        info.spanX = spanX;
        info.spanY = spanY;
        launcher.getModel().updateItemInDatabase(info);
    }
}
