/*
 * Lists wallpaper items in a RecyclerView and, unless hidden, inserts one extra row at
 * allWallpapersPosition that holds a small native ad. Whether the ad row exists is fixed at
 * construction from LauncherConfig.hasLaunched and a remote flag. getItemCount, getItemViewType
 * and onBindViewHolder all use that flag and the slot position to map adapter positions back to
 * list indexes. Tapping a wallpaper row passes its item to onWallpaperClick.
 */
package app.wallpaper.picker

import app.wallpaper2.EmojiItem
import ads3.AdManagerProvider
import ads3.AppConfig
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.settings.R
import com.bumptech.glide.Glide
import launcher.category.LauncherConfig
import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType

class WallpaperAdapter(
    private val onWallpaperClick: (EmojiItem) -> Unit,
    private val fragment: Fragment,
    private val allWallpapersPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once, so later changes to either setting do not affect an adapter that already exists.
     */
    private val hideAllWallpapers =
        LauncherConfig.hasLaunched || !AppConfig.getInstance().getBoolean("show_native_all_wallpapers")
    private var items: List<EmojiItem> = emptyList()

    fun setWallpapers(wallpapers: List<EmojiItem>) {
        items = wallpapers
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        if (hideAllWallpapers) return 0
        return when (position) {
            allWallpapersPosition -> 1
            else -> 0
        }
    }

    override fun getItemCount(): Int {
        // With 10 items and the slot at 4 there are 11 rows; with 3 items the list is too short
        // and no ad row is added; with exactly 4 items the ad becomes the last row.
        if (hideAllWallpapers || items.size < allWallpapersPosition) {
            return items.size
        }
        return items.size + 1
    }

    inner class AllWallpapersViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val adContainer: FrameLayout = view.findViewById(R.id.N2)

        init {
            // Set padding for the ad container
            val context = view.context
            val marginSize = context.resources.getDimensionPixelSize(R.dimen.o)
            adContainer.setPadding(marginSize, marginSize, marginSize, marginSize)
        }

/**
 * Must run while the fragment's view exists, since viewLifecycleOwner is read here and throws
 * otherwise; the ad load is tied to that view's lifecycle.
 */
fun bind() {
    adContainer.tag = "all_wallpapers"

    // Load the native ad into the container
    AdManagerProvider.getInstance()
        .activityNativeAdManager
        .load(
            fragment,
            fragment.viewLifecycleOwner,
            adContainer,
            NativeAdConfig.AdLaunchConfigBuilder()
                .setPath(LauncherConfig.importPath)
                .setType(NativeAdType.SMALL)
                .build()
        )
}
    }

    private inner class WallpaperViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon = view.findViewById<ImageView>(R.id.b5)

        fun bindItem(item: EmojiItem) {
            // Items of type colors or emoji carry a ready bitmap; all others load from uri, with
            // the same drawable as placeholder and error image.
            if (item.type == "colors" || item.type == "emoji") {
                icon.setImageBitmap(item.bitmap)
            } else {
                Glide.with(icon).load(item.uri).placeholder(R.drawable.u)
                    .error(R.drawable.u)
                    .into(icon)
            }

            // The listener is set on every bind, so a recycled row always reports the item it
            // shows now.
            itemView.setOnClickListener {
                onItemClick(item, it)
            }
        }

        private fun onItemClick(item: EmojiItem, view: View) {
            onWallpaperClick(item)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (items.isEmpty()) return
        when (holder) {
            is AllWallpapersViewHolder -> holder.bind()
            is WallpaperViewHolder -> {
                // Items after the ad slot are shifted by one; without the ad there is no shift
                if ((hideAllWallpapers || position < allWallpapersPosition) && position < items.size) {
                    holder.bindItem(items[position])
                } else if (position - 1 >= 0 && position - 1 < items.size) {
                    // Past the slot, the index shifts back by one: with the slot at 4, row 5 shows
                    // items[4].
                    holder.bindItem(items[position - 1])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            val view = inflater.inflate(R.layout.a0, parent, false)
            AllWallpapersViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.Z, parent, false)
            WallpaperViewHolder(view)
        }
    }
}
