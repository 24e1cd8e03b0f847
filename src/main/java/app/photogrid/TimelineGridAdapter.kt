/*
 * Lays out a day-grouped media timeline in a grid whose cells span different numbers of columns.
 * getSpanSize tells the grid how many columns each ListItem covers, getItemViewType flips the base
 * type negative for titled DayBig and bigger DayMedium items, and createItemViewHolder turns the
 * signed type into a holder with a matching pixel size. Three holders share selection and image
 * loading through BaseMediaViewHolder, and each binds one ListItem subtype, showing the favorite
 * mark, video duration and, where present, a "+ N" count of extra items.
 */
package app.photogrid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.bindings.FrameGalleryBinding
import app.gallery.list.ListItem
import app.gallery.list.Outcome
import app.gallery2.formatDuration
import app.gallery2.getDateLabel
import app.media.MediaType
import app.util.isTabletLayout
import app.util.viewHolderContext
import com.elsanor.iosgallery.lib.R

class TimelineGridAdapter(
    mOwner: FragmentActivity,
    mFragmentOwner: Fragment,
    private val spanCount: Int,
    filter: Outcome
) : BaseMediaAdapter(mOwner, mFragmentOwner, filter) {

    companion object

    /**
     * One column's side in pixels: screen width minus padding on both edges, divided by spanCount
     * with the remainder dropped; e.g. 1440 px, 16 px padding and 4 columns give (1440 - 32) / 4 =
     * 352.
     */
    private fun computeItemSize(context: Context): Int {
        val wd = context.resources.displayMetrics.widthPixels
        val pd = context.resources.getDimensionPixelSize(R.dimen.grid_horizontal_padding)
        return (wd - pd * 2) / spanCount
    }

    /**
     * Spans must agree with the widths chosen in createItemViewHolder: DayBig and NativeAds fill
     * the whole row, a bigger DayMedium takes two columns, and every other item takes one.
     */
    fun getSpanSize(position: Int): Int {
        val item = getItem(position)
        return if (item is ListItem.DayBig) spanCount
        else if (item is ListItem.DayMedium && item.isBigger) 2
        else if (item is ListItem.NativeAds) spanCount
        else 1
    }

    /**
     * Negating keeps the base value recoverable while giving titled DayBig and bigger DayMedium
     * items their own RecyclerView holder pool, so they are never recycled into a normal-sized
     * cell.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item is ListItem.DayBig && item.isShowTitle) {
            -super.getItemViewType(position)
        } else if (item is ListItem.DayMedium && item.isBigger) {
            -super.getItemViewType(position)
        } else {
            super.getItemViewType(position)
        }
    }

    override fun createItemViewHolder(
        group: ViewGroup,
        viewType: Int
    ): GridViewHolder {
        // View type 17 is handled wholly by the base adapter, before any binding is inflated.
        if (viewType == 17) return super.createItemViewHolder(group, viewType)
        val itemSize = computeItemSize(group.context)
        val inflater = LayoutInflater.from(group.context)
        val binding = FrameGalleryBinding.inflate(inflater, group, false)
        // Negative view types are the enlarged variants produced by getItemViewType
        when (viewType) {
            -10, 10 -> {
                // Type -10 is two columns wide and 10 one column; both are two cells tall, e.g.
                // 352 px cells give 704 x 704 or 352 x 704.
                binding.root.layoutParams =
                    RecyclerView.LayoutParams(if (viewType == -10) itemSize * 2 else itemSize, itemSize * 2)
                return SquareMediaViewHolder(binding)
            }

            -8, 8 -> {
                // Full row wide; the height is spanCount cells, or spanCount / 2 on tablet layouts
                // with integer division, so 4 columns give half height but 3 columns on a tablet
                // give just one cell.
                val params = RecyclerView.LayoutParams(
                    itemSize * spanCount,
                    itemSize * if (group.context.isTabletLayout()) spanCount / 2 else spanCount
                )
                // Only the negative type gets the top margin; per getItemViewType that is a DayBig
                // with isShowTitle set.
                params.topMargin =
                    if (-8 == viewType) group.context.resources.getDimensionPixelSize(
                        R.dimen.day_big_top_margin
                    ) else 0
                binding.root.layoutParams = params
                return MediaViewHolder(binding)
            }

            else -> {
                // Every other view type becomes a single square cell, bound only for DaySmall
                // items.
                binding.root.layoutParams =
                    RecyclerView.LayoutParams(itemSize, itemSize)
                return MoreMediaViewHolder(binding)
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): GridViewHolder {
        return createItemViewHolder(group, viewType)
    }

    abstract inner class BaseMediaViewHolder(val binding: FrameGalleryBinding) :
        SelectableViewHolder(binding.root) {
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

    private inner class MoreMediaViewHolder(binding: FrameGalleryBinding) :
        BaseMediaViewHolder(binding) {
        override fun bind(item: ListItem) {
            // Any other subtype returns at once, leaving the previous content in place.
            if (item !is ListItem.DaySmall) return
            binding.centerImage.visibility =  if (item.model.isFavorite) View.VISIBLE else View.GONE
            bindMedia(item.model)
            setSelectionState(selectedItems.containsKey(item.model.id))
            loadMedia(this, item.model)
            // Both branches set visibility because holders are recycled between photos and videos;
            // without the else branch a photo could show a stale duration.
            if (item.model.mediaType == MediaType.VIDEO) {
                binding.videoDuration.text = formatDuration(item.model.duration)
                binding.videoDuration.visibility = View.VISIBLE
            } else {
                binding.videoDuration.visibility = View.GONE
            }

            // A positive extraCount shows as text like "+ 5"; zero or negative hides the label, so
            // a recycled cell drops an old count.
            if (item.extraCount > 0) {
                binding.moreText.text = "+ ${item.extraCount}"
                binding.moreText.visibility = View.VISIBLE
            } else {
                binding.moreText.visibility = View.GONE
            }
        }
    }

    private inner class SquareMediaViewHolder(binding: FrameGalleryBinding) :
        BaseMediaViewHolder(binding) {
        override fun bind(item: ListItem) {
            if (item !is ListItem.DayMedium) return
            binding.centerImage.visibility =  if (item.model.isFavorite) View.VISIBLE else View.GONE
            bindMedia(item.model)
            setSelectionState(selectedItems.containsKey(item.model.id))
            loadMedia(this, item.model)
            if (item.model.mediaType == MediaType.VIDEO) {
                binding.videoDuration.text = formatDuration(item.model.duration)
                binding.videoDuration.visibility = View.VISIBLE
            } else {
                binding.videoDuration.visibility = View.GONE
            }
        }
    }

    private inner class MediaViewHolder(binding: FrameGalleryBinding) :
        BaseMediaViewHolder(binding) {
        override fun bind(item: ListItem) {
            if (item !is ListItem.DayBig) return
            // Untitled items get the title cleared rather than left alone, so a recycled holder
            // never keeps another day's date label.
            binding.titleText.text =
                if (item.isShowTitle) getDateLabel(viewHolderContext, item.model.date) else ""
            binding.centerImage.visibility = if (item.model.isFavorite) View.VISIBLE else View.GONE
            bindMedia(item.model)
            setSelectionState(selectedItems.containsKey(item.model.id))
            loadMedia(this, item.model)
            if (item.model.mediaType == MediaType.VIDEO) {
                binding.videoDuration.text = formatDuration(item.model.duration)
                binding.videoDuration.visibility = View.VISIBLE
            } else {
                binding.videoDuration.visibility = View.GONE
            }

            if (item.extraCount > 0) {
                binding.moreText.text = "+ ${item.extraCount}"
                binding.moreText.visibility = View.VISIBLE
            } else {
                binding.moreText.visibility = View.GONE
            }
        }
    }
}
