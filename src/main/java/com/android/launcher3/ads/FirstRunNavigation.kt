package com.android.launcher3.ads

import android.app.Activity
import android.content.Intent

/**
 * The settings hub, where every first-run step ends. Named rather than referenced by class so the
 * first-run steps do not need the hub's own code to build (the hub needs the ad wrapper).
 */
internal const val SETTINGS_HUB = "com.android.launcher3.settings.settingios.SettingIOSActivity"

/**
 * Opens the settings hub as a new task, so Back leaves the app rather than going through the
 * first run again, and closes the current step.
 */
internal fun Activity.openSettingsHub() {
    startActivity(
        Intent().setClassName(this, SETTINGS_HUB)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
    finish()
}
