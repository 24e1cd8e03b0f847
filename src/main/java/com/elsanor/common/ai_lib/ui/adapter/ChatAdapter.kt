/*
 * Shows a paged chat history as a RecyclerView list with five row kinds: a "thinking" indicator,
 * user messages with attachments, full AI answers, shortened AI answers with generate and upgrade
 * actions, and failed replies. Paging hands over ChatItem lists, and the DiffUtil callback matches
 * rows by id and compares only the fields each row shows. For changed rows, getChangePayload
 * builds a ChatPayload, so onBindViewHolder with payloads calls each holder's bindPayload instead
 * of a full bind. One adapter-wide pair, _isAnimation, decides which AI answer plays the
 * typewriter effect and gates long-press, share, regenerate and the last-message bars. The holder
 * running that effect is kept in currentAiViewHolder and currentChatItem, so
 * stopTypewriterAnimation and updateViewChat can reach it from outside.
 */
package com.elsanor.common.ai_lib.ui.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Property
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.viewlib.TextViewCustomFont
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.data.local.entity.FileItemEntity
import com.elsanor.common.ai_lib.databinding.AiChatMessageSeeMoreItemBinding
import com.elsanor.common.ai_lib.databinding.ChatMessageItemBinding
import com.elsanor.common.ai_lib.databinding.FailedChatItemBinding
import com.elsanor.common.ai_lib.databinding.MyMessageItemBinding
import com.elsanor.common.ai_lib.databinding.ThinkingMessageItemBinding
import com.elsanor.common.ai_lib.extentions.getContext
import com.elsanor.common.ai_lib.extentions.setDebouncedClickListener
import com.elsanor.common.ai_lib.model.ChatItem
import com.elsanor.common.ai_lib.model.FileType
import com.elsanor.common.ai_lib.ui.photo.PhotoViewerActivity
import com.elsanor.common.ai_lib.utils.ContentResolverUtils
import com.elsanor.common.ai_lib.utils.dpToPx
import com.elsanor.common.ai_lib.utils.handleMemory
import com.elsanor.common.ai_lib.utils.saveBase64ToFile
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ChatAdapter(
    private val onLongPressed: (ChatItem, View, Float, Float) -> Unit,
    private val onSeeMore: (ChatMessage) -> Unit,
    private val onUpgrade: () -> Unit,
    private val onShareLastMessage: (ChatItem.AIChatMessage) -> Unit,
    private val onRegenerationLastMessage: (ChatItem.AIChatMessage) -> Unit,
    private val onCopyLastMessage: (ChatItem.AIChatMessage) -> Unit,
    private val onReportLastMessage: (ChatItem.AIChatMessage) -> Unit,
    private val onRegenerationLastMessageFailed: (ChatItem.Failed) -> Unit,
    private var onTypewriterComplete: ((ChatItem.AIChatMessage) -> Unit)? = null,
    private var onClickSuggested: (String) -> Unit,
    private val onSuggestedScroll: () -> Unit,
    private var isShareChat: Boolean = false,
    private var onShareChatId: ((String) -> Unit)? = null,
) : PagingDataAdapter<ChatItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ChatItem>() {
    /**
     * Rows match on id alone. If one id moves to another ChatItem subtype, the type branches below
     * don't apply and the else branch compares the items with equals.
     */
    override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: ChatItem, newItem: ChatItem
    ): Boolean = when {
        // Only these fields count as a content change for an AI answer. A change limited to fields
        // such as listSuggest or modelItem leaves the contents equal, so the row is not rebound.
        newItem is ChatItem.AIChatMessage && oldItem is ChatItem.AIChatMessage -> {
            newItem.model.text == oldItem.model.text
                    && newItem.model.reported == oldItem.model.reported
                    && newItem.model.isFullAnswer == oldItem.model.isFullAnswer
                    && newItem.model.generating == oldItem.model.generating
                    && newItem.isLastMessage == oldItem.isLastMessage
                    && newItem.model.assistantMessageId == oldItem.model.assistantMessageId
        }


        // User messages are compared on text, sender name, avatar and message id. Attachments and
        // images are not part of the check.
        newItem is ChatItem.MyChatMessage && oldItem is ChatItem.MyChatMessage -> {
            newItem.model.text == oldItem.model.text
                    && newItem.userName == oldItem.userName
                    && newItem.avatar == oldItem.avatar
                    && newItem.model.messageId == oldItem.model.messageId
        }

        // A thinking row counts as changed only when its regenerating flag flips.
        newItem is ChatItem.AIThinkingMessage && oldItem is ChatItem.AIThinkingMessage -> {
            newItem.regenerating == oldItem.regenerating
        }

        newItem is ChatItem.Failed && oldItem is ChatItem.Failed -> {
            newItem.loading == oldItem.loading && newItem.stateFail == oldItem.stateFail
        }


        else -> {
            oldItem == newItem
        }
    }


    /**
     * DiffUtil asks for a payload only when areItemsTheSame is true and areContentsTheSame is
     * false. Returning null, as for thinking rows, makes RecyclerView bind the row again with an
     * empty payload list, which leads to the full bind.
     */
    override fun getChangePayload(
        oldItem: ChatItem,
        newItem: ChatItem
    ): ChatPayload? = when {
        oldItem is ChatItem.AIChatMessage && newItem is ChatItem.AIChatMessage -> {
            // An AI answer can differ only in generating, isLastMessage or assistantMessageId. It
            // then gets a payload with all three flags false, and AiChatViewHolder.bindPayload
            // still refreshes its bars and suggestions.
            ChatPayload(
                textChanged = oldItem.model.text != newItem.model.text,
                fullAnswerChanged = oldItem.model.isFullAnswer != newItem.model.isFullAnswer,
                reportedChanged = oldItem.model.reported != newItem.model.reported
            )
        }

        oldItem is ChatItem.MyChatMessage && newItem is ChatItem.MyChatMessage -> {
            ChatPayload(
                textChanged = oldItem.model.text != newItem.model.text,
                avatarChanged = oldItem.avatar != newItem.avatar,
                userNameChanged = oldItem.userName != newItem.userName
            )
        }


        oldItem is ChatItem.Failed && newItem is ChatItem.Failed -> {
            // Only the loading flag is recorded here. FailedViewHolder.bindPayload reloads its
            // message on any payload anyway.
            ChatPayload(
                loadingChanged = oldItem.loading != newItem.loading
            )
        }


        else -> null
    }
}) {
    // Set to true by ThinkingViewHolder.bind on every bind, including for items that are not
    // thinking messages.
    private var updateViewThink = false
    // first is the id of the message to animate, or -1 to mean "the last message". second is
    // whether a typewriter animation is active. The value (-1, false) means no animation.
    private var _isAnimation = Pair(-1, false)
    // Item and holder of the most recent bind that started a typewriter animation. They stay set
    // until clearDataAnimation clears them, even after the animation ends.
    private var currentChatItem: ChatItem.AIChatMessage? = null
    private var currentAiViewHolder: AiChatViewHolder? = null

    companion object {
        /**
         * View type ids returned by getItemViewType and mapped back to holders in
         * onCreateViewHolder.
         */
        private const val TYPE_THINKING = 0
        private const val TYPE_MY_MESSAGE = 1
        private const val TYPE_AI_MESSAGE = 2
        private const val TYPE_FAILED = 3
        private const val TYPE_SEE_MORE = 4

    }


    // Inflates one suggested-question chip without attaching it. Passing false as the last
    // argument leaves adding to setUpListSuggested, while still applying the parent's layout
    // params. Tapping the chip reports its text through onClickSuggested.
    private fun createItemSuggestion(
        c: String,
        binding: ChatMessageItemBinding
    ): View {
        val item: View = LayoutInflater.from(binding.llSuggested.root.context)
            .inflate(
                R.layout.item_suggest_question,
                binding.llSuggested.llAddFilePicker,
                false
            )
        val tvSuggestQue: TextViewCustomFont = item.findViewById(R.id.tvSuggestQue)
        val quesContainer: LinearLayout = item.findViewById(R.id.ll_question)
        tvSuggestQue.text = c

        // The debounced listener guards against one quick double tap sending the same suggestion
        // twice.
        quesContainer.setDebouncedClickListener {
            onClickSuggested(c)
        }
        return item
    }

    // Only AI answers can be reported. Every other row counts as not reported.
    private fun isReported(item: ChatItem) = if (item is ChatItem.AIChatMessage) {
        item.model.reported
    } else false

    // Clears old chips first so a rebind of a reused holder doesn't stack chips. A null or empty
    // list leaves the container empty.
    private fun setUpListSuggested(
        listSuggesstion: List<String>?, binding: ChatMessageItemBinding
    ) {
        binding.llSuggested.llAddFilePicker.removeAllViews()
        listSuggesstion?.forEach {
            createItemSuggestion(it, binding).also { item ->
                binding.llSuggested.llAddFilePicker.addView(item)
            }
        }
    }


    // Setting this only stores the pair and doesn't rebind anything. Holders read it on their next
    // bind or payload, or when updateViewChat or stopTypewriterAnimation is called.
    var isAnimation: Pair<Int, Boolean>
        get() = _isAnimation
        set(value) {
            _isAnimation = value
        }


    // Change flags for a partial rebind. Each defaults to false, so each row type sets only the
    // flags it tracks, and each holder reads only the flags it needs.
    data class ChatPayload(
        val textChanged: Boolean = false,
        val fullAnswerChanged: Boolean = false,
        val reportedChanged: Boolean = false,
        val avatarChanged: Boolean = false,
        val userNameChanged: Boolean = false,
        val loadingChanged: Boolean = false
    )



    // After this, stopTypewriterAnimation returns (null, null) and updateViewChat does nothing,
    // until another animated AI bind registers a holder.
    fun clearDataAnimation() {
        currentAiViewHolder = null
        currentChatItem = null
    }

    // Example: an AI answer with isFullAnswer = false and reported = false gets TYPE_SEE_MORE. If
    // it has been reported, it gets the full TYPE_AI_MESSAGE layout, whatever isFullAnswer is. A
    // null paging placeholder falls to else and gets the AI type.
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is ChatItem.AIThinkingMessage -> TYPE_THINKING
        is ChatItem.MyChatMessage -> TYPE_MY_MESSAGE
        is ChatItem.AIChatMessage -> {
            if (item.model.isFullAnswer.not() && item.model.reported.not()) {
                TYPE_SEE_MORE
            } else {
                TYPE_AI_MESSAGE

            }
        }

        is ChatItem.Failed -> TYPE_FAILED
        else -> TYPE_AI_MESSAGE


    }


    // Placeholder positions, where getItem returns null, stay unbound. Each holder's bind also
    // checks the item subtype and returns without binding on a mismatch.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            null -> return
            else -> when (holder) {

                is AiChatViewHolder -> holder.bind(item)
                is FailedViewHolder -> holder.bind(item)
                is MyChatViewHolder -> holder.bind(item)
                is SeeMoreViewHolder -> holder.bind(item)
                is ThinkingViewHolder -> holder.bind(item)
            }

        }
    }


    // Each holder gets its own binding, inflated against the parent without attaching it. Any type
    // not listed, including TYPE_AI_MESSAGE, creates an AiChatViewHolder.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        TYPE_THINKING -> ThinkingViewHolder(
            ThinkingMessageItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

        TYPE_FAILED -> FailedViewHolder(
            FailedChatItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

        TYPE_SEE_MORE -> SeeMoreViewHolder(
            AiChatMessageSeeMoreItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

        TYPE_MY_MESSAGE -> MyChatViewHolder(
            MyMessageItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )

        else -> AiChatViewHolder(
            ChatMessageItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }


    // The dots animation runs only while the thinking row is on screen. It is rebuilt on each
    // attach.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is ThinkingViewHolder) {
            holder.startAnim()
        }
    }


    // Stopping here keeps an infinite animator from running on a detached row.
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ThinkingViewHolder) {
            holder.stopAnim()
        }
    }





    // Stops the tracked holder's typewriter and returns the text-view result paired with the
    // tracked message id. It returns (null, null) when no holder is tracked.
    fun stopTypewriterAnimation(): Pair<String?, Int?> {
        currentAiViewHolder?.let {
            return it.stopChatTypewriter()
        }
        return Pair(null, null)

    }

    // Re-applies the last-message bar visibility on the tracked holder using the stored item, for
    // example after the caller changes isAnimation.
    fun updateViewChat() {
        currentChatItem?.let {
            currentAiViewHolder?.updateLastMessage(it)
        }
    }


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, RecyclerView wants a full rebind, so the two-argument overload does
        // it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // RecyclerView may merge several payloads into one list. Only the first ChatPayload is
        // applied, and with no ChatPayload nothing is rebound.
        val payload = payloads.filterIsInstance<ChatPayload>().firstOrNull() ?: return
        val item = getItem(position) ?: return

        when (holder) {
            is SeeMoreViewHolder -> holder.bindPayload(item, payload)

            is AiChatViewHolder -> holder.bindPayload(item, payload)
            is MyChatViewHolder -> holder.bindPayload(item, payload)
            is ThinkingViewHolder -> holder.bindPayload()
            is FailedViewHolder -> holder.bindPayload(item, payload)
        }

    }


    // Row shown when a reply fails. It shows the model name and icon, a message from a string
    // resource, and a regenerate button.
    inner class FailedViewHolder(private val binding: FailedChatItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(chatItem: ChatItem) {
            if (chatItem !is ChatItem.Failed) return

            // The name is written only when present. A null name leaves whatever text the view
            // already holds.
            chatItem.modelItem?.name?.let { binding.txtModel.text = it }

            // The model icon is loaded at 16dp square into a custom target, so it lands as the
            // start compound drawable of the model name. If the load fails, the default chat icon
            // is used.
            Glide.with(binding.txtModel.context).asDrawable().load(chatItem.modelItem?.icon)
                .override(16.dpToPx(getContext()), 16.dpToPx(getContext()))
                .error(R.drawable.ai_ic_chat_gpt)
                .handleMemory()
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.txtModel.setCompoundDrawablesWithIntrinsicBounds(
                            placeholder, null, null, null
                        )
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.txtModel.setCompoundDrawablesWithIntrinsicBounds(
                            resource,
                            null,
                            null,
                            null
                        )
                    }
                })

            // The click reports the item from this bind. A later payload bind doesn't replace it.
            binding.ivRegenerate.setOnClickListener {
                onRegenerationLastMessageFailed(chatItem)
            }

            updateLoadingState(chatItem.loading)

            // stateFail is used as a string resource id.
            binding.txtMessageFail.text = getContext().getString(chatItem.stateFail)

        }

        fun bindPayload(chatItem: ChatItem, payload: ChatPayload) {
            // The failed row refreshes loading and message on every payload. getChangePayload sets
            // only the loading flag for this type, while stateFail can change as well.
            if (chatItem !is ChatItem.Failed) return

            updateLoadingState(chatItem.loading)
            binding.txtMessageFail.text = getContext().getString(chatItem.stateFail)
        }

        private fun updateLoadingState(isLoading: Boolean) {

        }
    }


    // Base for user-message rows, holding the shared attachment strip and long-press handling. It
    // works only with MyMessageItemBinding layouts.
    abstract inner class MessageViewHolder(private val binding: MyMessageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Chooses one source for the attachment strip. A non-empty base64 string together with
         * non-empty image bytes wins and shows a single image. Otherwise a non-empty file list
         * shows one view per image or PDF and skips other file types. With neither, the strip is
         * hidden.
         */
        protected fun handleMedia(
            chatMessage: ChatMessage, image: ByteArray?, fileItems: List<FileItemEntity>?
        ) {


            // findViewById returns the first view with this id under the root.
            chatMessage.pdfName?.let { binding.root.findViewById<TextView>(R.id.picked_name)?.text = it }

            when {
                // Both the base64 string and the decoded bytes must be non-empty. The bytes are
                // displayed, and the string is kept for the viewer launched on tap.
                chatMessage.imageBase64?.isNotEmpty() == true && image != null && image.isNotEmpty() -> {
                    binding.horizontalScrollView.visibility = View.VISIBLE
                    // Removing the old views first keeps a reused holder from showing the previous
                    // message's attachments.
                    binding.llAddFilePicker.removeAllViews()
                    createImageViewBase64(
                        chatMessage.imageBase64, image
                    ).apply {
                        binding.llAddFilePicker.addView(this)
                    }
                }

                fileItems?.isNotEmpty() == true -> {
                    binding.horizontalScrollView.visibility = View.VISIBLE
                    binding.llAddFilePicker.removeAllViews()
                    fileItems.forEach { fileItem ->
                        when (fileItem.type) {
                            FileType.IMAGE -> {
                                createImageView(fileItem).apply {

                                    binding.llAddFilePicker.addView(this)
                                }
                            }

                            FileType.FILE -> {
                                createPdfView(fileItem).apply {
                                    binding.llAddFilePicker.addView(this)
                                }
                            }

                            else -> {}
                        }
                    }
                }

                else -> binding.horizontalScrollView.visibility = View.GONE
            }

        }

        /**
         * Builds a read-only image tile, so the remove button is hidden. With a null uri the tile
         * stays blank and has no click action. Otherwise a tap opens PhotoViewerActivity, passing
         * the uri as a string under "extra_image_uri".
         */
        private fun createImageView(fileItem: FileItemEntity): View {
            val file = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.item_image, binding.llAddFilePicker, false)
            val imageView = file.findViewById<ImageView>(R.id.imageView)
            val removeButton = file.findViewById<ImageView>(R.id.btnRemove)
            removeButton.visibility = View.GONE
            val uri = fileItem.uri
            if (uri != null) {
                Glide.with(imageView).load(uri).centerCrop().into(imageView)
                file.setOnClickListener {
                    val context = binding.root.context
                    context.startActivity(
                        Intent(
                            context, PhotoViewerActivity::class.java
                        ).apply {
                            this.putExtra("extra_image_uri", uri.toString())
                        })
                }
            }

            return file
        }

        /**
         * Shows the in-memory bytes right away. Each tap writes the base64 data to
         * "temp_image.png" again and opens the viewer on the uri that saveBase64ToFile returns.
         */
        private fun createImageViewBase64(imageBase64: String, image: ByteArray): View {
            val file = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.item_image, binding.llAddFilePicker, false)
            val imageView = file.findViewById<ImageView>(R.id.imageView)
            val removeButton = file.findViewById<ImageView>(R.id.btnRemove)
            removeButton.visibility = View.GONE
            Glide.with(imageView).load(image).centerCrop().into(imageView)

            file.setOnClickListener {
                val uri = getContext().saveBase64ToFile(imageBase64, "temp_image.png")
                val context = binding.root.context
                context.startActivity(
                    Intent(
                        context, PhotoViewerActivity::class.java
                    ).apply {
                        this.putExtra("extra_image_uri", uri.toString())
                    })
            }

            return file
        }

        /**
         * Builds a PDF tile with its name, falling back to a generic label, and a formatted size.
         * A tap opens any app that handles application/pdf and grants it read access to the uri.
         */
        private fun createPdfView(fileItem: FileItemEntity): View {
            val file = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.item_attachment, binding.llAddFilePicker, false)
            val pickedIcon = file.findViewById<ImageView>(R.id.picked_icon)
            val pickedName = file.findViewById<TextViewCustomFont>(R.id.picked_name)
            val pickedSize = file.findViewById<TextViewCustomFont>(R.id.picked_size)

            pickedIcon.setImageResource(R.drawable.pdf_icon)
            pickedName.text = fileItem.fileName ?: binding.root.context.getString(R.string.pdf_file)
            pickedSize.text = ContentResolverUtils.formatFileSize(fileItem.fileSize)


            file.setOnClickListener {
                try {
                    val uri = fileItem.uri
                    if (uri != null) {

                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri, "application/pdf")
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        binding.root.context.startActivity(intent)

                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        binding.root.context,
                        binding.root.context.getString(R.string.no_pdf_viewer_found),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            return file
        }


        /**
         * Screen coordinates of the last touch-down or move on the message text. They are handed
         * to onLongPressed so it gets the point of the press. They stay at 0 until the first
         * touch.
         */
        private var lastRawX = 0f
        private var lastRawY = 0f

        @SuppressLint("ClickableViewAccessibility")
        protected fun setupLongPressListener(chatItem: ChatItem) {

            // Returning false declines the long press and lets it pass on. This happens while any
            // typewriter animation runs or when the item is reported.
            val onLongClickListener = View.OnLongClickListener {
                if (_isAnimation.second) {
                    false
                } else if (isReported(chatItem)) {
                    false
                }else {
                    onLongPressed(chatItem, binding.root, lastRawX, lastRawY)
                    true
                }
            }

            // The touch listener only records coordinates and returns false, so the view still
            // gets the events it needs to detect the long click.
            val onTouchListener = View.OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                }
                false
            }

            binding.txtMessage.setOnTouchListener(onTouchListener)
            binding.txtMessage.setOnLongClickListener(onLongClickListener)
            binding.root.setOnLongClickListener(onLongClickListener)
            binding.txtMessage.setOnLongClickListener(onLongClickListener)
            binding.horizontalScrollView.setOnLongClickListener(onLongClickListener)

        }
    }



    // Row for a full AI answer. It renders markdown, may play the typewriter effect, and shows
    // share, regenerate, copy and report actions plus suggestions on the last message.
    inner class AiChatViewHolder(private val binding: ChatMessageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Latest item seen by bind or bindPayload. Click handlers set up in bind read it, so they
         * act on data from later payload updates.
         */
        private var boundItem: ChatItem.AIChatMessage? = null

        private var lastRawX = 0f
        private var lastRawY = 0f

        @SuppressLint("ClickableViewAccessibility")
        fun bind(c: ChatItem) {
            if(c !is ChatItem.AIChatMessage) return
            boundItem = c

            // Example: with _isAnimation = (-1, true), only the row flagged isLastMessage
            // animates. With (42, true), only the message whose id is 42 animates. With second =
            // false, no row animates.
            val animation = (c.isLastMessage && (_isAnimation.first == -1) && _isAnimation.second)
                    || (_isAnimation.first == c.model.id && _isAnimation.second)

            // Track which ViewHolder is currently handling the animation
            if (animation) {
                // The most recent animated bind replaces any earlier tracked holder.
                currentAiViewHolder = this
                currentChatItem = c
            }

            // Unlike the user rows, this listener ignores reported status. It blocks the long
            // press only while an animation runs.
            val onLongClickListener = View.OnLongClickListener {
                if (_isAnimation.second) {
                    false
                } else {
                    onLongPressed(c, binding.root, lastRawX, lastRawY)
                    true
                }
            }

            val onTouchListener = View.OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                }
                false
            }


            c.modelItem?.name?.let {
                binding.txtModel.text = it
            }

            // Same 16dp model-icon load as the other rows, with the default chat icon when loading
            // fails.
            Glide.with(binding.txtModel.context).asDrawable().load(c.modelItem?.icon)
                .override(16.dpToPx(getContext()), 16.dpToPx(getContext()))
                .error(R.drawable.ai_ic_chat_gpt)
                .handleMemory()
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.txtModel.setCompoundDrawablesWithIntrinsicBounds(
                            placeholder, null, null, null
                        )
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.txtModel.setCompoundDrawablesWithIntrinsicBounds(
                            resource,
                            null,
                            null,
                            null
                        )
                    }
                })
            binding.txtMessage.setOnTouchListener(onTouchListener)

            binding.txtMessage.setOnLongClickListener(onLongClickListener)

            // Sets the feature and suggestion bar visibility for this item under the current
            // animation state.
            updateLastMessage(c)

            setUpListSuggested(
                c.model.listSuggest,
                binding
            )

            // The suggestion list starts collapsed on every full bind. The button below toggles it
            // and rotates the arrow 180 degrees when open.
            binding.llSuggested.llAddFilePicker.visibility = View.GONE

            binding.llSuggested.btnExpand.setOnClickListener {
                val isExpanded = binding.llSuggested.llAddFilePicker.visibility == View.VISIBLE
                // onSuggestedScroll fires only when the list is about to open, not when it closes.
                if(!isExpanded) {
                    onSuggestedScroll()
                }
                binding.llSuggested.llAddFilePicker.visibility =
                    if (isExpanded) View.GONE else View.VISIBLE
                binding.llSuggested.btnExpand.animate()
                    .rotation(if (isExpanded) 0f else 180f)
                    .start()
            }

            // Share and regenerate are ignored during an animation. Copy and report are not gated.
            binding.llShare.setOnClickListener {
                if (!_isAnimation.second) {
                    onShareLastMessage(boundItem ?: c)
                }
            }

            binding.ivRegenerate.setOnClickListener {
                if (!_isAnimation.second) {
                    onRegenerationLastMessage(boundItem ?: c)
                }
            }

            binding.ivCopy.setOnClickListener {
                onCopyLastMessage(boundItem ?: c)
            }
            binding.ivReport.setOnClickListener {
                onReportLastMessage(boundItem ?: c)
            }

            // The flag is set before renderMarkdown so it is in place when the text is rendered.
            binding.txtMessage.setAnimation(animation)

            if (animation) {
                // When the typewriter finishes, the shared state goes back to (-1, false), this
                // row's bars are refreshed, and the outside callback is told. Non-animated binds
                // clear the listener so a reused holder can't fire an old one.
                binding.txtMessage.setOnTypewriterCompleteListener {
                    updateStateAnimation()
                    updateLastMessage(c)
                    onTypewriterComplete?.invoke(c)
                }
            } else {
                binding.txtMessage.clearOnTypewriterCompleteListener()
            }

            binding.txtMessage.renderMarkdown(c.model.text)

            // Exactly one of the two report icons is visible, depending on reported.
            binding.ivReport.isVisible = c.model.reported.not()
            binding.ivReported.isVisible = c.model.reported

            binding.checkBox.isVisible = isShareChat

            binding.checkBox.setOnClickListener{
                // A null assistantMessageId is reported as an empty string.
                onShareChatId?.invoke((boundItem ?: c).model.assistantMessageId ?: "")
            }

        }

        /**
         * Always refreshes boundItem and the bar visibility, because isLastMessage or generating
         * can change with every flag false. The text is re-rendered only when the text or
         * full-answer flag changed.
         */
        fun bindPayload(chatItem: ChatItem, payload: ChatPayload) {
            if (chatItem !is ChatItem.AIChatMessage) return
            boundItem = chatItem
            updateLastMessage(chatItem)

            if (payload.textChanged || payload.fullAnswerChanged) {
                // The animation test here differs from bind. Example: (-1, false) gives false, (5,
                // false) gives true because first is not -1, and (-1, true) gives true.
                binding.txtMessage.setAnimation(_isAnimation.second || _isAnimation.first != -1)
                binding.txtMessage.renderMarkdown(chatItem.model.text)
            }

            if (payload.reportedChanged) {
                binding.ivReport.isVisible = !chatItem.model.reported
                binding.ivReported.isVisible = chatItem.model.reported
            }

            // Always update suggestions

            setUpListSuggested(
                chatItem.model.listSuggest, binding
            )


        }


        /**
         * Resets the shared state first, so updateLastMessage sees no animation and shows the
         * bars. It returns what the text view's stop call reports, paired with the tracked message
         * id.
         */
        fun stopChatTypewriter(): Pair<String?, Int?> {
            updateStateAnimation()
            currentChatItem?.let {
                updateLastMessage(it)
            }

            return binding.txtMessage.stopTypewriterAnimation() to currentChatItem?.model?.id
        }

        /**
         * In share-chat mode the bars keep whatever visibility they have. Otherwise they show only
         * on the last message and only when no animation runs or the animation targets a specific
         * id. Example: (-1, true) hides them during streaming, while (7, true) shows them.
         */
        fun updateLastMessage(chatItem: ChatItem.AIChatMessage) {
            if(isShareChat) return

            binding.llFeature.isVisible =
                chatItem.isLastMessage && (!_isAnimation.second || _isAnimation.first != -1)

            // Suggestions also need a non-empty list.
            binding.llSuggested.root.isVisible =
                chatItem.isLastMessage && !chatItem.model.listSuggest.isNullOrEmpty() && (!_isAnimation.second || _isAnimation.first != -1)
        }


        /**
         * Resets the adapter-wide pair. Every row sees the change on its next bind, not right
         * away.
         */
        fun updateStateAnimation() {
            _isAnimation = Pair(-1, false)
        }

    }


    // User-message row. It shows text, attachments, long-press and the share-chat checkbox.
    inner class MyChatViewHolder(private val binding: MyMessageItemBinding) :
        MessageViewHolder(binding) {
        fun bind(chatItem: ChatItem) {
            if (chatItem !is ChatItem.MyChatMessage) return
            setupLongPressListener(chatItem)
            handleMedia(chatItem.model, chatItem.image, chatItem.model.fileItemEntities)
            binding.txtMessage.text = chatItem.model.text
            binding.checkBox.isVisible = isShareChat
            binding.checkBox.setOnClickListener {
                // A null messageId is reported as an empty string.
                onShareChatId?.invoke(chatItem.model.messageId ?: "")
            }
        }

        /**
         * Only the text flag is read on a partial update.
         */
        fun bindPayload(chatItem: ChatItem, payload: ChatPayload) {
            if (chatItem !is ChatItem.MyChatMessage) return

            if (payload.textChanged) {
                binding.txtMessage.text = chatItem.model.text
            }
        }
    }

    // Placeholder row shown while an answer is being produced, with an animated dots label.
    inner class ThinkingViewHolder(private val binding: ThinkingMessageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var animator: Animator? = null
        private var regenerating = false


        /**
         * Drives the label with an int animator running from 0 to 3 over one second, repeating
         * forever. The custom Property maps each value to a dots pattern by value mod 3, so 0 and
         * 3 both show one dot. Its getter always returns 0 because only the setter matters.
         */
        private fun createThinkingAnimation(): Animator {
            val thinking = arrayOf(".  ", ".. ", "...")
            return ObjectAnimator.ofInt(
                binding.txtThinking,
                object : Property<TextView, Int>(Int::class.java, "ai_thinking") {
                    override fun get(view: TextView?): Int = 0
                    override fun set(view: TextView?, value: Int?) {
                        val text = getContext().getString(
                            R.string.think, thinking[value?.mod(thinking.size) ?: 0]
                        )
                        view?.text = text
                    }
                },
                0, 1, 2, 3
            ).apply {
                duration = 1000
                interpolator = LinearInterpolator()
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
            }
        }

        /**
         * The regenerating flag is stored on the holder before the model name and icon are bound.
         */
        fun bind(chatItem: ChatItem) {
            updateViewThink = true
            if (chatItem !is ChatItem.AIThinkingMessage) return
            regenerating = chatItem.regenerating
            chatItem.modelItem?.name?.let { binding.txtModel.text = it }

            Glide.with(binding.txtModel.context).asDrawable().load(chatItem.modelItem?.icon)
                .override(16.dpToPx(getContext()), 16.dpToPx(getContext()))
                .error(R.drawable.ai_ic_chat_gpt)
                .handleMemory()
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.txtModel.setCompoundDrawablesWithIntrinsicBounds(
                            placeholder, null, null, null
                        )
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.txtModel.setCompoundDrawablesWithIntrinsicBounds(
                            resource,
                            null,
                            null,
                            null
                        )
                    }
                })



            // Assigns the name again with no null check, so a null name clears the text set above.
            binding.txtModel.text = chatItem.modelItem?.name
        }

        /**
         * Cancels a running animator and builds a new one each time, so repeated attaches never
         * stack animators.
         */
        fun startAnim() {
            if (animator?.isRunning == true) animator?.cancel()
            animator = createThinkingAnimation()
            animator?.start()

        }

        fun stopAnim() {
            animator?.cancel()
        }

        /**
         * Does nothing, because getChangePayload returns null for thinking rows and their changes
         * arrive through a full bind.
         */
        fun bindPayload() {

        }
    }


    // Row for a shortened AI answer that is not reported. It shows the text through a format
    // string, with generate and upgrade buttons.
    inner class SeeMoreViewHolder(private val binding: AiChatMessageSeeMoreItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var lastRawX = 0f
        private var lastRawY = 0f

        @SuppressLint("ClickableViewAccessibility")
        fun bind(chatItem: ChatItem) {
            if (chatItem !is ChatItem.AIChatMessage) return
            chatItem.modelItem?.name?.let { binding.txtModel.text = it }

            Glide.with(binding.txtModel.context).asDrawable().load(chatItem.modelItem?.icon)
                .override(16.dpToPx(getContext()), 16.dpToPx(getContext()))
                .error(R.drawable.ai_ic_chat_gpt).handleMemory()
                .into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.txtModel.setCompoundDrawablesWithIntrinsicBounds(
                            placeholder, null, null, null
                        )
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.txtModel.setCompoundDrawablesWithIntrinsicBounds(
                            resource,
                            null,
                            null,
                            null
                        )
                    }
                })

            setupLongPressListener(chatItem)
            setupClickListeners(chatItem.model)

            binding.txtMessage.text =
                binding.txtMessage.context.getString(R.string.message_thing, chatItem.model.text)
            // Premium status and credit are read from RemoteClient at bind time.
            updateViewState(
                RemoteClient.isPremium, RemoteClient.credit
            )
        }

        /**
         * A payload only re-applies the formatted text. The listeners and buttons keep their state
         * from the last full bind.
         */
        fun bindPayload(chatItem: ChatItem, payload: ChatPayload) {
            if (chatItem !is ChatItem.AIChatMessage) return
            binding.txtMessage.text =
                binding.txtMessage.context.getString(R.string.message_thing, chatItem.model.text)

        }

        /**
         * A reported item gets a null listener, which removes any long-press handler left from
         * earlier binds. This row doesn't check the animation state, and it records touch
         * coordinates on both the root and the text.
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun setupLongPressListener(chatItem: ChatItem) {
            val onLongClickListener: View.OnLongClickListener? = if (isReported(chatItem)) {
                null
            } else {
                View.OnLongClickListener {
                    onLongPressed(chatItem, binding.root, lastRawX, lastRawY)
                    true
                }
            }

            val onTouchListener = View.OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                }
                false
            }

            binding.root.setOnTouchListener(onTouchListener)
            binding.txtMessage.setOnTouchListener(onTouchListener)

            binding.root.setOnLongClickListener(onLongClickListener)
            binding.txtMessage.setOnLongClickListener(onLongClickListener)
        }

        /**
         * Generate passes the stored message to onSeeMore, and upgrade calls onUpgrade. Neither
         * depends on animation state.
         */
        private fun setupClickListeners(chatMessage: ChatMessage) {
            binding.tvGenerate.setOnClickListener { onSeeMore.invoke(chatMessage) }
            binding.tvUpgrade.setOnClickListener { onUpgrade.invoke() }
        }

        private fun updateViewState(isPremium: Boolean, credit: Int) {
            binding.tvUpgrade.visibility = View.GONE
            binding.tvGenerate.visibility = View.VISIBLE
        }

    }
}
