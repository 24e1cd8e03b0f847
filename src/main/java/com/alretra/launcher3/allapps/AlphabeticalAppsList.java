package com.alretra.launcher3.allapps;

import android.content.Context;

import com.alretra.launcher3.util.ComponentKeyMapper;
import com.android.launcher3.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of the App Library, one entry per component (a later entry of the same component
 * replaces the earlier one). The App Library sorts the list by title itself.
 */
public class AlphabeticalAppsList {

    private final ArrayList<AppInfo> mApps = new ArrayList<>();

    public AlphabeticalAppsList(Context context) {
    }

    public List<AppInfo> getApps() {
        return mApps;
    }

    public void setApps(List<AppInfo> apps) {
        mApps.clear();
        addOrUpdateApps(apps);
    }

    public void addOrUpdateApps(List<AppInfo> apps) {
        removeApps(apps);
        mApps.addAll(apps);
    }

    public void removeApps(List<AppInfo> apps) {
        for (AppInfo app : apps) {
            mApps.removeIf(a -> a.componentName.equals(app.componentName) && a.user.equals(app.user));
        }
    }

    /** The predicted apps are not kept: nothing in the build reads them. */
    public void setPredictedApps(List<ComponentKeyMapper<AppInfo>> apps) {
    }
}
