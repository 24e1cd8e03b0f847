/*
 * Shows featured wallpaper entries as cards with a name, a preview image and a gradient
 * background, much like the collection list. Here the view holder does the binding and keeps the
 * click handling private. Tapping a card opens WallpaperCollectionActivity marked as a featured
 * collection. In debug mode, when the host was started with ACTION_PICK_WALLPAPER, the launch goes
 * through the activity's result launcher instead of a plain start. Every assignment to items
 * redraws all rows.
 */
package com.norravo.ralvetra.wallpaper_pack.view.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.databinding.ItemMiniFeaturedBinding
import com.norravo.ralvetra.util.handleMemory
import com.norravo.ralvetra.wallpaper_pack.common.getStartActivityResult
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperFeaturedDto
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperCollectionActivity
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventConfig
import com.quaravex.eventlog.lib.common.EventScreen

class MiniFeaturedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items = listOf<WallpaperFeaturedDto>()
        set(value) {
            field = value
            // Replaces the whole list and rebinds every row; there is no diffing.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MiniFeaturedViewHolder) {
            // Only MiniFeaturedViewHolder is ever created, so the check just narrows the type
            // before delegating.
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMiniFeaturedBinding.inflate(inflater, parent, false)
        return MiniFeaturedViewHolder(binding)
    }

    private class MiniFeaturedViewHolder(val binding: ItemMiniFeaturedBinding) : RecyclerView.ViewHolder(binding.root), EventScreen {
        /**
         * These are captured before the first bind, so they keep the layout's backgrounds for
         * items without usable colors.
         */
        private val defaultGradient = binding.featuredGradient.background
        private val defaultImageBackground = binding.featuredImage.background

        fun bind(featured: WallpaperFeaturedDto) {
            // Falls back to the first wallpaper's thumbnail; if both are missing, Glide is given
            // null.
            val preview = featured.previewImage ?: featured.wallpapers?.firstOrNull()?.thumb

            Glide.with(binding.featuredImage)
                .load(preview)
                .handleMemory()
                .into(binding.featuredImage)

            binding.featuredName.text = featured.getLocalName()
            // Each bind sets a new listener that captures this item, so a recycled card never
            // opens an earlier entry.
            binding.root.setOnClickListener { onFeaturedClick(this, featured, it) }

            // Invalid color strings are skipped one by one, so ["#112233", "x"] leaves a single
            // color.
            val gradientColors = featured.gradientColors.mapNotNull {
                try {
                    Color.parseColor(it)
                } catch (e: Exception) {
                    null
                }
            }.toIntArray()
            // Without parseable colors (an empty "gradient_colors" gives one "" string) the
            // backgrounds go back to the layout's, so a recycled view keeps no earlier gradient.
            if (gradientColors.isNotEmpty()) {
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    gradientColors
                )
                // Places the gradient's center 40% down instead of halfway.
                gradientDrawable.setGradientCenter(0.5f, 0.4f)

                binding.featuredGradient.background = gradientDrawable
                // The last color is the bottom of the top-to-bottom gradient, so the image
                // background matches it.
                binding.featuredImage.setBackgroundColor(gradientColors.last())
            } else {
                binding.featuredGradient.background = defaultGradient
                binding.featuredImage.background = defaultImageBackground
            }
        }

        /**
         * Unlike the collection list, this also sends the collection type and reads the name
         * through getLocalName().
         */
        private fun onFeaturedClick(viewHolder: MiniFeaturedViewHolder, item: WallpaperFeaturedDto, view: View) {
            val intent = Intent(viewHolder.context, WallpaperCollectionActivity::class.java)
            // The type travels as an enum ordinal, so the receiver has to map the Int back through
            // the same CollectionType order, and reordering the enum changes the value sent.
            intent.putExtra("extra_collection_type", CollectionType.FEATURED.ordinal)
            intent.putExtra("extra_collection_id", item.id)
            intent.putExtra("extra_collection_name", item.getLocalName())
            intent.putExtra("extra_collection_landscape", item.landscapeImage)

            // In debug builds a pick request returns the chosen collection to the caller
            if (EventConfig.getInstance().debug() && (viewHolder.context as? Activity)?.intent?.action == "ACTION_PICK_WALLPAPER") {
                intent.action = "ACTION_PICK_WALLPAPER"
                (viewHolder.context as? AppCompatActivity)?.let {
                    it.getStartActivityResult().launch(intent)
                } ?: return
            } else {
                // Logs an event such as "open_featured_7" under the screen
                // "open_wallpaper_featured", then starts the activity.
                viewHolder.pushActionEvent("click", "open_featured_${item.id}")
                viewHolder.context.startActivity(intent)
            }
        }

        override fun getScreen(): String = "open_wallpaper_featured"

        /**
         * Serves both the event logging and the Intent built on click.
         */
        override fun getContext(): Context = binding.root.context
    }
}
