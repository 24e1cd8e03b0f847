/*
 * Shared static helpers and constants for UI code. Class initialization computes API-level and
 * build-type flags, allocates scratch arrays and matrices, and creates one shared thread pool
 * sized from the processor count. It also fixes two package-name lists. The methods cover
 * status-bar height lookup, permission checks, rendering a Drawable into a Bitmap, and mapping a
 * point up the view hierarchy while tracking scale.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.swiperefreshlayout.Zsp.qpvObfbYJASCgr;

import com.norravo.common.viewlib.R;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public abstract class AppUtils {
    private static final Pattern regexPattern;

    /**
     * Static scratch arrays and matrices shared by every caller. mapPointAndGetScale writes
     * tmpPoints, so its calls must not overlap across threads.
     */
    private static final int[] tmpLocation;
    private static final int[] tmpPoint;
    private static final float[] tmpPoints;
    private static final Matrix identityMatrix;
    private static final Matrix tmpMatrix;

    public static final boolean isApi28Plus;
    public static final boolean isApi27Plus;
    public static final boolean supportsLegacyDrawing;
    public static final boolean supportsEdgeToEdge;
    public static final boolean supportsBlur;
    public static final boolean supportsRoundedCorners;
    public static final boolean supportsAnimations;

    public static final boolean isApi33Plus;
    public static final boolean isApi35Plus;
    public static final boolean isDebugBuild;

    private static final int cpuCount;
    private static final int poolCoreSize;
    private static final int poolMaxSize;
    public static final Executor executor;

    public static final String[] calendarPackages;
    public static final String[] clockAppPackages;

    public static String getEncodedKey() {
        String encodedKey = "YOUR_SECRET_KEY";
        return encodedKey;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, which selects the fallback branch.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to the library's own dimension when the system one is not available
        return resId > 0
            ? context.getResources().getDimensionPixelSize(resId)
            : context.getResources().getDimensionPixelSize(R.dimen.x);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Denied (-1) and any other result give false.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static {
        // Runs once at class initialization, so every flag reflects the device the app is running
        // on.
        int sdk = Build.VERSION.SDK_INT;
        isApi28Plus = sdk >= Build.VERSION_CODES.P;
        isApi27Plus = sdk >= Build.VERSION_CODES.O_MR1;
        supportsLegacyDrawing = true;
        supportsEdgeToEdge = true;
        supportsBlur = true;
        supportsRoundedCorners = true;
        supportsAnimations = true;
        isApi33Plus = sdk >= Build.VERSION_CODES.TIRAMISU;
        isApi35Plus = sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
        String buildType = Build.TYPE;
        // Example: a Build.TYPE of "userdebug" contains "debug" and gives true, "eng" matches
        // exactly, and "user" gives false.
        isDebugBuild = buildType.toLowerCase().contains("debug") || buildType.toLowerCase().equals("eng");

        regexPattern = Pattern.compile(qpvObfbYJASCgr.AoHZTLB);
        tmpLocation = new int[2];
        tmpPoint = new int[2];
        tmpPoints = new float[2];
        identityMatrix = new Matrix();
        tmpMatrix = new Matrix();

        cpuCount = Runtime.getRuntime().availableProcessors();
        poolCoreSize = cpuCount + 1;
        poolMaxSize = 2 * cpuCount + 1;
        // With 4 processors this gives 5 core threads and a maximum of 9. Threads beyond the core
        // count end after 1 second idle. The LinkedBlockingQueue has no capacity bound.
        executor = new ThreadPoolExecutor(poolCoreSize, poolMaxSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());

        // Fixed list of two package names.
        calendarPackages = new String[]{"com.google.android.calendar", "com.nhstudio.icalendar.calendarios.iphonecalendar"};

        // Fixed list of five package names.
        clockAppPackages = new String[]{
                "com.sec.android.app.clockpackage",
                "com.google.android.deskclock",
                "com.android.deskclock",
                "com.lge.clock",
                "com.sonyericsson.organizer"
        };
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        // Fallback edge length in pixels, used for each dimension that the drawable reports as 0
        // or negative; a ColorDrawable reports -1 and so becomes 157 by 157.
        int icon_size = 157;
        int width = icon_size;
        int height = icon_size;
        bitmap =
                Bitmap.createBitmap(
                        drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width,
                        drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height,
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The drawable's bounds are changed to the bitmap size, and that change stays on the
        // caller's drawable after the call.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // Maps the point from the view's coordinates up to the given ancestor and returns the accumulated scale
    public static float mapPointAndGetScale(View view, View targetAncestor, int[] point, boolean absoluteScale) {
        // Starts at 1 and is multiplied only by each visited view's X scale. For example, a view
        // with scaleX 0.5 inside a parent with scaleX 2 returns 1.
        float scale = 1.0f;
        AppUtils.tmpPoints[0] = point[0];
        AppUtils.tmpPoints[1] = point[1];

        // Walks up one parent at a time until targetAncestor is reached. targetAncestor's own offset, scroll and
        // transform are not applied, so the result is in targetAncestor's coordinates.
        for (View ancestor = view; ancestor != targetAncestor && ancestor != null; ancestor = (View) ancestor.getParent()) {
            // The starting view's own scroll is subtracted only when absoluteScale is true. Every
            // ancestor above it always has its scroll subtracted.
            if (ancestor != view || absoluteScale) {
                AppUtils.tmpPoints[0] = AppUtils.tmpPoints[0] - (float) ancestor.getScrollX();
                AppUtils.tmpPoints[1] = AppUtils.tmpPoints[1] - (float) ancestor.getScrollY();
            }

            // Applies the view's transform (translation, rotation, scale around its pivot), then
            // adds its left and top to move the point into the parent's coordinates.
            ancestor.getMatrix().mapPoints(AppUtils.tmpPoints);
            AppUtils.tmpPoints[0] = AppUtils.tmpPoints[0] + (float) ancestor.getLeft();
            AppUtils.tmpPoints[1] = AppUtils.tmpPoints[1] + (float) ancestor.getTop();
            scale *= ancestor.getScaleX();
        }

        // Results are rounded back into the caller's array, so 10.5 becomes 11. The caller's point
        // array is overwritten in place.
        point[0] = Math.round(AppUtils.tmpPoints[0]);
        point[1] = Math.round(AppUtils.tmpPoints[1]);
        return scale;
    }
}
