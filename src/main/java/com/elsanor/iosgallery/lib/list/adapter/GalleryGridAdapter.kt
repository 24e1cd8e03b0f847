/*
 * Builds the square cells of a photo and video grid, plus a summary row of photo and video counts,
 * on top of GallerySelectionAdapter's selection handling. onCreateViewHolder picks a holder by
 * view type and sizes each media cell from the screen width and gridCount. Each holder's bind
 * looks up the item's selection in _selectedItems by uri and then wires clicks through the
 * superclass.
 */
package com.elsanor.iosgallery.lib.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.context
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.videoDurationText
import com.elsanor.iosgallery.lib.databinding.ItemCountBinding
import com.elsanor.iosgallery.lib.databinding.ItemGalleryGridBinding
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem

/**
 * gridCount is the number of columns and must be above zero, because the cell width is divided by
 * it.
 */
class GalleryGridAdapter(
    mOwner: FragmentActivity,
    mFragmentOwner: Fragment,
    private val gridCount: Int,
    filter: GalleryFilter?
) : GallerySelectionAdapter(mOwner, mFragmentOwner, filter) {


    /**
     * Shared base for photo and video cells. It exposes the image view to the superclass and
     * always shows or hides the checkbox and the selection overlay together.
     */
    abstract inner class BaseGridViewHolder(val binding: ItemGalleryGridBinding) :
        SelectionViewHolder(binding.root) {
        override val image: ImageView
            get() = binding.image

        override fun setSelected(selected: Boolean) {
            binding.checkbox.visibility = if (selected) View.VISIBLE else View.GONE
            binding.selectionOverlay.visibility = if (selected) View.VISIBLE else View.GONE
        }

        /**
         * Leaving select mode hides both selection marks, whichever items were selected.
         */
        override fun validateSelectMode() {
            binding.checkbox.visibility = View.GONE
            binding.selectionOverlay.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // View type 17 is built by the superclass. Type 18 is the count summary row, which keeps
        // its inflated size instead of the square grid size.
        if(viewType == 17){
            return super.onCreateViewHolder(parent, viewType)
        }
        val inflater = LayoutInflater.from(parent.context)
        if(viewType == 18){
            return ItemCountViewHolder(ItemCountBinding.inflate(inflater, parent, false))
        }
        val binding = ItemGalleryGridBinding.inflate(inflater, parent, false)
        val margin = parent.context.resources.getDimensionPixelSize(R.dimen.gallery_grid_item_margin)
        // Cells are square. With a 1080 px wide screen, an 8 px margin and gridCount 3, width is
        // (1080 - 16) / 3 = 354 px after integer division, and height matches it.
        val width = (parent.context.resources.displayMetrics.widthPixels - (margin * 2)) / gridCount
        val height = width
        val layoutParams = RecyclerView.LayoutParams(width, height)
        binding.root.layoutParams = layoutParams
        // View type 2 gets a video cell, and every other remaining type falls back to a photo
        // cell.
        return if(viewType == 2){
            VideoViewHolder(binding)
        } else{
            PhotoViewHolder(binding)
        }
    }

    inner class PhotoViewHolder(binding: ItemGalleryGridBinding) :
        BaseGridViewHolder(binding) {
        override fun bind(item: GalleryItem) {
            // Items of another kind are ignored and leave the cell as it was.
            if(item !is GalleryItem.Photo)return
            if (item.model.isFavorite) {
                binding.favoriteMark.visibility = View.VISIBLE
            } else {
                binding.favoriteMark.visibility = View.GONE
            }
            updateModel(item.model)
            setSelected(_selectedItems.containsKey(item.model.uri))
            setupClickListeners(this, item.model)

        }
    }

    inner class VideoViewHolder(binding: ItemGalleryGridBinding) : BaseGridViewHolder(binding) {
        /**
         * This is set once here because RecyclerView only reuses a holder for its own view type,
         * so this holder only ever shows videos.
         */
        init {
            binding.videoDuration.visibility = View.VISIBLE
        }

        override fun bind(item: GalleryItem) {
            if(item !is GalleryItem.Video)return
            if (item.model.isFavorite) {
                binding.favoriteMark.visibility = View.VISIBLE
            } else {
                binding.favoriteMark.visibility = View.GONE
            }
            updateModel(item.model)
            setSelected(_selectedItems.containsKey(item.model.uri))
            setupClickListeners(this, item.model)
            binding.videoDuration.text = item.model.duration.videoDurationText
        }
    }

    class ItemCountViewHolder(private val binding: ItemCountBinding) : BaseViewHolder(binding.root) {
        override fun bind(item: GalleryItem) {
            if(item !is GalleryItem.ItemCount) return
            // A zero video count picks the photos-only string even when photos are zero too. For
            // example, 0 and 0 gives n_photos with 0, while 12 photos and 3 videos gives the
            // combined string with both counts in that order.
            binding.text.text = if(item.videoCount == 0){
                context.getString(R.string.n_photos, item.photoCount)
            }else if(item.photoCount == 0){
                context.getString(R.string.n_videos, item.videoCount)
            }else{
                context.getString(R.string.n_photos_comma_n_videos, item.photoCount, item.videoCount)
            }
        }

    }
}
