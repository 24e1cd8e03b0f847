package com.android.launcher3;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Property;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.launcher3.settings.elveria.AppLibrarySettingsConstantsKt;
import com.android.launcher3.settings.elveria.FolderLibraryItem;

import java.io.File;
import java.io.InputStream;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared helpers of the home screen: the launcher's preference file and the flags kept in it,
 * version checks, bitmaps and animators, permissions. Also serves the older com.alretra screens.
 */
public final class Utilities {

    private static final String TAG = "Utilities";

    /** Name of the launcher's preference file. */
    public static final String SHARED_PREFERENCES_KEY = "com.android.launcher3.prefs";

    public static final String KEY_BOTTOM_SHEET_OPTION_PREFERENCE = "bottom_sheet_option_preference";
    public static final String WEATHER_DATA = "weather_data";

    public static final boolean ATLEAST_NOUGAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean ATLEAST_T = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    public static final boolean ATLEAST_TIRAMISU = ATLEAST_T;
    public static final boolean ATLEAST_V = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    /** The search panel follows the keyboard's insets (window insets animation, R and later). */
    public static final boolean SHOW_IME_INSETS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            2, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private Utilities() {
    }

    // ---- preferences ---------------------------------------------------------------------------

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPrefs(Context context) {
        return getPrefs(context);
    }

    private static boolean flag(Context context, String key, boolean def) {
        return getPrefs(context).getBoolean(key, def);
    }

    private static void putFlag(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /** Feature splashes (icon packs, AI page) show an inter ad only when the remote flag says so. */
    public static boolean isSplashInterEnabled() {
        return ads3.AppConfig.getInstance().getBoolean("enable_feature_inter_splash");
    }

    /** Reports an ad's paid event as revenue, with the mediation adapter (or else the unit) as its source. */
    public static void trackPaidAdEvent(com.google.android.gms.ads.AdValue value, String adUnitId, String adapterClassName) {
        app.ads.event.AdsEventLogProvider.INSTANCE.logRevenue(new app.ads.event.AdsRevenueData(
                value.getValueMicros() / 1e6, value.getCurrencyCode(),
                adapterClassName != null ? adapterClassName : adUnitId, app.ads.event.AdMediationType.GOOGLE_ADMOB));
    }

    /** Marks that the next pause comes from a system screen the launcher opened on purpose. */
    public static void setSystemActivity(Context context, boolean value) {
        putFlag(context, "start_system_activity", value);
    }

    /** Marks that the launcher sent the user to another app (store, browser) on purpose. */
    public static void markExternalLaunch(Context context, boolean value) {
        setSystemActivity(context, value);
    }

    public static boolean isAppBoostEnable(Context context) {
        return flag(context, "app_boost_enable", false);
    }

    public static void appBoostEnable(Context context, boolean enable) {
        putFlag(context, "app_boost_enable", enable);
    }

    public static boolean isAppLockEnable(Context context) {
        return flag(context, "app_lock_enable", false);
    }

    public static void appLockEnable(Context context, boolean enable) {
        putFlag(context, "app_lock_enable", enable);
    }

    public static void lockPackage(Context context, String packageName) {
        getPrefs(context).edit().putBoolean("lock_" + packageName, true).apply();
    }

    public static boolean isLockPackage(Context context, String packageName) {
        return flag(context, "lock_" + packageName, false);
    }

    /** The locked app waiting for its unlock screen; empty when none. */
    public static String getPendingLockPackage(Context context) {
        return getPrefs(context).getString("pending_lock_package", "");
    }

    public static void pendingLockPackage(Context context, String packageName) {
        getPrefs(context).edit().putString("pending_lock_package", packageName).apply();
    }

    public static void clearPendingLockPackage(Context context) {
        getPrefs(context).edit().remove("pending_lock_package").apply();
    }

    public static boolean enableBlurKey(Context context, String key) {
        return flag(context, key, true);
    }

    public static boolean isBlurEffectEnable(Context context) {
        return flag(context, "pref_blur_effect_enable", true);
    }

    public static boolean isBlurEnabled(Context context) {
        return isBlurEffectEnable(context);
    }

    public static boolean isScrimEnabled(Context context) {
        return flag(context, "pref_scrim_enable", true);
    }

    public static boolean isAutoArrange(Context context) {
        return flag(context, "pref_auto_arrange", false);
    }

    public static boolean isFullScreenOption(Context context) {
        return flag(context, "full_screen_option", false);
    }

    public static boolean isFlexibleIconTextSizeEnable(Context context) {
        return flag(context, "pref_flexible_icon_text_size_enable", false);
    }

    /** The icon size, kept as the percent that the start pages write (app_icon_size_change_v2). */
    public static float getIconSizeScale(Context context) {
        return getPrefs(context).getInt("app_icon_size_change_v2", 100) / 100f;
    }

    public static void setIconSizeScale(Context context, float scale) {
        getPrefs(context).edit().putInt("app_icon_size_change_v2", Math.round(scale * 100)).apply();
    }

    public static int getScrollType(Context context) {
        return getPrefs(context).getInt("scroll_type", app.services2.ScrollType.DEFAULT);
    }

    public static void setScrollType(Context context, int type) {
        getPrefs(context).edit().putInt("scroll_type", type).apply();
    }

    public static boolean getOpenAppAnim(Context context) {
        return flag(context, "remote_animation", true);
    }

    public static void updateOpenAppAnim(Context context, boolean value) {
        putFlag(context, "remote_animation", value);
    }

    public static boolean getResumeAnim(Context context) {
        return flag(context, "unlock_animation", false);
    }

    public static void updateResumeAnim(Context context, boolean value) {
        putFlag(context, "unlock_animation", value);
    }

    // Search sources; each is on until the user turns it off.
    public static boolean getSearchHis(Context context) { return flag(context, "s_search_history", true); }
    public static void updateSearchHis(Context context, boolean v) { putFlag(context, "s_search_history", v); }
    public static boolean getAppSuggestion(Context context) { return flag(context, "s_app_suggestion", true); }
    public static void updateAppSuggestion(Context context, boolean v) { putFlag(context, "s_app_suggestion", v); }
    public static boolean getDiscovery(Context context) { return flag(context, "s_discovery", true); }
    public static void updateDiscovery(Context context, boolean v) { putFlag(context, "s_discovery", v); }
    public static boolean getGallery(Context context) { return flag(context, "s_gallery", true); }
    public static void updateGallery(Context context, boolean v) { putFlag(context, "s_gallery", v); }
    public static boolean getContacts(Context context) { return flag(context, "s_contacts", true); }
    public static void updateContacts(Context context, boolean v) { putFlag(context, "s_contacts", v); }
    public static boolean getCalendar(Context context) { return flag(context, "s_calender", true); }
    public static void updateCalendar(Context context, boolean v) { putFlag(context, "s_calender", v); }
    public static boolean getFiles(Context context) { return flag(context, "s_files", true); }
    public static void updateFile(Context context, boolean v) { putFlag(context, "s_files", v); }

    public static boolean enableSmartSuggest(Context context) {
        return flag(context, "enable_smart_suggestion", true);
    }

    public static void setEnableSmartSuggest(Context context, boolean enable) {
        putFlag(context, "enable_smart_suggestion", enable);
    }

    public static void setUsageAccessAccepted(Context context, boolean accepted) {
        putFlag(context, "usage_access_accepted", accepted);
    }

    /**
     * Shows a toast-like tip: the text in the given colour on a dark bar near the bottom of anchor's
     * window, gone again after a few seconds.
     */
    public static void showTip(Context context, View anchor, int textRes, int color) {
        android.widget.TextView tip = new android.widget.TextView(context);
        tip.setText(textRes);
        tip.setTextColor(color);
        tip.setBackgroundColor(android.graphics.Color.DKGRAY);
        tip.setPadding(32, 24, 32, 24);
        android.widget.PopupWindow window = new android.widget.PopupWindow(tip, -2, -2);
        window.showAtLocation(anchor, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 160);
        anchor.postDelayed(window::dismiss, 3500);
    }

    public static void saveTooltipWidget(Context context, boolean shown) {
        putFlag(context, "tooltip_widget", shown);
    }

    /** Search works once the search data has been set up (the default). */
    public static boolean isSearchAvailable(Context context) {
        return flag(context, "search_available", true);
    }

    /** The unit that the old weather settings (WeatherActivity) save: "c" or "f". */
    public static boolean isShowCTemp(Context context) {
        return getPrefs(context).getString("weather_unit", "c").equals("c");
    }

    /** True once 30 minutes have passed since putDataWeather last stored weather. */
    public static boolean canRefreshWeather(Context context) {
        long last = getPrefs(context).getLong("time_weather", 0);
        return System.currentTimeMillis() - last >= TimeUnit.MINUTES.toMillis(30);
    }

    // Custom titles, icons and App Library types per package.
    public static String getAlternativeTitle(Context context, String packageName) {
        return getPrefs(context).getString("alternative_title_" + packageName, null);
    }

    public static void setAlternativeTitle(Context context, String packageName, String title) {
        getPrefs(context).edit().putString("alternative_title_" + packageName, title).apply();
    }

    public static void clearAlternativeTitle(Context context, String packageName) {
        getPrefs(context).edit().remove("alternative_title_" + packageName).apply();
    }

    public static String getAlternativeIcon(Context context, String packageName) {
        return getPrefs(context).getString("alternative_icon_" + packageName, null);
    }

    public static void setAlternativeIcon(Context context, String packageName, String path) {
        getPrefs(context).edit().putString("alternative_icon_" + packageName, path).apply();
    }

    public static void clearAlternativeIcon(Context context, String packageName) {
        getPrefs(context).edit().remove("alternative_icon_" + packageName).apply();
        getCustomIconFile(context, packageName).delete();
    }

    /**
     * The App Library category chosen for a package in the App Library settings
     * (AppLibraryActivity: one of its built-in folders); 100 when none was chosen.
     */
    public static int getAlternativeType(Context context, String packageName) {
        return getPrefs(context).getInt(AppLibrarySettingsConstantsKt.PREFIX_DEFAULT_CATEGORY_ID_OF_PACKAGE + packageName, 100);
    }

    public static void setAlternativeType(Context context, String packageName, int type) {
        setDefaultAppCategoryIdForPackage(context, type, packageName);
    }

    public static File getCustomIconFile(Context context, String packageName) {
        File dir = new File(context.getFilesDir(), "custom_icons");
        dir.mkdirs();
        return new File(dir, packageName + ".png");
    }

    // ---- system --------------------------------------------------------------------------------

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hadPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean locationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Asks for the permissions; once the system no longer asks (each was asked before and the user
     * chose not to be asked again) the app's settings page opens instead.
     */
    public static void requestPermissionWithRational(Activity activity, String[] permissions, int requestCode) {
        SharedPreferences prefs = getPrefs(activity);
        boolean deniedForGood = true;
        for (String permission : permissions) {
            deniedForGood &= prefs.getBoolean("asked_" + permission, false)
                    && !activity.shouldShowRequestPermissionRationale(permission);
            prefs.edit().putBoolean("asked_" + permission, true).apply();
        }
        if (deniedForGood) {
            openAppSettings(activity);
        } else {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean hasReadWallpaperPermission(Context context) {
        return ATLEAST_T ? hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                : hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Whether this app is the default HOME. */
    public static boolean isOurAppDefault(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager()
                .resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            setSystemActivity(context, true);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app settings screen", e);
        }
    }

    /**
     * A plain permission prompt: title and message, the positive button runs onPositive and the
     * negative one onNegative (each with null); tag names the prompt in logs.
     */
    public static void showPermissionDialog(Context context, String title, String message,
            String positive, String negative, String tag,
            java.util.function.Consumer<Void> onPositive, java.util.function.Consumer<Void> onNegative) {
        Log.d(TAG, "permission dialog " + tag);
        new androidx.appcompat.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, (d, w) -> onPositive.accept(null))
                .setNegativeButton(negative, (d, w) -> onNegative.accept(null))
                .show();
    }

    /** The launch intent for an app's activity, as the home screen starts it. */
    public static Intent getIntentLauncher(ComponentName componentName) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public static boolean isLauncherAppTarget(Intent launchIntent) {
        if (launchIntent != null && Intent.ACTION_MAIN.equals(launchIntent.getAction())
                && launchIntent.getComponent() != null
                && launchIntent.getCategories() != null
                && launchIntent.getCategories().size() == 1
                && launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && TextUtils.isEmpty(launchIntent.getDataString())) {
            Bundle extras = launchIntent.getExtras();
            return extras == null || extras.keySet().isEmpty();
        }
        return false;
    }

    /** The label the app itself declares, ignoring a custom title. */
    public static String getOriginalLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /** Whether the activity is a clock app's (its icon is drawn live, so it keeps no custom icon). */
    public static boolean isClock(Context context, String packageName, String className) {
        Intent clock = new Intent(android.provider.AlarmClock.ACTION_SHOW_ALARMS).setPackage(packageName);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(clock, 0);
        return !list.isEmpty() || className.toLowerCase(Locale.ROOT).contains("clock");
    }

    /** Asks the running home screen to rebuild itself (icons, theme). */
    public static void refreshLauncher(Context context) {
        getPrefs(context).edit().putLong("refresh_launcher", System.currentTimeMillis()).apply();
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void safeDismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // Its window is already gone.
        }
    }

    // ---- App Library folders (settings AppLibraryActivity; keys in AppLibrarySettingsConstants) ----

    /** Stores the user folders' order; the add tile is not a folder. */
    public static void saveAllAppCategoryId(Context context,
            List<FolderLibraryItem> folders) {
        StringBuilder ids = new StringBuilder();
        for (FolderLibraryItem f : folders) {
            if (f.isAddItem()) continue;
            if (ids.length() > 0) ids.append(',');
            ids.append(f.getId());
        }
        getPrefs(context).edit().putString(AppLibrarySettingsConstantsKt.ALL_CATEGORY_ID, ids.toString()).apply();
    }

    /** A package holds either a user folder or a built-in category id, never both. */
    public static void setCategoryForPackage(Context context, String packageName,
            FolderLibraryItem folder) {
        getPrefs(context).edit()
                .putString(AppLibrarySettingsConstantsKt.PREFIX_CATEGORY_ID_OF_PACKAGE + packageName, folder.getId())
                .remove(AppLibrarySettingsConstantsKt.PREFIX_DEFAULT_CATEGORY_ID_OF_PACKAGE + packageName).apply();
    }

    public static void setDefaultAppCategoryIdForPackage(Context context, int categoryId, String packageName) {
        getPrefs(context).edit()
                .putInt(AppLibrarySettingsConstantsKt.PREFIX_DEFAULT_CATEGORY_ID_OF_PACKAGE + packageName, categoryId)
                .remove(AppLibrarySettingsConstantsKt.PREFIX_CATEGORY_ID_OF_PACKAGE + packageName).apply();
    }

    /** Back to the category the app declares itself. */
    public static void setDefaultCategoryForPackage(Context context, String packageName) {
        getPrefs(context).edit()
                .remove(AppLibrarySettingsConstantsKt.PREFIX_CATEGORY_ID_OF_PACKAGE + packageName)
                .remove(AppLibrarySettingsConstantsKt.PREFIX_DEFAULT_CATEGORY_ID_OF_PACKAGE + packageName).apply();
    }

    /** The names of the user's folders, in their stored order. */
    public static List<String> getAllAppCategoryName(Context context) {
        SharedPreferences prefs = getPrefs(context);
        List<String> names = new ArrayList<>();
        for (String id : prefs.getString(AppLibrarySettingsConstantsKt.ALL_CATEGORY_ID, "").split(",")) {
            String name = prefs.getString(AppLibrarySettingsConstantsKt.PREFIX_NAME_OF_CATEGORY_ID + id, null);
            if (name != null) names.add(name);
        }
        return names;
    }

    /** The name of the user folder the package was put in; null when it is in none (or it was deleted). */
    public static String getAppCategoryName(Context context, String packageName) {
        SharedPreferences prefs = getPrefs(context);
        String id = prefs.getString(AppLibrarySettingsConstantsKt.PREFIX_CATEGORY_ID_OF_PACKAGE + packageName, null);
        return id == null ? null : prefs.getString(AppLibrarySettingsConstantsKt.PREFIX_NAME_OF_CATEGORY_ID + id, null);
    }

    /**
     * The packages of the App Library's "Recently added" folder: the newest apps, as the launcher's
     * DefaultLibsHelper last gave them.
     */
    public static Set<String> getAllAddedPackage(Launcher launcher) {
        return launcher.getRecentAddedPackages();
    }

    /** Throws a RuntimeException (its message for the user) when the name is taken. */
    public static void newAppCategory(Context context, FolderLibraryItem folder) {
        SharedPreferences prefs = getPrefs(context);
        checkCategoryNameFree(context, prefs, folder.getCategory());
        String ids = prefs.getString(AppLibrarySettingsConstantsKt.ALL_CATEGORY_ID, "");
        prefs.edit()
                .putString(AppLibrarySettingsConstantsKt.PREFIX_CATEGORY_ID_OF_NAME + folder.getCategory(), folder.getId())
                .putString(AppLibrarySettingsConstantsKt.PREFIX_NAME_OF_CATEGORY_ID + folder.getId(), folder.getCategory())
                .putString(AppLibrarySettingsConstantsKt.ALL_CATEGORY_ID, ids.isEmpty() ? folder.getId() : ids + "," + folder.getId())
                .apply();
    }

    public static void renameAppCategory(Context context,
            FolderLibraryItem folder, String newName) {
        SharedPreferences prefs = getPrefs(context);
        checkCategoryNameFree(context, prefs, newName);
        String oldName = prefs.getString(AppLibrarySettingsConstantsKt.PREFIX_NAME_OF_CATEGORY_ID + folder.getId(), null);
        prefs.edit()
                .remove(AppLibrarySettingsConstantsKt.PREFIX_CATEGORY_ID_OF_NAME + oldName)
                .putString(AppLibrarySettingsConstantsKt.PREFIX_CATEGORY_ID_OF_NAME + newName, folder.getId())
                .putString(AppLibrarySettingsConstantsKt.PREFIX_NAME_OF_CATEGORY_ID + folder.getId(), newName)
                .apply();
    }

    /** Apps left in a deleted folder show their default category again (the id has no name). */
    public static void deleteAppCategory(Context context, FolderLibraryItem folder) {
        SharedPreferences prefs = getPrefs(context);
        StringBuilder ids = new StringBuilder();
        for (String id : prefs.getString(AppLibrarySettingsConstantsKt.ALL_CATEGORY_ID, "").split(",")) {
            if (id.isEmpty() || id.equals(folder.getId())) continue;
            if (ids.length() > 0) ids.append(',');
            ids.append(id);
        }
        String name = prefs.getString(AppLibrarySettingsConstantsKt.PREFIX_NAME_OF_CATEGORY_ID + folder.getId(), folder.getCategory());
        prefs.edit()
                .remove(AppLibrarySettingsConstantsKt.PREFIX_NAME_OF_CATEGORY_ID + folder.getId())
                .remove(AppLibrarySettingsConstantsKt.PREFIX_CATEGORY_ID_OF_NAME + name)
                .putString(AppLibrarySettingsConstantsKt.ALL_CATEGORY_ID, ids.toString()).apply();
    }

    private static void checkCategoryNameFree(Context context, SharedPreferences prefs, String name) {
        if (prefs.getString(AppLibrarySettingsConstantsKt.PREFIX_CATEGORY_ID_OF_NAME + name, null) != null) {
            throw new RuntimeException(context.getString(com.alretra.dortanix.R.string.category_name_exists, name));
        }
    }

    // ---- numbers and text ----------------------------------------------------------------------

    /** Two digits: 7 -> "07". */
    public static String setNum(int num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    public static int limit(int value, int max) {
        return Math.min(Math.max(value, 0), Math.max(max, 0));
    }

    public static int boundToRange(int value, int lowerBound, int upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }

    public static float boundToRange(float value, float lowerBound, float upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }

    /** Number of gaps across a row of columns, at least the given minimum. */
    public static int getSpacing(int numColumns, int min) {
        return Math.max(numColumns, min) - 1;
    }

    public static int resolveMargin(int margin, int minMargin) {
        return Math.max(margin, minMargin);
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) array[i] = list.get(i);
        return array;
    }

    /** Trims white space, including non-breaking spaces, at both ends. */
    public static String trim(CharSequence s) {
        if (s == null) return null;
        return s.toString().replaceAll("^[\\s\\u00A0]+|[\\s\\u00A0]+$", "");
    }

    /** Short week-day name of a Calendar.DAY_OF_WEEK value. */
    public static String dayToString(Context context, int dayOfWeek) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return new DateFormatSymbols(locale).getShortWeekdays()[dayOfWeek];
    }

    // ---- views, bitmaps and animation ----------------------------------------------------------

    public static boolean pointInView(View v, float localX, float localY, float slop) {
        return localX >= -slop && localY >= -slop && localX < (v.getWidth() + slop)
                && localY < (v.getHeight() + slop);
    }

    /** Maps coord (in descendant's space) into ancestor's space; returns the total scale. */
    public static float getDescendantCoordRelativeToAncestor(View descendant, View ancestor,
            float[] coord, boolean includeRootScroll) {
        float scale = 1.0f;
        View v = descendant;
        while (v != ancestor && v != null) {
            if (v != descendant || includeRootScroll) {
                coord[0] -= v.getScrollX();
                coord[1] -= v.getScrollY();
            }
            v.getMatrix().mapPoints(coord);
            coord[0] += v.getLeft();
            coord[1] += v.getTop();
            scale *= v.getScaleX();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return scale;
    }

    /** Animates property from `from` to `to` (forward) or back (reverse). */
    public static Animator createPropertyAnimator(View view, Property<View, Float> property,
            float from, float to, boolean forward) {
        return forward ? ObjectAnimator.ofFloat(view, property, from, to)
                : ObjectAnimator.ofFloat(view, property, to, from);
    }

    public static Animator getAnimator(View view, Property<View, Float> property,
            float from, float to, boolean forward) {
        return createPropertyAnimator(view, property, from, to, forward);
    }

    public static Drawable createRoundedBg(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w(TAG, "no asset " + path, e);
            return null;
        }
    }

    public static Drawable loadDrawable(Context context, String assetPath) {
        Bitmap b = getBitmapFromAsset(context, assetPath);
        return b == null ? null : new BitmapDrawable(context.getResources(), b);
    }

    public static Drawable loadDrawable(Context context, Uri uri) {
        if (uri == null) return null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap b = BitmapFactory.decodeStream(in);
            return b == null ? null : new BitmapDrawable(context.getResources(), b);
        } catch (Exception e) {
            Log.w(TAG, "can't read " + uri, e);
            return null;
        }
    }

    public static Drawable loadDrawable(File file) {
        if (file == null || !file.exists()) return null;
        Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
        return b == null ? null : new BitmapDrawable(Resources.getSystem(), b);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /** Adds the work-profile badge of user to the icon; the icon itself for the main user. */
    public static Bitmap badgeBitmap(Context context, PackageManager pm, UserHandle user, Bitmap icon) {
        if (user == null || user.equals(android.os.Process.myUserHandle())) return icon;
        Drawable badged = pm.getUserBadgedIcon(new BitmapDrawable(context.getResources(), icon), user);
        return drawableToBitmap(badged);
    }

    public static Bitmap createIconBitmap(Context context, Drawable drawable) {
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The icon drawn in an icon pack's style (as the pack draws app icons): 200 px, the icon at
     * 75% in the middle, its colour the dominant hue of the drawable; componentName is passed to
     * the pack's style ("" for items without a component).
     */
    public static Bitmap applyIconPackModel(Context context, Drawable icon, String label,
            com.norravo.ralvetra.icon_studio.model.IconModel iconModel, String componentName) {
        int monoColor = com.norravo.ralvetra.icon_studio.graphics.ColorExtractor.INSTANCE
                .findDominantColorByHue(com.norravo.ralvetra.util.IconProviderUtilities.getBitmapFromDrawable(icon));
        int iconSize = (int) (200 * 0.75f);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        float offset = (200 - iconSize) / 2f;
        iconModel.draw(context, new Canvas(bitmap), icon, label, offset, offset, iconSize, monoColor,
                componentName);
        return bitmap;
    }

    /**
     * The icon at the size of an app icon with the same margin an icon pack leaves (12.5% each
     * side), so that it lines up with the app icons around it.
     */
    public static Bitmap applyPadding(Context context, Drawable icon) {
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        int pad = Math.round(size * 0.125f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        icon.setBounds(pad, pad, size - pad, size - pad);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A blurred copy of bitmap, as the blur wallpaper and glass surfaces use. */
    public static Bitmap getBlurBitmap(Context context, Bitmap bitmap) {
        // Scaled down to an eighth and back up with filtering: a cheap, even blur.
        int w = Math.max(1, bitmap.getWidth() / 8);
        int h = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }


    // ---- Members the older com.alretra code (weather, home-screen widgets, icon size) calls. ----
    // Same preference keys as com.alretra.dortanix.weather.WeatherUtilities.

    public static final String WEATHER_REFRESH = "weather_refresh";

    /** Stores the last weather answer as JSON. */
    public static void putDataWeather(Context context, com.alretra.dortanix.weather.model.ItemWeather weather) {
        getPrefs(context).edit().putLong("time_weather", System.currentTimeMillis())
                .putString("weather_data", new com.google.gson.Gson().toJson(weather)).apply();
    }

    /** The stored weather; null when none was saved or it can't be read. */
    public static com.alretra.dortanix.weather.model.ItemWeather getDataWeather(Context context) {
        String json = getPrefs(context).getString("weather_data", "");
        if (json.isEmpty()) return null;
        try {
            return new com.google.gson.Gson().fromJson(json, com.alretra.dortanix.weather.model.ItemWeather.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void putLoc(Context context, com.alretra.dortanix.weather.model.ItemCity city) {
        getPrefs(context).edit().putString("city_weather", new com.google.gson.Gson().toJson(city)).apply();
    }

    /** The saved weather location; null when none was saved. */
    public static com.alretra.dortanix.weather.model.ItemCity getLoc(Context context) {
        String json = getPrefs(context).getString("city_weather", "");
        if (json.isEmpty()) return null;
        return new com.google.gson.Gson().fromJson(json, com.alretra.dortanix.weather.model.ItemCity.class);
    }

    /** The locality (or admin area) of a latitude/longitude pair, "" when the geocoder has none. */
    public static String getAddress(Context context, String lat, String lon) {
        try {
            List<android.location.Address> list = new android.location.Geocoder(context, Locale.getDefault())
                    .getFromLocation(Double.parseDouble(lat), Double.parseDouble(lon), 1);
            if (list != null && !list.isEmpty()) {
                android.location.Address a = list.get(0);
                String name = a.getLocality() != null ? a.getLocality() : a.getAdminArea();
                return name == null ? "" : name;
            }
        } catch (Exception e) {
            Log.w("Utilities", "getAddress failed", e);
        }
        return "";
    }

    /** A bundled asset read as text ("" when missing). */
    public static String loadJson(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** Stored state of the old home-screen widgets, by app widget id (empty when none). */
    public static java.util.HashMap<Integer, com.alretra.dortanix.basewidget.ItemWidget> getWidgets(Context context) {
        String json = getPrefs(context).getString("widget_items", "");
        java.util.HashMap<Integer, com.alretra.dortanix.basewidget.ItemWidget> map = null;
        if (!json.isEmpty()) {
            try {
                map = new com.google.gson.Gson().fromJson(json, new com.google.gson.reflect.TypeToken<
                        java.util.HashMap<Integer, com.alretra.dortanix.basewidget.ItemWidget>>() {}.getType());
            } catch (RuntimeException e) {
                Log.w("Utilities", "bad widget_items", e);
            }
        }
        return map == null ? new java.util.HashMap<>() : map;
    }

    public static void putWidgets(Context context, java.util.HashMap<Integer, com.alretra.dortanix.basewidget.ItemWidget> widgets) {
        getPrefs(context).edit().putString("widget_items", new com.google.gson.Gson().toJson(widgets)).apply();
    }

    /** Adds or replaces one widget's state under its id. */
    public static void addWidget(Context context, com.alretra.dortanix.basewidget.ItemWidget widget) {
        java.util.HashMap<Integer, com.alretra.dortanix.basewidget.ItemWidget> widgets = getWidgets(context);
        widgets.put(widget.getIdWidget(), widget);
        putWidgets(context, widgets);
    }

    /** Icon size step of the old settings: 10 is the device profile's own size, each step one pixel. */
    public static int getIconSize(Context context) {
        return getPrefs(context).getInt("icon_size_progress", 10);
    }

    public static void setIconSize(Context context, int progress) {
        getPrefs(context).edit().putInt("icon_size_progress", progress).apply();
    }

    /**
     * Calls back onGranted when every permission is already held; otherwise Dexter asks for them (from
     * any context) and onGranted or onDenied follows the answer.
     */
    public static void requestPermissions(Context context, String[] permissions,
            com.alretra.dortanix.permission.PermissionCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                com.karumi.dexter.Dexter.withContext(context).withPermissions(permissions).withListener(
                        new com.karumi.dexter.listener.multi.MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(com.karumi.dexter.MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) callback.onGranted();
                        else callback.onDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(
                            List<com.karumi.dexter.listener.PermissionRequest> list, com.karumi.dexter.PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
                return;
            }
        }
        callback.onGranted();
    }

    /** The last known location as {latitude, longitude}; onShowError when there is none or no permission. */
    @android.annotation.SuppressLint("MissingPermission")
    public static void getLocation(Context context, com.alretra.dortanix.weather.LocationResult result) {
        android.location.Location best = null;
        try {
            android.location.LocationManager lm = (android.location.LocationManager)
                    context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                android.location.Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException | NullPointerException e) {
            Log.w("Utilities", "no location", e);
        }
        if (best == null) {
            result.onShowError();
        } else {
            result.onResult(new String[]{String.valueOf(best.getLatitude()), String.valueOf(best.getLongitude())});
        }
    }

    /** Base of the One Call forecast service the old weather code reads (ItemWeather's JSON). */
    public static String WEATHER_ONE_CALL_URL = "https://api.openweathermap.org/data/2.5/onecall";

    /** Forecast URL for a place and one API key, metric units. */
    public static String getWeatherLink(String lat, String lon, String apiKey) {
        return WEATHER_ONE_CALL_URL + "?lat=" + Uri.encode(lat) + "&lon=" + Uri.encode(lon)
                + "&exclude=minutely,alerts&units=metric&appid=" + Uri.encode(apiKey);
    }
}
