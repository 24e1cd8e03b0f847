/*
 * Feeds a RecyclerView with search results, turning each SearchItem into one of several view
 * holders chosen by the item's viewType. Lists go through ListAdapter, which diffs them with
 * SearchItemDiffCallback; item ids come from SearchItem.id and are declared stable.
 * onCreateViewHolder picks a binding and holder per view type and hands each holder the callbacks
 * it needs plus the adapter itself. onBindViewHolder then passes the item at that position to the
 * holder's bind. The adapter also reports itself as an event screen named search_page, with the
 * launcher as its context.
 */
package com.android.launcher3.appsearch.v2.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import com.android.launcher3.Launcher
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.android.launcher3.appsearch.v2.service.model.APP_RESULT
import com.android.launcher3.appsearch.v2.service.model.CALENDAR_RESULT
import com.android.launcher3.appsearch.v2.service.model.CONTACT_RESULT
import com.android.launcher3.appsearch.v2.service.model.FILE_RESULT
import com.android.launcher3.appsearch.v2.service.model.GALLERY_REQUEST
import com.android.launcher3.appsearch.v2.service.model.GALLERY_RESULT
import com.android.launcher3.appsearch.v2.service.model.NATIVE_AD
import com.android.launcher3.appsearch.v2.service.model.RESULT_GROUP_TITLE
import com.android.launcher3.appsearch.v2.service.model.SEARCH_OPTIONS
import com.android.launcher3.appsearch.v2.ui.adapter.BaseViewHolder.AppResultViewHolder
import com.android.launcher3.appsearch.v2.ui.adapter.BaseViewHolder.CalendarResultHolder
import com.android.launcher3.appsearch.v2.ui.adapter.BaseViewHolder.ContactResultHolder
import com.android.launcher3.appsearch.v2.ui.adapter.BaseViewHolder.FileResultHolder
import com.android.launcher3.appsearch.v2.ui.adapter.BaseViewHolder.GalleryRequestHolder
import com.android.launcher3.appsearch.v2.ui.adapter.BaseViewHolder.GalleryResultHolder
import com.android.launcher3.appsearch.v2.ui.adapter.BaseViewHolder.GroupTitleViewHolder
import com.android.launcher3.appsearch.v2.ui.adapter.BaseViewHolder.NativeHolder
import com.android.launcher3.appsearch.v2.ui.adapter.BaseViewHolder.OptionsHolder
import com.android.launcher3.appsearch.v2.utils.SearchItemDiffCallback
import com.elsanor.dortanix.pro.databinding.AppIconAppSearchBinding
import com.elsanor.dortanix.pro.databinding.AppSearchGroupTitleBinding
import com.elsanor.dortanix.pro.databinding.GalleryResultListBinding
import com.elsanor.dortanix.pro.databinding.ItemCalendarResultLayoutBinding
import com.elsanor.dortanix.pro.databinding.ItemContactResultLayoutBinding
import com.elsanor.dortanix.pro.databinding.ItemFileResultLayoutBinding
import com.elsanor.dortanix.pro.databinding.ItemGalleryRequestPermissionBinding
import com.elsanor.dortanix.pro.databinding.ItemSearchOptionLayoutBinding
import com.quaravex.eventlog.lib.common.EventScreen

/**
 * Each permission lambda receives a flag saying whether a permission item should be shown, and
 * each goes only to the holder of its own result type.
 */
class SearchAdapter(
    private val launcher: Launcher,
    private val onMediaPermissionChanged: (showPermissionItem: Boolean) -> Unit,
    private val onContactPermissionChanged: (showPermissionItem: Boolean) -> Unit,
    private val onCalendarPermissionChanged: (showPermissionItem: Boolean) -> Unit,
    private val onFilePermissionChanged: (showPermissionItem: Boolean) -> Unit,
    private val onDialogOpen: () -> Unit,
    private val callback: OptionsCallback,
    private val onMoreAppResultCallback: (isFull: Boolean) -> Unit,
    ) : ListAdapter<SearchItem, BaseViewHolder>(SearchItemDiffCallback()), EventScreen {

    /**
     * RecyclerView requires stable ids to be declared before the adapter is attached, hence this
     * runs in init; getItemId supplies them from each item's id, which is expected to be unique
     * across the list.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * Bounds-checked lookup: any position outside 0 until itemCount, including
     * RecyclerView.NO_POSITION, returns null instead of throwing as getItem would.
     */
    fun getItemAt(position: Int): SearchItem? {
        return if (position in 0 until itemCount) getItem(position) else null
    }


    override fun getItemId(position: Int): Long = getItem(position).id

    /**
     * The item's own viewType selects the branch in onCreateViewHolder, so any value not listed
     * there makes view creation throw.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun getScreen(): String = "search_page"

    /**
     * Launcher is itself a Context, so it is returned directly.
     */
    override fun getContext(): Context = launcher

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A holder is only reused for positions with the same viewType it was created for, so bind
        // receives an item of the matching kind.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The inflater uses the parent's context, while holders also receive the adapter, whose
        // context is the launcher.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Every branch inflates its binding without attaching it to parent, because
            // RecyclerView attaches holder views itself.
            APP_RESULT -> {
                val binding = AppIconAppSearchBinding.inflate(inflater, parent, false)
                AppResultViewHolder(binding, this)
            }

            RESULT_GROUP_TITLE -> {
                val binding = AppSearchGroupTitleBinding.inflate(inflater, parent, false)
                GroupTitleViewHolder(binding, onMoreAppResultCallback, this)
            }

            GALLERY_RESULT -> {
                val binding = GalleryResultListBinding.inflate(inflater, parent, false)
                GalleryResultHolder(binding, onMediaPermissionChanged, this)
            }

            CONTACT_RESULT -> {
                val binding =
                    ItemContactResultLayoutBinding.inflate(inflater, parent, false)
                ContactResultHolder(binding, onContactPermissionChanged, this)
            }

            CALENDAR_RESULT -> {
                val binding =
                    ItemCalendarResultLayoutBinding.inflate(inflater, parent, false)
                CalendarResultHolder(binding, onCalendarPermissionChanged, this)
            }

            GALLERY_REQUEST -> {
                val binding = ItemGalleryRequestPermissionBinding.inflate(inflater, parent, false)
                GalleryRequestHolder(binding, this)
            }

            FILE_RESULT -> {
                val binding = ItemFileResultLayoutBinding.inflate(inflater, parent, false)
                // File results are the only type given the dialog callback alongside their
                // permission callback.
                FileResultHolder(binding, onFilePermissionChanged, onDialogOpen, this)
            }

            SEARCH_OPTIONS -> {
                val binding = ItemSearchOptionLayoutBinding.inflate(inflater, parent, false)
                // Each OptionsCallback method is bound as its own function reference, so the
                // holder calls the actions without holding the interface.
                OptionsHolder(binding, callback::searchOnWeb, callback::searchOnStore, callback::searchOnMap, this)
            }

            NATIVE_AD -> {
                // Ad rows have no inflated layout; an empty FrameLayout is created in code and
                // handed to NativeHolder.
                val layout = FrameLayout(parent.context)
                NativeHolder(layout, this)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }


}
