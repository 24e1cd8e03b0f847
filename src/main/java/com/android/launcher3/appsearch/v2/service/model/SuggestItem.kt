/*
 * Models suggestion-list rows as a sealed hierarchy where each subclass fixes one of the view-type
 * codes 0 to 4. isSame compares id and viewType in the base, then some subclasses add one payload
 * check. These are plain classes, so equals is reference identity and isSame is the only content
 * comparison here.
 */
package com.android.launcher3.appsearch.v2.service.model

import com.android.launcher3.AppInfo
import com.android.launcher3.appsearch.v2.service.HistoryDataFlow
import com.norravo.searchmodel.discovery.model.DiscoveryItem

const val VIEW_TYPE_EXPAND_SUGGESTION = 0
const val VIEW_TYPE_NATIVE_FRAME = 1
const val VIEW_TYPE_SEARCH_HISTORY = 2
const val VIEW_TYPE_DISCOVERY = 3
const val VIEW_TYPE_TITLE_DISCOVERY = 4

sealed class SuggestItem(val id: Int, val viewType: Int){
    /**
     * Overrides call this first; && short-circuits, so their casts of other run only after
     * viewType matched, which with one subclass per code means other has the same type.
     */
    open fun isSame(other: SuggestItem): Boolean =
        id == other.id && viewType == other.viewType
    class ExpandSuggestionItem(
        id: Int,
        val hasUsageStatsPermission: Boolean = false,
        val data: List<AppInfo> = emptyList()
    ) : SuggestItem(id, VIEW_TYPE_EXPAND_SUGGESTION) {
        /**
         * List == compares elements in order; hasUsageStatsPermission is not compared.
         */
        override fun isSame(other: SuggestItem): Boolean =
            super.isSame(other) && data == (other as ExpandSuggestionItem).data
    }



    class NativeFrameItem(id: Int) :
        SuggestItem(id, VIEW_TYPE_NATIVE_FRAME) {
        override fun isSame(other: SuggestItem): Boolean =
            super.isSame(other)
    }
    class SearchHistoryItem(
        id: Int,
        val history: HistoryDataFlow
    ) :
        SuggestItem(id, VIEW_TYPE_SEARCH_HISTORY) {
        /**
         * history is not compared, so items match on id and viewType alone.
         */
        override fun isSame(other: SuggestItem): Boolean =
           super.isSame(other)
    }

    class Discovery(
        id: Int,
        val data: DiscoveryItem,
        val hasDivider: Boolean = true
    ) : SuggestItem(id, VIEW_TYPE_DISCOVERY) {
        /**
         * Compares data only; hasDivider is ignored.
         */
        override fun isSame(other: SuggestItem): Boolean =
            super.isSame(other) && data == (other as Discovery).data
    }
    class DiscoveryTitle(
        id: Int,
        val title: String,
    ) : SuggestItem(id, VIEW_TYPE_TITLE_DISCOVERY) {
        override fun isSame(other: SuggestItem): Boolean =
            super.isSame(other) && title == (other as DiscoveryTitle).title
    }

}
