/*
 * Wraps a HistoryItem as a TagKey whose equality and hash come only from that item, so keys for
 * equal items are interchangeable in hashed collections.
 */
package app.history3

import com.android.launcher3.TagKey
import com.norravo.searchmodel.utils.HistoryItem

class HistoryItemKey(val historyItem: HistoryItem) : TagKey() {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryItemKey) return false

        if (historyItem != other.historyItem) return false

        return true
    }

    override fun hashCode(): Int {
        return historyItem.hashCode()
    }
}
