package app.ai

import android.content.Context

/** Where the AI page keeps the user's avatar picture: its file path in the AI page's settings ("" none yet). */
object AvatarStorage {
    private const val PREFS = "ai_avatar"
    private const val KEY_PATH = "avatar_path"
    private const val KEY_PROMPTS_LANGUAGE = "prompts_language"

    fun getAvatarPath(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PATH, "").orEmpty()

    /** Whether the prompt catalogue on the device was downloaded in another language than [language]; [language] becomes the catalogue's. */
    fun isAvatarCached(context: Context, language: String): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val stored = prefs.getString(KEY_PROMPTS_LANGUAGE, null)
        prefs.edit().putString(KEY_PROMPTS_LANGUAGE, language).apply()
        return stored != null && stored != language
    }
}
