/*
 * Builds the view holders for a fixed-column media grid: one text header showing photo and video
 * counts, and square image cells for photos and videos. createItemViewHolder picks the holder from
 * the view type and sizes image cells to an equal share of the screen width, and
 * onCreateViewHolder simply routes to it. Each cell's bind checks the ListItem subtype, shows the
 * favorite mark, marks selection from the shared selectedItems map by model id, and hands the
 * image to loadMedia from the base adapter.
 */
package app.photogrid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.bindings.FrameImageBinding
import app.bindings.FrameTextBinding
import app.gallery.list.ListItem
import app.gallery.list.Outcome
import app.gallery2.formatDuration
import app.util.viewHolderContext
import com.elsanor.iosgallery.lib.R

class SimpleGridAdapter(
    mOwner: FragmentActivity,
    mFragmentOwner: Fragment,
    private val spanCount: Int,
    filter: Outcome?
) : BaseMediaAdapter(mOwner, mFragmentOwner, filter) {

    override fun createItemViewHolder(
        group: ViewGroup,
        viewType: Int
    ): GridViewHolder {
        // View type 17 is left entirely to the base adapter; 18 gets a text header, 2 a video
        // cell, and any other value a photo cell.
        if (viewType == 17) return super.createItemViewHolder(group, viewType)
        val inflater = LayoutInflater.from(group.context)
        if (viewType == 18) {
            val binding = FrameTextBinding.inflate(inflater, group, false)
            return HeaderViewHolder(binding)
        } else {
            val binding = FrameImageBinding.inflate(inflater, group, false)
            // Cell side is the screen width minus padding on both edges, split evenly by spanCount
            // with integer division; e.g. a 1080 px width, 24 px padding and 3 columns give (1080
            // - 48) / 3 = 344 px, used for both width and height.
            val itemSize =
                (group.context.resources.displayMetrics.widthPixels
                        - group.context.resources.getDimensionPixelSize(R.dimen.grid_horizontal_padding) * 2) / spanCount
            val params = RecyclerView.LayoutParams(itemSize, itemSize)
            binding.root.layoutParams = params
            return if (viewType == 2) VideoViewHolder(binding)
            else PhotoViewHolder(binding)
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): GridViewHolder {
        return createItemViewHolder(group, viewType)
    }

    class HeaderViewHolder(private val binding: FrameTextBinding) : GridViewHolder(binding.root) {
        override fun bind(item: ListItem) {
            if (item !is ListItem.ItemCount) return
            // A zero video count picks the photos-only text even when the photo count is zero too;
            // otherwise a zero photo count picks videos-only, and two nonzero counts use the
            // combined string.
            binding.label.text = when (item.videoCount) {
                0 -> viewHolderContext.getString(R.string.photos_count, item.photoCount)
                else -> when (item.photoCount) {
                    0 -> viewHolderContext.getString(R.string.videos_count, item.videoCount)
                    else -> viewHolderContext.getString(
                        R.string.photos_videos_count,
                        item.photoCount,
                        item.videoCount
                    )
                }
            }
        }
    }

    inner class PhotoViewHolder(binding: FrameImageBinding) : BaseMediaViewHolder(binding) {
        override fun bind(item: ListItem) {
            // Items of another subtype are ignored, so the holder keeps whatever it last showed.
            if (item !is ListItem.Photo) return
            binding.centerImage.visibility =  if (item.model.isFavorite) View.VISIBLE else View.GONE

            bindMedia(item.model)
            setSelectionState(selectedItems.containsKey(item.model.id))
            loadMedia(this, item.model)
        }
    }

    inner class VideoViewHolder(binding: FrameImageBinding) : BaseMediaViewHolder(binding) {
        /**
         * The duration label is made visible once at creation, since this holder only ever binds
         * videos; bind then only updates its text.
         */
        init {
            binding.videoDuration.visibility = View.VISIBLE
        }

        override fun bind(item: ListItem) {
            if (item !is ListItem.Video) return
            binding.centerImage.visibility =  if (item.model.isFavorite) View.VISIBLE else View.GONE

            bindMedia(item.model)
            setSelectionState(selectedItems.containsKey(item.model.id))
            loadMedia(this, item.model)
            binding.videoDuration.text = formatDuration(item.model.duration)
        }
    }

    abstract inner class BaseMediaViewHolder(val binding: FrameImageBinding) : SelectableViewHolder(binding.root) {

        override val mediaImageView: ImageView
            get() = binding.image

        override fun setSelectionState(isSelected: Boolean) {
            binding.checkbox.visibility = if (isSelected) View.VISIBLE else View.GONE
            binding.selectionOverlay.visibility = if (isSelected) View.VISIBLE else View.GONE
        }

        override fun clearSelectionState() {
            binding.checkbox.visibility = View.GONE
            binding.selectionOverlay.visibility = View.GONE
        }
    }
}
