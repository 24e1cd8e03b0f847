package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The grid and icon settings of this device that do not change with rotation: rows, columns and
 * dock icons of the home screen, the icon size (dp) and the density icons are loaded at, and the
 * launcher database of this form factor. {@link #getDeviceProfile} gives the pixel sizes for the
 * current orientation.
 */
public class InvariantDeviceProfile {

    public int numRows;
    public int numColumns;
    public int numHotseatIcons;
    /** Icon size in dp. */
    public float iconSize;
    /** Density icons are loaded at (one step above the screen's). */
    public int fillResIconDpi;
    public boolean isTablet;
    public boolean isPhone;
    /** An unfolded foldable: a near-square large screen. */
    public boolean isFoldOut;
    public String dbFile;
    public DeviceProfile portraitProfile;
    public DeviceProfile landscapeProfile;

    public InvariantDeviceProfile(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Configuration config = context.getResources().getConfiguration();
        int smallSideDp = Math.min(config.screenWidthDp, config.screenHeightDp);
        int largeSideDp = Math.max(config.screenWidthDp, config.screenHeightDp);
        isTablet = config.smallestScreenWidthDp >= 600;
        isFoldOut = largeSideDp > 0 && smallSideDp * 1f / largeSideDp >= 0.8f && smallSideDp >= 600;
        isPhone = !isTablet && !isFoldOut;
        if (isFoldOut) {
            numRows = 4;
            numColumns = 6;
            iconSize = 72;
            dbFile = "launcher_fold.db";
        } else if (isTablet) {
            numRows = 5;
            numColumns = 6;
            iconSize = 72;
            dbFile = "launcher_tablet.db";
        } else {
            numRows = 6;
            numColumns = 4;
            iconSize = 60;
            dbFile = "launcher.db";
        }
        // A short screen keeps the rows whose icon and title show whole: the pages get its height
        // less the dock and the bars, about two rows (a row: the icon, a gap, the title; DeviceProfile).
        int rowDp = Math.round(iconSize + 8 + Math.max(11, iconSize * 0.2f) * 1.4f);
        if (largeSideDp > 0) numRows = Math.max(1, Math.min(numRows, largeSideDp / rowDp - 2));
        numHotseatIcons = numColumns;
        fillResIconDpi = nextDensity(dm.densityDpi);
        int w = dm.widthPixels, h = dm.heightPixels;
        portraitProfile = new DeviceProfile(context, this, Math.min(w, h), Math.max(w, h), false);
        landscapeProfile = new DeviceProfile(context, this, Math.max(w, h), Math.min(w, h), true);
    }

    private static int nextDensity(int dpi) {
        int[] densities = {DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM,
                DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH,
                DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH};
        for (int d : densities) if (d > dpi) return d;
        return DisplayMetrics.DENSITY_XXXHIGH;
    }

    /** The profile for the context's current orientation. */
    public DeviceProfile getDeviceProfile(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? landscapeProfile : portraitProfile;
    }
}
