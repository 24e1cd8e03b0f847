/*
 * Supplies a config string cut from the theme's provider authority prefix and a fixed list of
 * language and country pairs for language selection.
 */
package com.android.launcher3.settings.common

import com.norravo.common.startpage.language.LanguageItem
import com.norravo.ralvetra.util.ThemeConfig

// Second half of the provider authority prefix
val appConfig: String
    get() {
        val prefix = ThemeConfig.providerAuthPrefix
        // Half the length rounds down, so an odd-length prefix gives its later half the extra
        // character. A length of 10 keeps the last 5 characters; a length of 7 keeps the last 4.
        return prefix.substring(prefix.length / 2)
    }

/**
 * Builds a new list of fifteen entries on each call, so callers may change theirs without
 * affecting others.
 */
fun getSupportedLanguages(): ArrayList<LanguageItem> {
    return arrayListOf<LanguageItem>(
        LanguageItem(language = "en", country = "US"),
        LanguageItem(language = "vi", country = "VN"),
        LanguageItem(language = "fr", country = "FR"),
        LanguageItem(language = "in", country = "ID"),
        LanguageItem(language = "th", country = "TH"),
        LanguageItem(language = "ja", country = "JP"),
        LanguageItem(language = "ru", country = "RU"),
        LanguageItem(language = "ko", country = "KR"),
        LanguageItem(language = "pt", country = "PT"),
        LanguageItem(language = "es", country = "ES"),
        LanguageItem(language = "ar", country = "SA"),
        LanguageItem(language = "fa", country = "IR"),
        LanguageItem(language = "tr", country = "TR"),
        LanguageItem(language = "hi", country = "IN"),
        LanguageItem(language = "de", country = "DE")
    )
}

/**
 * The languages the first-run language screen offers (the splash passes them as its list).
 */
val supportedLanguages: ArrayList<LanguageItem>
    /**
     * The rename stops the getter from clashing with getSupportedLanguages() on the JVM; both
     * would otherwise compile to the same name and signature.
     */
    @JvmName("supportedLanguageList") get() = getSupportedLanguages()
