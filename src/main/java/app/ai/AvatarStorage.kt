package app.ai

import android.content.Context

/** Where the AI page keeps the user's avatar picture: its file path in the AI page's settings ("" none yet). */
object AvatarStorage {
    private const val PREFS = "ai_avatar"
    private const val KEY_PATH = "avatar_path"

    fun getAvatarPath(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PATH, "").orEmpty()
}
