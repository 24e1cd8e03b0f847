/*
 * Static helpers for the lock screen's stored settings and for the permission state it depends on.
 * Flags live in the private "lock_screen_prefs" file, opened through the application context. Each
 * setter writes with apply(), so a read that follows at once sees the new value while the disk
 * write completes later. Permission checks ask the system on each call and cache nothing, so they
 * reflect grants changed in system settings. The wallpaper helpers name two fixed files in
 * internal storage and scale a thumbnail from the screen width.
 */
package app.common.lock.prefs;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.biometric.BiometricManager;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.alretra.applockfingerprint.utils.AppLockPrefs;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Settings of the iOS lock screen (enabled, clock, notifications, chosen wallpaper item) and the
 * permission checks that the lock screen, the app lock and the notification cleaner share.
 * The lock screen's passcode is the App Lock passcode.
 */
public class LockPrefs {

    private static final String PREFS = "lock_screen_prefs";

    /**
     * A single worker thread runs submitted tasks one at a time, in submission order. executor is
     * the same object under a second name.
     */
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    public static final Executor executor = EXECUTOR;

    public static SharedPreferences getPreferences(Context context) {
        // The application context keeps the preferences independent of any activity's lifetime.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * def is returned whenever the key was never written.
     */
    private static boolean flag(Context context, String key, boolean def) {
        return getPreferences(context).getBoolean(key, def);
    }

    private static void putFlag(Context context, String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes the disk asynchronously
        // without reporting failure.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    // ---- settings -------------------------------------------------------------------------------

    public static boolean isLockScreenEnabled(Context context) {
        // The lock screen stays off until it is enabled explicitly.
        return flag(context, "lock_screen_enabled", false);
    }

    public static void setLockScreenEnabled(Context context, boolean enabled) {
        putFlag(context, "lock_screen_enabled", enabled);
    }

    public static boolean isTimeEnabled(Context context) {
        // Unlike the other flags, the clock defaults to shown.
        return flag(context, "time_enabled", true);
    }

    public static void setTimeEnabled(Context context, boolean enabled) {
        putFlag(context, "time_enabled", enabled);
    }

    public static boolean isHideNotification(Context context) {
        return flag(context, "hide_notification", false);
    }

    public static void setHideNotification(Context context, boolean hide) {
        putFlag(context, "hide_notification", hide);
    }

    public static boolean isHideContent(Context context) {
        return flag(context, "hide_content", false);
    }

    public static void setHideContent(Context context, boolean hide) {
        putFlag(context, "hide_content", hide);
    }

    public static boolean isFilterSilentNotification(Context context) {
        return flag(context, "filter_silent_notification", false);
    }

    public static void setFilterSilentNotification(Context context, boolean filter) {
        putFlag(context, "filter_silent_notification", filter);
    }

    public static void setPhoneListenerEnabled(Context context, boolean enabled) {
        putFlag(context, "phone_listener_enabled", enabled);
    }

    public static boolean isIslandEnabled(Context context) {
        return flag(context, "island_enabled", false);
    }

    public static void setIslandEnabled(Context context, boolean enabled) {
        putFlag(context, "island_enabled", enabled);
    }

    /** The notification cleaner runs once its listener has been granted. */
    public static boolean isNotificationCleanEnabled(Context context) {
        // There is no stored flag here, so revoking the listener in system settings also turns the
        // cleaner off.
        return isNotificationListenerEnabled(context);
    }

    /** Id of the lock-screen item (wallpaper and widgets) in use; -1 when none was chosen. */
    public static long getSelectedItemId(Context context) {
        // -1 is the "none chosen" value, so valid item ids must not be -1.
        return getPreferences(context).getLong("selected_item_id", -1L);
    }

    public static void setSelectedItemId(Context context, long id) {
        getPreferences(context).edit().putLong("selected_item_id", id).apply();
    }

    public static String getLockPassword(Context context) {
        // The passcode is read from AppLockPrefs, not from this file's preferences, so changing it
        // there changes it for the lock screen too.
        return AppLockPrefs.getPassCode(context);
    }

    // ---- permissions ----------------------------------------------------------------------------

    public static boolean canDrawOverlays(Context context) {
        // Below API 23 the overlay permission is granted at install, so the check counts as
        // passed.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // The listener counts as enabled when this package appears in the system's list of enabled
        // listener packages.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean isNotificationServiceEnabled(Context context) {
        return isNotificationListenerEnabled(context);
    }

    private static boolean granted(Context context, String permission) {
        // This is a runtime check, so a permission revoked in settings reads false on the next
        // call.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPhonePermission(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    /** The storage read permission to ask for: from API 33 storage reads are no longer granted. */
    public static String storagePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static boolean hasStoragePermission(Context context) {
        // On API 33 and above this checks READ_MEDIA_IMAGES, and below it READ_EXTERNAL_STORAGE.
        return granted(context, storagePermission());
    }

    public static boolean hasCalendarPermission(Context context) {
        return granted(context, Manifest.permission.READ_CALENDAR);
    }

    public static boolean isCalendarGranted(Context context) {
        return hasCalendarPermission(context);
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Without the service, usage access counts as not granted.
        if (appOps == null) return false;
        // checkOpNoThrow returns the mode instead of throwing. Only MODE_ALLOWED passes, so
        // MODE_DEFAULT, where the decision is left to the permission, reads false.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasUsagePermission(Context context) {
        return hasUsageAccess(context);
    }

    /** Step 1 of the lock-screen setup: drawing over other apps. */
    public static boolean isFirstPermissionGranted(Context context) {
        return canDrawOverlays(context);
    }

    /** Step 2: the notification listener. */
    public static boolean isSecondPermissionGranted(Context context) {
        return isNotificationListenerEnabled(context);
    }

    /** Step 3: phone state, to hide the lock screen during calls. */
    public static boolean isThirdPermissionGranted(Context context) {
        return hasPhonePermission(context);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // A null activity requests nothing, so no result callback will come.
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * 0 when a fingerprint can be used, 1 when the hardware is there but none is enrolled, 2 when
     * there is no usable hardware.
     */
    public static int getFingerprintStatus(Context context) {
        // BIOMETRIC_WEAK accepts any Class 2 or stronger biometric, not only fingerprints. Every
        // other result, such as missing, busy or unsupported hardware, falls to 2.
        switch (BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return 0;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return 1;
            default:
                return 2;
        }
    }

    // ---- wallpaper ------------------------------------------------------------------------------

    /** A lock-screen wallpaper file, or its thumbnail. */
    public static File getWallpaperFile(Context context, boolean thumb) {
        // Both names are fixed, so saving a new wallpaper overwrites the previous one, and the
        // files are removed with the app's data.
        return new File(context.getFilesDir(), thumb ? "lock_wallpaper_thumb.png" : "lock_wallpaper.png");
    }

    /** A thumbnail of the wallpaper, a quarter of the screen width wide. */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap) {
        // With a 1080 px wide screen the thumbnail is 270 px wide. max(1, …) keeps the width at
        // least 1 on screens narrower than 4 px, since a zero size would make createScaledBitmap
        // throw.
        int width = Math.max(1, context.getResources().getDisplayMetrics().widthPixels / 4);
        // The aspect ratio is kept, so a 1080×2400 bitmap gives 270 × 2400/1080 = 600 px high, and
        // the result is again at least 1.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        // Passing true enables filtering, which smooths the downscaled pixels.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
