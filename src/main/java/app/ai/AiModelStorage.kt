package app.ai

import android.content.Context
import android.content.SharedPreferences

/**
 * Where the offline background-removal model was saved, which version and key it is, and whether
 * it is ready to use. Kept in the app's "ai_model_storage" preferences.
 */
object AiModelStorage {
    private const val PREFS = "ai_model_storage"
    private const val KEY_PATH = "model_path"
    private const val KEY_VERSION = "model_version"
    private const val KEY_KEY = "model_key"
    private const val KEY_READY = "model_ready"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The model is marked ready (a download finished and its path was saved). */
    fun isModelDownloaded(context: Context): Boolean = prefs(context).getBoolean(KEY_READY, false)

    /** True when a model has been saved at all, whatever its version. */
    fun isEnabled(context: Context): Boolean = isModelDownloaded(context)

    /** "" when none was saved. */
    fun getModelPath(context: Context): String = prefs(context).getString(KEY_PATH, "") ?: ""

    /** The saved model is this version and key, is ready and its file still exists. */
    fun isDownloaded(context: Context, version: String, key: String): Boolean {
        val p = prefs(context)
        return isModelDownloaded(context) &&
            p.getString(KEY_VERSION, null) == version &&
            p.getString(KEY_KEY, null) == key &&
            getModelPath(context).let { it.isNotEmpty() && java.io.File(it).exists() }
    }

    fun saveModelInfo(context: Context, version: String, key: String) {
        prefs(context).edit()
            .putString(KEY_VERSION, version)
            .putString(KEY_KEY, key)
            .apply()
    }

    fun saveModelPath(context: Context, path: String) {
        prefs(context).edit().putString(KEY_PATH, path).apply()
    }

    fun setModelReady(context: Context, ready: Boolean) {
        prefs(context).edit().putBoolean(KEY_READY, ready).apply()
    }
}
