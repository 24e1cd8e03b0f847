package com.android.launcher3.allapps;

import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.AppInfo;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's side of the installed apps list: views showing apps (the search container)
 * listen here and are told each time the list is read again.
 */
public class AllAppsStore {

    /** Told when the installed apps changed (added, removed, renamed, hidden). */
    public interface OnAppsUpdatedListener {
        void onAppsUpdated();
    }

    private final List<OnAppsUpdatedListener> mUpdateListeners = new ArrayList<>();
    private final List<LauncherActivityInfo> mApps = new ArrayList<>();

    /** The apps the launcher shows, as it last read them. */
    public void setApps(List<LauncherActivityInfo> apps) {
        mApps.clear();
        mApps.addAll(apps);
    }

    /** The apps the launcher shows (hidden ones left out), in its order. */
    public List<LauncherActivityInfo> getApps() {
        return mApps;
    }

    /** The first shown app of this package, or null when none is installed (or it is hidden). */
    public AppInfo getApp(String packageName) {
        for (LauncherActivityInfo info : mApps) {
            if (info.getComponentName().getPackageName().equals(packageName)) {
                return new AppInfo(info, info.getUser(), false);
            }
        }
        return null;
    }
    /** Views holding app icons (the search page's suggestion grids), redrawn on each update. */
    private final List<ViewGroup> mIconContainers = new ArrayList<>();

    public void addUpdateListener(OnAppsUpdatedListener listener) {
        mUpdateListeners.add(listener);
    }

    public void removeUpdateListener(OnAppsUpdatedListener listener) {
        mUpdateListeners.remove(listener);
    }

    /** Tells every listener the apps were read again. */
    public void notifyUpdate() {
        for (OnAppsUpdatedListener l : new ArrayList<>(mUpdateListeners)) l.onAppsUpdated();
        for (ViewGroup container : new ArrayList<>(mIconContainers)) container.invalidate();
    }

    public void registerIconContainer(ViewGroup container) {
        mIconContainers.add(container);
    }

    public void unregisterIconContainer(ViewGroup container) {
        mIconContainers.remove(container);
    }
}
