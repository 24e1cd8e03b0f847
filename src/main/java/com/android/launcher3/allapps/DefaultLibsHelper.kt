package com.android.launcher3.allapps

import android.content.Context

import com.alretra.dortanix.R

/**
 * These are placeholder section names; mapDefaultNameIfNeed swaps them for localized titles.
 */
const val SUGGESTION_APPS_KEY = "never_duplicate_suggestion_apps_key"
const val RECENT_ADDED_APPS_KEY = "never_duplicate_recent_added_apps_key"
const val NATIVE_ADS_KEY = "never_duplicate_native_ads_key"
const val HIDDEN_APPS_KEY = "never_duplicate_hidden_apps_key"

/**
 * The match is exact and case-sensitive; any other text is returned unchanged.
 */
fun mapDefaultNameIfNeed(context: Context, text: String): String {
    return when (text) {
        SUGGESTION_APPS_KEY -> {
            context.applicationContext.getString(R.string.suggestions)
        }
        RECENT_ADDED_APPS_KEY -> {
            context.applicationContext.getString(R.string.recent_added)
        }
        NATIVE_ADS_KEY -> {
            context.applicationContext.getString(R.string.sponsored)
        }
        HIDDEN_APPS_KEY -> {
            context.applicationContext.getString(R.string.hidden)
        }
        else -> {
            text
        }
    }
}
