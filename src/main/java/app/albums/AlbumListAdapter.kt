/*
 * Shows albums in a RecyclerView as header rows and square album cells, with ListAdapter and
 * DiffUtil working out list changes. getItemViewType sends each AlbumItem flagged isHeader to the
 * text-row holder and every other item to the photo cell, whose size is set once when the holder
 * is created. Binding a cell either sets up the new-album entry or loads the album's first media
 * item through Glide, then attaches a debounced click to one of the two callbacks. clearCallbacks
 * swaps those callbacks for no-ops.
 */
package app.albums

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bindings.FontTextBinding
import app.bindings.PhotoCellBinding
import com.elsanor.iosgallery.lib.R
import com.bumptech.glide.Glide
import model.Album
import transforms.CropTransform
import transforms.RadiusTransform
import util.getViewHolderContext
import util.isTabletLayout
import util.setDebouncedClickListener
import views.gone
import views.visible

/**
 * The callbacks are var so clearCallbacks can replace them; bound click listeners read the
 * properties when tapped, so the swap also reaches cells that are already bound.
 */
class AlbumListAdapter(
    private var onNewAlbum: () -> Unit,
    private var onOpenAlbum: (Album) -> Unit
) : ListAdapter<AlbumListAdapter.AlbumItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<AlbumListAdapter.AlbumItem>() {
    
    /**
     * Items match by album name plus header flag, so a header and a cell with the same name stay
     * separate entries.
     */
    override fun areItemsTheSame(
        oldItem: AlbumListAdapter.AlbumItem,
        newItem: AlbumListAdapter.AlbumItem
    ): Boolean = oldItem.album.name == newItem.album.name && 
                 oldItem.isHeader == newItem.isHeader
    
    /**
     * Only the media count is compared, so a matched item is rebound when its album gains or loses
     * items.
     */
    override fun areContentsTheSame(
        oldItem: AlbumListAdapter.AlbumItem,
        newItem: AlbumListAdapter.AlbumItem
    ): Boolean = oldItem.album.media.size == newItem.album.media.size
}) {

    companion object {
        /**
         * Differs from the default view type 0 returned by RecyclerView.Adapter.getItemViewType,
         * which the album cells use.
         */
        private const val TYPE_HEADER = 1
    }

    class HeaderViewHolder(
        val binding: FontTextBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class AlbumCellViewHolder(
        val binding: PhotoCellBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Sizing runs once per holder, so a recycled holder keeps the width computed when it was
         * created.
         */
        init {
            // Square cell sized so the columns fill the screen width
            val orientation = getViewHolderContext().resources.displayMetrics.widthPixels
            // Tablet layouts take the landscape column count resource, other devices the portrait
            // one.
            val numberColumns = if (getViewHolderContext().isTabletLayout())
                getViewHolderContext().resources.getInteger(R.integer.photo_cell_column_in_landscape)
            else getViewHolderContext().resources.getInteger(R.integer.photo_cell_column_in_portrait)

            // Takes the width, removes padding on both sides and the gaps between columns, then
            // splits the rest evenly; for example 1080 px, padding 16, spacing 8 and 3 columns
            // give (1080 - 32 - 16) / 3 = 344.
            val cellWidth = ((orientation
                    - getViewHolderContext().resources.getDimensionPixelSize(R.dimen.album_grid_padding) * 2
                    - (numberColumns - 1) * getViewHolderContext().resources.getDimensionPixelSize(R.dimen.spacing))
                    / numberColumns)
            val imgLayoutParams = binding.iconImage.layoutParams
            imgLayoutParams.width = cellWidth
            imgLayoutParams.height = cellWidth

            val badgeLayoutParams = binding.imgEmpty.layoutParams
            // The badge is a fifth of the cell and its height a fixed fraction of that width: a
            // 344 px cell gives a 68 px wide, 57 px tall badge after truncation.
            badgeLayoutParams.width = cellWidth / 5
            badgeLayoutParams.height =
                (badgeLayoutParams.width * 0.84375f).toInt()

            // Assigning the params back makes each view request a layout pass with the new size.
            binding.iconImage.layoutParams = imgLayoutParams
            binding.imgEmpty.layoutParams = badgeLayoutParams
        }
    }

    // Default values let a header or the new-album entry be built without a real album.
    data class AlbumItem(
        val album: Album = Album(),
        val isHeader: Boolean = false,
        val isNewAlbum: Boolean = false
    )

    // Both branches set the same views and the click listener, because a recycled holder keeps
    // whatever the previous item left on it.
    private fun bindAlbum(holder: AlbumCellViewHolder, item: AlbumItem) {
        if (item.isNewAlbum) {
            holder.binding.albumName.text = holder.getViewHolderContext().getString(R.string.new_album)
            holder.binding.photosCount.gone()
            holder.binding.iconImage.setImageResource(R.drawable.ic_new_album)
            holder.binding.imgEmpty.visible()
            holder.binding.root.setDebouncedClickListener { onNewAlbum() }
        } else {
            val album = item.album
            holder.binding.imgEmpty.gone()
            // Only an album named exactly "Recents" shows the localized string; all others show
            // their stored name.
            holder.binding.albumName.text = if (album.name == "Recents")
                holder.getViewHolderContext().getString(R.string.recents)
            else album.name
            holder.binding.photosCount.text = album.media.size.toString()
            holder.binding.photosCount.visible()
            // Empty albums show the placeholder, others their first item
            val model: Any? = if (album.media.isEmpty()) {
                R.drawable.album_placeholder
            } else {
                // Non-empty albums load their first media item's uri.
                album.media.firstOrNull()?.uri
            }
            // Glide crops the image first and then rounds its corners using the album corner
            // radius dimension.
            Glide.with(holder.getViewHolderContext())
                .load(model)
                .q(R.drawable.album_placeholder)
                .transform(
                    CropTransform(),
                    RadiusTransform(
                        holder.getViewHolderContext().resources.getDimensionPixelSize(R.dimen.album_corner_radius)
                    )
                )
                .into(holder.binding.iconImage)
            // The lambda captures this album, so a tap reports the item that was bound at that
            // time.
            holder.binding.root.setDebouncedClickListener { onOpenAlbum(album) }
        }
    }

    private fun bindHeader(holder: HeaderViewHolder, name: String) {
        holder.binding.headerTitle.text = name
    }

    // Header items get TYPE_HEADER; every other item falls back to the default type.
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.let {
            if (it.isHeader) TYPE_HEADER else super.getItemViewType(position)
        } ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than TYPE_HEADER inflates an album cell.
        return when (viewType) {
            TYPE_HEADER -> {
                val binding = FontTextBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            else -> {
                val binding = PhotoCellBinding.inflate(inflater, parent, false)
                AlbumCellViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A holder that is neither type is left unbound.
        getItem(position)?.let { item ->
            when (holder) {
                is AlbumCellViewHolder -> {
                    bindAlbum(holder, item)
                }
                is HeaderViewHolder -> {
                    bindHeader(holder, item.album.name)
                }
            }
        }
    }

    // After this call, taps on bound cells do nothing and the adapter no longer refers to the
    // original lambdas or what they captured.
    fun clearCallbacks() {
        onNewAlbum = {}
        onOpenAlbum = { _: Album -> }
    }
}
