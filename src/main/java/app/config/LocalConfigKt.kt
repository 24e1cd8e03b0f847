/*
 * Stores one boolean flag, false by default, in a private shared-preferences file and exposes it
 * as a property on any Context.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences

public val Context.localConfigPrefs: SharedPreferences
    get() = getSharedPreferences("app_local_config.xml", Context.MODE_PRIVATE)

public var Context.useLocalConfig: Boolean
    get() = localConfigPrefs.getBoolean("pref_use_local_config", false)
    set(value) {
        localConfigPrefs.edit().putBoolean("pref_use_local_config", value).apply()
    }
