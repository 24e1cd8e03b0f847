/*
 * Turns a setting's content URI into a readable label, preferring the label of the Settings app
 * activity that handles it and otherwise building words from the URI's last path segment.
 */
@file:JvmName("SettingsSearchAlgorithmKt")

package com.norravo.searchmodel.settings_search

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.getSettingScreenLabel(uriString: Uri): String? {
    val intent = Intent(Intent.ACTION_VIEW, uriString)
    intent.`package` = "com.android.settings"
    val resolveInfo = packageManager.resolveActivity(intent, 0)
    // If no activity resolves, the label comes from the URI text instead.
    return resolveInfo?.loadLabel(packageManager)?.toString() ?: uriString.toTitleFromSettingUri()
}

fun Uri.toTitleFromSettingUri(): String {
    // "…/system/screen_brightness" becomes "Screen Brightness"; a null segment yields the text
    // "null".
    return lastPathSegment?.split('_')
        ?.joinToString(" ") { word ->
            word.replaceFirstChar { it.uppercase() }
        }
        .toString()
}
