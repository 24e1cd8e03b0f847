/*
 * Stores launcher settings in a single SharedPreferences instance held by this object: a row count
 * and a workspace vertical offset for each device type, a smart-suggestion switch, and two time
 * strings. getPreferences or initPreferences must run first, because every other accessor reads
 * the lateinit field directly and throws UninitializedPropertyAccessException if it has not been
 * set. Per-device keys are a prefix followed by a device type, which getDeviceTypeForDb derives
 * from a database file name. Smart suggestion counts as enabled only when the stored switch is on
 * and usage stats access is currently granted.
 */
package launcher.category

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log

object LauncherPrefs {
    private const val TAG = "LauncherSettingsPref"

    /**
     * Appended to key prefixes; the fold landscape row count is stored under
     * "pref_row_count_fold_landscape".
     */
    private const val PHONE = "phone"
    private const val PHONE_LANDSCAPE = "phone_landscape"
    private const val FOLD = "fold"
    private const val FOLD_LANDSCAPE = "fold_landscape"

    private lateinit var sharedPreferences: SharedPreferences
    private const val ROW_COUNT_KEY_PREFIX = "pref_row_count_"
    private const val TRANSLATE_Y_KEY_PREFIX = "pref_workspace_translate_y_"

    fun getPreferences(context: Context): SharedPreferences {
        // Initializes lazily with the default file name; later calls return the same instance
        // whatever context they pass.
        if (!this::sharedPreferences.isInitialized) {
            initPreferences(context)
        }
        return sharedPreferences
    }

    /**
     * Calling again replaces the shared instance, so every later accessor reads the newly named
     * file.
     */
    fun initPreferences(context: Context, prefName: String = "com.android.launcher3.prefs") {
        sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    fun setRowCount(rowCount: Int, deviceType: String) {
        val editor = sharedPreferences.edit()
        editor.putInt("$ROW_COUNT_KEY_PREFIX$deviceType", rowCount)
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply()
    }

    fun getRowCount(deviceType: String): Int? {
        // Returns null when no value was ever stored, so a stored 0 can be told apart from an
        // absent value.
        return if (sharedPreferences.contains("$ROW_COUNT_KEY_PREFIX$deviceType")) {
            sharedPreferences.getInt("$ROW_COUNT_KEY_PREFIX$deviceType", 0)
        } else {
            null
        }
    }

    /**
     * Exposes the prefix so callers can build or match the per-device keys themselves.
     */
    fun getRowCountKeyPrefix(): String {
        return ROW_COUNT_KEY_PREFIX
    }

    fun setTranslateY(translateY: Int, deviceType: String) {
        val editor = sharedPreferences.edit()
        editor.putInt("$TRANSLATE_Y_KEY_PREFIX$deviceType", translateY)
        editor.apply()
    }

    fun getTranslateY(deviceType: String): Int? {
        return if (sharedPreferences.contains("$TRANSLATE_Y_KEY_PREFIX$deviceType")) {
            sharedPreferences.getInt("$TRANSLATE_Y_KEY_PREFIX$deviceType", 0)
        } else {
            null
        }
    }

    fun getTranslateYKeyPrefix(): String {
        return TRANSLATE_Y_KEY_PREFIX
    }

    fun setSmartSuggestionEnabled(context: Context, enabled: Boolean) {
        sharedPreferences.edit().putBoolean("enable_smart_suggestion", enabled).apply()
    }

    /**
     * "launcher_fold.db" maps to "fold"; any name not listed, including an empty one, maps to
     * "phone".
     */
    fun getDeviceTypeForDb(dbFile: String): String {
        return when (dbFile) {
            "launcher_landscape.db" -> PHONE_LANDSCAPE
            "launcher_fold.db" -> FOLD
            "launcher_fold_landscape.db" -> FOLD_LANDSCAPE
            else -> PHONE
        }
    }

    fun isSmartSuggestionEnabled(context: Context): Boolean {
        // Defaults to true when never set, but the result is still false without usage stats
        // access.
        val isPreferenceEnabled = sharedPreferences.getBoolean("enable_smart_suggestion", true)
        return isPreferenceEnabled && hasUsageStatsPermission(context)
    }

    fun setTimeFrom(timeFrom: String?) {
        sharedPreferences.edit().putString("time_from", timeFrom).apply()
    }

    fun getTimeFrom(): String {
        // The elvis fallback returns "07:00" whenever getString yields null.
        return sharedPreferences.getString("time_from", "07:00") ?: "07:00"
    }

    fun setTimeTo(timeTo: String?) {
        sharedPreferences.edit().putString("time_to", timeTo).apply()
    }

    fun getTimeTo(): String {
        // Same fallback rule as getTimeFrom, with "18:00" as the default.
        return sharedPreferences.getString("time_to", "18:00") ?: "18:00"
    }

    // ================== Smart Suggestion ================== //
    // Checks whether the usage stats permission is granted
    fun hasUsageStatsPermission(context: Context): Boolean {
        return try {
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as android.app.AppOpsManager
            // Releases above Q use unsafeCheckOpNoThrow; Q and earlier use the deprecated
            // checkOpNoThrow.
            val mode = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                appOpsManager.unsafeCheckOpNoThrow(
                    android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, 
                    android.os.Process.myUid(), 
                    context.packageName
                )
            } else {
                @Suppress("DEPRECATION")
                appOpsManager.checkOpNoThrow(
                    android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(),
                    context.packageName
                )
            }
            // Every mode other than MODE_ALLOWED, including MODE_DEFAULT, counts as not granted.
            mode == android.app.AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            // Any exception, such as a failed cast of the service, is logged and reported as no
            // permission.
            Log.w(TAG, "Error checking usage stats permission: ${e.message}")
            false
        }
    }
}
