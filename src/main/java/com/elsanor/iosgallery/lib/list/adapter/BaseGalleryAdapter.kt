/*
 * A shared ListAdapter base for gallery screens. It diffs GalleryItem lists, uses each item's type
 * as its view type, and binds through BaseViewHolder. Subclasses create the holders, and the title
 * header, empty and divider holders here can be reused by them.
 */
package com.elsanor.iosgallery.lib.list.adapter

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.context
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.databinding.ItemTitleHeaderBinding
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem

abstract class BaseGalleryAdapter :
    ListAdapter<GalleryItem, BaseGalleryAdapter.BaseViewHolder>(object :
        DiffUtil.ItemCallback<GalleryItem>() {
        /**
         * Called only after areItemsTheSame is true. It decides whether the row is rebound in
         * place.
         */
        override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
            return oldItem.isSameContentTo(newItem)
        }

        /**
         * Rows match only when both type and id are equal. Two items of different kinds with the
         * same id are treated as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem): Boolean {
            return oldItem.type == newItem.type && oldItem.id == newItem.id
        }
    }) {

    override fun getItemViewType(position: Int): Int {
        // A null item falls back to view type 0, which the shown subclasses turn into an empty
        // holder.
        return getItem(position)?.type ?: 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    // bind gets any item in the list, so each implementation returns early on subtypes it does not
    // draw.
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: GalleryItem)
    }

    class TitleHeaderViewHolder(private val binding: ItemTitleHeaderBinding) :
        BaseViewHolder(binding.root) {
        override fun bind(item: GalleryItem) {
            if (item !is GalleryItem.TitleHeader) return
            binding.title.setText(item.titleRes)
            binding.seeAll.isVisible = item.showSeeAll
            // The size is set in pixels from a dimension resource, choosing the big header size
            // when isBigHeader is set.
            binding.title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(
                    if (item.isBigHeader) {
                        R.dimen.gallery_big_header_title_size
                    } else {
                        R.dimen.gallery_header_title_size
                    }
                ).toFloat()
            )
            if (item.showSeeAll) {
                binding.seeAll.setOnClickListener {
                }
            }
        }
    }

    class EmptyViewHolder(view: View) : BaseViewHolder(view) {
        override fun bind(item: GalleryItem) {
        }
    }

    // The plain View gets full width, divider_height as its height and the divider color once, and
    // bind only changes its margins. RecyclerView.LayoutParams is a MarginLayoutParams, so the
    // cast in bind succeeds.
    class DividerViewHolder(private val view: View) : BaseViewHolder(view) {
        init {
            view.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.divider_height)
            )
            view.setBackgroundColor(context.getColor(R.color.divider_color))
        }

        override fun bind(item: GalleryItem) {
            if (item !is GalleryItem.Divider) return
            // Each side is inset by the medium margin only if its flag is set. For example,
            // marginStart true with marginEnd false gives an inset at the start only.
            view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                marginStart =
                    if (item.marginStart) context.resources.getDimensionPixelSize(R.dimen.gallery_medium_margin) else 0
                marginEnd =
                    if (item.marginEnd) context.resources.getDimensionPixelSize(R.dimen.gallery_medium_margin) else 0
            }
        }
    }
}
