/*
 * Feeds a grid of wallpaper thumbnails to a RecyclerView and, unless ads are off, inserts one
 * native ad cell right after the first gridSize wallpapers. setList replaces the data and rebinds
 * everything. getItemCount, getItemViewType and onBindViewHolder share the same slot arithmetic:
 * the ad takes adapter position gridSize, and every later wallpaper is read from one index
 * earlier. Tapping a wallpaper cell passes its item to onWallpaperClick. The ad cell requests its
 * content from the shared native ad manager, passing the owning fragment and its view lifecycle
 * owner.
 */
package com.android.launcher3.settings.wallpaper.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.launcher.ads.common.AdsUtil
import com.android.launcher3.settings.wallpaper.model.WallpaperItem
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.alretra.dortanix.R
import com.bumptech.glide.Glide

class AllWallpaperAdapter(
    private val onWallpaperClick: (WallpaperItem) -> Unit,
    private val mOwner: Fragment,
    private val gridSize: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the adapter shows nothing until setList is called.
     */
    private var list: List<WallpaperItem> = emptyList()
    /**
     * Read once when the adapter is built, so a later change to pro status or to the remote flag
     * does not affect an existing adapter.
     */
    private val isNoAds = AdsUtil.isPro() || !AppConfig.getInstance()
        .getBoolean("show_native_all_wallpapers")

    override fun getItemCount(): Int {
        // The ad slot is added only when there are at least gridSize wallpapers. For example,
        // gridSize 6 with 10 items gives 11 positions, but with 5 items it gives just 5.
        return if (!isNoAds && list.size >= gridSize) {
            list.size + 1
        } else {
            list.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (isNoAds) return 0
        // View type 1 is the ad cell and 0 is a wallpaper. When list.size is below gridSize, no
        // position reaches gridSize, so the ad type never appears.
        return if (position == gridSize) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no data nothing is bound, whatever the holder type.
        if (list.isEmpty()) return
        if (holder is WallpaperViewHolder2) {
            // Items after the native ad slot are shifted by one position
            if ((isNoAds || position < gridSize) && position < list.size)
                holder.bind(list[position])
            else if (position - 1 >= 0 && position - 1 < list.size)
                holder.bind(list[position - 1])
        } else if (holder is NativeViewHolder) {
            holder.onBind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 inflates the ad layout; any other type becomes a wallpaper cell.
        if (viewType == 1) {
            val holder = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_ads_native_utilities, parent, false)
            return NativeViewHolder(holder)
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_wallpaper, parent, false)
        return WallpaperViewHolder2(view)
    }

    inner class NativeViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        private val frameLayout: FrameLayout = rootView.findViewById(R.id.native_ad_frame)

        init {
            val padding = rootView.context.resources.getDimensionPixelSize(R.dimen.margin_8dp)
            frameLayout.setPadding(padding, padding, padding, padding)
        }

        /**
         * Runs on every bind. It tags the frame and asks the manager for a small native ad in it,
         * passing the fragment and its view lifecycle owner.
         */
        fun onBind() {
            val manager = AdManagerProvider.getInstance().activityNativeAdManager
            manager.applyNativeAd(
                mOwner, mOwner.viewLifecycleOwner,
                frameLayout.apply {
                    tag = "all_wallpapers"
                },
                NativeConfig.Builder()
                    .setId(AdsUtil.getHomeSettingsNativeNoMediaId())
                    .setType(NativeType.SMALL)
                    .build()
            )
        }
    }

    private inner class WallpaperViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
        private val wallpaperImage: ImageView = view.findViewById(R.id.wallpaper_image)

        fun bind(item: WallpaperItem) {
            // Colors and emoji items are shown from their in-memory bitmap; every other category
            // loads its thumb through Glide.
            if (item.category == "colors" || item.category == "emoji") {
                wallpaperImage.setImageBitmap(item.bitmap)
            } else
                Glide.with(wallpaperImage).load(item.thumb).into(wallpaperImage)
            // The listener is set again on each bind, so a recycled cell reports the item it now
            // shows.
            itemView.setOnClickListener {
                onWallpaperClick(item)
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<WallpaperItem>) {
        // The list reference is stored as given and every cell is rebound, since no diff is
        // computed.
        this.list = list
        notifyDataSetChanged()
    }
}
