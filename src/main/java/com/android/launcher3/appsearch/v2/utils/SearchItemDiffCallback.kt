/*
 * Tells DiffUtil that two SearchItems are the same entry when both id and viewType match, and
 * delegates content equality to SearchItem.isSame.
 */
package com.android.launcher3.appsearch.v2.utils

import androidx.recyclerview.widget.DiffUtil

import com.android.launcher3.appsearch.v2.service.model.SearchItem

class SearchItemDiffCallback : DiffUtil.ItemCallback<SearchItem>() {
    override fun areItemsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
        return oldItem.id == newItem.id && oldItem.viewType == newItem.viewType
    }

    override fun areContentsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
        return oldItem.isSame(newItem)
    }
}
