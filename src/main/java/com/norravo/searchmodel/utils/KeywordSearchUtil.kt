/*
 * Turns category names into installed app packages and loads a lowercased synonym table from the
 * synonyms.json asset. getAppsFromCategories looks up each category in appMapping and keeps only
 * the packages that isAppInstalled finds on the device. loadSynonyms parses the asset once and
 * caches the result in synonymsMap for later calls.
 */
package com.norravo.searchmodel.utils

import android.content.Context
import android.content.pm.PackageManager
import java.io.InputStreamReader
import java.util.Locale
import org.json.JSONObject

object KeywordSearchUtil {

    /**
     * Null until the first successful load; a failed load leaves it null, so the next call tries
     * the asset again.
     */
    private var synonymsMap: Map<String, List<String>>? = null


    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun getAppsFromCategories(context: Context, categories: List<String>): List<String> {
        val result = mutableListOf<String>()
        for (cat in categories) {
            // Categories with no entry are skipped, and a package listed under two categories is
            // added twice.
            val packages = appMapping[cat] ?: continue
            for (pkg in packages) {
                if (isAppInstalled(context, pkg)) {
                    result.add(pkg)
                }
            }
        }
        return result
    }

    fun loadSynonyms(context: Context): Map<String, List<String>> {
        synonymsMap?.let { return it }

        return try {
            context.assets.open("synonyms.json").use { inputStream ->
                val jsonText = InputStreamReader(inputStream).use { it.readText() }

                val jsonObject = JSONObject(jsonText)

                // Chuẩn hóa value về lowercase
                val lowered = mutableMapOf<String, List<String>>()
                for (category in jsonObject.keys()) {
                    val synonymsArray = jsonObject.getJSONArray(category)
                    lowered[category] = List(synonymsArray.length()) { i ->
                        synonymsArray.getString(i).lowercase(Locale.ROOT)
                    }
                }

                synonymsMap = lowered
                lowered
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyMap()
        }
    }
}
