/*
 * Binds wallpaper collection cards in a list, showing title, a wallpaper count string and a
 * cross-faded preview image. A click opens the collection screen with id, name, landscape image
 * and origin extras. bind casts every item to CollectionItem and fills the card only for the
 * wallpaper variant. When wallpaper picking is enabled and the host activity arrived with the pick
 * action, the action is forwarded and the screen is opened through a result launcher.
 */
package app.viewholder

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.flow.AppSettings
import app.iconpack.withCrossFadeTransition
import app.ralvetra.binding.CardFontBinding
import app.ralvetra.items.CollectionItem
import app.util.getViewHolderContext
import app.wallpaper.ResponseMapper
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperCollectionActivity
import com.bumptech.glide.Glide
import recycler.BaseItemViewHolder

sealed class CollectionViewHolder(view: View) : BaseItemViewHolder(view) {

    class CollectionItemViewHolder(
        private val binding: CardFontBinding
    ) : CollectionViewHolder(binding.root) {

        override fun bind(item: BaseItem) {
            // Any item that is not a CollectionItem throws ClassCastException here.
            bindCollection(item as CollectionItem)
        }

        fun bindCollection(item: CollectionItem) {
            when (item) {
                is CollectionItem.WallpaperCollectionItem -> {
                    binding.itemTitle.text = item.collection.localName
                    // A null wallpaperCount is shown as "0".
                    binding.itemInfo.text = getViewHolderContext().getString(
                        R.string.T0,
                        (item.collection.wallpaperCount ?: 0).toString()
                    )
                    Glide.with(binding.itemImage)
                        .load(item.collection.previewImage)
                        .withCrossFadeTransition()
                        .into(binding.itemImage)
                    // The listener is replaced on each bind, so a recycled card opens its current
                    // collection.
                    binding.root.setOnClickListener {
                        launchCollection(this@CollectionItemViewHolder, item, it)
                    }
                }
                else -> {}
            }
        }

        // Opens the collection; while picking a wallpaper it is launched for a result instead
        private fun launchCollection(vh: CollectionItemViewHolder, item: CollectionItem, it: View) {
            val intent = Intent(vh.getViewHolderContext(), WallpaperCollectionActivity::class.java)
            // The only caller sits inside the WallpaperCollectionItem branch, so this cast holds.
            item as CollectionItem.WallpaperCollectionItem
            intent.putExtra(
                "extra_collection_id",
                item.collection.id
            )
            intent.putExtra(
                "extra_collection_name",
                item.collection.localName
            )
            intent.putExtra(
                "extra_collection_landscape",
                item.collection.landscapeImage
            )
            // The origin extra is a resource string resolved from the holder's context.
            intent.putExtra(
                "extra_from",
                vh.getViewHolderContext().getString(R.string.H)
            )

            // Pick mode needs the setting on and an Activity context whose own intent carries the
            // pick action. Without all three, the plain launch below runs.
            if (AppSettings.getInstance().isWallpaperPickEnabled()) {
                val activity = vh.getViewHolderContext() as? Activity
                if (activity != null) {
                    if (activity.intent.action == "ACTION_PICK_WALLPAPER") {
                        intent.action = "ACTION_PICK_WALLPAPER"
                        (vh.getViewHolderContext() as? AppCompatActivity)?.let { act ->
                            ResponseMapper.getPickLauncher(act).launch(intent)
                        }
                        // In pick mode the plain startActivity below is never reached, whether or
                        // not the context is an AppCompatActivity.
                        return
                    }
                }
            }
            // Normal path, used when the pick checks above do not all pass.
            vh.getViewHolderContext().startActivity(intent)
        }
    }


}
