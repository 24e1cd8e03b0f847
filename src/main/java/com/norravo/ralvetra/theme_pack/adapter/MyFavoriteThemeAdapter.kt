/*
 * Builds the rows of a mixed favorites list that can hold wallpapers, native ad slots, themes and
 * icon packs, and picks the holder kind from the view type. Wallpaper, native and theme rows reuse
 * holders from other lists. Each of these is wrapped in a ViewHolderDelegator whose dataMapper
 * turns the MyFavoriteItem into the item type that holder expects. Icon packs use the private
 * IconItemViewHolder, which reads MyFavoriteItem directly. Each of the three click listeners given
 * to the constructor goes only to the holder for its own kind of row.
 */
package com.norravo.ralvetra.theme_pack.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.norravo.common.ads.adapter.config.AdManagerProvider
import app.util.getViewHolderContext as getContext
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.view.BasePagingAdapter
import com.norravo.ralvetra.base.view.BaseViewHolder
import com.norravo.ralvetra.base.view.ViewHolderDelegator
import com.norravo.ralvetra.databinding.ItemMyThemeBinding
import com.norravo.ralvetra.databinding.ItemRemoteIconPackBinding
import com.norravo.ralvetra.databinding.ItemWallpaperNewBinding
import com.norravo.ralvetra.icon_studio.view.icon_list.applyIconItem
import com.norravo.ralvetra.icon_studio.view.preview.RemotePreviewAdapter
import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.viewholder.ThemeViewHolder
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.ralvetra.util.dpToPx
import com.norravo.ralvetra.util.handleMemory
import com.norravo.ralvetra.util.showInterNullable
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.view.viewholder.WallpaperViewHolder
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventConfig

class MyFavoriteThemeAdapter(
    val onThemeItemClick: ThemeViewHolder.ThemeItemClickListener,
    val onWallpaperItemClick: WallpaperViewHolder.WallpaperItemClickListener,
    val onIconItemClickListener: RemotePreviewAdapter.IconItemClickListener
) : BasePagingAdapter<MyFavoriteItem, BaseViewHolder<MyFavoriteItem>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<MyFavoriteItem> {
        val inflater = LayoutInflater.from(parent.context)

        // Each case compares viewType with the type of a freshly built default instance of a
        // subclass, so items must report the same type as that default instance. A type that
        // matches no case reaches the else branch.
        return when (viewType) {
            MyFavoriteItem.Wallpaper().type -> {
                val binding = ItemWallpaperNewBinding.inflate(inflater, parent, false)
                binding.root.apply {
                    // Adds 6 dp of padding on the left and right and keeps the inflated top and
                    // bottom padding; the theme branch does the same.
                    val horizontalMargin = 6.dpToPx(parent.context)
                    setPadding(horizontalMargin, paddingTop, horizontalMargin, paddingBottom)
                }
                // The mapper yields null for any item that is not a Wallpaper, and otherwise wraps
                // its wallpaper in a WallpaperItem.Wallpaper.
                ViewHolderDelegator(
                    viewHolderDelegate = WallpaperViewHolder.Wallpaper(binding, true, onWallpaperItemClick),
                    dataMapper = { item ->
                        (item as? MyFavoriteItem.Wallpaper)?.let {
                            WallpaperItem.Wallpaper(it.wallpaper)
                        }
                    }
                )
            }

            MyFavoriteItem.Native().type -> {
                // The native holder gets a bare FrameLayout built in code rather than an inflated
                // layout.
                val container = FrameLayout(parent.context)
                ViewHolderDelegator(
                    viewHolderDelegate = WallpaperViewHolder.Native(container, true, "my_favorite"),
                    dataMapper = { item ->
                        (item as? MyFavoriteItem.Native)?.let {
                            // Only cachedKey and nativeType are carried over to the
                            // WallpaperItem.Native.
                            WallpaperItem.Native(
                                cachedKey = it.cachedKey,
                                nativeType = it.nativeType
                            )
                        }
                    }
                )
            }

            MyFavoriteItem.Theme().type -> {
                val binding = ItemMyThemeBinding.inflate(inflater, parent, false)
                binding.root.apply {
                    val horizontalMargin = 6.dpToPx(parent.context)
                    setPadding(horizontalMargin, paddingTop, horizontalMargin, paddingBottom)
                }
                // A Theme item with a null theme maps to null, and so does any item of another
                // kind.
                ViewHolderDelegator(
                    viewHolderDelegate = ThemeViewHolder.Theme(binding, true, onThemeItemClick),
                    dataMapper = { item ->
                        (item as? MyFavoriteItem.Theme)?.theme?.let {
                            ThemeItem.MyTheme(theme = it)
                        }
                    }
                )
            }

            MyFavoriteItem.Icon().type -> {
                val binding = ItemRemoteIconPackBinding.inflate(inflater, parent, false)
                // No mapper is used here, because IconItemViewHolder binds MyFavoriteItem itself.
                IconItemViewHolder(binding, onIconItemClickListener)
            }

            else -> {
                // Debug builds fall back to an empty holder instead of crashing
                if (!EventConfig.getInstance().isDebug) {
                    throw IllegalArgumentException("Invalid view type: $viewType")
                } else object : BaseViewHolder<MyFavoriteItem>(FrameLayout(parent.context)) {
                    override fun bind(item: MyFavoriteItem?) {

                    }
                }
            }
        }
    }

    /**
     * Shows an icon pack's badges, thumbnail and name, and passes taps through the gate in
     * handleClick.
     */
    private class IconItemViewHolder(
        private val binding: ItemRemoteIconPackBinding,
        private val itemClickListener: RemotePreviewAdapter.IconItemClickListener
    ) : BaseViewHolder<MyFavoriteItem>(binding.root) {
        /**
         * Returns at once when canClick is false. Below pro, the listener is called from the
         * completion callback of showInterNullable, after the interstitial step. Pro users reach
         * the listener straight away.
         */
        private fun handleClick(item: MyFavoriteItem, view: View) {
            if (!IconPackConstants.canClick()) return
            if (!IconPackConstants.isAtLeastPro()) {
                AdManagerProvider.getInstance().interLoadManager.showInterNullable(
                    activity = getContext() as? Activity
                ) {
                    notifyIconClick(item)
                }
            } else {
                notifyIconClick(item)
            }
        }

        private fun notifyIconClick(item: MyFavoriteItem) {
            // The hard cast would throw for another kind of item. It is reached only with the item
            // captured in bind, and bind has already checked that the item is an Icon.
            itemClickListener.onIconItemClick((item as MyFavoriteItem.Icon).iconModel.id, true)
        }

        override fun bind(item: MyFavoriteItem?) {
            // A null item or an item of another kind leaves the holder as it was, including its
            // earlier content and click listener.
            if (item !is MyFavoriteItem.Icon) return
            binding.applyIconItem(item.credit, item.discount, item.isNew, item.isPremium)
            // Only exceptions thrown while building and starting the Glide request land in the
            // catch. In that case the theme default thumb is shown instead of the icon pack
            // placeholder.
            try {
                Glide.with(binding.imagePreview)
                    .load(item.iconModel.thumbUrl)
                    .placeholder(R.drawable.icon_pack_default_thumb)
                    .handleMemory()
                    .into(binding.imagePreview)
            } catch (e: Exception) {
                binding.imagePreview.setImageResource(R.drawable.theme_default_thumb)
            }
            // An empty name shows "No Name".
            binding.iconPackName.text = item.iconModel.name.ifEmpty { "No Name" }
            // The listener is set again on every bind, so it always captures the item currently
            // shown.
            itemView.setOnClickListener { view -> handleClick(item, view) }
        }

    }
}
