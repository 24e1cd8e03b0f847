package com.alretra.superboost.feature.apps.list;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** An app in the CPU cooler's list (the battery saver's app model). */
public class AppInfo2 extends com.alretra.superboost.process.data.model.AppInfo2 {
    public AppInfo2(String packageName, String appName, Drawable icon) {
        super(packageName, appName, icon);
    }

    /** Records that the package has the Super Boost screens open (see feature.app.info.AppInfo2). */
    public static void init(boolean active, Context context, String packageName) {
        com.alretra.superboost.feature.app.info.AppInfo2.update(active, context, packageName);
    }
}
