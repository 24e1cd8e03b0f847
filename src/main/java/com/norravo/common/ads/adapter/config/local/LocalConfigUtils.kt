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

/**
 * The same three as plain functions of the context, the form the local config screen calls.
 */
@JvmName("localConfigPrefsOf")
fun getLocalConfigPrefs(context: Context): SharedPreferences = context.getLocalConfigPrefs()

@JvmName("useLocalConfigOf")
fun isUseLocalConfig(context: Context): Boolean = context.isUseLocalConfig()

@JvmName("setUseLocalConfigOf")
fun setUseLocalConfig(context: Context, value: Boolean) = context.isUseLocalConfig(value)

/**
 * Hands the stored overrides and the use-local flag to ads3.AppConfig and to the ads library's
 * AppConfig (the one the paywalls and the first run read), so their getters answer with them; a
 * key no longer in the prefs (deleted on the screen) is dropped from both too.
 */
fun loadLocalConfig(context: Context, changedKey: String? = null) {
    val config = ads3.AppConfig.getInstance()
    val adsConfig = com.norravo.common.ads.adapter.config.AppConfig.getInstance()
    val prefs = getLocalConfigPrefs(context)
    config.isLocalOverride = isUseLocalConfig(context)
    adsConfig.setUseLocalConfig(config.isLocalOverride)
    if (changedKey != null && !prefs.contains(changedKey)) {
        config.removeLocalConfig(changedKey)
        adsConfig.removeLocalConfig(changedKey)
    }
    for ((key, value) in prefs.all) when {
        key == PREF_USE_LOCAL_CONFIG -> {}
        value is Boolean -> { config.setBoolean(key, value); adsConfig.updateBooleanLocalConfig(key, value) }
        value is Long -> { config.setLong(key, value); adsConfig.updateNumberLocalConfig(key, value) }
        value is String -> { config.setString(key, value); adsConfig.updateStringLocalConfig(key, value) }
    }
}
