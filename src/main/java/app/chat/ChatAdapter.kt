/*
 * Renders a paged chat transcript in a RecyclerView by mapping each UploadState to one of five row
 * kinds: Pending becomes an animated typing row, Ready a user message with attachments, Failed a
 * notice with a retry button, and Success either a short answer row or a full text row. The
 * DiffUtil callback matches items by code and builds a ChatPayload of changed flags. The payload
 * overload of onBindViewHolder passes that payload to each holder's bindChanges for a partial
 * update instead of a full bind. Adapter-level state ties the streaming text row to outside
 * callers. updateLoadingState says which message is generating, TextMessageHolder.bind records the
 * holder that matches it, and getHolderState or rebindLastText later act on that recorded holder.
 */
package app.chat

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.util.Property
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.briritro.setThrottledClickListener
import app.chat.model.ChatMessage
import app.chat.model.FileItemEntity
import app.media.FileInfo
import app.media.applyCrop
import app.media.dp
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ui.binding3.ImageTextBinding2
import com.elsanor.common.ai_lib.databinding.ChatMessageItemBinding
import app.ui.binding3.TextBlockBinding
import app.ui.binding3.TextPairBinding
import app.ui.binding3.ToggleRowBinding
import callback.LongPressCallback
import com.norravo.common.viewlib.TextViewCustomFont
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.ui.photo.PhotoViewerActivity
import androidx.paging.PagingDataAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.upload.MediaKind
import app.upload.UploadState

/** The row's context (app.ai's helper of this name stays out of the build with app.ai.ViewExtensions). */
private val RecyclerView.ViewHolder.itemContext get() = itemView.context

/**
 * Loads a model's icon as [view]'s start drawable. A reused row first clears the load that its
 * [previous] target still holds, so a late icon of the row's old item does not land on it.
 */
private fun loadModelIcon(view: TextView, icon: String?, previous: CustomTarget<Drawable>?): CustomTarget<Drawable> {
    // Clearing the old target cancels its pending request and runs its onLoadCleared, so an icon
    // for the row's previous item cannot arrive after the rebind.
    previous?.let { Glide.with(view.context).clear(it) }
    // The caller must keep the returned target and pass it back as previous on the next bind of
    // the same view. The drawable is requested at 16 dp square.
    return Glide.with(view.context)
        .asDrawable()
        .override(
            dp(16, view.context),
            dp(16, view.context)
        )
        .load(icon)
        .error(R.drawable.c).applyCrop()
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // Only the start slot gets the icon. The top, end and bottom slots are set to
                // null, which removes anything that was there before.
                view.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Runs when this target is cleared, for example by the next loadModelIcon call for
                // a reused row, and replaces the start drawable with the placeholder Glide
                // supplies.
                view.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null)
            }
        })
}

/**
 * Holders call the constructor callbacks with the UploadState or ChatMessage they were bound to.
 * When selectionMode is true, text and document rows show their checkbox, and
 * TextMessageHolder.bindVisibility leaves its rows' visibility untouched.
 */
class ChatAdapter(
    private val onLongPressed: LongPressCallback,
    private val onSeeMore: (ChatMessage) -> Unit,
    private val onUpgrade: () -> Unit,
    private val onShareLastMessage: (UploadState) -> Unit,
    private val onRegenerationLastMessage: (UploadState) -> Unit,
    private val onCopyLastMessage: (UploadState) -> Unit,
    private val onReportLastMessage: (UploadState) -> Unit,
    private val onRegenerationLastMessageFailed: (UploadState) -> Unit,
    private var onTypewriterComplete: ((UploadState) -> Unit)? = null,
    private var onClickSuggested: (String) -> Unit,
    private val onSuggestedScroll: () -> Unit,
    private var selectionMode: Boolean = false,
    private var onTextClicked: ((String) -> Unit)? = null
) : PagingDataAdapter<UploadState, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<UploadState>() {

    /**
     * Identity is only the code field. An item that moves from Pending to Success with the same
     * code therefore counts as the same row, and the mixed-class case falls through to plain
     * equality in areContentsTheSame.
     */
    override fun areItemsTheSame(
        oldItem: UploadState,
        newItem: UploadState
    ): Boolean = oldItem.code == newItem.code

    override fun areContentsTheSame(
        oldItem: UploadState,
        newItem: UploadState
    ): Boolean {
        // Each state compares only the fields its row displays. A change in any other field is not
        // reported to the adapter and causes no rebind.
        return when {

            // isGenerating and assistantMessageId are compared here but have no payload flag. A
            // change in only those fields therefore produces a payload with every flag false, and
            // TextMessageHolder.bindChanges still reruns bindVisibility and renderSuggestions for
            // it.
            newItem is UploadState.Success && oldItem is UploadState.Success -> {
                newItem.model.text == oldItem.model.text &&
                        newItem.model.isReported == oldItem.model.isReported &&
                        newItem.model.isFullAnswer == oldItem.model.isFullAnswer &&
                        newItem.model.isGenerating == oldItem.model.isGenerating &&
                        newItem.isLoading == oldItem.isLoading &&
                        newItem.model.assistantMessageId == oldItem.model.assistantMessageId
            }

            newItem is UploadState.Ready && oldItem is UploadState.Ready -> {
                newItem.model.text == oldItem.model.text &&
                        newItem.userName == oldItem.userName &&
                        newItem.avatar == oldItem.avatar &&
                        newItem.model.messageId == oldItem.model.messageId
            }

            // Pending rows compare only isLoading, so a new model name or icon on a Pending item
            // does not trigger a rebind.
            newItem is UploadState.Pending && oldItem is UploadState.Pending -> {
                newItem.isLoading == oldItem.isLoading
            }

            // For Failed items, a change in either isLoading or stateFail marks the contents as
            // different.
            newItem is UploadState.Failed && oldItem is UploadState.Failed -> {
                newItem.isLoading == oldItem.isLoading &&
                        newItem.stateFail == oldItem.stateFail
            }

            else -> oldItem == newItem
        }
    }

    /**
     * DiffUtil calls this only for items that are the same but whose contents differ. Returning
     * null, as it does for Pending and mixed-class pairs, leads to an empty payload list and a
     * full bind.
     */
    override fun getChangePayload(
        oldItem: UploadState,
        newItem: UploadState
    ): Any? = when {

        // Example: a Success answer whose text grows from "Hel" to "Hello" yields
        // ChatPayload(textChanged = true) with the other two flags false.
        oldItem is UploadState.Success && newItem is UploadState.Success -> {
            ChatPayload(
                textChanged = oldItem.model.text != newItem.model.text,
                fullAnswerChanged = oldItem.model.isFullAnswer != newItem.model.isFullAnswer,
                reportedChanged = oldItem.model.isReported != newItem.model.isReported
            )
        }

        // avatarChanged and userNameChanged are set here, but DocumentMessageHolder.bindChanges
        // acts only on textChanged.
        oldItem is UploadState.Ready && newItem is UploadState.Ready -> {
            ChatPayload(
                textChanged = oldItem.model.text != newItem.model.text,
                avatarChanged = oldItem.avatar != newItem.avatar,
                userNameChanged = oldItem.userName != newItem.userName
            )
        }

        // Only the loading flag is carried. When stateFail alone changes, loadingChanged is false
        // and NoticeHolder.bindChanges returns before touching the row.
        oldItem is UploadState.Failed && newItem is UploadState.Failed -> {
            ChatPayload(
                loadingChanged = oldItem.isLoading != newItem.isLoading
            )
        }

        else -> null
    }
}) {

    // Set by TextMessageHolder.bind when its item matches loadingState, and read by getHolderState
    // and rebindLastText. A later bind that is not active leaves it unchanged; only clear() resets
    // it.
    private var activeHolder: TextMessageHolder? = null
    // The Success item that activeHolder was last bound with while active. TextMessageHolder.state
    // and rebindLastText use it.
    private var lastTextItem: UploadState.Success? = null
    private var initialized: Boolean = false
    // first is the id of the message being generated, or -1 for none or not yet known; second
    // tells whether a generation is in progress. The default (-1, false) means idle. While second
    // is true, long presses, share and regenerate are ignored.
    private var loadingState: Pair<Int, Boolean> = -1 to false

    // Inflated against llAddFilePicker without attaching, so the layout params fit that container;
    // renderSuggestions adds the view itself.
    private fun createSuggestionView(suggestion: String, itemBinding: ChatMessageItemBinding): View {
        val inflate = LayoutInflater.from(itemBinding.llSuggested.root.context).inflate(R.layout.item_suggest_question, itemBinding.llSuggested.llAddFilePicker, false)
        val textViewCustomFont = inflate.findViewById<TextViewCustomFont>(R.id.tvSuggestQue)
        val linearLayout = inflate.findViewById<LinearLayout>(R.id.ll_question)
        textViewCustomFont.text = suggestion
        // A tap anywhere on the question row forwards that row's suggestion text.
        linearLayout.setThrottledClickListener {
            onSuggestionClick(suggestion, it)
        }
        return inflate
    }

    private fun onSuggestionClick(suggestion: String, view: View) {
        onClickSuggested(suggestion)
    }

    // Only Success rows can stream. Every other state counts as not streaming, so long presses on
    // them are not blocked by this check.
    private fun isStreaming(state: UploadState): Boolean {
        return when (state) {
            is UploadState.Success -> state.model.isGenerating
            else -> false
        }
    }

    // Old chips are removed first, so rebinding a recycled row does not stack suggestions. A null
    // or empty list leaves the container empty.
    private fun renderSuggestions(list: List<String>?, itemBinding: ChatMessageItemBinding) {
        itemBinding.llSuggested.llAddFilePicker.removeAllViews()
        list?.forEach {
            val button = createSuggestionView(it, itemBinding)
            itemBinding.llSuggested.llAddFilePicker.addView(button)
        }
    }

    // After this call, getHolderState returns (null, null) and rebindLastText does nothing until a
    // bind finds an active item again.
    fun clear() {
        activeHolder = null
        lastTextItem = null
    }

    // bind reads this value at bind time, and the click and long-press listeners read it when they
    // fire. Calling this alone does not redraw any row.
    fun updateLoadingState(code: Pair<Int, Boolean>) {
        loadingState = code
    }

    // Not a plain getter. It goes through TextMessageHolder.state, which resets loadingState to
    // idle and finishes the typewriter text before returning (typed code, message id).
    fun getHolderState(): Pair<String?, Int?> {
        return activeHolder?.state() ?: (null to null)
    }

    // Reapplies header and suggestion visibility to the last active row without a full rebind.
    // This is useful after updateLoadingState, which does not redraw anything itself.
    fun rebindLastText() {
        val item = lastTextItem ?: return
        activeHolder?.bindVisibility(item)
    }

    // Shares attachment rendering and long-press wiring for rows built from ToggleRowBinding;
    // subclasses call bindMedia and bindLongPress from their bind.
    abstract inner class BaseMessageHolder(
        private val binding: ToggleRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Raw screen coordinates of the latest down or move event, handed to onLongPressed when a
         * long press fires.
         */
        private var lastTouchX: Float = 0f
        private var lastTouchY: Float = 0f
        /**
         * Inflated without attaching; the caller adds it to linearLayout. When uri is null the
         * tile shows no image and has no click handler.
         */
        private fun createImageView(chatFile: FileItemEntity): View {
            val view = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.item_image, binding.linearLayout, false)

            val imageView = view.findViewById<ImageView>(R.id.imageView)
            val removeButton = view.findViewById<ImageView>(R.id.btnRemove)

            // hide remove button in preview list
            removeButton.visibility = View.GONE

            // DiskCacheStrategy.NONE keeps these local URIs out of Glide's disk cache, so only the
            // memory cache serves repeat loads.
            chatFile.uri?.let { uri ->
                Glide.with(imageView)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(imageView)

                view.setOnClickListener {
                    openPhotoViewer(uri)
                }
            }

            return view
        }

        private fun openPhotoViewer(uri: Uri) {
            // The URI travels as a string under the extra_image_uri key.
            val intent = Intent(binding.root.context, PhotoViewerActivity::class.java).apply {
                putExtra("extra_image_uri", uri.toString())
            }
            binding.root.context.startActivity(intent)
        }

        // =========================
        // HELPER DISPLAY BASE 64
        // =========================

        private fun createBase64ImageView(bae64: String, bytes: ByteArray): View {
            // The decoded bytes are displayed directly, while the original string is only
            // forwarded to the viewer on tap. bindMedia passes chatMessage.pdfName as that string.
            val view = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.item_image, binding.linearLayout, false)

            val imageView = view.findViewById<ImageView>(R.id.imageView)
            val removeButton = view.findViewById<ImageView>(R.id.btnRemove)

            // hide remove button in preview list
            removeButton.visibility = View.GONE

            Glide.with(imageView)
                .load(bytes)
                .centerCrop()
                .into(imageView)

            view.setOnClickListener {
                openBase64Photo(bae64)
            }

            return view
        }

        private fun openBase64Photo(base64: String) {
            val intent = Intent(binding.root.context, PhotoViewerActivity::class.java).apply {
                putExtra("extra_image_base_64", base64)
            }
            binding.root.context.startActivity(intent)
        }

        /**
         * The title falls back to the pdf_file string when fileName is null, and the size text
         * comes from FileInfo.formatSize.
         */
        private fun createPdfView(chatFile: FileItemEntity): View {
            val view = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.item_attachment, binding.linearLayout, false)

            val icon = view.findViewById<ImageView>(R.id.picked_icon)
            val title = view.findViewById<TextViewCustomFont>(R.id.picked_name)
            val size = view.findViewById<TextViewCustomFont>(R.id.picked_size)

            icon.setImageResource(R.drawable.P)

            title.text = chatFile.fileName
                ?: binding.root.context.getString(R.string.pdf_file)

            size.text = FileInfo.formatSize(chatFile.fileSize)

            view.setOnClickListener {
                openPdf(chatFile)
            }

            return view
        }

        /**
         * A null uri returns silently. The read grant lets the outside viewer open a content URI.
         * When no app can handle application/pdf, startActivity throws, and the catch shows the
         * no_pdf_viewer toast instead.
         */
        private fun openPdf(chatFile: FileItemEntity) {
            try {
                val uri = chatFile.uri ?: return

                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uri, "application/pdf")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                binding.root.context.startActivity(intent)

            } catch (e1: Exception) {
                Toast.makeText(
                    binding.root.context,
                    binding.root.context.getString(R.string.no_pdf_viewer),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        /**
         * Three outcomes. A non-empty pdfName plus non-empty bytes shows one inline image.
         * Otherwise a non-empty list shows one tile per image or file. Otherwise the scroll
         * container is hidden. Example: pdfName = "abc" with bytes = null skips the first branch
         * and falls to the list.
         */
        protected fun bindMedia(
            chatMessage: ChatMessage,
            bytes: ByteArray?,
            list: List<FileItemEntity>?
        ) {
            // Handle text input
            chatMessage.pdfName?.let { text ->
                binding.root.findViewById<TextView>(R.id.picked_name)?.text = text
            }

            // In this branch, pdfName holds the encoded image string that the tap later forwards
            // to the viewer.
            if (chatMessage.pdfName != null
                && chatMessage.pdfName!!.isNotEmpty()
                && bytes != null && bytes.isNotEmpty()
            ) {
                binding.scrollView.visibility = View.VISIBLE
                // The container is emptied before adding, so a recycled row never keeps tiles from
                // the message it showed before.
                binding.linearLayout.removeAllViews()
                val view = createBase64ImageView(chatMessage.pdfName!!, bytes)
                binding.linearLayout.addView(view)
            } else {
                // Handle file items (multiple files support)
                if (!list.isNullOrEmpty()) {
                    binding.scrollView.visibility = View.VISIBLE
                    binding.linearLayout.removeAllViews()
                    // An exception while building one tile stops the loop. Tiles already added
                    // stay visible and the rest are skipped.
                    try {
                        list.forEach { fileItem ->
                            when (fileItem.type) {
                                MediaKind.IMAGE -> {
                                    val view = createImageView(fileItem)
                                    binding.linearLayout.addView(view)
                                }

                                MediaKind.FILE -> {
                                    val view = createPdfView(fileItem)
                                    binding.linearLayout.addView(view)
                                }

                                else -> {
                                    // Kinds other than IMAGE and FILE add nothing; they are only
                                    // logged.
                                    Log.d("chat_adapter", "handleMedia: ")
                                }
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Hide file container if no files
                    binding.scrollView.visibility = View.GONE
                }
            }


        }

        /**
         * The listener checks loadingState when the press happens, so it follows the latest
         * updateLoadingState. isStreaming, by contrast, looks at the item captured at bind time.
         */
        protected fun bindLongPress(chatItem: UploadState) {
            val longPress = View.OnLongClickListener { view ->
                if (loadingState.second) {
                    return@OnLongClickListener false
                }

                if (isStreaming(chatItem)) return@OnLongClickListener false

                onLongPressed.invoke(
                    chatItem,
                    binding.root,
                    lastTouchX,
                    lastTouchY
                )
                true
            }

            // Returning false leaves the event unconsumed, so long clicks and scrolling still
            // work; the listener only records where the finger is.
            val touchListener = View.OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN ||
                    event.action == MotionEvent.ACTION_MOVE
                ) {
                    lastTouchX = event.rawX
                    lastTouchY = event.rawY
                }
                false
            }

            // 🔥 GẮN VÀO TẤT CẢ VIEW
            binding.label.setOnTouchListener(touchListener)
            binding.label.setOnLongClickListener(longPress)
            binding.root.setOnLongClickListener(longPress)
            binding.label.setOnLongClickListener(longPress)
            binding.scrollView.setOnLongClickListener(longPress)
        }
    }

    // Full assistant answer row. It shows the model header, markdown text with an optional
    // typewriter effect, action buttons, suggestions and a selection checkbox.
    inner class TextMessageHolder(
        private val binding: ChatMessageItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept between binds so loadModelIcon can cancel this row's previous icon request.
         */
        private var iconTarget: CustomTarget<Drawable>? = null

        private var lastTouchX: Float = 0f
        private var lastTouchY: Float = 0f

        /**
         * The order matters. Resetting to (-1, false) first means bindVisibility shows the feature
         * bar and suggestions simply according to isLoading, and then finishTyping ends the
         * animation and supplies the code. It reads the adapter's lastTextItem, not necessarily
         * the item this holder last bound.
         */
        fun state(): Pair<String?, Int?> {
            resetLoading()
            lastTextItem?.let {
                bindVisibility(it)
            }
            val code = binding.txtMessage.finishTyping()
            val id = lastTextItem?.model?.id
            return code to id
        }

        /**
         * Runs for a payload update. Visibility and suggestions are refreshed on every payload,
         * while text and report icons change only when their flags say so.
         */
        fun bindChanges(chatItem: UploadState, payload: ChatPayload) {
            if (chatItem !is UploadState.Success) return

            bindVisibility(chatItem)

            if (payload.textChanged || payload.fullAnswerChanged) {
                // Animation is on when any generation is running (second) or a specific id is set
                // (first != -1). Example: (12, false) still turns it on.
                binding.txtMessage.setAnimation(loadingState.second || loadingState.first != -1)
                binding.txtMessage.setMarkdown(chatItem.model.text)
            }

            if (payload.reportedChanged) {
                binding.ivReport.visibility =
                    if (chatItem.model.isReported) View.GONE else View.VISIBLE

                binding.ivReported.visibility =
                    if (chatItem.model.isReported) View.VISIBLE else View.GONE
            }

            // Re-rendering replaces the chips but keeps llAddFilePicker's expanded or collapsed
            // state.
            renderSuggestions(chatItem.model.listSuggest, binding)
        }

        fun resetLoading() {
            updateLoadingState(-1 to false)
        }

        /**
         * In selection mode nothing changes. Example with isLoading = true: (-1, true) hides both
         * the feature bar and the suggestions; (42, true) shows the bar and shows suggestions if
         * the list is non-empty; (-1, false) shows both whenever suggestions exist.
         */
        fun bindVisibility(chatItem: UploadState.Success) {

            if (selectionMode) {
                return
            }

            // Header visibility
            binding.llFeature.visibility =
                if (chatItem.isLoading &&
                    (!loadingState.second || loadingState.first != -1)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // Suggestions count only for the item flagged isLoading; every other row hides them.
            val suggestions =
                if (chatItem.isLoading) chatItem.model.listSuggest
                else null

            val shouldShowSuggestions =
                chatItem.isLoading &&
                        !suggestions.isNullOrEmpty() &&
                        !(loadingState.second && loadingState.first == -1)

            binding.llSuggested.root.visibility =
                if (shouldShowSuggestions) View.VISIBLE else View.GONE
        }

        /**
         * Full bind for Success items; any other state returns without touching the row.
         */
        fun bind(chatItem: UploadState) {
            if (chatItem !is UploadState.Success) return

            // Example for an item with id 7: (7, true) makes it active; (-1, true) makes it active
            // only if the item isLoading; any pair with second = false never does.
            val isActiveContext =
                (chatItem.isLoading && loadingState.first == -1 && loadingState.second) ||
                        (loadingState.first == chatItem.model.id && loadingState.second)

            // Only an active bind assigns these fields, so binding other rows leaves the adapter
            // pointing at the last active holder.
            if (isActiveContext) {
                activeHolder = this
                lastTextItem = chatItem
            }

            // This version blocks only on loadingState.second and has no isStreaming check.
            val longPress = View.OnLongClickListener {
                if (loadingState.second) {
                    return@OnLongClickListener false
                }
                onLongPressed.invoke(
                    chatItem,
                    binding.root,
                    lastTouchX,
                    lastTouchY
                )
                true
            }

            val touchListener = View.OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN ||
                    event.action == MotionEvent.ACTION_MOVE
                ) {
                    lastTouchX = event.rawX
                    lastTouchY = event.rawY
                }
                false
            }

            // The name is written only when present, so a recycled row keeps its previous model
            // name if the new item has none.
            chatItem.modelItem?.name?.let {
                binding.txtModel.text = it
            }

            iconTarget = loadModelIcon(binding.txtModel, chatItem.modelItem?.icon, iconTarget)
            binding.txtMessage.setOnTouchListener(touchListener)
            binding.txtMessage.setOnLongClickListener(longPress)

            bindVisibility(chatItem)

            // Bind suggestions
            renderSuggestions(chatItem.model.listSuggest, binding)
            // Every full bind collapses the suggestion list; the expand button alone reopens it.
            binding.llSuggested.llAddFilePicker.visibility = View.GONE
            // The expanded state is read from the current visibility. Opening the list calls
            // onSuggestedScroll before showing it, and the arrow turns 180 degrees when open and
            // back to 0 when closed.
            binding.llSuggested.btnExpand.setOnClickListener {
                val isExpanded =
                    binding.llSuggested.llAddFilePicker.visibility == View.VISIBLE
                val newState = !isExpanded
                if (newState) {
                    onSuggestedScroll()
                }
                binding.llSuggested.llAddFilePicker.visibility =
                    if (newState) View.VISIBLE else View.GONE
                // Rotate arrow
                binding.llSuggested.btnExpand.animate()
                    .rotation(if (newState) 180f else 0f)
                    .start()
            }

            // Share and regenerate are ignored while a generation is running; copy and report
            // always fire.
            binding.llShare.setOnClickListener {
                if (!loadingState.second) {
                    onShareLastMessage.invoke(chatItem)
                }
            }
            binding.ivRegenerate.setOnClickListener {
                if (!loadingState.second) {
                    onRegenerationLastMessage.invoke(chatItem)
                }
            }
            binding.ivCopy.setOnClickListener {
                onCopyLastMessage.invoke(chatItem)

            }
            binding.ivReport.setOnClickListener {
                onReportLastMessage.invoke(chatItem)
            }
            // Only the active item animates and gets the completion listener; every other item
            // calls reset() before its text is set.
            binding.txtMessage.setAnimation(isActiveContext)

            if (isActiveContext) {
                // When typing finishes, the row returns to idle, its visibility is refreshed, and
                // the outside listener is told which item completed.
                binding.txtMessage.setOnTypewriterCompleteListener {
                    resetLoading()
                    bindVisibility(chatItem)
                    onTypewriterComplete?.invoke(chatItem)
                }
            } else {
                binding.txtMessage.reset()
            }
            binding.txtMessage.setMarkdown(chatItem.model.text)
            // The report button and the reported badge are mutually exclusive, so exactly one of
            // them is visible.
            binding.ivReport.visibility =
                if (chatItem.model.isReported) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            binding.ivReported.visibility=if (chatItem.model.isReported){
                View.VISIBLE
            }else{
                View.GONE
            }
            // The checkbox sends assistantMessageId, or an empty string when it is null.
            binding.checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
            binding.checkBox.setOnClickListener {
                onTextClicked?.invoke(
                    chatItem.model.assistantMessageId ?: ""
                )
            }
        }
    }

    // User message row built on BaseMessageHolder. It shows the text label, attachments and a
    // selection checkbox.
    inner class DocumentMessageHolder(
        private val binding2: ToggleRowBinding
    ) : BaseMessageHolder(binding2) {

        fun bind(chatItem: UploadState) {
            if (chatItem !is UploadState.Ready) return

            // Long press and media are wired before the label text is set. bindMedia also writes
            // pdfName into any picked_name view found under the root.
            bindLongPress(chatItem)
            bindMedia(
                chatMessage = chatItem.model,
                bytes = chatItem.bytes,
                list = chatItem.model.fileItemEntities
            )
            binding2.label.text = chatItem.model.text
            binding2.checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
            // The checkbox sends messageId, or an empty string when it is null.
            binding2.checkBox.setOnClickListener {
                onTextClicked?.invoke(
                    chatItem.model.messageId ?: ""
                )
            }

        }

        /**
         * Only textChanged is handled here.
         */
        fun bindChanges(chatItem: UploadState, payload: ChatPayload) {
            if (chatItem !is UploadState.Ready) return

            if (payload.textChanged) {
                binding2.label.text = chatItem.model.text
            }
        }
    }

    // Short answer row, used for Success items that are neither full answers nor reported. It has
    // see-more and upgrade actions.
    inner class AnswerMessageHolder(
        private val binding: TextBlockBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private var iconTarget: CustomTarget<Drawable>? = null

        private var lastTouchX: Float = 0f
        private var lastTouchY: Float = 0f

        fun bind(chatItem: UploadState) {
            if (chatItem !is UploadState.Success) return

            chatItem.modelItem?.name?.let {
                binding.textFour.text = it
            }
            iconTarget = loadModelIcon(binding.textFour, chatItem.modelItem?.icon, iconTarget)

            // This private bindLongPress is separate from BaseMessageHolder's. It decides at bind
            // time: a streaming item gets a null listener, which removes the one from a previous
            // bind, and loadingState is never checked.
            bindLongPress(chatItem)

            bindButtons(chatItem.model)

            // The message text is passed as the format argument of the string resource.
            binding.textThree.text = binding.textThree.context.getString(R.string.Y, chatItem.model.text)
            // The premium flag and credit total are read from RemoteClient on each bind.
            val remote2Client = RemoteClient
            setButtons(
                remote2Client.isPremiumAiUser(),
                remote2Client.getTotalCredit()
            )
        }

        fun bindChanges(chatItem: UploadState, payload: ChatPayload) {
            if (chatItem !is UploadState.Success) return
            binding.textThree.text = binding.textThree.context.getString(R.string.Y, chatItem.model.text)
        }

        private fun bindLongPress(chatItem: UploadState) {
            val longPress = if (!isStreaming(chatItem)) {
                View.OnLongClickListener {
                    onLongPressed.invoke(
                        chatItem,
                        binding.root,
                        lastTouchX,
                        lastTouchY
                    )
                    true
                }
            } else {
                null
            }
            val touchListener = View.OnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN ||
                    event.action == MotionEvent.ACTION_MOVE
                ) {
                    lastTouchX = event.rawX
                    lastTouchY = event.rawY
                }
                false
            }
            binding.root.setOnTouchListener(touchListener)
            binding.textThree.setOnTouchListener(touchListener)
            binding.root.setOnLongClickListener(longPress)
            binding.textThree.setOnLongClickListener(longPress)
        }

        /**
         * See more receives the bound ChatMessage; upgrade takes no argument.
         */
        private fun bindButtons(chatMessage: ChatMessage) {
            binding.textOne.setOnClickListener {
                onSeeMore(chatMessage)
            }

            binding.textTwo.setOnClickListener {
                onUpgrade()
            }
        }

        private fun setButtons(isPremium: Boolean, creditCount: Int) {
            binding.textTwo.visibility = View.GONE
            binding.textOne.visibility = View.VISIBLE
        }
    }

    // Failed-generation row showing the model, the failure message and a retry button.
    inner class NoticeHolder(
        private val binding: ImageTextBinding2
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(chatItem: UploadState) {
            if (chatItem !is UploadState.Failed) return

            chatItem.modelItem?.name?.let {
                binding.textTwo.text = it
            }
            // Same 16 dp start-drawable load as loadModelIcon, but the target is not kept, so a
            // later bind does not clear this request.
            Glide.with(binding.textTwo.context)
                .asDrawable()
                .load(chatItem.modelItem?.icon)
                .override(
                    dp(16, itemContext),
                    dp(16, itemContext)
                )
                .error(R.drawable.c).applyCrop()
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.textTwo.setCompoundDrawablesWithIntrinsicBounds(
                            resource,
                            null,
                            null,
                            null
                        )
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.textTwo.setCompoundDrawablesWithIntrinsicBounds(
                            placeholder,
                            null,
                            null,
                            null
                        )
                    }
                })

            // CLICK REGENERATE
            binding.imageView.setOnClickListener {
                // Retry passes the Failed state itself to onRegenerationLastMessageFailed.
                onRegenerationLastMessageFailed(chatItem)
            }
            setLoadingVisible(chatItem.isLoading)
            // stateFail is a string resource id, resolved with the row's context.
            binding.textOne.text =
                itemContext.getString(chatItem.stateFail)

        }

        fun bindChanges(chatItem: UploadState, payload: ChatPayload) {
            if (chatItem !is UploadState.Failed) return
            // Only a loading change updates the row, and then the failure text is also rewritten.
            if (!payload.loadingChanged) return
            setLoadingVisible(chatItem.isLoading)
            binding.textOne.text =
                itemContext.getString(chatItem.stateFail)
        }

        private fun setLoadingVisible(loading: Boolean) {
        }
    }

    // Placeholder row while a reply is pending. Its dots animation runs only while the row is
    // attached, started and stopped by the adapter's attach and detach callbacks.
    inner class TypingHolder(
        private val binding: TextPairBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        private var dotsAnimator: Animator? = null
        private var fullAnswer:Boolean = false

        fun bind(chatItem: UploadState) {
            initialized=true
            if (chatItem !is UploadState.Pending) return
            fullAnswer = chatItem.isLoading
            chatItem.modelItem?.name?.let {
                binding.titleView.text = it
            }
            Glide.with(binding.titleView.context)
                .asDrawable()
                .load(chatItem.modelItem?.icon)
                .override(
                    dp(16, itemContext),
                    dp(16, itemContext)
                )
                .error(R.drawable.c).applyCrop()
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        binding.titleView.setCompoundDrawablesWithIntrinsicBounds(
                            resource,
                            null,
                            null,
                            null
                        )
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        binding.titleView.setCompoundDrawablesWithIntrinsicBounds(
                            placeholder,
                            null,
                            null,
                            null
                        )
                    }
                })
            // Unlike the let above, this sets the text to null when the model has no name.
            binding.titleView.text = chatItem.modelItem?.name
        }

        fun bindChanges() {
        }

        // =========================
        // DOTS PROPERTY
        // =========================
        private inner class ThinkingDotsProperty(
            private val dots: Array<String>,
            private val holder: TypingHolder
        ) : Property<TextView, Int>(Int::class.java, "ai_thinking") {

            /**
             * Reading the current value is not needed, because the animator is always given
             * explicit values.
             */
            override fun get(view: TextView?) = 0

            override fun set(view: TextView?, value: Int?) {
                // Taking the value modulo the array size keeps the index in range. Example: value
                // 3 gives 3 mod 3 = 0, which shows ".  " again; a null value also shows index 0.
                val index = value?.mod(dots.size) ?: 0

                // The chosen dots are inserted as the format argument of the string resource and
                // resolved with the holder's context.
                val text = holder.itemContext.getString(
                    R.string.v0,
                    dots[index]
                )

                view?.text = text
            }
        }

        /**
         * The values 0 to 3 are spread linearly over 1000 ms, so each dot pattern shows for about
         * 333 ms. The value 3 lands only at the end of a cycle, and then the cycle restarts
         * forever.
         */
        private fun createDotsAnimator(): Animator {
            val dots = arrayOf(".  ", ".. ", "...")
            return ObjectAnimator.ofInt(
                binding.subtitleView,
                ThinkingDotsProperty(dots, this@TypingHolder),
                0,
                1,
                2,
                3
            ).apply {
                duration = 1000
                interpolator = android.view.animation.LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
            }
        }

        // =========================
        // PUBLIC CONTROL
        // =========================
        fun startAnimation() {
            // Cancelling a running animator before making a new one stops two animators from
            // writing to the same TextView.
            if (dotsAnimator?.isRunning == true) {
                dotsAnimator?.cancel()
            }
            // A new animator is built on every start, so the property object and dots array are
            // recreated each time.
            dotsAnimator = createDotsAnimator().apply { start() }
        }

        /**
         * The cancelled animator is kept, but startAnimation replaces it instead of restarting it.
         */
        fun stopAnimation() {
            dotsAnimator?.cancel()
        }

    }

    // Every flag defaults to false, and each getChangePayload branch sets only the flags for its
    // state. A payload with all flags false is possible when unflagged fields changed.
    data class ChatPayload(
        val textChanged: Boolean = false,
        val fullAnswerChanged: Boolean = false,
        val reportedChanged: Boolean = false,
        val avatarChanged: Boolean = false,
        val userNameChanged: Boolean = false,
        val loadingChanged: Boolean = false
    )

    // Example: a Success item with isFullAnswer = false and isReported = false uses the answer
    // row, while setting either flag to true uses the full text row. A null item from paging also
    // maps to the text row.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (item) {

            is UploadState.Pending -> {
                VIEW_TYPE_TYPING
            }

            is UploadState.Ready -> {
                VIEW_TYPE_DOCUMENT
            }

            is UploadState.Success -> {
                if (!item.model.isFullAnswer && !item.model.isReported) {
                    VIEW_TYPE_ANSWER
                } else {
                    VIEW_TYPE_TEXT
                }
            }

            is UploadState.Failed -> {
                VIEW_TYPE_NOTICE

            }

            else -> VIEW_TYPE_TEXT


        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A null item returns without binding, so the holder keeps whatever it showed before.
        val item = getItem(position) ?: return

        when (holder) {
            is AnswerMessageHolder -> holder.bind(item)
            is TextMessageHolder -> holder.bind(item)
            is DocumentMessageHolder -> holder.bind(item)
            is TypingHolder -> holder.bind(item)
            is NoticeHolder -> holder.bind(item)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty list means no usable payload was delivered, so the row is fully rebound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // Only the first ChatPayload is used. If RecyclerView merges several updates before
        // binding, the later payloads are ignored, and a list without any ChatPayload leaves the
        // row unchanged.
        val payload = payloads.filterIsInstance<ChatPayload>().firstOrNull() ?: return
        val item = getItem(position) ?: return
        when (holder) {
            is AnswerMessageHolder -> holder.bindChanges(item, payload)
            is TextMessageHolder -> holder.bindChanges(item, payload)
            is DocumentMessageHolder -> holder.bindChanges(item, payload)
            is TypingHolder -> holder.bindChanges()
            is NoticeHolder -> holder.bindChanges(item, payload)
        }
    }

    // Any unrecognized view type, including VIEW_TYPE_TEXT, creates a TextMessageHolder.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ANSWER -> {
                AnswerMessageHolder(
                    TextBlockBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            VIEW_TYPE_DOCUMENT -> {
                DocumentMessageHolder(
                    ToggleRowBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            VIEW_TYPE_NOTICE -> {
                NoticeHolder(
                    ImageTextBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            VIEW_TYPE_TYPING -> {
                TypingHolder(
                    TextPairBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }


            else -> {
                TextMessageHolder(
                    ChatMessageItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    // Tying the dots to attach and detach keeps off-screen typing rows from animating and restarts
    // the dots when the row returns.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is TypingHolder) {
            holder.startAnimation()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holder is TypingHolder) {
            holder.stopAnimation()
        }
    }

    // getItemViewType and onCreateViewHolder both use these ids, so each must stay distinct.
    companion object {
        private const val VIEW_TYPE_TYPING = 0
        private const val VIEW_TYPE_DOCUMENT = 1
        private const val VIEW_TYPE_TEXT = 2
        private const val VIEW_TYPE_NOTICE = 3
        private const val VIEW_TYPE_ANSWER = 4
    }
}
