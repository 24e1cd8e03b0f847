/*
 * Renders a timeline of year cards, month cards and month headers on top of
 * GalleryAdsNativeAdapter, which still creates view type 17. onCreateViewHolder maps each view
 * type to a holder and hands every holder the same onItemSelected callback. Taps on a card image,
 * or on any part of a header, report the bound GalleryItem back to the caller. Card holders round
 * their image in two ways, both sized from time_line_card_corner: an outline clip with elevation
 * on the view, and a RoundedCorners transform on the bitmap Glide loads.
 */
package com.elsanor.iosgallery.lib.list.adapter

import android.graphics.Outline
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norravo.common.viewlib.context
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.databinding.ItemGalleryMonthBinding
import com.elsanor.iosgallery.lib.databinding.ItemGalleryMonthHeaderBinding
import com.elsanor.iosgallery.lib.databinding.ItemGalleryYearBinding
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * onItemSelected receives the exact item bound to the tapped holder, and the adapter keeps no
 * selection state of its own.
 */
class GalleryTimeAdapter(
    mOwner: FragmentActivity,
    mFragmentOwner: Fragment,
    private val onItemSelected: (item: GalleryItem) -> Unit
) : GalleryAdsNativeAdapter(mOwner, mFragmentOwner) {

    companion object {
        private const val TAG = "GalleryTimeAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 17) {
            return super.onCreateViewHolder(parent, viewType)
        }
        val inflater = LayoutInflater.from(parent.context)
        // Type 3 is a month card, 7 a month header and 6 a bare placeholder View. Every other
        // type, including unexpected ones, becomes a year card.
        return when (viewType) {
            3 -> MonthViewHolder(
                ItemGalleryMonthBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                , onItemSelected
            )
            7 -> MonthHeaderViewHolder(
                ItemGalleryMonthHeaderBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                , onItemSelected
            )
            6 -> EmptyViewHolder(
                View(parent.context)
            )
            else -> YearViewHolder(
                ItemGalleryYearBinding.inflate(inflater, parent, false),
                onItemSelected
            )
        }
    }


    private class YearViewHolder(
        private val binding: ItemGalleryYearBinding,
        private val onItemSelected: (GalleryItem) -> Unit
    ) :
        BaseViewHolder(binding.root) {
        /**
         * Read once per holder from the item view's resources and reused by the outline provider
         * below.
         */
        private val cornerRadius =
            context.resources.getDimensionPixelSize(R.dimen.time_line_card_corner)

        init {
            // Clipping to the outline makes the rounded rect below cut the image's corners instead
            // of only shaping its shadow.
            binding.image.clipToOutline = true
            val elevation = context.resources.getDimensionPixelSize(R.dimen.time_line_card_elevation)
            binding.image.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // Elevation is set again each time the outline is computed, so the shadow is
                    // drawn from the rounded rect.
                    view.elevation = elevation.toFloat()
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        cornerRadius.toFloat()
                    )
                }
            }
        }

        override fun bind(item: GalleryItem) {
            if (item !is GalleryItem.Year) return
            // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
            // bitmap that already fills the view.
            Glide.with(itemView.context).load(item.uri).transform(
                CenterCrop(),
                RoundedCorners(
                    context.resources.getDimensionPixelSize(R.dimen.time_line_card_corner),
                )
            ).into(binding.image)
            binding.textYear.text = item.year.toString()
            // The listener is replaced on every bind, so a recycled holder reports its current
            // item and not an earlier one.
            binding.image.setOnClickListener {
                onItemSelected(item)
            }
        }
    }

    private class MonthViewHolder(
        private val binding: ItemGalleryMonthBinding,
        private val onItemSelected: (GalleryItem) -> Unit
    ) :
        BaseViewHolder(binding.root) {
        private val cornerRadius =
            context.resources.getDimensionPixelSize(R.dimen.time_line_card_corner)

        init {
            binding.image.clipToOutline = true
            val elevation = context.resources.getDimensionPixelSize(R.dimen.time_line_card_elevation)
            binding.image.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    view.elevation = elevation.toFloat()
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        cornerRadius.toFloat()
                    )
                }
            }
        }

        override fun bind(item: GalleryItem) {
            if (item !is GalleryItem.Month) return
            Glide.with(itemView.context).load(item.uri).transform(
                CenterCrop(), RoundedCorners(
                    cornerRadius
                )
            ).into(binding.image)
            try {
                // The pattern formats with the default locale and treats item.time as epoch
                // milliseconds, so a time on the fifth of March gives "05 Mar" in an English
                // locale.
                val formatter = SimpleDateFormat("dd MMM")
                binding.textMain.text = formatter.format(Date(item.time))
            } catch (e: java.lang.Exception) {
                Log.e(TAG, "bind: month", e)
            }
            binding.image.setOnClickListener {
                onItemSelected(item)
            }
        }


    }

    private class MonthHeaderViewHolder(
        private val binding: ItemGalleryMonthHeaderBinding,
        private val onItemSelected: (GalleryItem) -> Unit
    ) :
        BaseViewHolder(binding.root) {

        override fun bind(item: GalleryItem) {
            if (item !is GalleryItem.HeaderMonth) return
            val calendar = Calendar.getInstance()
            // Keep the day valid in every month so setting the month does not roll over
            calendar[Calendar.DAY_OF_MONTH] = 1
            // item.month is used as Calendar's zero-based month, so 0 gives January and 11 gives
            // December.
            calendar[Calendar.MONTH] = item.month
            // From API 26 the standalone long form is used, which gives the nominative month name
            // in languages that inflect it. Older versions fall back to the plain long form.
            binding.title.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                calendar.getDisplayName(
                    Calendar.MONTH,
                    Calendar.LONG_STANDALONE,
                    Locale.getDefault()
                ) else calendar.getDisplayName(
                Calendar.MONTH,
                Calendar.LONG,
                Locale.getDefault()
            )
            binding.desc.text = item.year.toString()
            // The year text, the icon and the title all report the same header item, so a tap
            // anywhere on the header selects that month.
            binding.desc.setOnClickListener {
                onItemSelected(item)
            }
            binding.icon.setOnClickListener {
                onItemSelected(item)
            }
            binding.title.setOnClickListener {
                onItemSelected(item)
            }
        }
    }
}
