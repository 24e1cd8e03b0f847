/*
 * Reads the saved language under "language_selected" from the language prefs and turns it into a
 * Locale, either applying it to this Context's resources or just returning it. The other members
 * check night mode, hide system bars, and pad a view by the system bar insets.
 */
package com.norravo.common.ads.adapter.common

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import com.norravo.common.viewlib.getLanguagePrefs
import java.util.Locale

private const val LANGUAGE_SELECTED = "language_selected"

/**
 * Only UI_MODE_NIGHT_YES counts, so an undefined night mode gives false.
 */
fun Activity.isDarkTheme(): Boolean {
    val nightModeFlags =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
}

/**
 * The stored value is read as language_country split on "_", so "en_US" gives Locale("en", "US"),
 * and a missing country part reads as empty. When nothing is stored, this returns null and leaves resources
 * untouched.
 */
fun Context.updateLanguage() : Locale?{
    val sp =
        getLanguagePrefs(this).getString(LANGUAGE_SELECTED, "")
    if ((sp ?: "").isNotEmpty()) {
        // Trailing empty pieces are dropped, so "en_" becomes ["en"] and the country falls back to
        // "".
        val data = (sp ?: "").split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val locale = Locale(data[0], data.getOrElse(1) { "" })
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        // Changes the configuration of this Context's Resources in place, so later lookups through
        // it use the new locale.
        conf.setLocale(locale)
        res.updateConfiguration(conf, dm)
        return locale
    }
    return null
}

/**
 * Parses the saved value the same way as updateLanguage but leaves resources alone, and falls back
 * to Locale.getDefault() when nothing is saved.
 */
fun Context.getCurrentLocale(): Locale {
    val sp =
        getLanguagePrefs(this).getString(LANGUAGE_SELECTED, "")
    if ((sp ?: "").isNotEmpty()) {
        val data = (sp ?: "").split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val locale = Locale(data[0], data.getOrElse(1) { "" })
        return locale
    }
    return Locale.getDefault()
}


/**
 * Hides only the navigation bar and keeps the status bar; a swipe shows it again for a moment.
 */
fun AppCompatActivity.hideNavigationBar() {
    val controller =
        WindowInsetsControllerCompat(
            window,
            window.decorView
        )
    controller.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    controller.hide(WindowInsetsCompat.Type.navigationBars())
}

fun AppCompatActivity.hidSystemBars() {
    val windowInsetsController =
        // Get the WindowInsetsController of the given window
        WindowInsetsControllerCompat(
            this@hidSystemBars.window,
            this@hidSystemBars.window.decorView
        )

// Configure the behavior of the hidden system bars.
    windowInsetsController.systemBarsBehavior =
        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

// Hide both the status bar and the navigation bar.
    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
}

/**
 * On every inset dispatch, the view's padding is replaced by the system bar insets, and returning
 * CONSUMED keeps child views from receiving them.
 */
fun applyWindowInsets(view: View) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(
            left = insets.left,
            top = insets.top,
            right = insets.right,
            bottom = insets.bottom
        )

        WindowInsetsCompat.CONSUMED
    }
}
