/*
 * Shows wallpaper collections as cards with a name, a preview image and a gradient background
 * built from the collection's color strings. Every assignment to items redraws the whole list, and
 * binding happens directly in the adapter. Tapping a card opens WallpaperCollectionActivity with
 * the collection's id, name and landscape image as extras. In debug mode, when the hosting
 * activity was started with ACTION_PICK_WALLPAPER, the launch goes through the activity's result
 * launcher and no click event is logged.
 */
package com.norravo.ralvetra.wallpaper_pack.view.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.isTablet
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemMiniCollectionBinding
import com.norravo.ralvetra.util.handleMemory
import com.norravo.ralvetra.wallpaper_pack.common.getStartActivityResult
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperCollectionActivity
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventConfig
import com.quaravex.eventlog.lib.common.EventScreen

class MiniCollectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each assignment redraws every row through notifyDataSetChanged with no diffing, even if only
     * one item changed.
     */
    var items = listOf<WallpaperCollectionDto>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates MiniCollectionViewHolder, so this check just narrows the
        // type; getOrNull skips binding instead of throwing when position is outside the list.
        if (holder is MiniCollectionViewHolder) {
            val collection = items.getOrNull(position) ?: return
            val isLandscape = holder.context.resources.getBoolean(R.bool.is_landscape)
            // Card width is screen width over this divisor: 6 in landscape, 4 on tablets, 2.8 on
            // phones. A 1080 px wide phone in portrait gets 1080 / 2.8 ≈ 385.7 px. The landscape
            // check comes first, so a landscape tablet also uses 6.
            val divideNumber = if (isLandscape) 6f else if (holder.context.isTablet()) 4f else 2.8f
            val size = holder.context.resources.displayMetrics.widthPixels / divideNumber
            // toInt truncates, so 385.7 becomes 385; the inflated layout params are changed in
            // place on every bind.
            holder.itemView.layoutParams.width = size.toInt()
            holder.binding.collectionName.setText(collection.localName)

            // Falls back to the first wallpaper's thumbnail when there is no preview image; when
            // both are missing, Glide is given null.
            val preview = collection.previewImage ?: collection.wallpapers?.firstOrNull()?.thumb

            Glide.with(holder.binding.collectionImage)
                .load(preview)
                .handleMemory()
                .into(holder.binding.collectionImage)

            // The listener captures this bind's collection, and each rebind replaces it, so a
            // recycled card opens its current item.
            holder.binding.root.setOnClickListener {
                val intent = Intent(holder.context, WallpaperCollectionActivity::class.java)
                intent.putExtra("extra_collection_id", collection.id)
                intent.putExtra("extra_collection_name", collection.localName)
                intent.putExtra("extra_collection_landscape", collection.landscapeImage)
                // The source is the localized "wallpaper" string, not a fixed key.
                intent.putExtra("extra_from", holder.context.getString(R.string.wallpaper))
                // In debug builds a pick request returns the chosen collection to the caller
                if (EventConfig.getInstance().debug() && (holder.context as? Activity)?.intent?.action == "ACTION_PICK_WALLPAPER") {
                    intent.action = "ACTION_PICK_WALLPAPER"
                    (holder.context as? AppCompatActivity)?.let {
                        // If the context is not an AppCompatActivity, the click ends here with no
                        // launch and no event.
                        it.getStartActivityResult().launch(intent)
                    } ?: return@setOnClickListener
                } else {
                    // The event name carries the id, for example "open_collection_42", and is
                    // pushed with the holder's screen "open_wallpaper_collection".
                    holder.pushActionEvent("click", "open_collection_${collection.id}")
                    holder.context.startActivity(intent)
                }
            }

            // Strings that Color.parseColor rejects are dropped instead of failing the bind, so
            // ["#FF0000", "bad", "#0000FF"] yields two colors.
            val gradientColors = collection.gradientColors.mapNotNull {
                try {
                    Color.parseColor(it)
                } catch (e: Exception) {
                    null
                }
            }.toIntArray()
            // Without gradient colors the backgrounds go back to the layout's, so a recycled view
            // does not keep an earlier collection's gradient.
            if (gradientColors.isNotEmpty()) {
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    gradientColors
                )
                // Moves the gradient's center to 40% of the height instead of the middle.
                gradientDrawable.setGradientCenter(0.5f, 0.4f)

                holder.binding.collectionGradient.background = gradientDrawable
                // The image's background takes the last color, which is the bottom color of the
                // top-to-bottom gradient.
                holder.binding.collectionImage.setBackgroundColor(gradientColors.last())
            } else {
                holder.binding.collectionGradient.background = holder.defaultGradient
                holder.binding.collectionImage.background = holder.defaultImageBackground
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMiniCollectionBinding.inflate(inflater, parent, false)
        return MiniCollectionViewHolder(binding)
    }

    private class MiniCollectionViewHolder(
        val binding: ItemMiniCollectionBinding,
    ) : RecyclerView.ViewHolder(binding.root), EventScreen {
        /**
         * These are read at construction, before any bind, so they hold the layout's own
         * backgrounds to restore when a collection has no colors.
         */
        val defaultGradient = binding.collectionGradient.background
        val defaultImageBackground = binding.collectionImage.background

        override fun getScreen(): String = "open_wallpaper_collection"

        /**
         * Serves both the event logging and the Intent and resource lookups in binding.
         */
        override fun getContext(): Context = itemView.context
    }
}
