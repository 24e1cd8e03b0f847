/*
 * Receives the matched entities, which DefaultSearchAlgorithm delivers on the main thread.
 */
package com.norravo.searchmodel.text_search

fun interface DefaultSearchResultCallback {
    fun onResult(result: List<DefaultSearchEntity>)
}
