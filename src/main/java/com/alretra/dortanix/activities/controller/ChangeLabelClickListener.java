/*
 * Receives a ChangeLableAdapter row's reset and edit-label taps, with its position and activity.
 */
package com.alretra.dortanix.activities.controller;

import android.content.pm.LauncherActivityInfo;

public interface ChangeLabelClickListener {
    void resetToOriginal(int position, LauncherActivityInfo info);

    void clickToEditLable(int position, LauncherActivityInfo info);
}
