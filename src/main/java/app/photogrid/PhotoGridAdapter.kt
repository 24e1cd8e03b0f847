/*
 * Shows media items in a RecyclerView as month caption rows and rows of one to five photos.
 * getItemViewType turns each ListItem subclass into a numeric view type, and createHolder inflates
 * the matching binding and wraps it in a holder. Each holder's bind checks the item's class and
 * returns early on a mismatch. Multi-photo holders pass their item's list and their image and text
 * slots to bindImages. Every photo tap calls the same onImageClick callback with the tapped
 * MediaItem.
 */
package app.photogrid

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.bindings.CaptionBinding
import app.bindings.CardItemBinding
import app.bindings.CardPairBinding
import app.bindings.CompactToolbarBinding
import app.bindings.GalleryPreviewBinding
import app.bindings.ToolbarBinding
import app.gallery.list.ListItem
import app.gallery.list.Outcome
import com.bumptech.glide.Glide
import java.util.Calendar
import java.util.Locale
import media.MediaItem

/**
 * The two owners and the filter are only forwarded to BaseMediaAdapter. onImageClick is the single
 * click sink shared by all photo holders.
 */
class PhotoGridAdapter(
    mOwner: FragmentActivity,
    mFragmentOwner: Fragment,
    private val spanCount: Int,
    filter: Outcome,
    private val onImageClick: (MediaItem) -> Unit,
) : BaseMediaAdapter(mOwner, mFragmentOwner, filter) {

    /**
     * Each gallery item class maps to one companion constant; for example GalleryItemThree gives
     * 22. Item classes not listed here get the base adapter's view type.
     */
    override fun getItemViewType(p: Int): Int {
        when (val item = getItem(p)) {
            is ListItem.ItemSize -> {
                return CAPTURE_DATE
            }
            is ListItem.GalleryItemOne -> return SINGLE_PHOTO
            is ListItem.GalleryItemTwo -> return TWO_PHOTO
            is ListItem.GalleryItemThree -> return THREE_PHOTO
            is ListItem.GalleryItemFour -> return FOUR_PHOTO
            is ListItem.GalleryItemFive -> return FIVE_PHOTO
            else -> return super.getItemViewType(p)
        }
    }

    /**
     * An unknown view type falls back to a single-photo holder, so this never fails to return a
     * holder. That holder's bind then ignores any item that is not GalleryItemOne.
     */
    override fun createHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHeaderAdapter.GridViewHolder {
        return when (viewType) {
            // Type 17 is handled by the base adapter
            17 -> super.createHolder(parent, viewType)
            CAPTURE_DATE -> MonthHolder(
                CaptionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            SINGLE_PHOTO -> SinglePhotoHolder(
                CardItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            TWO_PHOTO -> TwoPhotoHolder(
                CardPairBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            THREE_PHOTO -> ThreePhotoHolder(
                GalleryPreviewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            FOUR_PHOTO -> FourPhotoHolder(
                CompactToolbarBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            FIVE_PHOTO -> FivePhotoHolder(
                ToolbarBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> SinglePhotoHolder(
                CardItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Slot i of images shows list[i]. Slots past the end of the list are cleared because holders
     * are recycled, and a reused row would otherwise keep an earlier photo, date and click target.
     * For example, two items in a three-slot row leave the third slot blank. Items beyond the
     * number of slots are not shown.
     */
    private fun bindImages(
        list: List<MediaItem>,
        images: List<Pair<ImageView, TextView>>,
        onClick: (MediaItem) -> Unit,
    ) {
        images.forEachIndexed { index, (imageView, textView) ->
            if (index in list.indices) {
                imageView.loadImage(list[index].uri)
                // The listener captures this bind's list and index, so a later rebind replaces it
                // rather than adding a second one.
                imageView.setOnClickListener { onClick(list[index]) }
                textView.text = list[index].dateTaken.day().toString()
            } else {
                imageView.setImageDrawable(null)
                imageView.setOnClickListener(null)
                textView.text = ""
            }
        }
    }

    /**
     * Treats the Long as epoch milliseconds and returns the day of month, 1 to 31, in the device's
     * default time zone.
     */
    private fun Long.day(): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = this
        val day = cal.get(Calendar.DAY_OF_MONTH)
        return day
    }

    /**
     * path is typed Any so that any model Glide accepts can be passed. centerCrop fills the view
     * and crops any overflow.
     */
    private fun ImageView.loadImage(path: Any) {
        Glide.with(context)
            .load(path)
            .centerCrop()
            .into(this)
    }

    /**
     * Reads the day label from item.day instead of from the media timestamp. There is no clearing
     * branch because a GalleryItemOne always carries its one photo.
     */
    private inner class SinglePhotoHolder(private val binding: CardItemBinding) :
        BaseHeaderAdapter.GridViewHolder(binding.root) {
        override fun bind(item: ListItem) {
            if (item !is ListItem.GalleryItemOne) return
            Glide.with(itemView.context)
                .load(item.galleryModel.uri)
                .i()
                .into(binding.image)

            binding.title.text = item.day.toString()
            binding.image.setOnClickListener {
                onImageClick(item.galleryModel)
            }
        }

    }

    private inner class TwoPhotoHolder(private val binding: CardPairBinding) :
        BaseHeaderAdapter.GridViewHolder(binding.root) {
        override fun bind(item: ListItem) {
            if (item !is ListItem.GalleryItemTwo) return
            // The order of these pairs decides which list element goes into which view: the first
            // element goes into the first pair.
            val images = listOf(
                binding.imageFirst to binding.textFirst,
                binding.imageSecond to binding.textSecond
            )
            bindImages(item.lists, images, onImageClick)
        }
    }

    private inner class ThreePhotoHolder(private val binding: GalleryPreviewBinding) :
        BaseHeaderAdapter.GridViewHolder(binding.root) {
        override fun bind(item: ListItem) {
            if (item !is ListItem.GalleryItemThree) return
            // Same scheme as the two-photo row, with three slots filled in order.
            val images = listOf(
                binding.imageFirst to binding.textFirst,
                binding.imageSecond to binding.textSecond,
                binding.imageThird to binding.textThird
            )
            bindImages(item.lists, images, onImageClick)
        }
    }

    private inner class FourPhotoHolder(private val binding: CompactToolbarBinding) :
        BaseHeaderAdapter.GridViewHolder(binding.root) {
        override fun bind(item: ListItem) {
            if (item !is ListItem.GalleryItemFour) return
            // Four slots, filled in list order. Any slot left empty is cleared by bindImages.
            val images = listOf(
                binding.imageFirst to binding.textFirst,
                binding.imageSecond to binding.textSecond,
                binding.imageThird to binding.textThird,
                binding.imageFourth to binding.textFourth
            )
            bindImages(item.lists, images, onImageClick)
        }
    }

    private inner class FivePhotoHolder(private val binding: ToolbarBinding) :
        BaseHeaderAdapter.GridViewHolder(binding.root) {
        override fun bind(item: ListItem) {
            if (item !is ListItem.GalleryItemFive) return
            // Five slots. A shorter list leaves the trailing slots blank.
            val images = listOf(
                binding.imageFirst to binding.textFirst,
                binding.imageSecond to binding.textSecond,
                binding.imageThird to binding.textThird,
                binding.imageFourth to binding.textFourth,
                binding.imageFifth to binding.textFifth
            )
            bindImages(item.lists, images, onImageClick)

        }
    }

    /**
     * item.width is used as the zero-based Calendar month, where 0 is January. item.height is
     * printed after the month name.
     */
    private inner class MonthHolder(private val binding: CaptionBinding) :
        BaseHeaderAdapter.GridViewHolder(binding.root) {
        override fun bind(item: ListItem) {
            if (item !is ListItem.ItemSize) return
            // Only DAY_OF_MONTH (to 1) and MONTH are set, so the other fields keep the current time's values.
            val dateTaken = Calendar.getInstance().apply {
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.MONTH, item.width)
            }
            val monthName =
                dateTaken.getDisplayName(Calendar.MONTH, Calendar.LONG_STANDALONE, Locale.getDefault())
            binding.label.text = "$monthName ${item.height}"
        }
    }

    /**
     * View type codes. They must stay distinct from one another and from 17, which createHolder
     * routes to the base adapter.
     */
    companion object {
        const val SINGLE_PHOTO = 20
        const val TWO_PHOTO = 21
        const val THREE_PHOTO = 22
        const val FOUR_PHOTO = 23
        const val FIVE_PHOTO = 24
        const val CAPTURE_DATE = 7
    }

    /**
     * Sends RecyclerView's holder creation through createHolder, so every view type goes through
     * the same dispatch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }
}
