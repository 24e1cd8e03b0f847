/*
 * Builds the gallery's album list, a single row holding a horizontal album strip plus group rows,
 * a trash row, title headers and dividers, and sends taps to the AlbumOpenListener given at
 * construction. onCreateViewHolder picks a holder from the view type, which BaseGalleryAdapter
 * takes from each item's GalleryItem.type. Every holder's bind returns early on any other
 * GalleryItem subtype. The album row hosts its own nested AlbumAdapter. Group and trash rows share
 * one layout, and each sets its click listener on every bind.
 */
package com.elsanor.iosgallery.lib.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.context
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.album.AlbumAdapter
import com.elsanor.iosgallery.lib.databinding.ItemAlbumsListBinding
import com.elsanor.iosgallery.lib.databinding.ItemGalleryGroupBinding
import com.elsanor.iosgallery.lib.databinding.ItemTitleHeaderBinding
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem

class AlbumsListAdapter(private val albumOpenListener: AlbumOpenListener) : BaseGalleryAdapter() {

    /**
     * Any type not matched below gets an EmptyViewHolder, so an unknown item shows as a blank
     * view. This includes the 0 the base adapter returns for a missing item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types come from GalleryItem.type
        return when (viewType) {
            5 -> AlbumViewHolder(ItemAlbumsListBinding.inflate(inflater, parent, false))
            12 -> GroupViewHolder(ItemGalleryGroupBinding.inflate(inflater, parent, false))
            15 -> TrashViewHolder(ItemGalleryGroupBinding.inflate(inflater, parent, false))
            11 -> TitleHeaderViewHolder(ItemTitleHeaderBinding.inflate(inflater, parent, false))
            13 -> DividerViewHolder(View(parent.context))
            else -> EmptyViewHolder(View(parent.context))
        }
    }

    inner class AlbumViewHolder(private val binding: ItemAlbumsListBinding) : BaseViewHolder(binding.root) {
        /**
         * One nested adapter is created per holder and reused across binds. A tapped entry becomes
         * an album filter from its name and photos, with false as the third argument only for the
         * entry named "Recents".
         */
        private val albumAdapter = AlbumAdapter {
            albumOpenListener.openAlbum(
                GalleryFilter.Album(
                    it.name,
                    it.photos,
                    it.name != "Recents"
                )
            )
        }

        init {
            // A horizontal grid, so the span count is the number of rows the albums are stacked
            // into, filled column by column.
            binding.albumsList.layoutManager =
                SafeGridLayoutManager(context, 2).apply { orientation = RecyclerView.HORIZONTAL }
            binding.albumsList.adapter = albumAdapter
        }

        override fun bind(item: GalleryItem) {
            if (item !is GalleryItem.Albums) return
            val layoutManager = binding.albumsList.layoutManager
            if (layoutManager is GridLayoutManager) {
                // The row count is clamped to 1..2: zero or one album gives 1 row, and 5 albums
                // give 2 rows. It is reassigned only when it differs from the current value.
                val spanCount = item.albums.size.coerceIn(1, 2)
                if (spanCount != layoutManager.spanCount) {
                    layoutManager.spanCount = spanCount
                }
            }
            // Each bind wraps the albums in fresh AlbumItem objects, and submitList diffs them
            // against the list shown before.
            albumAdapter.submitList(item.albums.map { AlbumAdapter.AlbumItem(it) })
        }
    }

    private inner class GroupViewHolder(private val binding: ItemGalleryGroupBinding) :
        BaseViewHolder(binding.root) {

        /**
         * The title comes from the text view, so it reflects the last bind. The cast holds because
         * the listener is only attached after bind has checked the subtype.
         */
        private fun openGroupAlbum(albumsList: AlbumsListAdapter, item: GalleryItem, view: View) {
            albumsList.albumOpenListener.openAlbum(
                GalleryFilter.Album(
                    binding.title.text.toString(),
                    (item as GalleryItem.GalleryGroup).items
                )
            )
        }

        override fun bind(item: GalleryItem) {
            if (item !is GalleryItem.GalleryGroup) return
            with(binding) {
                icon.setImageResource(item.iconRes)
                title.setText(item.titleRes)
                photosCount.setText("${item.items.size}")
                // The check compares against the recycled view's current divider state, not the
                // item's old value. A hidden divider is replaced by a medium bottom margin, and a
                // visible one gets 0. Reassigning layoutParams makes the view apply the new
                // margin.
                if (item.showDivider != divider.isVisible) {
                    divider.isVisible = item.showDivider
                    root.layoutParams = (root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        bottomMargin =
                            if (!item.showDivider) context.resources.getDimensionPixelSize(R.dimen.gallery_medium_margin) else 0
                    }
                }
                // Set again on each bind so the listener captures the item currently shown by this
                // recycled holder.
                root.setOnClickListener { openGroupAlbum(this@AlbumsListAdapter, item, it) }
            }
        }
    }

    /**
     * Uses the group layout and the same divider and margin logic, but a tap opens the trash
     * instead of an album.
     */
    private inner class TrashViewHolder(private val binding: ItemGalleryGroupBinding) :
        BaseViewHolder(binding.root) {

        private fun onTrashClicked(albumsList: AlbumsListAdapter, view: View) {
            albumsList.albumOpenListener.openTrash()
        }

        override fun bind(item: GalleryItem) {
            if (item !is GalleryItem.TrashGroup) return
            with(binding) {
                icon.setImageResource(item.iconRes)
                title.setText(item.titleRes)
                photosCount.setText("${item.items.size}")
                if (item.showDivider != divider.isVisible) {
                    divider.isVisible = item.showDivider
                    root.layoutParams = (root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        bottomMargin =
                            if (!item.showDivider) context.resources.getDimensionPixelSize(R.dimen.gallery_medium_margin) else 0
                    }
                }
                root.setOnClickListener { onTrashClicked(this@AlbumsListAdapter, it) }
            }
        }
    }


    /**
     * Navigation callbacks the host provides. Album and group taps call openAlbum, and the trash
     * row calls openTrash.
     */
    interface AlbumOpenListener {
        fun openAlbum(album: GalleryFilter.Album)
        fun openTrash()
        fun openHidden()
    }
}
