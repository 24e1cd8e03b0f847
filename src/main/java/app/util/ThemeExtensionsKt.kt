/*
 * Keeps the night-mode choice in the private "ai_page" preferences under one key, defaulting to
 * following the system, and turns a mode value into a label string for display.
 */
package app.util

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import com.norravo.common.viewlib.R

fun Context.getThemeAppearance(): Int {
    val sharedPreferences = getSharedPreferences("ai_page", Context.MODE_PRIVATE)
    return sharedPreferences.getInt("theme_appearance_preferences_key", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
}
val themeOptions = arrayOf(
    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
    AppCompatDelegate.MODE_NIGHT_YES,
    AppCompatDelegate.MODE_NIGHT_NO
)
/**
 * Only the explicit light and dark modes get their own labels; follow-system and any other value
 * fall through to the system label.
 */
fun Context.getThemeName(appearance :Int): String {
    return when(appearance){
        AppCompatDelegate.MODE_NIGHT_NO -> getString(R.string.light)
        AppCompatDelegate.MODE_NIGHT_YES -> getString(R.string.dark)
        else -> getString(R.string.system)
    }
}
fun Context.setThemeAppearance(appearance: Int) {
    val sharedPreferences = getSharedPreferences("ai_page", Context.MODE_PRIVATE)
    sharedPreferences.edit {
        putInt("theme_appearance_preferences_key", appearance)
    }
}
