package app.startpage

import android.content.Context
import android.content.SharedPreferences

/**
 * Whether the first run (language, onboarding, permissions, wallpaper) has been gone through: the
 * splash reads it to choose between the first run and the settings hub. Same preferences and key
 * as com.norravo.common.startpage.startpage.BaseStartPagesActivity.
 */
object StartPageActivity {

    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE)

    fun hasShownStartPage(context: Context): Boolean =
        getPrefs(context).getBoolean("has_shown_start_page", false)

    fun setShownStartPage(context: Context, shown: Boolean) {
        // FIRST_TIME_SHOW_KEY is the flag the splash reads (isFirstTime): a later run opens the hub.
        getPrefs(context).edit().putBoolean("has_shown_start_page", shown).putBoolean("FIRST_TIME_SHOW_KEY", !shown).apply()
    }
}
