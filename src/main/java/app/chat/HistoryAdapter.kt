/*
 * Shows paged chat history as header rows, conversation rows and a payment row, which is chosen by
 * a special conversation id. The adapter holds the selected id and the edit mode itself and pushes
 * changes to visible rows with notify calls that carry payloads. The DiffUtil callback matches
 * items by label, and for conversations it returns a Bundle of id, title and icon change flags.
 * The payload onBindViewHolder merges these flags for HistoryViewHolder.bindPayload, which updates
 * only the flagged views; other payloads fall back to a full bind. Taps and long presses go to the
 * constructor callbacks.
 */
package app.chat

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
import app.ui.binding3.FontViewBinding
import app.ui.binding3.IconLabelRowBinding
import app.ui.binding3.RelativeIconFontsBinding
import com.elsanor.common.ai_lib.R
import com.bumptech.glide.Glide
import app.upload.ChatItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import imaging.applyImageOptions as applyDefaults

class HistoryAdapter(
    val onHistoryClick: (ChatItem) -> Unit,
    val onHistoryPayment: () -> Unit,
    val onHistoryClosePayment: () -> Unit,
    private val onCallBackLongClick: (View, ChatItem) -> Unit
) : PagingDataAdapter<ChatItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ChatItem>() {
    /**
     * Two items with the same label count as one entry even if their conversations differ, and
     * contents are then compared with full equality.
     */
    override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
        return oldItem.label == newItem.label
    }

    override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean = oldItem == newItem

    /**
     * For example, an item whose title alone changed gives SELECTION_CHANGED=false,
     * TITLE_CHANGED=true and ICON_CHANGED=false. A null result leaves the payload list empty,
     * which leads to a full bind.
     */
    override fun getChangePayload(oldItem: ChatItem, newItem: ChatItem): Any? {
        if (oldItem is ChatItem.ConversationItem && newItem is ChatItem.ConversationItem) {
            // This flag is true when the same label now holds a different conversation id.
            val selectionChanged = oldItem.conversation.id != newItem.conversation.id
            val titleChanged = oldItem.conversation.title != newItem.conversation.title
            val iconChanged = oldItem.extra?.icon != newItem.extra?.icon

            // Contents that differ only in other fields also return null here, so those rows get a
            // full bind.
            if (!selectionChanged && !titleChanged && !iconChanged) {
                return null
            }

            return Bundle().apply {
                putBoolean("SELECTION_CHANGED", selectionChanged)
                putBoolean("TITLE_CHANGED", titleChanged)
                putBoolean("ICON_CHANGED", iconChanged)
            }
        }
        return null
    }
}) {

    // -1 means no row is selected; it is compared with conversation ids converted to Long.
    private var selectedId: Long = -1

    private val _editMode = MutableStateFlow(false)
    val editModeState: StateFlow<Boolean>
        get() = _editMode.asStateFlow()

    fun setEditMode(enabled: Boolean) {
        // Returning early avoids rebinding every row when the mode is already set.
        if (_editMode.value == enabled) return

        _editMode.value = enabled
        // A String payload makes the payload bind fall back to a full bind, so every row reapplies
        // its listeners and clickability for the new mode.
        notifyItemRangeChanged(0, itemCount, "EDIT_MODE_CHANGED")
    }

    // 0 is the payment row, 1 a header and 2 everything else, including null placeholders.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            // A conversation with id -999 is shown as the payment row
            item is ChatItem.ConversationItem && item.conversation.id == -999 -> 0
            item is ChatItem.HeaderItem -> 1
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> ActionViewHolder(
            RelativeIconFontsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        1 -> HeaderViewHolder(
            FontViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        else -> HistoryViewHolder(
            IconLabelRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null placeholder leaves the holder as it was.
        val item = getItem(position) ?: return
        when (holder) {
            is ActionViewHolder -> holder.bind()
            is HeaderViewHolder -> holder.bind(item)
            is HistoryViewHolder -> holder.bind(item)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)

        // An empty payload list or a missing item takes the full bind below.
        if (payloads.isNotEmpty() && item != null) {
            if (holder is HistoryViewHolder && item is ChatItem.ConversationItem) {
                // Bundle payloads are merged by OR-ing their flags. Any string payload such as
                // SELECTION_CHANGED makes this null and causes a full bind.
                val payload = if (payloads.all { it is Bundle }) Bundle().also { merged ->
                    payloads.forEach { p ->
                        val b = p as Bundle
                        // Only true flags are written, so the merge is an OR: {TITLE_CHANGED=true}
                        // and {ICON_CHANGED=true} give a Bundle with both, and keys that are
                        // absent read as false.
                        b.keySet().forEach { k -> if (b.getBoolean(k, false)) merged.putBoolean(k, true) }
                    }
                } else null
                holder.bindPayload(item, payload)
            } else {
                // Payment and header rows ignore payloads and always rebind fully.
                onBindViewHolder(holder, position)
            }
            return
        }

        onBindViewHolder(holder, position)
    }

    // Rows that are not loaded give -1 and are not notified, but they show the correct background
    // later because bind reads selectedId.
    fun setSelectedId(id: Long) {
        if (selectedId == id) return
        val old = selectedId
        selectedId = id
        // snapshot() keeps placeholders as nulls, so the indexes match adapter positions; each
        // search scans the whole snapshot.
        val oldIndex = snapshot().indexOfFirst { it is ChatItem.ConversationItem && it.conversation.id.toLong() == old }
        val newIndex = snapshot().indexOfFirst { it is ChatItem.ConversationItem && it.conversation.id.toLong() == id }
        if (oldIndex != -1) notifyItemChanged(oldIndex, "SELECTION_CHANGED")
        if (newIndex != -1) notifyItemChanged(newIndex, "SELECTION_CHANGED")
    }

    inner class HistoryViewHolder(
        private val binding: IconLabelRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatItem) {
            if (item is ChatItem.ConversationItem) {

                Glide.with(binding.iconView)
                    .load(item.extra?.icon)
                    .applyDefaults()
                    .placeholder(R.drawable.c)
                    .into(binding.iconView)

                binding.label.text = item.conversation.title

                // Drawable D is used when the row's id equals selectedId, otherwise R.
                binding.contentLayout.setBackgroundResource(
                    if (item.conversation.id.toLong() == selectedId)
                        R.drawable.D
                    else
                        R.drawable.R
                )
                // The root always gets R, whatever the selection.
                binding.root.setBackgroundResource(R.drawable.R)
                bindClicks(item)
            }
        }

        private fun bindClicks(item: ChatItem.ConversationItem) {
            // Edit mode is checked when the tap happens, not only when the row is bound.
            binding.root.setOnClickListener { if (!editModeState.value) onHistoryClick(item) }
            binding.root.setOnLongClickListener {
                // A long press selects the row first, then reports it, and returns true to consume
                // the event.
                setSelectedId(item.conversation.id.toLong())
                onCallBackLongClick(itemView, item)
                true
            }
            // This must follow setOnClickListener, because Android makes a view clickable when a
            // click listener is set.
            binding.root.isClickable = !editModeState.value
        }

        fun bindPayload(item: ChatItem.ConversationItem, payload: Bundle?) {
            // A null payload comes from a String payload such as SELECTION_CHANGED or
            // EDIT_MODE_CHANGED, and leads to a full bind.
            if (payload == null) {
                bind(item)
                return
            }

            if (payload.getBoolean("SELECTION_CHANGED", false)) {
                binding.contentLayout.setBackgroundResource(
                    if (item.conversation.id.toLong() == selectedId)
                        R.drawable.D
                    else
                        R.drawable.R
                )
            }

            if (payload.getBoolean("TITLE_CHANGED", false)) {
                binding.label.text = item.conversation.title
            }

            if (payload.getBoolean("ICON_CHANGED", false)) {
                Glide.with(binding.iconView)
                    .load(item.extra?.icon)
                    .applyDefaults()
                    .placeholder(R.drawable.c)
                    .into(binding.iconView)
            }

            // Listeners are set again so they capture the latest item and follow the current edit
            // mode.
            bindClicks(item)
        }
    }

    inner class HeaderViewHolder(
        private val binding: FontViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ChatItem) {
            // Items other than headers leave the text unchanged.
            if (item is ChatItem.HeaderItem) binding.root.setText(item.label)
        }
    }

    inner class ActionViewHolder(
        private val binding: RelativeIconFontsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.priceText.setOnClickListener { onHistoryPayment() }
            binding.iconView.setOnClickListener { onHistoryClosePayment() }

            // The gradient runs diagonally from the origin to the measured text width and the text
            // size, with the three colours evenly spaced. CLAMP extends the end colours, and the
            // width is measured only at bind time.
            val textWidth = binding.footerText.paint.measureText(binding.footerText.text.toString())
            val gradient = LinearGradient(
                0f, 0f, textWidth, binding.footerText.textSize,
                intArrayOf(
                    Color.parseColor("#C373FF"),
                    Color.parseColor("#6867FF"),
                    Color.parseColor("#3AAEFF")
                ),
                null,
                Shader.TileMode.CLAMP
            )
            binding.footerText.paint.shader = gradient
        }
    }
}
