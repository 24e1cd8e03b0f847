/*
 * Names version preference keys and opens the private version_log preferences; for example,
 * 5.tooltipVersionShownKey gives tool_tip_for_version_5_shown.
 */
@file:JvmName("VersionUtilsKt")

package com.android.launcher3.tooltip

import android.content.Context
import android.content.SharedPreferences

const val upgradeFromVersionPrefKey = "upgrade_from_version"

val Int.tooltipVersionShownKey: String
    get() = "tool_tip_for_version_${this}_shown"

/**
 * Calls getSharedPreferences on every access instead of caching the instance.
 */
val Context.versionPref: SharedPreferences
    get() = getSharedPreferences("version_log", Context.MODE_PRIVATE)
