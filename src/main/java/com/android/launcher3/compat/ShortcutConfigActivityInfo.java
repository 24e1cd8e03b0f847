package com.android.launcher3.compat;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

/** An app's activity that makes a home screen shortcut (ACTION_CREATE_SHORTCUT), a row of the widget list. */
public class ShortcutConfigActivityInfo {

    private final LauncherActivityInfo mInfo;

    public ShortcutConfigActivityInfo(LauncherActivityInfo info) {
        mInfo = info;
    }

    public ComponentName getComponent() {
        return mInfo.getComponentName();
    }

    public UserHandle getUser() {
        return mInfo.getUser();
    }

    public CharSequence getLabel() {
        return mInfo.getLabel();
    }
}
