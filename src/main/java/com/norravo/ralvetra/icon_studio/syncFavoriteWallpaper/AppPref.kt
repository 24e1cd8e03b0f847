/*
 * Wraps one private SharedPreferences file in a lazily created singleton with typed access: reads
 * choose the getter from the reified type argument, and writes choose the putter from the value's
 * runtime type.
 */
package com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper

import android.content.Context
import android.content.SharedPreferences

class AppPref private constructor(private val context: Context) {

    /**
     * Runs all edits on one editor and calls apply, so the write is asynchronous and returns
     * before it reaches disk.
     */
    private fun SharedPreferences.edit(operation: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        operation(editor)
        editor.apply()
    }

    fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
    }

    /**
     * With no default, a missing key yields an empty string, 1, false, -1f or -1L; any other type
     * argument throws.
     */
    inline fun <reified T> get(key: String, default: T? = null): T? {
        return when (T::class) {
            String::class -> getPreferences().getString(key, (default as? String).orEmpty()) as T
            Int::class -> getPreferences().getInt(key, default as? Int ?: 1) as T
            Boolean::class -> getPreferences().getBoolean(key, default as? Boolean ?: false) as T
            Float::class -> getPreferences().getFloat(key, default as? Float ?: -1f) as T
            Long::class -> getPreferences().getLong(key, default as? Long ?: -1) as T
            else -> throw Exception()
        }
    }

    fun set(key: String, value: Any?) {
        // A null value matches the String? branch, and putString with null removes the key;
        // unsupported types throw.
        when (value) {
            is String? -> getPreferences().edit { putString(key, value) }
            is Int -> getPreferences().edit { putInt(key, value) }
            is Boolean -> getPreferences().edit { putBoolean(key, value) }
            is Float -> getPreferences().edit { putFloat(key, value) }
            is Long -> getPreferences().edit { putLong(key, value) }
            else -> throw Exception()
        }
    }

    companion object {
        const val PREFS_KEY = "theme_pack.PREFERENCES"

        @Volatile
        private var INSTANCE: AppPref? = null

        /**
         * Double-checked locking creates one instance; the context from the first call is kept and
         * later ones are ignored.
         */
        fun shared(context: Context): AppPref {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AppPref(context).also { INSTANCE = it }
            }
        }
    }
}
