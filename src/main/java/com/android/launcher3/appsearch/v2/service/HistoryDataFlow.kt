/*
 * Pairs a flag for showing search history with the history items.
 */
package com.android.launcher3.appsearch.v2.service

import com.norravo.searchmodel.utils.HistoryItem

data class HistoryDataFlow(
    val showHistory : Boolean,
    val hisItem : List<HistoryItem>
)
