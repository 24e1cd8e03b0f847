/*
 * Lets a search history entry travel as a launcher ItemInfo.
 */
package com.android.launcher3.appsearch

import com.android.launcher3.ItemInfo
import com.norravo.searchmodel.utils.HistoryItem

data class HistoryItemInfo(val historyItem: HistoryItem): ItemInfo() {
}
