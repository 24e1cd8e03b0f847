package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.UserHandle;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * Titles and icons of launchable activities, kept per (component, user) so each activity's label
 * and icon are read from the package manager once. Icons come through the app's IconProvider
 * (alternative icons and the icon theme).
 */
public class IconCache {

    private static final class Entry {
        CharSequence title;
        Bitmap icon;
    }

    private final Context mContext;
    private final IconProvider mIconProvider;
    private final int mIconDpi;
    private final Map<Pair<ComponentName, UserHandle>, Entry> mCache = new HashMap<>();

    IconCache(Context context, InvariantDeviceProfile idp) {
        mContext = context;
        mIconProvider = IconProvider.newInstance(context);
        mIconDpi = idp.fillResIconDpi;
    }

    /** The process's cache (the one LauncherAppState holds). */
    public static IconCache getInstance(Context context) {
        return LauncherAppState.getInstance(context).getIconCache();
    }

    /** The activity's icon at the device's icon density, through the icon provider. */
    public Drawable getFullResIcon(LauncherActivityInfo info) {
        return mIconProvider.getIcon(info, mIconDpi);
    }

    /** The icon of an installed app by package; null when the package isn't installed. */
    public Drawable getIcon(String packageName) {
        return mIconProvider.getIcon(packageName);
    }

    /** The app's icon: its cached bitmap when read already, else its package's icon. */
    public Drawable getIcon(AppInfo app) {
        if (app.iconBitmap != null) return new BitmapDrawable(mContext.getResources(), app.iconBitmap);
        return getIcon(app.componentName.getPackageName());
    }

    /**
     * Fills the item's title, description and icon bitmap from the cache, reading the activity
     * once per component and user. usingLowResIcon records what the caller asked for.
     */
    public synchronized void getTitleAndIcon(AppInfo app, LauncherActivityInfo info,
            boolean useLowResIcon) {
        UserHandle user = info.getUser();
        Pair<ComponentName, UserHandle> key = Pair.create(info.getComponentName(), user);
        Entry entry = mCache.get(key);
        if (entry == null) {
            entry = new Entry();
            entry.title = info.getLabel();
            entry.icon = toBitmap(getFullResIcon(info));
            mCache.put(key, entry);
        }
        app.title = entry.title;
        app.contentDescription = mContext.getPackageManager().getUserBadgedLabel(entry.title, user);
        app.iconBitmap = entry.icon;
        app.usingLowResIcon = useLowResIcon;
    }

    /** Drops the cached titles and icons of packageName's activities for user; they are read again. */
    public synchronized void removeIconsForPkg(String packageName, UserHandle user) {
        mCache.keySet().removeIf(k -> k.first.getPackageName().equals(packageName)
                && k.second.equals(user));
    }

    /** The user gave component (this user's) a new icon: a cached entry shows it from now on. */
    public synchronized void updateShortcutInfo(ComponentName component, Bitmap icon) {
        Entry entry = mCache.get(Pair.create(component, Process.myUserHandle()));
        if (entry != null) entry.icon = icon;
    }

    private static Bitmap toBitmap(Drawable d) {
        if (d == null) return null;
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        int w = Math.max(1, d.getIntrinsicWidth());
        int h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b;
    }
}
