package history

import android.content.Context

/** Ids of the games opened from the portal's search, the latest first, each once. */
object SearchHistory {
    private const val PREFS = "bottom_page_search"
    private const val KEY = "history"

    fun add(context: Context, id: String) {
        val ids = get(context).toMutableList()
        ids.remove(id)
        ids.add(0, id)
        prefs(context).edit().putString(KEY, ids.joinToString(",")).apply()
    }

    fun get(context: Context): List<String> =
        prefs(context).getString(KEY, null)?.split(",")?.filter { it.isNotEmpty() }.orEmpty()

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
