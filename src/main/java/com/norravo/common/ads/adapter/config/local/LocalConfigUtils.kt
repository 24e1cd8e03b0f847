package com.norravo.common.ads.adapter.config.local

import android.content.Context
import android.content.SharedPreferences

internal const val PREF_USE_LOCAL_CONFIG = "pref_use_local_config"

fun Context.getLocalConfigPrefs(): SharedPreferences = this.getSharedPreferences("app_local_config.xml", Context.MODE_PRIVATE)

 fun Context.isUseLocalConfig(): Boolean {
     // Returns false until the flag has been written.
     return getLocalConfigPrefs().getBoolean(PREF_USE_LOCAL_CONFIG, false)
 }
 /**
  * Shares the getter's name. Writes with apply.
  */
 fun Context.isUseLocalConfig(value: Boolean) {
     getLocalConfigPrefs().edit().putBoolean(PREF_USE_LOCAL_CONFIG, value).apply()
 }
