/*
 * Supplies list cells for a mixed banner feed of wallpapers, native ads, themes and icon packs.
 * The view type chooses the cell. Wallpaper, native and theme cells reuse holders from other
 * lists, wrapped in ViewHolderDelegator with a lambda that turns the banner item into the model
 * that holder expects. Icon cells use the private IconViewHolder. An unknown view type gets an
 * empty holder in debug builds and throws in other builds.
 */
package com.norravo.ralvetra.theme_pack.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.viewlib.context
import com.norravo.ralvetra.base.view.BasePagingAdapter
import com.norravo.ralvetra.base.view.BaseViewHolder
import com.norravo.ralvetra.base.view.ViewHolderDelegator
import com.norravo.ralvetra.databinding.ItemMyThemeBinding
import com.norravo.ralvetra.databinding.ItemRemoteIconPackBinding
import com.norravo.ralvetra.databinding.ItemWallpaperNewBinding
import com.norravo.ralvetra.icon_studio.view.icon_list.applyIconItem
import com.norravo.ralvetra.icon_studio.view.preview.RemotePreviewAdapter
import com.norravo.ralvetra.theme_pack.data.model.MyBannerItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.viewholder.ThemeViewHolder
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.ralvetra.util.dpToPx
import com.norravo.ralvetra.util.handleMemory
import com.norravo.ralvetra.util.showInterNullable
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.view.viewholder.WallpaperViewHolder
import com.norravo.ralvetra.R
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventConfig

/**
 * The three listeners are handed to the wrapped theme, wallpaper and icon holders and handle their
 * clicks.
 */
class MyBannerAdapter(
    val onThemeItemClick: ThemeViewHolder.ThemeItemClickListener,
    val onWallpaperItemClick: WallpaperViewHolder.WallpaperItemClickListener,
    val onIconItemClickListener: RemotePreviewAdapter.IconItemClickListener
) : BasePagingAdapter<MyBannerItem, BaseViewHolder<MyBannerItem>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<MyBannerItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Each branch builds a default instance of a MyBannerItem subtype only to read its type,
        // then compares it with the requested viewType.
        return when (viewType) {
            MyBannerItem.Wallpaper().type -> {
                val binding = ItemWallpaperNewBinding.inflate(inflater, parent, false).apply {
                    // Sets 6 dp on the left and right of the wallpaper cell and keeps the top and
                    // bottom padding from the layout.
                    val padding = 6.dpToPx(parent.context)
                    root.setPadding(
                        padding,
                        root.paddingTop,
                        padding,
                        root.paddingBottom,
                    )
                }
                // The safe cast makes the mapper yield null when the item is not a Wallpaper.
                // Otherwise it copies the wallpaper and its premium flag into a
                // WallpaperItem.Wallpaper.
                ViewHolderDelegator(WallpaperViewHolder.Wallpaper(binding, true, onWallpaperItemClick)) {
                    (it as? MyBannerItem.Wallpaper)?.let { wallpaper ->
                        WallpaperItem.Wallpaper(wallpaper.wallpaper, wallpaper.isPremium)
                    }
                }
            }

            MyBannerItem.Native().type -> {
                val view = FrameLayout(parent.context)
                // The native ad cell starts as an empty FrameLayout. Its mapper passes the cached
                // key and native type into a WallpaperItem.Native.
                ViewHolderDelegator(WallpaperViewHolder.Native(view, true, "theme_banner")) {
                    (it as? MyBannerItem.Native)?.let { native ->
                        WallpaperItem.Native(native.cachedKey, native.nativeType)
                    }
                }
            }

            MyBannerItem.Theme().type -> {
                val binding = ItemMyThemeBinding.inflate(inflater, parent, false).apply {
                    val padding = 6.dpToPx(parent.context)
                    root.setPadding(
                        padding,
                        root.paddingTop,
                        padding,
                        root.paddingBottom,
                    )
                }
                // Maps a Theme banner item to ThemeItem.MyTheme, keeping the theme and premium
                // flag, and yields null for any other subtype.
                ViewHolderDelegator(ThemeViewHolder.Theme(binding, true, onThemeItemClick)) {
                    (it as? MyBannerItem.Theme)?.let { theme ->
                        ThemeItem.MyTheme(theme.theme, theme.isPremium)
                    }
                }
            }

            MyBannerItem.Icon().type -> {
                IconViewHolder(
                    ItemRemoteIconPackBinding.inflate(inflater, parent, false),
                    onIconItemClickListener
                )
            }

            else -> {
                // In debug builds an unknown view type is shown as a blank cell. Release builds
                // throw for the same case.
                if (EventConfig.getInstance().isDebug()) {
                    // Empty placeholder holder for unknown view types in debug builds
                    val view = FrameLayout(parent.context)
                    object : BaseViewHolder<MyBannerItem>(view) {
                        override fun bind(item: MyBannerItem?) {
                        }
                    }
                } else {
                    throw IllegalArgumentException("Invalid view type: $viewType")
                }
            }
        }
    }

    private class IconViewHolder(
        private val binding: ItemRemoteIconPackBinding,
        private val iconClickListener: RemotePreviewAdapter.IconItemClickListener,
    ) :
        BaseViewHolder<MyBannerItem>(binding.root) {
        override fun bind(item: MyBannerItem?) {
            // A non-icon item returns before any view is touched, so a recycled cell keeps
            // whatever it showed before.
            if (item !is MyBannerItem.Icon) return
            binding.applyIconItem(
                item.credit,
                item.discount,
                item.isNew,
                item.isPremium
            )
            // The catch only covers exceptions thrown while the request is set up. It then shows
            // theme_default_thumb, which differs from the icon-pack placeholder used while
            // loading.
            try {
                Glide.with(binding.imagePreview)
                    .load(item.iconModel.thumbUrl)
                    .placeholder(R.drawable.icon_pack_default_thumb)
                    .handleMemory()
                    .into(binding.imagePreview)
            } catch (_: Exception) {
                binding.imagePreview.setImageResource(R.drawable.theme_default_thumb)
            }

            // An empty name is shown as "No Name".
            binding.iconPackName.text =
                item.iconModel.name.ifEmpty { "No Name" }

            itemView.setOnClickListener {
                // The click is dropped when canClick returns false.
                if (!IconPackConstants.canClick()) return@setOnClickListener

                // Non-pro users see an interstitial ad before the icon pack opens
                if (!IconPackConstants.isAtLeastPro) {
                    AdManagerProvider.getInstance().interLoadManager.showInterNullable(context as? Activity) {
                        selectIconItem(item)
                    }
                } else {
                    selectIconItem(item)
                }

            }
        }

        /**
         * Reports the icon pack's id to the listener, always with true as the second argument.
         */
        private fun selectIconItem(item: MyBannerItem.Icon) {
            iconClickListener.onIconItemClick(
                item.iconModel.id,
                true
            )
        }
    }
}
