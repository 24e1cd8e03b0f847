/*
 * Callback interface whose methods all default to doing nothing, with shouldShowSetting returning
 * false, so implementers override only what they use.
 */
package com.android.launcher3.dialog;

public interface LauncherListener {
    default void onCancel(){}

    default void onDismiss(){}

    default boolean shouldShowSetting(){
        return false;
    }

    default void startRequestStoragePermission(String mTag){}

    default void startSelectDefaultLauncher(String mTag){}
}
