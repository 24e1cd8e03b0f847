/*
 * Keeps a private SharedPreferences flag that is false until markShown writes true. shouldShow
 * returns the opposite of that flag, so the notice keeps showing until it is marked.
 */
package utils

import android.content.Context

/** Whether the games portal's notice dialog was already shown once. */
object DialogPrefs {
    private const val PREFS = "bottom_page_prefs"
    private const val KEY_NOTICE_SHOWN = "notice_shown"

    fun shouldShow(context: Context): Boolean =
        !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NOTICE_SHOWN, false)

    /**
     * apply() writes the value in the background without waiting for it.
     */
    fun markShown(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_NOTICE_SHOWN, true).apply()
    }
}
