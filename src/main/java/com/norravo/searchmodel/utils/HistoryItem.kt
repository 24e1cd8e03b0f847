package com.norravo.searchmodel.utils

import android.content.ComponentName

/**
 * One search history entry, stored as JSON by SearchHistoryPreferences: a typed keyword or the
 * flattened component name of an app opened from search. Entries are equal when all three
 * fields are; SearchHistoryPreferences matches repeats on type and value only.
 */
data class HistoryItem(
    val type: HistoryType,
    val valueHistory: String,
    val timestamp: Long
) {
    /** The app of a COMPONENT entry (its value is the flattened component name); null when the value is not one. */
    fun toComponentName(): ComponentName? = ComponentName.unflattenFromString(valueHistory)
}

enum class HistoryType {
    KEYWORD,
    COMPONENT
}
