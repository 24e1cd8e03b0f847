/*
 * Shows pending attachments in a list, with images as a thumbnail card and other files as a row
 * with name and size. Each row has a view that passes its item to onRemove. Lists are submitted
 * through ListAdapter, and DIFF_CALLBACK treats items with the same uri as the same entry and full
 * equality as unchanged content. getItemViewType turns MediaKind into 0 or 1, and
 * onCreateViewHolder inflates the layout for that number, so the two methods must agree.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ai.context
import app.ui.binding3.CardPairBinding
import app.ui.binding3.TwoImageTextBinding
import com.bumptech.glide.Glide
import app.upload.FileItem
import app.upload.MediaKind
import app.media.FileHelper

class AttachmentAdapter(
    private val onRemove: (FileItem) -> Unit
) : ListAdapter<FileItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The when has no else branch, so a new MediaKind needs a case here, with a number that
     * onCreateViewHolder understands.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            MediaKind.IMAGE -> 0
            MediaKind.FILE -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 0 gets the file layout.
        return if (viewType == 0) {
            val binding = CardPairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ImageViewHolder(binding)
        } else {
            val binding = TwoImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FileViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ImageViewHolder -> {
                with(holder.binding) {
                    // The uri loads into rightImage, and leftImage acts as the remove control.
                    Glide.with(rightImage).load(item.uri).into(rightImage)
                    // The listener is set again on every bind, so a recycled holder removes the
                    // item it now shows.
                    leftImage.setOnClickListener { onRemove(item!!) }
                }
            }
            is FileViewHolder -> {
                with(holder.binding) {
                    // The stored fileName wins, and the name is looked up from the uri only when
                    // fileName is null; if both are null the title is set to null.
                    titleText.text = item.fileName ?: item.uri?.let {
                        FileHelper.getFileName(holder.context, it)
                    }
                    subtitleText.text = item.formattedSize
                    firstImage.setOnClickListener { onRemove(item!!) }
                }
            }
        }
    }

    inner class ImageViewHolder(val binding: CardPairBinding) : RecyclerView.ViewHolder(binding.root)
    inner class FileViewHolder(val binding: TwoImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FileItem>() {
            // Items with equal uris, including two null uris, count as the same entry, and their
            // contents are then compared with data equality.
            override fun areItemsTheSame(oldItem: FileItem, newItem: FileItem): Boolean = oldItem.uri == newItem.uri
            override fun areContentsTheSame(oldItem: FileItem, newItem: FileItem): Boolean = oldItem == newItem
        }
    }
}
