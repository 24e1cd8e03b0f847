/*
 * Stores the control center's settings as primitives in the one private preferences file named
 * PREFS_NAME. Each preference getter reads that file directly with its own default, and setters
 * write through apply(), so a read right after a write sees the new value in memory while the disk
 * write finishes later. Two writes also raise pending flags: setWallpaperApplied sets
 * pending_wallpaper_reload and saveControlItems sets pending_layout_update, which
 * isPendingWallpaperReload and hasPendingLayoutUpdate read back. The tile grid is kept as a JSON
 * array string, and loadRecentApps parses it back into ControlItem objects.
 */
package com.example.controlcenter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.view.WindowManager;

import app.controlcenter.model.ControlItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The control center's settings, in one preferences file. Background: mode 1 shows a wallpaper,
 * mode 2 the plain default; the wallpaper's source is 3 (a downloaded image at the saved path) or
 * 4 (a gallery image), anything else the system wallpaper. The edge handle: position 1 top right,
 * 2 bottom right, 3 left side, 4 right side; its offset is a percentage of the free travel.
 * Handle actions: 20 opens the panel, 30 the settings, 40 plays or pauses media, 9 the torch.
 */
public final class ControlCenterPrefs {
    /**
     * ContextUtils.getControlPrefs opens this same name, so both see the same keys.
     */
    public static final String PREFS_NAME = "control_center_prefs";

    public static final String KEY_ENABLED = "control_center_enabled";
    public static final String KEY_CONTROL_ITEMS = "control_items";
    public static final String KEY_BACKGROUND_MODE = "background_mode";
    public static final String KEY_WALLPAPER_TYPE = "wallpaper_type";
    public static final String KEY_WALLPAPER_PATH = "wallpaper_path";
    public static final String KEY_GALLERY_PATH = "gallery_path";

    private ControlCenterPrefs() {}

    /**
     * MODE_PRIVATE keeps the file to this app; the framework returns a cached instance for each
     * name, so calling this on every access does not reread the file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each put writes one key on its own editor with apply(), which updates memory at once and
     * writes to disk in the background without reporting failure.
     */
    private static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    // Switches
    public static boolean isControlCenterEnabled(Context context) { return prefs(context).getBoolean(KEY_ENABLED, false); }
    public static void setControlCenterEnabled(Context context, boolean enabled) { put(context, KEY_ENABLED, enabled); }
    public static boolean isOpenFeedbackEnabled(Context context) { return prefs(context).getBoolean("open_feedback", true); }
    public static boolean isBlurEnabled(Context context) { return prefs(context).getBoolean("blur_enabled", true); }
    public static boolean isAutoShowEnabled(Context context) { return prefs(context).getBoolean("auto_show", false); }
    public static boolean isPrimaryTriggerEnabled(Context context) { return prefs(context).getBoolean("primary_trigger", true); }
    public static boolean isSecondaryTriggerEnabled(Context context) { return prefs(context).getBoolean("secondary_trigger", false); }

    // Service and first-run state
    public static boolean isServiceRunning(Context context) { return prefs(context).getBoolean("service_running", false); }
    public static void setServiceRunning(Context context, boolean running) { put(context, "service_running", running); }
    public static boolean isSetupComplete(Context context) { return prefs(context).getBoolean("setup_complete", false); }
    public static void setSetupComplete(Context context, boolean complete) { put(context, "setup_complete", complete); }
    public static boolean isPanelShownOnce(Context context) { return prefs(context).getBoolean("panel_shown_once", false); }
    public static void setPanelShownOnce(Context context, boolean shown) { put(context, "panel_shown_once", shown); }
    public static boolean isPanelDismissed(Context context) { return prefs(context).getBoolean("panel_dismissed", false); }
    public static void setPanelAttached(Context context, boolean attached) { put(context, "panel_attached", attached); }
    public static void setEdgeHandleShown(Context context, boolean shown) { put(context, "edge_handle_shown", shown); }
    public static void setPermissionRequested(Context context, boolean requested) { put(context, "permission_requested", requested); }
    public static void setPermissionGranted(Context context, boolean granted) { put(context, "permission_granted", granted); }
    public static boolean isPendingWallpaperReload(Context context) { return prefs(context).getBoolean("pending_wallpaper_reload", false); }
    public static void setPendingWallpaperReload(Context context, boolean pending) { put(context, "pending_wallpaper_reload", pending); }
    public static boolean hasPendingPanelUpdate(Context context) { return prefs(context).getBoolean("pending_panel_update", false); }
    public static boolean hasPendingLayoutUpdate(Context context) { return prefs(context).getBoolean("pending_layout_update", false); }

    // Background
    public static int getBackgroundType(Context context) { return prefs(context).getInt(KEY_BACKGROUND_MODE, 1); }
    /**
     * Reads the same key as getBackgroundType, so both always return the same value.
     */
    public static int getWallpaperMode(Context context) { return getBackgroundType(context); }
    public static void setBackgroundMode(Context context, int mode) { put(context, KEY_BACKGROUND_MODE, mode); }
    /**
     * 0 when no source has been saved.
     */
    public static int getWallpaperSource(Context context) { return prefs(context).getInt(KEY_WALLPAPER_TYPE, 0); }
    public static void setWallpaperType(Context context, int type) { put(context, KEY_WALLPAPER_TYPE, type); }
    public static String getSavedWallpaperPath(Context context) { return prefs(context).getString(KEY_WALLPAPER_PATH, ""); }
    /**
     * Another name for getSavedWallpaperPath; both read KEY_WALLPAPER_PATH.
     */
    public static String getImagePath(Context context) { return getSavedWallpaperPath(context); }
    public static void setWallpaperPath(Context context, String path) { put(context, KEY_WALLPAPER_PATH, path); }
    public static String getCustomWallpaperPath(Context context) { return prefs(context).getString(KEY_GALLERY_PATH, ""); }
    /**
     * Another name for getCustomWallpaperPath; both read KEY_GALLERY_PATH.
     */
    public static String getGalleryPath(Context context) { return getCustomWallpaperPath(context); }
    public static void setGalleryPath(Context context, String path) { put(context, KEY_GALLERY_PATH, path); }
    public static void setWallpaperApplied(Context context, boolean applied) {
        // A newly applied wallpaper is reloaded by the running panel.
        prefs(context).edit().putBoolean("wallpaper_applied", applied).putBoolean("pending_wallpaper_reload", applied).apply();
    }

    // Edge handle
    public static boolean isHandleHidden(Context context) { return prefs(context).getBoolean("handle_hidden", false); }
    public static int getHandlePosition(Context context) { return prefs(context).getInt("handle_position", 1); }
    public static int getHandleOffset(Context context) { return prefs(context).getInt("handle_offset", 30); }
    /**
     * Clamps to 0..100 before saving: 150 is stored as 100, and -5 as 0.
     */
    public static void setHandleOffset(Context context, int percent) { put(context, "handle_offset", Math.max(0, Math.min(100, percent))); }

    /** Width, length and colour of the edge handle, in pixels and ARGB. */
    public static int[] getHandleSize(Context context) {
        // Index 0 is the width (default 24), 1 the length (default 100) and 2 the ARGB colour;
        // each is read on its own, so any one can be unset.
        SharedPreferences p = prefs(context);
        return new int[]{p.getInt("handle_width", 24), p.getInt("handle_length", 100), p.getInt("handle_color", Color.parseColor("#66FFFFFF"))};
    }

    /** The y of a side handle: its offset percentage of the screen height less the handle's length. */
    public static int getHorizontalHandleY(Context context) {
        int[] screen = getScreenSize(context);
        // Subtracts twice the handle length plus 75 pixels from the screen height: with a screen
        // 2400 pixels high and the default length 100, free is 2400 - 275 = 2125.
        int free = screen[1] - (getHandleSize(context)[1] * 2 + 75);
        // A negative free height gives 0; otherwise integer division truncates, so the default
        // offset 30 gives 2125 * 30 / 100 = 637.
        return Math.max(0, free) * getHandleOffset(context) / 100;
    }

    /** A top handle sits at the top edge. */
    public static int getVerticalHandleY(Context context) { return 0; }

    public static int getSwipeSensitivity(Context context) { return prefs(context).getInt("swipe_sensitivity", 50); }
    /**
     * Defaults to 20, so an unset click action opens the panel; double tap and long press default
     * to 0.
     */
    public static int getClickAction(Context context) { return prefs(context).getInt("click_action", 20); }
    public static int getDoubleTapAction(Context context) { return prefs(context).getInt("double_tap_action", 0); }
    public static int getLongPressAction(Context context) { return prefs(context).getInt("long_press_action", 0); }

    /** The real display's width and height (in the current orientation). */
    public static int[] getScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize includes the system bars in the size it reports.
        wm.getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }

    public static String getSelectedKey(Context context) { return prefs(context).getString("selected_key", ""); }
    /**
     * Defaults to "", which ActivityUtil.openRecorder treats as no recorder chosen.
     */
    public static String getRecorderPackage(Context context) { return prefs(context).getString("recorder_package", ""); }
    public static void setRecorderPackage(Context context, String packageName) { put(context, "recorder_package", packageName); }

    // Tiles of the customisable grid, in the order the user left them

    public static void saveControlItems(Context context, List<ControlItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (ControlItem item : items) {
                JSONObject o = new JSONObject();
                o.put("type", item.type);
                o.put("id", item.id);
                // Null fields are left out of the object instead of being stored; loadRecentApps
                // reads a missing field back as null through optString's null fallback.
                if (item.packageName != null) o.put("packageName", item.packageName);
                if (item.className != null) o.put("className", item.className);
                if (item.activityName != null) o.put("activityName", item.activityName);
                if (item.label != null) o.put("label", item.label);
                if (item.extra != null) o.put("extra", item.extra);
                array.put(o);
            }
        } catch (JSONException e) {
            return;
        }
        // Sets the pending layout flag in the same commit, so the flag and the new grid are
        // written together.
        prefs(context).edit().putString(KEY_CONTROL_ITEMS, array.toString())
                .putBoolean("pending_layout_update", true).apply();
    }

    /** The saved tiles, or the default grid (torch, timer, calculator, camera) when none are saved. */
    public static ArrayList<ControlItem> loadRecentApps(Context context) {
        ArrayList<ControlItem> items = new ArrayList<>();
        String json = prefs(context).getString(KEY_CONTROL_ITEMS, null);
        // Only a missing key gives the default four tiles of types 1 to 4; a saved empty array
        // loads as an empty grid.
        if (json == null) {
            for (int type : new int[]{1, 2, 3, 4}) items.add(new ControlItem(type));
            return items;
        }
        try {
            // A malformed string or a bad entry stops parsing, and the tiles read before it are
            // still returned: a broken third entry yields the first two.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // type is required: getInt throws on an entry without it, which ends the loop
                // there.
                ControlItem item = new ControlItem(o.getInt("type"));
                // An entry without an id keeps whatever id the ControlItem constructor set.
                item.id = o.optInt("id", item.id);
                item.packageName = o.optString("packageName", null);
                item.className = o.optString("className", null);
                item.activityName = o.optString("activityName", null);
                item.label = o.optString("label", null);
                item.extra = o.optString("extra", null);
                items.add(item);
            }
        } catch (JSONException ignored) {
        }
        return items;
    }
}
