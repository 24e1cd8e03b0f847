/*
 * Saves and labels the app's light or dark appearance choice. The AppCompatDelegate night mode is
 * stored as an int in private shared preferences and read back with follow-system as the default.
 */
package com.norravo.common.viewlib

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

private const val THEME_APPEARANCE_PREFERENCES_KEY = "theme_appearance_preferences_key"
val themeFlag = arrayOf(
    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
    AppCompatDelegate.MODE_NIGHT_YES,
    AppCompatDelegate.MODE_NIGHT_NO
)

fun Context.getThemeAppearancePref() = getSharedPreferences(
    "ai_page", Context.MODE_PRIVATE
).getInt(THEME_APPEARANCE_PREFERENCES_KEY, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

fun Context.setThemeAppearancePref(theme: Int) {
    val prefs = getSharedPreferences("ai_page", Context.MODE_PRIVATE)
    val editor = prefs.edit()
    editor.putInt(THEME_APPEARANCE_PREFERENCES_KEY, theme)
    // apply writes to disk in the background, but the new value can be read from these preferences
    // at once.
    editor.apply()
}

/**
 * Any value other than yes or no, follow-system included, gets the system label.
 */
fun Context.nameThemeAppearance(theme: Int): String = when (theme) {
    AppCompatDelegate.MODE_NIGHT_YES -> getString(R.string.dark)
    AppCompatDelegate.MODE_NIGHT_NO -> getString(R.string.light)
    else -> getString(R.string.system)
}
