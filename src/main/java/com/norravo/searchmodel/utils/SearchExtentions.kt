/*
 * Context helpers for launcher preferences and smart-suggestion gating, plus entity mapping and
 * accent-free text normalization.
 */
package com.norravo.searchmodel.utils

import android.content.Context
import android.content.SharedPreferences
import com.norravo.searchmodel.app_suggestion.isUsageStatsPermissionGranted
import com.norravo.searchmodel.text_search.DefaultSearchEntity
import com.norravo.searchmodel.text_search.DefaultSearchItem
import java.text.Normalizer
import java.util.Locale

val Context.launcherPref: SharedPreferences
    get() = getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE)

/**
 * Defaults to enabled, but stays false without usage-stats permission even when the preference is
 * true.
 */
val Context.enableSmartSuggestion: Boolean
    get() = launcherPref.getBoolean(
        "enable_smart_suggestion", true
    ) && isUsageStatsPermissionGranted(this)

fun mapToDefaultSearchItems(list: List<DefaultSearchEntity>): List<DefaultSearchItem> {
    return list.map { it.toSearchItem() }
}

fun String?.normalizeSafe(): String {
    if (this.isNullOrEmpty()) return ""

    // NFD splits accented letters into a base letter plus combining marks, and the regex then
    // strips the marks, so "Hà Nội" becomes "ha noi".
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    val regex = Regex("\\p{InCombiningDiacriticalMarks}+")

    return regex.replace(temp, "")
        .lowercase(Locale.ROOT)
}
