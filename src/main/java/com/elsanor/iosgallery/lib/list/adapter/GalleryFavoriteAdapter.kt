/*
 * Shows favorite photos and videos as rounded image cards, or a single centered message when there
 * are none. onCreateViewHolder branches on view type: the empty-favorite type gets a text view
 * built in code, and every other type gets an inflated card. Both holders size themselves once in
 * init from the screen width, margins and tablet or landscape resources, so bind only loads
 * content. Tapping a card opens PhotoDetailsActivity with the model's id, uri and trash flag
 * passed as intent extras.
 */
package com.elsanor.iosgallery.lib.list.adapter

import android.content.Intent
import android.graphics.Outline
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.TextViewCustomFont
import app.util.getViewHolderContext as getContext
import com.norravo.common.viewlib.isTablet
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.databinding.ItemGalleryFavoriteBinding
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class GalleryFavoriteAdapter : BaseGalleryAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            GalleryItem.EmptyFavorite.type -> {
                // No layout file is used; the holder's init sets the size, font, color and text.
                val tv = TextViewCustomFont(parent.context)
                EmptyFavoriteViewHolder(tv)
            }
            else -> FavoriteViewHolder(
                ItemGalleryFavoriteBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    class EmptyFavoriteViewHolder(textView: TextViewCustomFont) : BaseViewHolder(textView) {

        /**
         * Nothing to bind, because the message is fixed and fully set up in init.
         */
        override fun bind(item: GalleryItem) {
        }

        init {
            val resources = this.getContext().resources
            val screenWidth = resources.displayMetrics.widthPixels
            val marginItem = resources.getDimensionPixelSize(R.dimen.gallery_medium_margin)
            val paddingItem = resources.getDimensionPixelSize(R.dimen.favorite_item_padding)
            // On tablets this divides the width by itself and gives 1; elsewhere the ratio is 1.2,
            // so cards are 1.2 times as tall as they are wide.
            val aspectRatio =
                if (this.getContext().isTablet()) (screenWidth / resources.displayMetrics.widthPixels.toFloat()) else 1.2f
            val landscape = resources.getBoolean(R.bool.is_landscape)
            // Not halved on tablets, so the message spans the full row. For example, 1080 - 2 * 16
            // + 2 * 8 = 1064 px.
            val itemWidth = screenWidth - (marginItem * 2) + (paddingItem * 2)
            // In landscape the height wraps the text and a top padding pushes it down. In portrait
            // the top padding is reset and the height matches one favorite card: 1064 * 1.2 = 1276
            // on a phone and 1064 / 2 * 1 = 532 on a tablet.
            val itemHeight = if (landscape) {
                val dp34 = resources.getDimensionPixelSize(R.dimen.dp34)
                textView.setPadding(
                    textView.paddingLeft,
                    dp34,
                    textView.paddingRight,
                    textView.paddingBottom,
                )
                RecyclerView.LayoutParams.WRAP_CONTENT
            } else {
                textView.setPadding(
                    textView.paddingLeft,
                    0,
                    textView.paddingRight,
                    textView.paddingBottom,
                )
                ((itemWidth / if (this.getContext().isTablet()) 2 else 1) * aspectRatio).toInt()
            }
            textView.layoutParams =
                RecyclerView.LayoutParams(itemWidth, itemHeight)
            textView.gravity = Gravity.CENTER
            textView.setFont(2)
            // The size is given in raw pixels taken from the dp20 dimension, so density is not
            // applied a second time.
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.dp20).toFloat()
            )
            textView.setTextColor(this.getContext().getColor(R.color.gallery_main_text_color))
            textView.setText(R.string.no_favorite_photos_and_video)
        }
    }

    class FavoriteViewHolder(private val binding: ItemGalleryFavoriteBinding) : BaseViewHolder(binding.root) {
        /**
         * Read once per holder and used for both the outline and Glide's rounded-corner transform,
         * so the clip and the loaded bitmap share one radius.
         */
        val corner =
            this.getContext().resources.getDimensionPixelSize(R.dimen.time_line_card_corner)

        init {
            val resources = this.getContext().resources
            val screenWidth = resources.displayMetrics.widthPixels
            val marginItem = resources.getDimensionPixelSize(R.dimen.gallery_medium_margin)
            val paddingItem = resources.getDimensionPixelSize(R.dimen.favorite_item_padding)
            val aspectRatio =
                if (this.getContext().isTablet()) (screenWidth / resources.displayMetrics.widthPixels.toFloat()) else 1.2f
            // Integer division halves the width on tablets, and the height follows from the aspect
            // ratio, so tablet cards are square. For example, 1064 / 2 = 532 gives a 532 x 532
            // card.
            val itemWidth = (screenWidth - (marginItem * 2) + (paddingItem * 2)).div(
                if (this.getContext().isTablet()) 2 else 1
            )
            val itemHeight = (itemWidth * aspectRatio).toInt()
            binding.root.layoutParams =
                RecyclerView.LayoutParams(itemWidth, itemHeight)
            binding.image.clipToOutline = true

            val elevation = this.getContext().resources.getDimensionPixelSize(R.dimen.time_line_card_elevation)
            // The outline is a rounded rect the size of the view, which clipToOutline uses to clip
            // the image. Elevation is set again each time the outline is computed.
            binding.image.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    view.elevation = elevation.toFloat()
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        corner.toFloat(),
                    )
                }
            }
        }

        override fun bind(item: GalleryItem) {
            // Items that are not favorites are ignored.
            if (item !is GalleryItem.Favorite) return
            Glide.with(itemView.context)
                .load(item.model.uri)
                .transform(CenterCrop(), RoundedCorners(corner))
                .into(binding.image)
            // Each bind replaces the previous listener, so a reused holder opens the item it shows
            // now.
            binding.image.setOnClickListener {
                val context = this@FavoriteViewHolder.getContext()
                val intent = Intent(this@FavoriteViewHolder.getContext(), PhotoDetailsActivity::class.java)
                intent.putExtra("extra_id", item.model.id)
                intent.putExtra("extra_uri", item.model.uri)
                intent.putExtra("extra_is_trash", item.model.isTrash)
                // Always true, because this holder only binds GalleryItem.Favorite.
                intent.putExtra("extra_is_favorite", true)
                intent.putExtra("extra_with_cache", true)
                context.startActivity(intent)
            }
        }
    }
}
