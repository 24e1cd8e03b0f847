package com.android.launcher3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alretra.dortanix.CustomIconProvider;
import com.norravo.iconconfig.room.IconConfig;
import com.norravo.iconconfig.room.IconConfigRepository;

/**
 * Gives the icon the launcher shows for an app or activity. This base returns the system's
 * icons; {@link #newInstance} gives the app's provider, which puts the user's alternative icons
 * and the icon theme on top.
 */
public class IconProvider {

    protected final Context mContext;

    public IconProvider(Context context) {
        mContext = context;
    }

    /** The app's icon provider (alternative icons and the icon theme). */
    public static IconProvider newInstance(Context context) {
        return new CustomIconProvider(context);
    }

    /** The activity's icon at iconDpi. */
    public Drawable getIcon(LauncherActivityInfo info, int iconDpi) {
        return info.getIcon(iconDpi);
    }

    /**
     * The activity's icon at iconDpi: the icon the user gave it in the settings (IconConfig) when
     * there is one, else getIcon(info, iconDpi). Reads the database: not on the main thread.
     * flattenDrawable is accepted for the callers' sake.
     */
    public Drawable getIcon(LauncherActivityInfo info, int iconDpi, boolean flattenDrawable) {
        IconConfig config = IconConfigRepository.Companion.getInstance(mContext)
                .getByComponentNameSync(info.getComponentName());
        if (config != null && config.icon != null) {
            return new BitmapDrawable(mContext.getResources(), config.icon);
        }
        return getIcon(info, iconDpi);
    }

    /** The app's icon at iconDpi. */
    public Drawable getIconForApplicationInfo(ApplicationInfo applicationInfo, int iconDpi) {
        PackageManager pm = mContext.getPackageManager();
        try {
            Drawable d = pm.getResourcesForApplication(applicationInfo)
                    .getDrawableForDensity(applicationInfo.icon, iconDpi, null);
            if (d != null) return d;
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            // falls back to the package manager's icon
        }
        return applicationInfo.loadIcon(pm);
    }

    /** The icon of the app packageName at the device's icon density; null if it isn't installed. */
    public Drawable getIcon(String packageName) {
        return getIconViaPackage(packageName,
                LauncherAppState.getInstance(mContext).getInvariantDeviceProfile().fillResIconDpi);
    }

    /** The icon of the app packageName at iconDpi; null if it isn't installed. */
    public Drawable getIconViaPackage(String packageName, int iconDpi) {
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(packageName, 0);
            return getIconForApplicationInfo(ai, iconDpi);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether packageName's icon is a live clock. */
    public boolean isClock(String packageName) {
        return false;
    }

    /** Whether packageName's icon is a live calendar. */
    public boolean isCalendar(String packageName) {
        return false;
    }

    /** Whether the user gave packageName an icon of their own. */
    public boolean isCustom(String packageName) {
        return false;
    }
}
