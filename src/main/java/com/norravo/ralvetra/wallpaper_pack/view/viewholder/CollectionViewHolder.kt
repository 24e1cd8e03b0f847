/*
 * Binds one collection row: shows its name, wallpaper count and preview image, and opens the
 * collection screen on tap. The tap builds an Intent with the collection's id, name, landscape
 * image and the source label, then either launches it through getStartActivityResult or starts it
 * plainly, depending on a debug flag and the host activity's action.
 */
package com.norravo.ralvetra.wallpaper_pack.view.viewholder

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.norravo.common.viewlib.context
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.view.BaseViewHolder
import com.norravo.ralvetra.databinding.ItemCollectionBinding
import com.norravo.ralvetra.util.handleMemory
import com.norravo.ralvetra.wallpaper_pack.common.getStartActivityResult
import com.norravo.ralvetra.wallpaper_pack.model.item.CollectionItem
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperCollectionActivity
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventConfig

sealed class CollectionViewHolder(
    view: View
) : BaseViewHolder<CollectionItem>(view) {

    class Collection(
        private val binding: ItemCollectionBinding
    ) : CollectionViewHolder(binding.root) {

        override fun bind(item: CollectionItem?) {
            // Null and other CollectionItem kinds return without touching the views, so text and
            // the click listener from an earlier bind stay in place.
            if (item !is CollectionItem.Collection) return

            binding.collectionName.text = item.collection.localName
            // A null wallpaperCount is shown as 0 in the formatted string.
            binding.collectionCount.text = context.getString(
                R.string.image_frame_character,
                (item.collection.wallpaperCount ?: 0).toString()
            )

            Glide.with(binding.collectionImage)
                .load(item.collection.previewImage)
                .handleMemory()
                .into(binding.collectionImage)

            // The listener captures this item, so each rebind replaces it with one for the new
            // collection.
            binding.root.setOnClickListener {
                val intent = Intent(context, WallpaperCollectionActivity::class.java).apply {
                    putExtra("extra_collection_id", item.collection.id)
                    putExtra("extra_collection_name", item.collection.localName)
                    putExtra("extra_collection_landscape", item.collection.landscapeImage)
                    putExtra("extra_from", context.getString(R.string.collections))
                }

                // Only when EventConfig reports debug and the host activity's own intent has the
                // action ACTION_PICK_WALLPAPER is that action copied and the intent launched
                // through getStartActivityResult. In that case, a host that is not an
                // AppCompatActivity ignores the tap.
                if (EventConfig.getInstance().debug()){
                    val activity = context as? Activity
                    if (activity != null) {
                        if (activity.intent.action == "ACTION_PICK_WALLPAPER"){
                            intent.action = "ACTION_PICK_WALLPAPER"
                            val appCompatActivity = context as? AppCompatActivity
                            if (appCompatActivity == null) return@setOnClickListener
                            appCompatActivity.getStartActivityResult().launch(intent)
                            return@setOnClickListener
                        }
                    }
                }

                // Every other case, including a context that is not an Activity, starts the
                // collection screen without waiting for a result.
                context.startActivity(intent)
            }
        }
    }
}
