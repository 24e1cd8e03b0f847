package com.android.launcher3.ads

import android.content.Intent
import ads3.AppConfig
import app.startpage.PageItem
import app.startpage.StartPageActivity
import com.norravo.common.startpage.R
import com.norravo.common.startpage.startpage.BaseStartPagesActivity
import com.norravo.common.startpage.startpage.StartPageItem

/**
 * The start pages of the older first run (after LanguageActivity, when Remote Config's
 * disable_new_start_page asks for that flow): a welcome page, then the auto-arrange and icon-size
 * pages of BaseStartPagesActivity, which stores their choices on Start. Then the start wallpaper
 * (StartWallpaperActivity, which ends the first run), or, with disable_start_wallpaper, the first
 * run is marked done and the settings hub opens.
 */
class CustomStartPage : BaseStartPagesActivity() {

    override fun getStartPages(): List<StartPageItem> = listOf(
        PageItem(R.drawable.start_wallpaper_1_light, R.drawable.start_wallpaper_1_light, R.string.onboarding_title_1,
            R.string.onboarding_desc_1, R.drawable.start_wallpaper_1_light, StartPageItem.BOTTOM_SMALL, null, -1),
        PageItem(-1, -1, R.string.start_page_auto_arrange_title, R.string.start_page_auto_arrange_desc, -1,
            StartPageItem.CENTER, null, R.layout.start_page_adapter_switch),
        PageItem(-1, -1, R.string.start_page_icon_size_title, R.string.start_page_icon_size_desc, -1,
            StartPageItem.CENTER, null, R.layout.start_page_adapter_seekbar),
    )

    override fun onStartPagesFinished() {
        if (AppConfig.getInstance().getBoolean("disable_start_wallpaper")) {
            StartPageActivity.setShownStartPage(this, true)
            openSettingsHub()
        } else {
            startActivity(Intent(this, StartWallpaperActivity::class.java))
            finish()
        }
    }
}
