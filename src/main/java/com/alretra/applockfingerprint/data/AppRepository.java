package com.alretra.applockfingerprint.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alretra.applockfingerprint.model.AppInfo2;
import com.android.launcher3.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The launchable apps of the device (this app left out) with their locked state, which is kept in
 * the launcher prefs (Utilities.isLockPackage). Screens listen for changes: onAppToggled after one
 * app is locked or unlocked, onDataChanged after the list is reloaded.
 */
public class AppRepository {
    public interface AppDataListener {
        void onDataChanged();

        void onAppToggled(AppInfo2 app);
    }

    private static AppRepository instance;
    private final Context context;
    private final List<AppInfo2> apps = new ArrayList<>();
    private final List<AppDataListener> listeners = new ArrayList<>();
    private int scrollIndex = 0;

    private AppRepository(Context context) {
        this.context = context.getApplicationContext();
        loadApps();
    }

    public static synchronized AppRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppRepository(context);
        }
        return instance;
    }

    /** Reads the launchable apps again (sorted by label) and tells the listeners. */
    public void loadApps() {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo2> found = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            if (pkg.equals(context.getPackageName()) || seen.contains(pkg)) continue;
            seen.add(pkg);
            found.add(new AppInfo2(pkg, String.valueOf(info.loadLabel(pm)), info.loadIcon(pm),
                    Utilities.isLockPackage(context, pkg)));
        }
        Collections.sort(found, (a, b) -> a.getLabel().compareToIgnoreCase(b.getLabel()));
        synchronized (apps) {
            apps.clear();
            apps.addAll(found);
        }
        for (AppDataListener l : new ArrayList<>(listeners)) l.onDataChanged();
    }

    public List<AppInfo2> getAllApps() {
        synchronized (apps) {
            return new ArrayList<>(apps);
        }
    }

    public List<AppInfo2> getLockedApps() {
        List<AppInfo2> locked = new ArrayList<>();
        for (AppInfo2 app : getAllApps()) {
            if (app.isLocked()) locked.add(app);
        }
        return locked;
    }

    /** Position in the full list of the app last locked or unlocked, so the list reopens there. */
    public int getScrollIndex() {
        return scrollIndex;
    }

    public AppInfo2 findApp(String packageName) {
        for (AppInfo2 app : getAllApps()) {
            if (app.getPackageName().equals(packageName)) return app;
        }
        return null;
    }

    /** Locks an unlocked app and unlocks a locked one, saves it and tells the listeners. */
    public void toggleLock(Context context, AppInfo2 app) {
        app.setLocked(!app.isLocked());
        if (app.isLocked()) {
            Utilities.lockPackage(context, app.getPackageName());
        } else {
            Utilities.getPrefs(context).edit().remove("lock_" + app.getPackageName()).apply();
        }
        scrollIndex = Math.max(0, getAllApps().indexOf(app));
        for (AppDataListener l : new ArrayList<>(listeners)) l.onAppToggled(app);
    }

    /** Marks a package locked (already saved by the caller) and tells the listeners. */
    public void addLockedPackage(String packageName) {
        AppInfo2 app = findApp(packageName);
        if (app != null && !app.isLocked()) {
            app.setLocked(true);
            for (AppDataListener l : new ArrayList<>(listeners)) l.onAppToggled(app);
        }
    }

    public void addListener(AppDataListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(AppDataListener listener) {
        listeners.remove(listener);
    }
}
