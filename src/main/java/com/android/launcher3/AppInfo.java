package com.android.launcher3;

import android.graphics.drawable.Drawable;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import com.norravo.searchmodel.apps_search.AppModel;
import com.norravo.searchmodel.apps_search.AppSearchEntity;

/** An installed app's launchable activity, as listed in the App Library and search. */
public class AppInfo extends ItemInfoWithIcon implements AppSearchEntity {

    public ComponentName componentName;
    public Intent intent;
    /** The icon is the low-resolution placeholder until the full one is loaded. */
    public boolean usingLowResIcon;
    /** The user hid the app from the home screen. */
    public boolean isHidden;
    /** ApplicationInfo.category of the app. */
    public int category;
    /** The app's profile is in quiet mode, so it can't be started. */
    public boolean isDisabled;
    /** The icon drawn for this app on the search page (a round history chip), once made. */
    public Drawable icon;

    public AppInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }

    public AppInfo(LauncherActivityInfo info, UserHandle user, boolean quietModeEnabled) {
        this();
        componentName = info.getComponentName();
        this.user = user;
        title = info.getLabel();
        contentDescription = title;
        intent = Utilities.getIntentLauncher(componentName);
        isDisabled = quietModeEnabled;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** The intent that starts an app's activity from the launcher. */
    public static Intent makeLaunchIntent(ComponentName componentName) {
        return Utilities.getIntentLauncher(componentName);
    }

    /** The app search scores the title; the result carries this AppInfo back. */
    @Override
    public AppModel toSearchItem() {
        return new AppModel(componentName.getPackageName(), componentName, String.valueOf(title), this);
    }
}
