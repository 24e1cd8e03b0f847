/*
 * Provides one process-wide store for theme settings in a private SharedPreferences file.
 * getInstance creates it lazily, and put picks the typed setter from the value's runtime type.
 */
package ralvetra

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

@SuppressLint("StaticFieldLeak")
class ThemePreferences private constructor(context: Context) {

    /**
     * Only the application context is held, so the singleton cannot keep an Activity alive; this
     * is why the static-field lint warning is suppressed.
     */
    private val context = context.applicationContext

    fun getPrefs(): SharedPreferences {
        return context.getSharedPreferences("theme_pack.PREFERENCES", Context.MODE_PRIVATE)
    }

    fun put(key: String, data: Any?) {
        when (data) {
            // Null is written with putString, which removes the key. Types not listed here throw.
            null, is String -> getPrefs().edit { putString(key, data as String?) }
            is Int -> getPrefs().edit { putInt(key, data) }
            is Boolean -> getPrefs().edit { putBoolean(key, data) }
            is Float -> getPrefs().edit { putFloat(key, data) }
            is Long -> getPrefs().edit { putLong(key, data) }
            else -> throw Exception()
        }
    }

    companion object {
        @Volatile
        private var instance: ThemePreferences? = null

        fun getInstance(context: Context): ThemePreferences {
            // The volatile read avoids locking once the instance exists, and the second check
            // inside synchronized stops two threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: ThemePreferences(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }


}
