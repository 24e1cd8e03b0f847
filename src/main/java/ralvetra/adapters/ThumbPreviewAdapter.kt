/*
 * Shows thumbnail images through ListAdapter, which diffs each submitted list on a background
 * thread with ThumbDiffCallback. Each row loads its image with Glide, center-cropped, showing
 * img_placeholder while loading.
 */
package ralvetra.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ralvetra.binding.ImageItemBinding
import com.norravo.ralvetra.R
import com.norravo.ralvetra.theme_pack.data.model.ThumbPreview
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ThumbPreviewAdapter :
    ListAdapter<ThumbPreview, ThumbPreviewAdapter.ThumbPreviewViewHolder>(ThumbDiffCallback()) {
        inner class ThumbPreviewViewHolder(private val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bindThumb(item: ThumbPreview) {
                Glide.with(itemView.context)
                    .load(item.image)
                    .centerCrop()
                    .placeholder(R.drawable.img_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.imageView)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbPreviewViewHolder {
            val binding = ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ThumbPreviewViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ThumbPreviewViewHolder, position: Int) {
            holder.bindThumb(getItem(position))
        }

        private class ThumbDiffCallback : DiffUtil.ItemCallback<ThumbPreview>() {
            override fun areItemsTheSame(oldItem: ThumbPreview, newItem: ThumbPreview): Boolean {
                // Rows are matched by id, so a thumbnail whose image changes keeps its row and is
                // only rebound.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ThumbPreview, newItem: ThumbPreview): Boolean {
                // Contents count as equal when the image is also equal; a change in any other
                // field does not rebind the row.
                return oldItem.id == newItem.id && oldItem.image == newItem.image
            }
        }
    }
