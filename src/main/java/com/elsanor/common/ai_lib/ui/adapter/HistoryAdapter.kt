/*
 * Feeds a paged list of chat history entries into a RecyclerView, drawing each entry as one of
 * three row kinds: a premium-upgrade banner, a section heading or a conversation row. Paging
 * supplies the items, and the DiffUtil callback compares them and builds a Bundle of changed
 * flags. The payload-aware onBindViewHolder merges those flags so HistoryViewHolder redraws only
 * the affected views. Every conversation row reads two pieces of adapter state: the selected
 * conversation id, which decides the highlight, and the edit-mode flag, which turns taps off.
 */
package com.elsanor.common.ai_lib.ui.adapter

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.elsanor.common.ai_lib.databinding.AiHistoryHeaderPaymentBinding
import com.elsanor.common.ai_lib.databinding.AiHistoryHeadingBinding
import com.elsanor.common.ai_lib.databinding.AiHistoryItemBinding
import com.elsanor.common.ai_lib.model.HistoryItem
import com.elsanor.common.ai_lib.utils.handleMemoryWithCache
import com.bumptech.glide.Glide

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Callers get a tap on a conversation through onHistoryClick, the banner's two buttons through
 * onHistoryPayment and onHistoryClosePayment, and a long press through onCallBackLongClick
 * together with the pressed row view.
 */
class HistoryAdapter(
    val onHistoryClick: (HistoryItem.History) -> Unit,
    val onHistoryPayment: () -> Unit,
    val onHistoryClosePayment: () -> Unit,
    private val onCallBackLongClick: (View, HistoryItem.History) -> Unit,
) : PagingDataAdapter<HistoryItem, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<HistoryItem>() {
    /**
     * Rows are the same entry when their ids match, so a conversation keeps its holder while its
     * title or icon changes. Full equality then decides whether it is redrawn at all.
     */
    override fun areItemsTheSame(oldItem: HistoryItem, newItem: HistoryItem) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: HistoryItem, newItem: HistoryItem) =
        oldItem == newItem

    /**
     * DiffUtil calls this only for pairs that share an id but differ in content. For two History
     * items it records which of conversation id, title and model icon differ; a renamed
     * conversation gives TITLE_CHANGED true and the other two false. Other pairs, or History pairs
     * where none of the three differ, return null, which leads to a full bind.
     */
    override fun getChangePayload(oldItem: HistoryItem, newItem: HistoryItem): Any? {
        return if (oldItem is HistoryItem.History && newItem is HistoryItem.History) {
            val isSelectionChanged = oldItem.conversation.id != newItem.conversation.id
            val isTitleChanged = oldItem.conversation.title != newItem.conversation.title
            val isIconChanged = oldItem.modelItemEntity?.icon != newItem.modelItemEntity?.icon

            if (isSelectionChanged || isTitleChanged || isIconChanged) {
                Bundle().apply {
                    putBoolean("SELECTION_CHANGED", isSelectionChanged)
                    putBoolean("TITLE_CHANGED", isTitleChanged)
                    putBoolean("ICON_CHANGED", isIconChanged)
                }
            } else {
                null // Không có thay đổi gì
            }
        } else {
            null
        }
    }
}) {

    // Read on every bind and again inside click listeners when they fire, so a listener set
    // earlier still sees the current mode.
    private val _editMode = MutableStateFlow(false)
    val editMode: StateFlow<Boolean>
        get() = _editMode.asStateFlow()

    // Id of the highlighted conversation row; stays -1 until selectConversation is called with
    // another id.
    private var selectedConversationId: Long = -1L

    // View types: 0 = header payment, 1 = heading, 2 = history item
    override fun getItemViewType(position: Int): Int {
        // getItem returns null for a placeholder whose page is not loaded yet. Such positions get
        // the conversation-row type, and onBindViewHolder leaves them unbound.
        return when (val item = getItem(position)) {
            is HistoryItem.History -> {
                // A History whose conversation id is -999 is drawn as the payment banner instead
                // of as a conversation.
                if (item.conversation.id == -999) {
                    0
                } else {
                    2
                }
            }

            is HistoryItem.Header -> {
                1
            }

            null -> {
                2
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        when (holder) {
            is HeaderPaymentViewHolder -> holder.bind()
            is HeaderViewHolder -> holder.bind(item)
            is HistoryViewHolder -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than 0 or 1 inflates a conversation row, matching the fallback in
        // getItemViewType.
        return when (viewType) {
            0 -> {
                HeaderPaymentViewHolder(
                    AiHistoryHeaderPaymentBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            1 -> {
                HeaderViewHolder(
                    AiHistoryHeadingBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            else -> {
                HistoryViewHolder(
                    AiHistoryItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
        }
    }

    inner class HeaderPaymentViewHolder(val binding: AiHistoryHeaderPaymentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.tvTryItNow.setOnClickListener {
                onHistoryPayment()
            }
            binding.ivClose.setOnClickListener {
                onHistoryClosePayment()
            }
            // The gradient spans the measured pixel width of the label's text, so its colours
            // stretch across the words rather than the whole view.
            val width = binding.tvUpgradeToPremium.paint.measureText(
                binding.tvUpgradeToPremium.text.toString()
            )
            // Runs diagonally from the top-left to (text width, text size). CLAMP repeats the end
            // colours past those bounds, and the null positions array spreads the three colours
            // evenly.
            val textShader: Shader = LinearGradient(
                0f,
                0f,
                width,
                binding.tvUpgradeToPremium.textSize,
                intArrayOf(
                    Color.parseColor("#C373FF"),
                    Color.parseColor("#6867FF"),
                    Color.parseColor("#3AAEFF")
                ),
                null,
                Shader.TileMode.CLAMP
            )
            binding.tvUpgradeToPremium.paint.shader = textShader
        }
    }

    // Heading rows carry no listeners, and bind ignores any item that is not a Header.
    inner class HeaderViewHolder(val binding: AiHistoryHeadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HistoryItem) {
            if (item is HistoryItem.Header) {
                binding.root.setText(item.id)
            }
        }
    }

    inner class HistoryViewHolder(val binding: AiHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HistoryItem) {
            if (item is HistoryItem.History) {
                // The icon model is null when there is no model entity; the error drawable is
                // shown when loading fails.
                Glide.with(binding.ivIcon)
                    .load(item.modelItemEntity?.icon)
                    .handleMemoryWithCache()
                    .error(com.elsanor.common.ai_lib.R.drawable.ai_ic_chat_gpt)
                    .into(binding.ivIcon)
                binding.textSuggest.setText(item.conversation.title)
                // The listener checks editMode when tapped rather than when bound, so switching
                // mode blocks taps even before the row is rebound.
                binding.root.setOnClickListener {
                    if (!editMode.value) onHistoryClick(item)
                }
                // Compares against the adapter-wide selectedConversationId, so only the row whose
                // id matches gets bg_item_select_history. The Int id is widened to Long for the
                // comparison.
                binding.btnNewChat.setBackgroundResource(
                    if (item.conversation.id.toLong() == selectedConversationId)
                        com.elsanor.common.ai_lib.R.drawable.bg_item_select_history else com.elsanor.common.ai_lib.R.drawable.transparent_bg
                )
                binding.root.setBackgroundResource(
                    com.elsanor.common.ai_lib.R.drawable.transparent_bg
                )
                // A long press first moves the highlight to this row, then hands the row view and
                // item to the caller. Returning true consumes the event so no click follows.
                binding.root.setOnLongClickListener {
                    selectConversation(item.conversation.id.toLong())
                    onCallBackLongClick(itemView, item)
                    true
                }
                // Must come after setOnClickListener, because setting a click listener makes the
                // view clickable again. In edit mode this leaves the row unclickable.
                binding.root.isClickable = !editMode.value
            }
        }

        /**
         * Applies only the parts named in the merged flags. A null bundle falls back to bind.
         * Listeners and clickability are set again every time because the old listeners captured
         * the previous item.
         */
        fun bindPayload(item: HistoryItem.History, payload: Bundle?) {

            if (payload == null) {
                bind(item)
                return
            }
            // Reads the adapter's current selection, not anything stored in the bundle; the flag
            // only says to re-check the highlight.
            if (payload.getBoolean("SELECTION_CHANGED", false)) {
                binding.btnNewChat.setBackgroundResource(
                    if (item.conversation.id.toLong() == selectedConversationId)
                        com.elsanor.common.ai_lib.R.drawable.bg_item_select_history else com.elsanor.common.ai_lib.R.drawable.transparent_bg
                )
            }
            if (payload.getBoolean("TITLE_CHANGED", false)) {
                binding.textSuggest.setText(item.conversation.title)
            }
            if (payload.getBoolean("ICON_CHANGED", false)) {
                Glide.with(binding.ivIcon)
                    .load(item.modelItemEntity?.icon)
                    .handleMemoryWithCache()
                    .error(com.elsanor.common.ai_lib.R.drawable.ai_ic_chat_gpt)
                    .into(binding.ivIcon)
            }
            binding.root.setOnClickListener {
                if (!editMode.value) onHistoryClick(item)
            }
            binding.root.setOnLongClickListener {
                selectConversation(item.conversation.id.toLong())
                onCallBackLongClick(itemView, item)
                true
            }
            binding.root.isClickable = !editMode.value
        }
    }

    // Moves the highlight between two rows without a full refresh. Both rows are looked up in
    // snapshot() by conversation id; a row not loaded or not present gives -1 and is not notified.
    // The payload here is a String, not a Bundle, so onBindViewHolder with payloads cannot merge
    // it and the row gets a full bind.
    fun selectConversation(id: Long) {
        val oldId = selectedConversationId
        // Selecting the same id again does nothing, so a repeated long press on the selected row
        // sends no notifications.
        if (oldId == id) return

        // 1. Cập nhật giá trị nền tảng
        selectedConversationId = id

        // 2. Tìm vị trí item cũ và item mới trong snapshot()
        val oldPosition = snapshot().indexOfFirst {
            it is HistoryItem.History && it.conversation.id.toLong() == oldId
        }
        val newPosition = snapshot().indexOfFirst {
            it is HistoryItem.History && it.conversation.id.toLong() == id
        }

        // 3. Thông báo thay đổi và chỉ định payload
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition, "SELECTION_CHANGED")
        }
        if (newPosition != -1) {
            notifyItemChanged(newPosition, "SELECTION_CHANGED")
        }
    }

    // Ignores a repeated value and stores the new one before notifying, so rebinding reads it. It
    // then refreshes every position. The payload is a String, so each row is fully rebound, which
    // sets isClickable from the new mode.
    fun setEditMode(isEdit: Boolean) {
        if (_editMode.value == isEdit) return
        _editMode.value = isEdit
        notifyItemRangeChanged(0, itemCount, "EDIT_MODE_CHANGED")
    }

    // With non-empty payloads for a loaded History item in a conversation holder, Bundle payloads
    // are merged. For example, {TITLE_CHANGED true, ICON_CHANGED false} and {ICON_CHANGED true}
    // combine to TITLE_CHANGED and ICON_CHANGED both true. Every other case falls through to the
    // full bind, including empty payloads, heading and banner holders, and null items.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        val item = getItem(position)

        if (payloads.isNotEmpty() && item != null) {
            // Holder phải là HistoryViewHolder để thực hiện thay đổi view cụ thể.
            if (holder is HistoryViewHolder && item is HistoryItem.History) {
                // Bundle payloads are merged by OR-ing their flags; a non-Bundle payload gives null,
                // which means a full bind.
                holder.bindPayload(item, if (payloads.all { it is Bundle }) Bundle().also { merged ->
                    payloads.forEach { p ->
                        val b = p as Bundle
                        // Only true flags are copied, so a false in a later bundle never clears a
                        // true from an earlier one.
                        b.keySet().forEach { k -> if (b.getBoolean(k, false)) merged.putBoolean(k, true) }
                    }
                } else null)

            } else {
                // Nếu holder là HeaderViewHolder hoặc các loại khác,
                // gọi phương thức bind đầy đủ để đảm bảo giao diện từ đầu.
                onBindViewHolder(holder, position)
            }
        } else {
            // Nếu không có payload, gọi phương thức bind đầy đủ như bình thường.
            onBindViewHolder(holder, position)
        }
    }
}
