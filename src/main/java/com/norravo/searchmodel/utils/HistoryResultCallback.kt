/*
 * Delivers a finished list of history items to whoever implements onResult.
 */
package com.norravo.searchmodel.utils

interface HistoryResultCallback {
    fun onResult(items: List<HistoryItem>)
}
