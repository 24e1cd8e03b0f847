/*
 * Shows AppIcon images in a RecyclerView and hands the tapped AppIcon to onClick, with list
 * changes diffed through AppIconDiffCallback.
 */
package app.icons

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.icon2.AppIcon
import app.settings.binding.ImageOnlyFrameBinding

class IconListAdapter(
    private val onClick: (AppIcon) -> Unit,
) : ListAdapter<AppIcon, IconListAdapter.IconViewHolder>(AppIconDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): IconViewHolder {
        return IconViewHolder(
            ImageOnlyFrameBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: IconViewHolder, pos: Int) {
        holder.bind(getItem(pos))
    }

    inner class IconViewHolder(private val _binding: ImageOnlyFrameBinding) :
        RecyclerView.ViewHolder(_binding.root) {
        fun bind(item: AppIcon) {
            // Glide loads item.icon asynchronously into the image view, tied to the row's context.
            com.bumptech.glide.Glide.with(_binding.root.context).load(item.icon)
                .into(_binding.imageView)

            // The listener is set on every bind so a recycled holder always reports the item it
            // now shows.
            _binding.root.setOnClickListener {
                onClick(item)
            }
        }
    }
}
