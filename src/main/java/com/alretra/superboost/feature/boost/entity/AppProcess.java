package com.alretra.superboost.feature.boost.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** An app found running by the phone boost scan. */
public class AppProcess {
    public final ApplicationInfo appInfo;
    private final String appName;

    public AppProcess(Context context, ApplicationInfo appInfo) {
        this.appInfo = appInfo;
        this.appName = String.valueOf(appInfo.loadLabel(context.getPackageManager()));
    }

    public String getAppName() {
        return appName;
    }
}
