/*
 * AlbumAdapter fills a RecyclerView with two kinds of rows from a submitted list of AlbumItem:
 * header rows that show a title, and square album tiles with a cover, a name and a photo count.
 * DiffUtil treats items with the same album name and header flag as the same item, and rebinds
 * them when the photo count or cover uri changes. getItemViewType returns 1 for headers,
 * onCreateViewHolder inflates the matching binding for that type, and onBindViewHolder passes the
 * item to the bind overload for the holder's class. A tile flagged isNewAlbum calls onNewAlbum;
 * every other tile calls onOpenAlbum with its album.
 */
package com.elsanor.iosgallery.lib.album

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.getViewHolderContext as getContext
import com.norravo.common.viewlib.isTablet
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.data.model.AlbumModel
import com.elsanor.iosgallery.lib.databinding.GalleryItemAlbumBinding
import com.elsanor.iosgallery.lib.databinding.ItemHeaderAlbumBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class AlbumAdapter(
    private val onNewAlbum: () -> Unit = {},
    private val onOpenAlbum: (album: AlbumModel) -> Unit
) : ListAdapter<AlbumAdapter.AlbumItem, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<AlbumItem>() {
    override fun areItemsTheSame(oldItem: AlbumItem, newItem: AlbumItem): Boolean {
        // Because identity is the name plus the header flag, a header and an album with the same
        // name stay separate items, but two albums sharing a name count as one item.
        return oldItem.album.name == newItem.album.name && oldItem.isHeader == newItem.isHeader
    }

    override fun areContentsTheSame(oldItem: AlbumItem, newItem: AlbumItem): Boolean {
        // The photo count and the cover photo are compared, so a changed cover rebinds the row.
        return oldItem.album.photos.size == newItem.album.photos.size &&
            oldItem.album.photos.firstOrNull()?.uri == newItem.album.photos.firstOrNull()?.uri
    }
}) {
    private fun bind(holder: AlbumViewHolder, item: AlbumItem) {
        if (item.isNewAlbum) {
            holder.binding.apply {
                albumName.setText(R.string.new_album_dots)
                photosCount.isVisible = false
                // Clearing any Glide request on this recycled view first keeps an earlier cover
                // load from finishing later and replacing the placeholder.
                Glide.with(holder.getContext()).clear(image)
                image.setImageResource(R.drawable.empty_album_image)
                root.setOnClickListener {
                    onNewAlbum()
                }
            }
        } else {
            val album = item.album
            holder.binding.apply {
                // Only an album named exactly "Recents" is shown with the localized string; every
                // other name is shown as stored.
                albumName.setText(if (album.name == "Recents") holder.getContext().getString(R.string.recents) else album.name)
                photosCount.text = album.photos.size.toString()
                photosCount.isVisible = true
                // An empty album loads the placeholder drawable directly, and error shows the same
                // drawable when the cover uri fails to load.
                Glide.with(holder.getContext()).load(if (album.photos.isEmpty()) R.drawable.empty_album_image else album.photos.firstOrNull()?.uri)
                    .error(R.drawable.empty_album_image)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(holder.getContext().resources.getDimensionPixelSize(R.dimen.album_corner))
                    )
                    .into(image)
                // The listener is set again on every bind, so a recycled view always opens the
                // album it currently shows.
                root.setOnClickListener {
                    onOpenAlbum(album)
                }
            }
        }
    }

    private fun bind(holder: HeaderViewHolder, title: String) {
        holder.binding.text.setText(title)
    }

    // View type 1 marks header rows
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) ?: return super.getItemViewType(position)
        // Non-header rows, the new-album tile included, get the default view type, so they all
        // share AlbumViewHolder.
        return if (item.isHeader) 1 else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        when (holder) {
            is AlbumViewHolder -> {
                bind(holder, item)
            }

            is HeaderViewHolder -> {
                // A header uses its AlbumModel only to carry its title, in the name field.
                bind(holder, item.album.name)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This 1 must match the value returned by getItemViewType for headers.
        if (viewType == 1) {
            val binding = ItemHeaderAlbumBinding.inflate(inflater, parent, false)
            return HeaderViewHolder(binding)
        } else {
            val binding = GalleryItemAlbumBinding.inflate(inflater, parent, false)
            return AlbumViewHolder(binding)
        }
    }


    class HeaderViewHolder(val binding: ItemHeaderAlbumBinding) :
        RecyclerView.ViewHolder(binding.root)

    // isHeader selects the header layout, and isNewAlbum turns a tile into the new-album entry,
    // which ignores its album.
    data class AlbumItem(
        val album: AlbumModel = AlbumModel(),
        val isHeader: Boolean = false,
        val isNewAlbum: Boolean = false
    )

    class AlbumViewHolder(val binding: GalleryItemAlbumBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            val size = getContext().resources.displayMetrics.widthPixels
            val spanCount =
                if (getContext().isTablet()) getContext().resources.getInteger(R.integer.span_count_album_tablet) else getContext().resources.getInteger(
                    R.integer.span_count_album_phone
                )
            // The screen width minus two outer margins and one gap per column is split evenly; for
            // example, a width of 1080, margins of 32, gaps of 8 and 3 columns give (1080 - 64 -
            // 16) / 3 = 333, with integer division dropping any remainder.
            val imageSize =
                (size - getContext().resources.getDimensionPixelSize(R.dimen.gallery_medium_margin) * 2 - getContext().resources.getDimensionPixelSize(
                    R.dimen.gallery_small_margin
                ) * (spanCount - 1)) / spanCount
            binding.image.layoutParams = binding.image.layoutParams.apply {
                width = imageSize
                height = imageSize
            }

        }
    }
}
