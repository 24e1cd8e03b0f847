/*
 * Searches the platform's System, Secure and Global settings by matching the query against the
 * names of their static string constants, found through reflection. Each hit is looked up in its
 * own settings table for a URI and current value, then labelled through getSettingScreenLabel.
 * doSearch does the work synchronously, while searchAsync runs it off the main thread and hands
 * the list to a listener on the main thread. The companion adds an instance to a SearchWorker
 * builder.
 */
package com.norravo.searchmodel.settings_search

import android.content.Context
import android.provider.Settings
import com.norravo.searchmodel.base.SearchAlgorithm
import com.norravo.searchmodel.woker.SearchWorker
import java.lang.reflect.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class SettingsSearchAlgorithm(private val context: Context) : SearchAlgorithm<SettingInfo>() {

    /**
     * Blocks the calling thread on the IO dispatcher until every class is scanned.
     */
    override suspend fun doSearch(query: String): List<SettingInfo> = runBlocking(Dispatchers.IO) {
        // After trimming, an empty query matches every field, because any string contains the
        // empty string.
        val lowerQuery = query.trim().lowercase()
        val results = mutableListOf<SettingInfo>()
        for (settingsClass in settingsClasses) {
            val partialResults = mutableListOf<SettingInfo>()
            for (field in settingsClass.declaredFields) {
                field.isAccessible = true
                // Only static fields that hold a String count as keys; instance fields and
                // non-String constants are skipped.
                val settingKey = (if (Modifier.isStatic(field.modifiers)) field.get(null) else null) as? String ?: continue
                val settingKeyLower = field.name.lowercase()

                // Matching uses the constant's name, not its key value: query " Bright " becomes
                // "bright" and hits SCREEN_BRIGHTNESS through "screen_brightness".
                val matches = settingKeyLower.contains(lowerQuery)
                if (matches) {
                    // The else branch serves Global and any other class in settingsClasses.
                    val uri = when (settingsClass) {
                        Settings.System::class.java -> Settings.System.getUriFor(settingKey)
                        Settings.Secure::class.java -> Settings.Secure.getUriFor(settingKey)
                        else -> Settings.Global.getUriFor(settingKey)
                    }
                    val value = when (settingsClass) {
                        Settings.System::class.java -> Settings.System.getString(context.contentResolver, settingKey)
                        Settings.Secure::class.java -> Settings.Secure.getString(context.contentResolver, settingKey)
                        else -> Settings.Global.getString(context.contentResolver, settingKey)
                    }
                    // Suspension point before the package lookup, so cancellation can be observed
                    // between matches.
                    yield()
                    val tittle = context.getSettingScreenLabel(uri)
                    // A missing value is stored as an empty string; type is the class simple name,
                    // such as System.
                    partialResults.add(
                        SettingInfo(
                            name = tittle.toString(),
                            value = value ?: "",
                            uri = uri.toString(),
                            type = settingsClass.simpleName
                        )
                    )
                }
            }
            // Results follow class order System, Secure, Global.
            results.addAll(partialResults)
        }
        return@runBlocking results
    }

    @JvmOverloads
    fun searchAsync(
        query: String,
        listener: SearchResultListener
    ) {
        // Each call creates a new scope that is not kept, so the launched job cannot be cancelled
        // from here.
        CoroutineScope(Dispatchers.IO).launch {
            val res = doSearch(query)
            withContext(Dispatchers.Main) {
                listener.onResults(res)
            }
        }
    }

    interface SearchResultListener {
        fun onResults(results: List<SettingInfo>)
    }

    companion object {
        /**
         * The order of this list sets the order of the results.
         */
        private val settingsClasses: List<Class<out Any>> = listOf(
            Settings.System::class.java,
            Settings.Secure::class.java,
            Settings.Global::class.java
        )

        fun addSearchThread(
            context: Context,
            builder: SearchWorker.Builder,
            threadName: String
        ): SearchWorker.Builder {
            // Returns whatever the builder's addSearchThread returns, which allows chaining.
            return builder.addSearchThread(threadName, SettingsSearchAlgorithm(context))
        }
    }
}
