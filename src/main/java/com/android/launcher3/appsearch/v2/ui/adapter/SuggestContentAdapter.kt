/*
 * Feeds the search page's suggestion list in a RecyclerView, turning each SuggestItem into one of
 * five view holders picked by the item's viewType. New lists go through ListAdapter, which
 * compares them with DIFF_CALLBACK so only changed rows rebind. Every holder gets the adapter
 * itself, and the adapter passes window attach and detach events on to the holder. The
 * expand-suggestion holder reports a Boolean back through a callback that sets appUsageShown.
 * getItemAt offers lookups that check bounds, which GroupSuggestDecoration uses.
 */
package com.android.launcher3.appsearch.v2.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.android.launcher3.Launcher
import com.android.launcher3.appsearch.v2.service.model.SuggestItem
import com.android.launcher3.appsearch.v2.service.model.VIEW_TYPE_DISCOVERY
import com.android.launcher3.appsearch.v2.service.model.VIEW_TYPE_EXPAND_SUGGESTION
import com.android.launcher3.appsearch.v2.service.model.VIEW_TYPE_NATIVE_FRAME
import com.android.launcher3.appsearch.v2.service.model.VIEW_TYPE_SEARCH_HISTORY
import com.android.launcher3.appsearch.v2.service.model.VIEW_TYPE_TITLE_DISCOVERY
import com.elsanor.dortanix.pro.databinding.LayoutDiscoveryItemBinding
import com.elsanor.dortanix.pro.databinding.LayoutSearchHistoryBinding
import com.elsanor.dortanix.pro.databinding.LayoutSuggestBinding
import com.elsanor.dortanix.pro.databinding.LayoutTitleDiscoveryItemBinding
import com.quaravex.eventlog.lib.common.EventScreen

/**
 * Implements EventScreen as well as ListAdapter, so the same object that fills the list also names
 * the screen through getScreen and gives the launcher as its context.
 */
class SuggestContentAdapter(private val launcher: Launcher) :
    ListAdapter<SuggestItem, SuggestViewHolder>(DIFF_CALLBACK), EventScreen {

    override fun getScreen(): String = "search_page"

    /**
     * Starts false and changes only when an ExpandSuggestionViewHolder created below reports a
     * value through its callback.
     */
    var appUsageShown = false
        private set

    override fun getContext(): Context = launcher

    /**
     * The item's own viewType picks the layout in onCreateViewHolder, so each SuggestItem must
     * carry one of the five VIEW_TYPE constants handled there or creation throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * Binds only when the item's subtype matches the holder's class. A holder given a mismatching
     * item is not rebound.
     */
    override fun onBindViewHolder(holder: SuggestViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {

            is SuggestViewHolder.ExpandSuggestionViewHolder -> {
                if (item is SuggestItem.ExpandSuggestionItem) {
                    holder.bind(item)
                }
            }

            is SuggestViewHolder.NativeFrameViewHolder -> {
                if (item is SuggestItem.NativeFrameItem) {
                    holder.bind()
                }
            }

            is SuggestViewHolder.SearchHistoryViewHolder -> {
                if (item is SuggestItem.SearchHistoryItem) {
                    holder.bind(item)
                }
            }

            is SuggestViewHolder.DiscoveryHolder -> {
                if (item is SuggestItem.Discovery) {
                    holder.bind(item)
                }
            }

            is SuggestViewHolder.DiscoveryTitleHolder -> {
                if (item is SuggestItem.DiscoveryTitle) {
                    holder.bind(item)
                }
            }

        }
    }

    /**
     * Layouts are inflated with attachToParent false because RecyclerView attaches item views
     * itself. The native frame row gets a bare FrameLayout built in code instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestViewHolder {
        val from = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_NATIVE_FRAME -> {
                val nativeFrame = FrameLayout(parent.context)
                SuggestViewHolder.NativeFrameViewHolder(nativeFrame, this)
            }

            VIEW_TYPE_EXPAND_SUGGESTION -> {
                val binding = LayoutSuggestBinding.inflate(from, parent, false)
                // The lambda takes the Boolean the holder reports and stores it in appUsageShown,
                // whose setter is private to this class.
                SuggestViewHolder.ExpandSuggestionViewHolder(binding, this) {
                    appUsageShown = it
                }
            }

            VIEW_TYPE_SEARCH_HISTORY -> {
                val binding = LayoutSearchHistoryBinding.inflate(from, parent, false)
                SuggestViewHolder.SearchHistoryViewHolder(binding, this)
            }

            VIEW_TYPE_DISCOVERY -> {
                val binding = LayoutDiscoveryItemBinding.inflate(from, parent, false)
                SuggestViewHolder.DiscoveryHolder(binding, this)
            }

            VIEW_TYPE_TITLE_DISCOVERY -> {
                val binding = LayoutTitleDiscoveryItemBinding.inflate(from, parent, false)
                SuggestViewHolder.DiscoveryTitleHolder(binding, this)
            }

            else -> {
                // Reached for any viewType outside the five constants, so an unknown type fails at
                // creation rather than at bind.
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    /**
     * Lets each holder react to entering and leaving the window, which RecyclerView signals apart
     * from binding and recycling. super runs first.
     */
    override fun onViewAttachedToWindow(holder: SuggestViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: SuggestViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    /**
     * Returns null rather than throwing for positions outside 0 until itemCount, such as -1 or
     * itemCount itself, so a caller walking past the end of a run simply stops.
     */
    fun getItemAt(position: Int): SuggestItem? {
        return if (position in 0 until itemCount) {
            getItem(position)
        } else null
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SuggestItem>() {
            // Two items count as the same row only when their ids match and both are the same one
            // of the five subtypes. An id shared across subtypes is therefore treated as a removal
            // plus an insertion, not a change.
            override fun areItemsTheSame(oldItem: SuggestItem, newItem: SuggestItem): Boolean {
                return oldItem.id == newItem.id
                        && (oldItem is SuggestItem.ExpandSuggestionItem) == (newItem is SuggestItem.ExpandSuggestionItem)
                        && (oldItem is SuggestItem.NativeFrameItem) == (newItem is SuggestItem.NativeFrameItem)
                        && (oldItem is SuggestItem.SearchHistoryItem) == (newItem is SuggestItem.SearchHistoryItem)
                        && (oldItem is SuggestItem.Discovery) == (newItem is SuggestItem.Discovery)
                        && (oldItem is SuggestItem.DiscoveryTitle) == (newItem is SuggestItem.DiscoveryTitle)

            }

            // Adds a full equals comparison on top of the identity checks. A false result makes
            // ListAdapter rebind that row in place.
            override fun areContentsTheSame(oldItem: SuggestItem, newItem: SuggestItem): Boolean {
                return oldItem.id == newItem.id
                        && (oldItem is SuggestItem.ExpandSuggestionItem) == (newItem is SuggestItem.ExpandSuggestionItem)
                        && (oldItem is SuggestItem.NativeFrameItem) == (newItem is SuggestItem.NativeFrameItem)
                        && (oldItem is SuggestItem.Discovery) == (newItem is SuggestItem.Discovery)
                        && (oldItem is SuggestItem.SearchHistoryItem) == (newItem is SuggestItem.SearchHistoryItem)
                        && (oldItem is SuggestItem.DiscoveryTitle) == (newItem is SuggestItem.DiscoveryTitle)
                        && oldItem == newItem

            }
        }
    }
}
