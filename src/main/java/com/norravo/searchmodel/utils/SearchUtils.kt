package com.norravo.searchmodel.utils

import android.content.ComponentName

/**
 * What the search page records for later suggestions: the queries searched and the apps opened
 * from results, both kept in the search history (SearchHistoryManager, once initialised).
 */
object SearchUtils {

    @JvmStatic
    fun recordSearch(query: String) {
        SearchHistoryManager.saveSearchKeyword(query)
    }

    @JvmStatic
    fun recordAppClick(componentName: ComponentName?) {
        SearchHistoryManager.saveSearchComponent(componentName)
    }
}
