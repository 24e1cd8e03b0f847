/*
 * Shows each LockScreenItem in a RecyclerView row as two previews: a home wallpaper and a lock
 * wallpaper. setItems replaces the list and rebinds every row. onBindViewHolder loads both images
 * with Glide at a size derived from the screen width, and tapping either image reports the row
 * item's lockId to onUpdateHome or onUpdateLock.
 */
package app.wallpaper.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.settings.R
import com.android.launcher3.settings.wallpaper.model.LockScreenItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class LockScreenAdapter(
    private val onUpdateHome: (Int) -> Unit, private val onUpdateLock: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<LockScreenItem> = emptyList()

    fun getItemAt(position: Int): LockScreenItem? {
        // Returns null for any out-of-range index, including NO_POSITION (-1), which
        // absoluteAdapterPosition gives for a holder without a position, so a click then does
        // nothing.
        return if (position in 0 until items.size) items[position] else null
    }

    override fun getItemCount(): Int = items.size

    private inner class LockViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lockImage: ImageView = view.findViewById<ImageView>(R.id.E)
        val homeImage: ImageView = view.findViewById<ImageView>(R.id.D)

        init {
            homeImage.setOnClickListener {
                // The position is read at click time rather than when the holder is created, so a
                // reused holder reports the item it currently shows.
                getItemAt(absoluteAdapterPosition)?.let { onUpdateHome(it.lockId) }
            }
            lockImage.setOnClickListener {
                getItemAt(absoluteAdapterPosition)?.let { onUpdateLock(it.lockId) }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LockViewHolder) {
            val item = items[position]

            val screenWidth = holder.itemView.context.resources.displayMetrics.widthPixels
            // For a screen 1080 px wide this gives 324 px wide and 607 px tall (1.875 * 324 =
            // 607.5, truncated).
            val scaledWidth = screenWidth * 0.3f
            val targetWidth = scaledWidth.toInt()
            val targetHeight = (1.875f * scaledWidth).toInt()

            // Both loads skip Glide's memory cache, so each bind takes its image from the disk
            // cache or the source rather than from memory.
            Glide.with(holder.itemView.context)
                .load(item.wallpaperHome)
                .apply(
                    RequestOptions()
                        .override(targetWidth, targetHeight)
                )
                .skipMemoryCache(true)
                .into(holder.homeImage)

            Glide.with(holder.itemView.context)
                .load(item.pathWallpaperNormal)
                .apply(
                    RequestOptions()
                        .override(targetWidth, targetHeight)
                )
                .skipMemoryCache(true)
                .into(holder.lockImage)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        return LockViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.W, parent, false)
        )
    }

    fun setItems(items: List<LockScreenItem>) {
        this.items = items
        notifyDataSetChanged()
    }
}
