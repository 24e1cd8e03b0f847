package app.viewholder

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.iconpack.dpToPx
import app.iconpack.clipToRoundedCorners
import app.iconpack.withCrossFadeTransition
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ralvetra.binding.ThemeTileBinding
import app.ralvetra.items.HomeItem
import app.util.getViewHolderContext
import app.util.setDebouncedClickListener
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperPreviewActivity
import com.bumptech.glide.Glide
import recycler.BaseItemViewHolder

/**
 * Shows wallpaper tiles. init styles the image once with a 36dp rounded clip and a 1dp border, and
 * bindWallpaper loads the image, picks the badge and sets a debounced click that opens the
 * preview. The badge shows an owned state, a price for paid wallpapers when the user lacks
 * premium, or nothing. lastId keeps the id of the last bound wallpaper, and showOwnedState lets
 * outside code switch the badge to owned without rebinding. When hosted in
 * WallpaperDetailActivity, the preview goes through that activity's handler instead of
 * startActivity.
 */
sealed class WallpaperViewHolder(view: View) : BaseItemViewHolder(view) {

    /**
     * ViewHolder for wallpaper items
     */
    class WallpaperItemViewHolder(
        private val binding: ThemeTileBinding
    ) : WallpaperViewHolder(binding.root) {

        private var lastId: Int? = null

        /**
         * This runs once per holder, so the styling survives recycling and is not redone on each
         * bind.
         */
        init {
            // Rounded corners and a thin border around the wallpaper preview
            val imageView = binding.wallpaperImage
            val context = imageView.context
            // dp values become pixels for this context's density, 1dp for the stroke and 36dp for
            // the corners.
            val strokeWidthInPx = dpToPx(1, context)
            val cornerPx = dpToPx(36, context).toFloat()
            imageView.clipToRoundedCorners(cornerPx)

            val strokeDrawable = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                cornerRadius = cornerPx
                setStroke(strokeWidthInPx, context.getColor(R.color.S))
            }
            // The border is set as a foreground so it draws above the clipped image, and the
            // transparent fill keeps the image visible.
            imageView.foreground = strokeDrawable
        }

        override fun bind(item: BaseItem) {
            bindWallpaper(item as HomeItem)
        }

        fun bindWallpaper(item: HomeItem) {
            when (item) {
                is HomeItem.WallpaperItem -> {
                    // Track last bound id
                    lastId = item.wallpaper.id
                    val wallpaper = item.wallpaper
                    
                    val imageView = binding.wallpaperImage
                    Glide.with(imageView)
                        .load(wallpaper.url)
                        .withCrossFadeTransition()
                        .q(R.drawable.P1)
                        .into(imageView)

                    // A null isOwned counts as not owned. Ownership is checked before price, so an
                    // owned paid wallpaper shows the owned label.
                    if (item.wallpaper.isOwned == true) {
                        binding.creditContainer.visibility = View.VISIBLE
                        binding.labelText.setTextColor(getViewHolderContext().getColor(R.color.M))
                        binding.labelText.setText(R.string.F1)
                        binding.imageView.setImageResource(R.drawable.W1)
                    } else if (item.wallpaper.notNullPrice > 0 && !RemoteClient.instance.isPremiumThemeUser()) {
                        binding.imageView.setImageResource(R.drawable.k0)
                        binding.labelText.setTextColor(getViewHolderContext().getColor(R.color.I))
                        binding.creditContainer.visibility = View.VISIBLE
                        binding.labelText.text = item.wallpaper.notNullPrice.toString()
                    } else {
                        // Hiding explicitly clears a badge left over from an earlier item in this
                        // recycled view.
                        binding.creditContainer.visibility = View.GONE
                    }
                    // Open the preview on click (debounced)
                    imageView.setDebouncedClickListener {
                        openWallpaper(this@WallpaperItemViewHolder, item, it)
                    }
                }
                else -> {}
            }
        }

        private fun openWallpaper(vh: WallpaperItemViewHolder, item: HomeItem, it: View) {
            val intent = Intent(
                vh.getViewHolderContext(),
                WallpaperPreviewActivity::class.java
            )
            // Only the WallpaperItem branch of bindWallpaper calls this, so the cast holds.
            item as HomeItem.WallpaperItem
            intent.putExtra(
                "extra_wallpaper_url",
                item.wallpaper.url
            )
            intent.putExtra(
                "extra_wallpaper_id",
                item.id
            )

            // If opening from WallpaperDetail, prefer launching via its own flow
            val context = vh.getViewHolderContext()
            // Inside WallpaperDetailActivity the intent goes to the object returned by
            // getWallpaperFromDialog rather than being started directly.
            if (context is WallpaperDetailActivity) {
                context.getWallpaperFromDialog().a(intent)
            } else {
                vh.getViewHolderContext().startActivity(intent)
            }
        }

        /**
         * The value is null until a wallpaper item has been bound.
         */
        fun getLastId(): Int? = lastId

        /**
         * This mirrors the owned branch of bindWallpaper, so the two must change together to stay
         * consistent.
         */
        fun showOwnedState() {
            binding.creditContainer.visibility = View.VISIBLE
            binding.labelText.setTextColor(getViewHolderContext().getColor(R.color.M))
            binding.labelText.setText(R.string.F1)
            binding.imageView.setImageResource(R.drawable.W1)
        }
    }
}
