package com.norravo.ralvetra.wallpaper_pack.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.norravo.ralvetra.base.view.BasePagingAdapter
import com.norravo.ralvetra.databinding.ItemCollectionBinding
import com.norravo.ralvetra.wallpaper_pack.model.item.CollectionItem
import com.norravo.ralvetra.wallpaper_pack.view.viewholder.CollectionViewHolder

/**
 * Paging grid of the store's wallpaper collections (CollectionListActivity); every item is a
 * CollectionItem.Collection, which opens its wallpapers when tapped.
 */
class CollectionListPagingAdapter : BasePagingAdapter<CollectionItem, CollectionViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        return CollectionViewHolder.Collection(
            ItemCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
