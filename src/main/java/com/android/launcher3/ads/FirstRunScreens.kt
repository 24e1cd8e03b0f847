package com.android.launcher3.ads

import android.app.Activity
import android.content.Intent
import app.startpage.OnBoardingActivity
import app.startpage.OnBoardingItem
import com.norravo.common.startpage.R

/**
 * The first run's steps after the language screen, in the order the bases route them:
 * CustomOnboardingActivity (pages) -> StartManageAllFileActivity (all-files access, when the
 * system needs it) or SmartSuggestionActivity (usage access) -> StartWallpaperActivity (unless
 * Remote Config's disable_start_wallpaper) -> the settings hub. Each step closes itself; the hub
 * opens as a new task so Back leaves the app rather than going through the first run again.
 */
private fun Activity.openStep(target: Class<out Activity>) {
    startActivity(Intent(this, target))
    finish()
}

/**
 * The onboarding pages of the newer first run (after AppLanguageActivity).
 */
class CustomOnboardingActivity : OnBoardingActivity() {

    override fun getOnboardingItems(): List<OnBoardingItem> = listOf(
        OnBoardingItem(labelRes = R.string.onboarding_title_1, descRes = R.string.onboarding_desc_1),
        OnBoardingItem(labelRes = R.string.onboarding_title_2, descRes = R.string.onboarding_desc_2),
        OnBoardingItem(labelRes = R.string.onboarding_title_3, descRes = R.string.onboarding_desc_3),
    )

    override fun openWallpaperPicker() = openStep(StartWallpaperActivity::class.java)

    override fun openHome() = openSettingsHub()

    override fun openHomeWithAds() = openStep(StartManageAllFileActivity::class.java)

    override fun openHomeWithoutAds() = openStep(SmartSuggestionActivity::class.java)
}
