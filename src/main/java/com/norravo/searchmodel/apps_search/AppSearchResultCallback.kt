/*
 * Callback that receives a batch of AppSearchEntity results in one call.
 */
package com.norravo.searchmodel.apps_search

interface AppSearchResultCallback {
    fun onResult(result: List<AppSearchEntity>)
}
