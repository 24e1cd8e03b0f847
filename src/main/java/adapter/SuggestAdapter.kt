/*
 * Shows wallpaper thumbnails as ImageViews built in code, without a layout file, and each tap
 * passes its WallpaperResponse to onClick. ListAdapter diffs each submitted list in the background
 * with DIFF: equal ids mark the same wallpaper, and a row is rebound only when equals reports a
 * change.
 */
package adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.controlcenter.phone.ios.model.WallpaperResponse
import com.example.controlcenter.util.DisplayUtils
import com.example.controlcenter.util.WallpaperUtils

/** The row of other backgrounds under the control-center background preview; a tap picks one. */
class SuggestAdapter(private val onClick: (WallpaperResponse) -> Unit) :
    ListAdapter<WallpaperResponse, SuggestAdapter.Holder>(DIFF) {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(DisplayUtils.toPixelsInt(72f), DisplayUtils.toPixelsInt(128f))
            // CENTER_CROP scales a thumbnail to cover the whole cell and crops the overflow, so
            // every cell keeps one size.
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        WallpaperUtils.loadImage(item.image_thumb, holder.image)
        // Set on every bind because holders are reused; the lambda captures this position's item.
        holder.image.setOnClickListener { onClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<WallpaperResponse>() {
            override fun areItemsTheSame(a: WallpaperResponse, b: WallpaperResponse) = a.id == b.id
            override fun areContentsTheSame(a: WallpaperResponse, b: WallpaperResponse) = a == b
        }
    }
}
