package com.android.launcher3.ads

import android.content.Intent

/**
 * Asks for usage access, which the launcher's app suggestions read (in its own file, so it builds
 * apart from the onboarding pages).
 */
class SmartSuggestionActivity : app.startpage.SmartSuggestionActivity() {

    override fun openWallpaperScreen() {
        startActivity(Intent(this, StartWallpaperActivity::class.java))
        finish()
    }

    override fun goToMainScreen() = openSettingsHub()
}
