/*
 * Defines the launcher's built-in widget kinds and maps the numeric widget ids 1 to 16 used
 * elsewhere onto them. getType turns an id into a kind, and getProviderIds gives the reverse list
 * for each kind. The static helpers use the id to pick the activity a widget opens, to choose the
 * provider variant for a given span, and to snap spans and span limits to the 2- or 4-cell sizes
 * each group supports. Instance methods supply the add-button colour and a label-and-icon item for
 * a kind, and the icon changes with whether an icon pack is set in LauncherAppState.
 */
package com.android.launcher3.widget.custom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.bottompage.SplashAiPageActivity;
import com.android.launcher3.feature.clock.SplashClockActivity;
import com.android.launcher3.feature.gallery.SplashGalleryActivity;
import com.android.launcher3.feature.weather.SplashWeatherActivity;
import com.android.launcher3.model.PackageItemInfo;
import com.norravo.ralvetra.icon_studio.model.IconModel;
import com.norravo.ralvetra.util.IconProviderUtilities;
import com.alretra.dortanix.R;

public enum CustomWidgetType {
    CLOCK,
    CALENDAR,
    WEATHER,
    PHOTO,
    BATTERY,
    NONE,
    SUGGESTION,
    LAUNCHER_AI,
    ;
    /**
     * Log tag, used only when resolving a calendar activity fails.
     */
    private static final String TAG = "CustomWidgetType";

    /**
     * Clock, weather, photo and AI ids open fixed activities in this app's package. Battery,
     * suggestion and unknown ids return null.
     */
    public static ComponentName getComponentName(Launcher l, int id) {
        CustomWidgetType type =  getType(id);
        switch (type){
            case CLOCK:
                return new ComponentName("com.alretra.dortanix", SplashClockActivity.class.getName());
            case WEATHER:
                return new ComponentName("com.alretra.dortanix", SplashWeatherActivity.class.getName());
            case PHOTO:
                return new ComponentName("com.alretra.dortanix", SplashGalleryActivity.class.getName());
            case CALENDAR:
                ComponentName componentName = null;
                // The first package in CALENDAR_PACKAGE order that the launcher's app store knows
                // wins.
                for (String s : IconProviderUtilities.CALENDAR_PACKAGE) {
                    AppInfo appInfo = l.getAppStore().getApp(s);
                    if(appInfo != null){
                        componentName = appInfo.componentName;
                        break;
                    }
                }
                // If none of those is installed, it falls back to whatever activity handles the
                // calendar app category. That can still be null, and any exception is logged and
                // also leaves null.
                if(componentName == null){
                    try {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_APP_CALENDAR);
                        componentName = intent.resolveActivity(l.getPackageManager());
                    }catch (Exception e){
                        Log.e(TAG, "getComponentName: ", e);
                    }
                }
                return componentName;
            case LAUNCHER_AI:
                return new ComponentName("com.alretra.dortanix", SplashAiPageActivity.class.getName());
        }
        return null;
    }

    /**
     * Maps an id and a span to the provider id of the matching size variant, letting a resized
     * widget switch variants, for example a weather widget at 4x2 gives 8. Spans are compared
     * exactly as floats, so they must already be rounded, for example by roundSpan. Any size not
     * listed returns null.
     */
    public static CustomAppWidgetProviderInfo getInfoForSpanSize(Context context,int appType, float spanX, float spanY) {
        int pId = -1;
        switch (getType(appType)) {
            case CLOCK:
                // Only clock ids 2 and 3 resize; id 1 always gets null. Width alone decides: 4
                // picks 2 and 2 picks 3.
                if (appType == 2 || appType == 3) {
                    if (spanX == 4) pId = 2;
                    else if (spanX == 2) pId = 3;
                }
                break;
            case WEATHER:
                if (spanX == 4 && spanY == 4) pId = 9;
                else if (spanX == 2 && spanY == 2) pId = 7;
                else if (spanX == 4 && spanY == 2) pId = 8;
                break;
            case PHOTO:
                if (spanX == 4 && spanY == 4) pId = 12;
                else if (spanX == 2 && spanY == 2) pId = 10;
                else if (spanX == 4 && spanY == 2) pId = 11;
                break;
            case CALENDAR:
                // Only calendar ids 5 and 6 resize: width 4 picks 6 and width 2 picks 5. Id 4
                // always gets null.
                if (appType == 5 || appType == 6) {
                    if (spanX == 4) pId =  6;
                    else if (spanX == 2) pId = 5;
                }
                break;
            case SUGGESTION:
                if (spanX == 4) pId =  14;
                else if (spanX == 2) pId = 15;
                break;
            default: break;
        }
        if(pId != -1){
            return CustomWidgetParser.getWidgetProviderInfo(context, pId);
        }
        return null;
    }


    /**
     * Ids come in fixed groups: 1 to 3 clock, 4 to 6 calendar, 7 to 9 weather, 10 to 12 photo, 13
     * battery, 14 and 15 suggestion, and 16 AI. Any other value, including 0 and negatives, is
     * NONE.
     */
    public static CustomWidgetType getType(int appType) {
        switch (appType) {
            case 1: case 2: case 3:
                return CLOCK;
            case 4: case 5: case 6:
                return CALENDAR;
            case 7: case 8: case 9:
                return WEATHER;
            case 10: case 11: case 12:
                return PHOTO;
            case 13:
                return BATTERY;
            case 16:
                return LAUNCHER_AI;
            case 14: case 15:
                return SUGGESTION;
        }
        return NONE;
    }

    @ColorInt
    public int getAddButtonColor(Context context) {
        // The default label falls through to the WEATHER case, so NONE, SUGGESTION and LAUNCHER_AI
        // share the weather colour.
        switch (this) {
            default:
            case WEATHER:
                return ContextCompat.getColor(context, R.color.azure_blue);
            case PHOTO:
                return ContextCompat.getColor(context, R.color.cobalt_blue);
            case CALENDAR:
                return ContextCompat.getColor(context, R.color.coral_red);
            case BATTERY:
                return ContextCompat.getColor(context, R.color.emerald_green);
            case CLOCK:
                return ContextCompat.getColor(context, R.color.amber_yellow);
        }
    }

    /**
     * Builds a PackageItemInfo with an empty package name for the widget picker. Each kind picks a
     * drawable depending on whether an icon pack is active. NONE matches no case, so its title is
     * null and no icon bitmap is set.
     */
    public PackageItemInfo getAppInfo(Context context, float cellSize) {
        PackageItemInfo itemInfo = new PackageItemInfo("");
        String label = null;
        Drawable icon = null;
        IconModel packModel = LauncherAppState.getInstance(context).mIconPack;
        switch (this){
            case CLOCK:
                label = context.getString(R.string.clock);
                icon = ContextCompat.getDrawable(context, packModel == null ? com.norravo.ralvetra.R.drawable.clock_sample : R.mipmap.ic_clock_adaptive);
                break;
            case WEATHER:
                label = context.getString(R.string.weather);
                icon = ContextCompat.getDrawable(context, packModel == null ?  R.drawable.weather_icon : R.mipmap.weather_icon);
                break;
            case PHOTO:
                label = context.getString(R.string.photo);
                icon = ContextCompat.getDrawable(context, packModel == null ?  R.drawable.photos_icon : com.norravo.ralvetra.R.mipmap.photos_icon);
                break;
            case LAUNCHER_AI:
                label = context.getString(R.string.launcher_ai);
                icon = ContextCompat.getDrawable(context, packModel == null ?  R.drawable.ai_widget_icon : R.mipmap.ic_ai_page_launcher);
                break;
            case CALENDAR:
                icon = ContextCompat.getDrawable(context, packModel == null ? R.drawable.calendar_icon : R.mipmap.calendar_icon);
                label = context.getString(R.string.calendar);
                break;
            case SUGGESTION:
                label = context.getString(R.string.siri_suggestion);
                icon = ContextCompat.getDrawable(context, packModel == null ?  R.drawable.suggestion_widget_icon : R.mipmap.siri_icon);
                break;
            case BATTERY:
                label = context.getString(R.string.battery);
                icon = ContextCompat.getDrawable(context, packModel == null ? R.drawable.battery_widget_icon : R.mipmap.battery_icon);
                break;
        }
        itemInfo.title = label;
        if(icon != null){
            // With an icon pack, the drawable is themed through the pack, keyed by the flattened
            // target component or "" when there is none. Without one, it is only padded.
            if(packModel != null){
                itemInfo.iconBitmap = Utilities.applyIconPackModel(
                        context, icon, label, packModel, itemInfo.getTargetComponent() != null ? itemInfo.getTargetComponent().flattenToString() : ""
                );
            }else {
                itemInfo.iconBitmap = Utilities.applyPadding(context, icon);
            }
        }
        return itemInfo;
    }

    /**
     * Snaps a dragged span to a supported size. For the two-row ids, width becomes 4 only when
     * spanX exceeds 2.75 and the grid has at least 4 columns, for example 3.0 with max 5 gives {4,
     * 2} and 2.7 gives {2, 2}.
     */
    public static int[] roundSpan(int appType, float spanX, float spanY, int maxSpanX, int maxSpanY) {
        switch (appType) {
            case 2:
            case 3:
            case 5:
            case 6:
            case 14:
            case 15:
                if(spanX > 2.75f && maxSpanX >= 4) return new int[]{4, 2};
                else return new int[]{2, 2};
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12: {
                // Weather and photo widgets may also grow to 4 rows, but only when 4 columns wide
                int roundedX = spanX > 2.75f && maxSpanX >= 4 ? 4 : 2;
                // For example spanX 3.1 and spanY 3.5 on a 4x4 limit give {4, 4}, while spanX 2.5
                // with the same spanY gives {2, 2}.
                int roundedY = roundedX == 4 && spanY > 2.75f && maxSpanY >= 4 ? 4 : 2;
                return new int[]{roundedX, roundedY};
            }
            // Ids outside these groups, such as 1, 4, 13 and 16, just round each axis, so 2.5
            // becomes 3.
            default: return new int[]{Math.round(spanX), Math.round(spanY)};
        }
    }

    /**
     * Fixes the height limit for each group: the two-row ids always report 2, and weather and
     * photo report 4 only when the grid allows at least 4, otherwise 2. Other ids keep maxSpanY
     * unchanged.
     */
    public static int roundMaxSpanY(int appType, int maxSpanY) {
        switch (appType) {
            case 2:
            case 3:
            case 5:
            case 6:
            case 14:
            case 15:
                return 2;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return maxSpanY >= 4 ? 4 : 2;
            default: return maxSpanY;
        }
    }

    /**
     * Every resizable group snaps the width limit to 4 when the grid allows at least 4 columns,
     * otherwise 2. Other ids keep maxSpanX unchanged.
     */
    public static int roundMaxSpanX(int appType, int maxSpanX) {
        switch (appType) {
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
                return maxSpanX >= 4 ? 4 : 2;
            default: return maxSpanX;
        }
    }

    /**
     * Lists the ids that getType maps back to this kind. SUGGESTION lists 15 before 14, and NONE
     * gets an empty array.
     */
    public int[] getProviderIds() {
        switch (this) {
            case WEATHER:
                return new int[]{7, 8, 9};
            case PHOTO:
                return new int[]{10, 11, 12};
            case CLOCK:
                return new int[]{1, 2, 3};
            case CALENDAR:
                return new int[]{4, 5, 6};
            case SUGGESTION:
                return new int[]{15, 14};
            case BATTERY:
                return new int[]{13};
            case LAUNCHER_AI:
                return new int[]{16};
        }
        return new int[0];
    }
}
