/*
 * Builds a Locale from a language string in "lang_COUNTRY" form stored in the language
 * preferences. getSavedLocale reads it and falls back to the default locale. applySavedLocale
 * reads it under the key held in AKgeqOsEvJC.PNQJWciZ, pushes it into this context's resources and
 * returns null when nothing is stored.
 */
package app.ads

import android.content.Context
import app.util.getLanguagePrefs
import com.bytedance.sdk.component.ML.KZx.pA.pA.rS.AKgeqOsEvJC
import java.util.Locale

fun Context.getSavedLocale(): Locale {
    val sharedPreferences = getLanguagePrefs(this)

    val lang = sharedPreferences.getString("language_selected", "") ?: ""

    // A non-empty value without a country part gives an empty country.
    val parts = lang.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

    var newLocale: Locale = Locale.getDefault()

    if (lang.length > 0) {
        // For example, "pt_BR" gives Locale("pt", "BR") and "en" gives Locale("en", "").
        newLocale = Locale(parts[0], parts.getOrElse(1) { "" })
    }

    return newLocale
}

fun Context.applySavedLocale(): Locale? {
    val sharedPreferences = getLanguagePrefs(this)

    val lang = sharedPreferences.getString(
        AKgeqOsEvJC.PNQJWciZ, ""
    ) ?: ""

    // dropLastWhile strips trailing empty pieces, so "en_" splits to ["en"].
    val parts = lang.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

    var newLocale: Locale? = null

    if (lang.length > 0) {
        newLocale = Locale(parts[0], parts.getOrElse(1) { "" })

        val dm = resources.displayMetrics
        val conf = resources.configuration

        conf.setLocale(newLocale)
        // Updates only this context's Resources configuration; other contexts keep their locale.
        resources.updateConfiguration(conf, dm)
    }
    return newLocale
}
