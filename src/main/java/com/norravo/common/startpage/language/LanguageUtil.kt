/*
 * Keeps the chosen language in a private preferences file as one language_country string, reads it
 * back as a LanguageItem, and pushes it into a context's resource configuration.
 * setCurrentLanguage must run before updateLanguage for a new choice to take effect. When nothing
 * is saved, reads fall back to the device locale or to an empty item.
 */
package com.norravo.common.startpage.language

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.util.DisplayMetrics
import com.norravo.common.ads.adapter.config.AppConfig
import java.util.Locale

private const val LANGUAGE_SELECTED = "language_selected"

val DefaultLightScrim = Color.argb(0xe6, 0xFF, 0xFF, 0xFF)
val DefaultDarkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)

fun getLanguagePrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences("language", Context.MODE_PRIVATE)
}

fun setCurrentLanguage(context: Context, item: LanguageItem) {
    getLanguagePrefs(context).edit()
        .putString(LANGUAGE_SELECTED, "${item.language}_${item.country}")
        .apply()
}

fun getCurrentLanguage(context: Context, useDefault: Boolean = true): LanguageItem {
    val sharedPref = getLanguagePrefs(context)
    val keyLang = sharedPref.getString(LANGUAGE_SELECTED, "") ?: ""
    if (keyLang.isNotEmpty()) {
        // Trailing empty parts are dropped, so "en_" yields ["en"] and the country falls back to
        // empty, while "pt_BR" yields pt and BR.
        val langArray = keyLang.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return LanguageItem(langArray[0], langArray.getOrElse(1) { "" })
    }
    return if (useDefault) {
        val locale = Locale.getDefault()
        LanguageItem(locale.language, locale.country)
    } else {
        LanguageItem()
    }
}

fun updateLanguage(activity: Context) {
    val sharedPref = getLanguagePrefs(activity)
    val keyLang = sharedPref.getString(LANGUAGE_SELECTED, "") ?: ""
    if (keyLang.isNotEmpty()) {
        val langArray = keyLang.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val locale = Locale(langArray[0], langArray.getOrElse(1) { "" })
        val resources: Resources = activity.resources
        val metrics: DisplayMetrics = resources.displayMetrics
        val config: Configuration = resources.configuration
        config.setLocale(locale)
        // Changes this context's resources in place, so only text looked up afterwards uses the
        // new locale.
        resources.updateConfiguration(config, metrics)
    }
}

val AppConfig.enableNativeStartFullscreen: Boolean
    get() = getBoolean("enable_native_start_full_screen") == true

fun getCurrentLocale(context: Context): Locale {
    return getCurrentLanguage(context).getLocale()
}
