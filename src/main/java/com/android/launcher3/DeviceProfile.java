package com.android.launcher3;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Pixel sizes of the home screen for one orientation, worked out from the
 * {@link InvariantDeviceProfile}: screen and cell sizes, icon and label sizes, paddings, and the
 * sizes of the Today view's buttons and search bar. The launcher keeps the profile of its current
 * orientation and tells {@link OnDeviceProfileChangeListener}s when it changes.
 */
public class DeviceProfile {

    /** Told when the launcher's profile changes (rotation, insets, icon size). */
    public interface OnDeviceProfileChangeListener {
        void onDeviceProfileChanged(DeviceProfile dp);
    }

    public final InvariantDeviceProfile inv;
    public final InvariantDeviceProfile invariantProfile;

    public final int widthPx;
    public final int heightPx;
    public int availableWidth;
    public int availableHeight;
    public final boolean isLandscape;
    public final boolean isTablet;

    /** Grid size (the same as inv's). */
    public final int column;
    public final int row;
    public final int columnCount;
    public final int rowCount;

    public int iconSize;
    public int iconSizePx;
    public float iconScale;
    public int iconTextSizePx;
    public float searchTextSize;
    public int cellWidthPx;
    public int cellHeightPx;
    public int allAppsIconSizePx;
    public int allAppsIconTextSizePx;
    public int allAppsCellHeightPx;
    public int folderChildIconSizePx;
    public int folderChildTextSizePx;
    /** Width of one column of the app search panel. */
    public int edgeSpacing;
    /** Space above the grid (status bar and top margin). */
    public int topPaddingPx;
    public int searchBarHeight;
    /** Size of the top bar over the home pages (x width, y height). */
    public final Point topBarSize = new Point();
    public final Rect insets = new Rect();

    private final float mDensity;
    private int mCellPadding;

    DeviceProfile(Context context, InvariantDeviceProfile inv, int width, int height,
            boolean isLandscape) {
        this.inv = inv;
        this.invariantProfile = inv;
        this.widthPx = width;
        this.heightPx = height;
        this.isLandscape = isLandscape;
        this.isTablet = inv.isTablet;
        this.column = inv.numColumns;
        this.row = inv.numRows;
        this.columnCount = inv.numColumns;
        this.rowCount = inv.numRows;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mDensity = dm.density;
        iconSize = dp(inv.iconSize);
        iconScale = 1f;
        updateIconSize(1f);
    }

    private int dp(float value) {
        return Math.round(value * mDensity);
    }

    /** Works the sizes out again for icons scaled by {@code scale} and the current insets. */
    public void updateIconSize(float scale) {
        iconScale = scale;
        iconSizePx = Math.round(iconSize * scale);
        iconTextSizePx = Math.round(Math.max(dp(11), iconSizePx * 0.2f));
        searchTextSize = 17f;
        availableWidth = widthPx - insets.left - insets.right;
        availableHeight = heightPx - insets.top - insets.bottom;
        cellWidthPx = availableWidth / Math.max(1, inv.numColumns);
        mCellPadding = Math.max(0, (cellWidthPx - iconSizePx) / 2);
        cellHeightPx = iconSizePx + dp(8) + Math.round(iconTextSizePx * 1.4f);
        allAppsIconSizePx = iconSizePx;
        allAppsIconTextSizePx = iconTextSizePx;
        allAppsCellHeightPx = cellHeightPx;
        folderChildIconSizePx = iconSizePx;
        folderChildTextSizePx = iconTextSizePx;
        edgeSpacing = cellWidthPx;
        topPaddingPx = insets.top + dp(16);
        searchBarHeight = dp(52);
        topBarSize.set(availableWidth, dp(44));
    }

    /** Works the sizes out again with the old settings' icon size step (Utilities.getIconSize: 10 = own size, a pixel a step). */
    public void updateAvailableDimensions(Context context, DisplayMetrics dm, android.content.res.Resources res) {
        iconSize = dp(inv.iconSize) + Utilities.getIconSize(context) - 10;
        updateIconSize(iconScale);
    }

    /** Sets the system window insets and works the sizes out again. */
    public void updateInsets(Rect newInsets) {
        insets.set(newInsets);
        updateIconSize(iconScale);
    }

    public Rect getInsets() {
        return insets;
    }

    public int iconSize() {
        return iconSizePx;
    }

    public int getIconSize() {
        return iconSizePx;
    }

    public int getIconSizePx() {
        return iconSizePx;
    }

    public int getColumn() {
        return column;
    }

    /** Height of a row of icons; {@code extra} pixels are added. */
    public int getCellHeight(int extra) {
        return cellHeightPx + extra;
    }

    /** Space between an icon and the edge of its cell. */
    public int getCellPadding() {
        return mCellPadding;
    }

    public int getCellPaddingPx() {
        return mCellPadding;
    }

    public int getIconPaddingWidth() {
        return mCellPadding;
    }

    public int getIconPaddingHeight() {
        return Math.max(0, (cellHeightPx - iconSizePx - iconTextSizePx) / 2);
    }

    /** Margin around a widget or preview inside its cells. */
    public int getCellMargin() {
        return mCellPadding / 2;
    }

    /** Height of the Today view's header over its first widget. */
    public int getHeaderHeight() {
        return cellHeightPx;
    }

    /** Gap between the Today view's widgets (a card is its cells less this on each side). */
    public int getZeroPageItemMargin() {
        return mCellPadding / 2;
    }

    /** Space under the last widget of the Today view (above the edit button). */
    public int getZeroPageBottomMargin() {
        return cellHeightPx + insets.bottom;
    }

    /** Size of the Today view's edit and done buttons. */
    public Point getEditButtonSize() {
        return new Point(cellWidthPx * 2 - mCellPadding * 2, dp(40));
    }

    /** Size of the "add widget" button of the widget list. */
    public Point getWidgetButtonSize() {
        return new Point(cellWidthPx * 3, dp(44));
    }

    /** Size of the search bar on the Today view. */
    public Point getSearchBarSize() {
        return new Point(cellWidthPx * inv.numColumns - mCellPadding * 2, dp(40));
    }
}
