package com.android.launcher3.ads

import android.app.Activity
import android.content.Intent
import app.permission.ManageFilePermissionActivity

/** Opens a first-run step and closes this one (the usage step by name: it builds apart). */
private fun Activity.openStep(intent: Intent) {
    startActivity(intent)
    finish()
}

/**
 * Asks for all-files access (wallpapers and icon packs are read from shared storage).
 */
class StartManageAllFileActivity : ManageFilePermissionActivity() {

    override fun openMainScreen() = openSettingsHub()

    override fun openUsageStats() = openStep(Intent().setClassName(this, "com.android.launcher3.ads.SmartSuggestionActivity"))

    override fun openWallpaper() = openStep(Intent(this, StartWallpaperActivity::class.java))
}
