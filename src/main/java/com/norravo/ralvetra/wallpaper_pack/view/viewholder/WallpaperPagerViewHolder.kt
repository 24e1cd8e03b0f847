/*
 * Binds one page of the wallpaper detail pager. It loads the image with a fallback thumbnail,
 * shows an owned badge, a coin price or nothing, and opens a full preview on tap. The holder
 * exposes the id of the last bound wallpaper through itemId, which only bind can set. setOwned
 * switches an already bound page to the owned badge without rebinding. When the host is
 * WallpaperDetailActivity, the preview goes through that activity's previewActivityLauncher so it
 * can receive the result; other hosts start the preview plainly.
 */
package com.norravo.ralvetra.wallpaper_pack.view.viewholder

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.view.BaseViewHolder
import com.norravo.ralvetra.databinding.ItemWallpaperDetailPagerBinding
import com.norravo.ralvetra.util.handleMemory
import com.norravo.common.viewlib.context
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperPreviewActivity
import com.bumptech.glide.Glide

sealed class WallpaperPagerViewHolder(
    view: View
) : BaseViewHolder<WallpaperItem>(view) {

    class Wallpaper(
        private val binding: ItemWallpaperDetailPagerBinding
    ) : WallpaperPagerViewHolder(binding.root) {
        /**
         * Stays null until the first bind with a Wallpaper item; binding any other item leaves the
         * previous id unchanged.
         */
        var itemId: Int? = null
            private set

        /**
         * Sets the same views as the owned branch of bind but changes no item data, so a later
         * bind with an unowned wallpaper shows the price again.
         */
        fun setOwned() {
            binding.creditContainer.visibility = View.VISIBLE
            binding.creditText.setTextColor(context.getColor(R.color.theme_neutrals_black))
            binding.creditText.setText(R.string.owned)
            binding.coinIcon.setImageResource(R.drawable.theme_owned_ic)
        }

        override fun bind(item: WallpaperItem?) {
            if (item !is WallpaperItem.Wallpaper) return

            itemId = item.wallpaper.id

            Glide.with(binding.wallpaperImage)
                .load(item.wallpaper.url)
                .handleMemory()
                .error(R.drawable.theme_default_thumb)
                .into(binding.wallpaperImage)

            // Owned takes priority over price: an owned wallpaper shows the badge even when
            // notNullPrice is above 0.
            if (item.wallpaper.isOwned == true) {
                binding.creditContainer.visibility = View.VISIBLE
                binding.creditText.setTextColor(context.getColor(R.color.theme_neutrals_black))
                binding.creditText.setText(R.string.owned)
                binding.coinIcon.setImageResource(R.drawable.theme_owned_ic)

            } else if (item.wallpaper.notNullPrice > 0 && item.isPremium.not()) {
                // A price of 5 on a non-premium item shows an orange 5 next to the coin icon; a
                // premium item or a price of 0 hides the container instead.
                binding.coinIcon.setImageResource(R.drawable.ic_theme_coin)
                binding.creditText.setTextColor(
                    context.getColor(R.color.theme_color_orange)
                )
                binding.creditContainer.isVisible = true
                binding.creditText.text = item.wallpaper.notNullPrice.toString()
            } else {
                binding.creditContainer.isVisible = false
            }

            binding.wallpaperImage.setOnClickListener {
                val intent = Intent(context, WallpaperPreviewActivity::class.java).apply {
                    putExtra("extra_wallpaper_url", item.wallpaper.url)
                    // This passes item.id, while itemId above is taken from item.wallpaper.id.
                    putExtra("extra_wallpaper_id", item.id)
                }

                // Check if context is WallpaperDetailActivity to handle preview activity result
                if (context is WallpaperDetailActivity) {
                    (context as WallpaperDetailActivity).previewActivityLauncher.launch(intent)
                } else {
                    // Any other host starts the preview without a result callback.
                    context.startActivity(intent)
                }
            }
        }
    }
}
