/*
 * Callback that receives suggestion results as AppSearchEntity lists.
 */
package com.norravo.searchmodel.app_suggestion

import com.norravo.searchmodel.apps_search.AppSearchEntity

interface SuggestResultCallback {
    fun onResult(result: List<AppSearchEntity>)
}
