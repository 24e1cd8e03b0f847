/*
 * Shows a paged chat history as a list, splitting items by role into user rows and assistant rows.
 * Paging compares items by messageId and then by full equality. Assistant rows ask an optional
 * ModelCallback, set through setModelCallback, for the model's name and icon, and check each async
 * result against the view tag so a recycled row is not overwritten. User rows build a horizontal
 * strip of attachment views: images open in a photo viewer, and Base64 PDFs are written to a file
 * and opened through a FileProvider URI. Both row types show the text of the last content entry.
 */
package com.elsanor.common.ai_lib.ui.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.TextViewCustomFont
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.data.remote.model.ChatHistoryDto
import com.elsanor.common.ai_lib.databinding.ItemChatShareAssistantBinding
import com.elsanor.common.ai_lib.databinding.ItemChatShareMyBinding
import com.elsanor.common.ai_lib.domain.model.ModelItem
import com.elsanor.common.ai_lib.extentions.context
import com.elsanor.common.ai_lib.ui.photo.PhotoViewerActivity
import com.elsanor.common.ai_lib.utils.ContentResolverUtils
import com.elsanor.common.ai_lib.utils.dpToPx
import com.elsanor.common.ai_lib.utils.handleMemory
import com.elsanor.common.ai_lib.utils.saveBase64PdfToFile
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ChatShareAdapter :
    PagingDataAdapter<ChatHistoryDto, RecyclerView.ViewHolder>(
        COMPARATOR
    ) {

    companion object {
        private const val VIEW_TYPE_USER = 1
        private const val VIEW_TYPE_ASSISTANT = 2

        /**
         * Items are the same when messageId matches; contents are the same only when equals holds,
         * so any change the equality sees triggers a rebind.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<ChatHistoryDto>() {
            override fun areItemsTheSame(oldItem: ChatHistoryDto, newItem: ChatHistoryDto): Boolean {
                return oldItem.messageId == newItem.messageId
            }

            override fun areContentsTheSame(
                oldItem: ChatHistoryDto,
                newItem: ChatHistoryDto
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Any role other than "user" maps to the assistant type, including a null placeholder item,
     * since null?.role is not "user".
     */
    override fun getItemViewType(position: Int): Int {
        val chatHistoryItem = getItem(position)
        return if (chatHistoryItem?.role == "user") {
            VIEW_TYPE_USER
        } else {
            VIEW_TYPE_ASSISTANT
        }
    }

    /**
     * Lets the host resolve a model by id, possibly later; when the callback receives null, the
     * row keeps its cleared label and no icon.
     */
    fun interface ModelCallback {
        fun loadModelData(modelId: String?, callback: (ModelItem?) -> Unit)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder positions return null and are left unbound.
        val chatHistoryItem = getItem(position) ?: return
        when (holder) {
            is UserViewHolder -> holder.bind(chatHistoryItem)
            is AssistantViewHolder -> holder.bind(chatHistoryItem)
        }
    }

    /**
     * Any view type other than VIEW_TYPE_USER gets the assistant layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_USER) {
            val binding =
                ItemChatShareMyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            UserViewHolder(binding)
        } else {
            val binding = ItemChatShareAssistantBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AssistantViewHolder(binding)
        }
    }

    /**
     * Set after construction; while it is null, assistant rows keep an empty model label and no
     * icon.
     */
    private var modelCallback: ModelCallback? = null

    fun setModelCallback(callback: ModelCallback) {
        modelCallback = callback
    }

    /**
     * Inner so it can reach the adapter's modelCallback.
     */
    inner class AssistantViewHolder(val binding: ItemChatShareAssistantBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(chatHistoryItem: ChatHistoryDto) {
            //GetIcon and name model
            binding.txtModel.tag = chatHistoryItem
            // Label and icon are cleared first so a recycled row does not show the previous item's
            // model while the callback is pending.
            binding.txtModel.text = ""
            binding.txtModel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            // The model id comes from the last content entry; an empty string is passed when
            // contents is null or empty.
            modelCallback?.loadModelData(
                modelId = chatHistoryItem.contents?.lastOrNull()?.aiModel ?: "",
                callback = { model ->
                    model?.takeIf { binding.txtModel.tag === chatHistoryItem }?.let { isModel ->
                        binding.txtModel.apply {
                            // Reached only when a model arrived and the tag still points at this
                            // item, thanks to the takeIf above.
                            setText(isModel.name)
                            // The icon is sized to 16 dp square and falls back to ai_ic_chat_gpt
                            // on error. It goes to a custom target because it is shown as a
                            // compound drawable, not in an ImageView.
                            Glide.with(binding.txtModel.context)
                                .asDrawable()
                                .override(
                                    dpToPx(16, this@AssistantViewHolder.context),
                                    dpToPx(16, this@AssistantViewHolder.context)
                                )
                                .load(isModel.icon)
                                .error(R.drawable.ai_ic_chat_gpt)
                                .handleMemory()
                                .into(object : CustomTarget<Drawable>() {
                                    override fun onResourceReady(
                                        resource: Drawable,
                                        transition: Transition<in Drawable>?
                                    ) {
                                        // The tag is checked again because the image can arrive
                                        // after the row was rebound to another item.
                                        if (binding.txtModel.tag === chatHistoryItem)
                                        binding.txtModel.setCompoundDrawablesWithIntrinsicBounds(
                                            resource, null, null, null
                                        )
                                    }

                                    // Called when Glide clears the request; the placeholder,
                                    // possibly null, is put back only if the row still holds this
                                    // item.
                                    override fun onLoadCleared(placeholder: Drawable?) {
                                        if (binding.txtModel.tag === chatHistoryItem)
                                        binding.txtModel.setCompoundDrawablesWithIntrinsicBounds(
                                            placeholder, null, null, null
                                        )
                                    }
                                })
                        }
                    }
                },
            )


            // When the last content is null, the message view shows empty text.
            (chatHistoryItem.contents?.lastOrNull()?.content ?: "").let {
                // Assistant text is rendered as Markdown, while user rows set plain text.
                binding.txtMessage.renderMarkdown(it)
            }
        }
    }


    /**
     * Inner class that binds the attachment strip and the plain message text.
     */
    inner class UserViewHolder(private val binding: ItemChatShareMyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Builds an image thumbnail with its remove button hidden; when fileData is null, the view
         * stays blank and has no click action.
         */
        private fun createImageView(fileData: String?): View {
            val view = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.item_image, binding.llAddFilePicker, false)

            val imgPreview = view.findViewById<ImageView>(R.id.imageView)
            val btnRemove = view.findViewById<ImageView>(R.id.btnRemove)
            btnRemove.visibility = View.GONE
            fileData?.let {
                Glide.with(imgPreview).load(it).centerCrop().into(imgPreview)
                // Tapping opens PhotoViewerActivity with the raw fileData string under
                // extra_image_uri.
                view.setOnClickListener {
                    binding.root.context.startActivity(
                        Intent(
                            binding.root.context,
                            PhotoViewerActivity::class.java
                        ).apply {
                            putExtra("extra_image_uri", fileData)
                        })
                }

            }
            return view
        }

        /**
         * Builds a PDF attachment row with icon, name and formatted size; the Base64 data is
         * decoded only when the row is tapped.
         */
        private fun createPdfView(
            filename: String?,
            fileSize: Int,
            fileData: String,
            fileType: String
        ): View {
            val view = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.item_attachment, binding.llAddFilePicker, false)
            val imgPreview = view.findViewById<ImageView>(R.id.picked_icon)
            val nameFileText = view.findViewById<TextViewCustomFont>(R.id.picked_name)
            val sizeText = view.findViewById<TextViewCustomFont>(R.id.picked_size)

            imgPreview.setImageResource(R.drawable.pdf_icon)
            // Falls back to the pdf_file string when no filename was given.
            nameFileText.text = filename ?: binding.root.context.getString(R.string.pdf_file)
            sizeText.text = ContentResolverUtils.formatFileSize(fileSize)

            view.setOnClickListener {
                try {
                    // fileData holds the PDF as Base64; write it out to a file
                    val file = saveBase64PdfToFile(context, fileData)
                    // A null file means nothing was written, and the tap does nothing.
                    file?.let {
                        // The authority is the package name plus ".fileprovider"; if no provider
                        // with that authority is declared, getUriForFile throws and the catch
                        // below runs.
                        val uri = FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.fileprovider",
                            it
                        )

                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri, fileType)
                            // Without this flag, the viewing app could not read the content URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }

                        val chooser = Intent.createChooser(intent, "Chọn trình duyệt để mở PDF")
                        context.startActivity(chooser)
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        binding.root.context,
                        binding.root.context.getString(R.string.no_pdf_viewer_found),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            return view
        }

        fun bind(chatHistoryItem: ChatHistoryDto) {
            // Null file data is treated as no attachments.
            val fileDataOld = chatHistoryItem.fileData ?: emptyList()
            if (fileDataOld.isNotEmpty()) {
                binding.horizontalScrollView.visibility = View.VISIBLE
                // Old attachment views are removed first because the holder may be reused from
                // another message.
                binding.llAddFilePicker.removeAllViews()
                // Load file list
                fileDataOld.forEach { fileModel ->
                    if (fileModel.fileType == "image") {
                        val imageView = createImageView(fileModel.fileData)
                        binding.llAddFilePicker.addView(imageView)
                    } else {
                        // PDF file
                        val filename = fileModel.filename
                        // A missing size shows as 0 and missing data becomes an empty string. A
                        // null type, for example, falls here and defaults to application/pdf for
                        // the viewer intent.
                        val size = fileModel.size ?: 0
                        val fileData = fileModel.fileData ?: ""
                        val fileType = fileModel.fileType ?: "application/pdf"
                        val pdfView = createPdfView(filename, size, fileData, fileType)
                        binding.llAddFilePicker.addView(pdfView)
                    }
                }
            } else {
                // The strip is only hidden; its old children are replaced the next time this
                // holder shows attachments.
                binding.horizontalScrollView.visibility = View.GONE
            }
            // An empty or null contents list shows empty text.
            binding.txtMessage.text = chatHistoryItem.contents?.lastOrNull()?.content ?: ""
        }
    }
}
