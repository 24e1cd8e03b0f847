/*
 * Draws one view per history entry straight into a container, with no view recycling. attachTo and
 * setHistory each store their input and then call refreshItems, which clears the container and
 * rebuilds every row. For each row, refreshItems picks a view type and createViewHolder inflates
 * the matching binding. No rows appear until a container is attached, and taps on a conversation
 * row go to onItemClick.
 */
package app.history2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.model.Conversation
import app.ui.binding2.ClearHistoryBinding
import app.ui.binding2.EmptyItemBinding
import app.ui.binding2.HistoryItemBinding

// Fills the attached container with one row per conversation, an empty row for null entries,
// or a single footer row when the list is empty.
class HistoryAdapter(val onItemClick: (Conversation) -> Unit) {
    /**
     * Stays null until attachTo is called; while it is null, refreshItems does nothing.
     */
    private var container: ViewGroup? = null
    private var history: List<Conversation?> = listOf()
    
    /**
     * The three view types must stay distinct, since createViewHolder matches them in order in a
     * when.
     */
    private var footerViewType = 0
    private val itemViewType = 1
    private val emptyViewType = 2
    
    open class ViewHolder(val itemView: View)
    
    class ClearHistoryHolder(binding: ClearHistoryBinding) : ViewHolder(binding.root)
    /**
     * The holder is inner so that its click handler can reach the adapter's onItemClick.
     */
    inner class HistoryItemHolder(binding: HistoryItemBinding, history: Conversation) : ViewHolder(binding.root) {
        init {
            binding.root.text = history.title
            
            binding.root.setOnClickListener { view -> handleClick(this@HistoryAdapter, history, view) }
        }
        
        private fun handleClick(adapter: HistoryAdapter, history: Conversation, view: View) {
            adapter.onItemClick(history)
        }
    }

    /**
     * Refreshing here lets a history set before attaching show up at once.
     */
    fun attachTo(parent: ViewGroup) {
        this.container = parent
        refreshItems()
    }
    
    /**
     * The list is replaced whole and every row is rebuilt, with no diffing.
     */
    fun setHistory(history: List<Conversation?>) {
        this.history = history
        refreshItems()
    }
    
    private fun refreshItems() {
        container?.apply {
            removeAllViews()
            if (history.isEmpty())
                // The footer passes -1 as its position because it never reads history.
                addView(createViewHolder(footerViewType, -1).itemView)
            else
                history.forEachIndexed { i, o ->
                    if (o != null)
                        this.addView(createViewHolder(itemViewType, i).itemView)
                    else
                        this.addView(createViewHolder(emptyViewType, -1).itemView)
                }
        }
    }


    /**
     * The !! throws when no container is attached, so refreshItems calls this only inside
     * container?.apply.
     */
    private fun createViewHolder(viewType: Int, position: Int): HistoryAdapter.ViewHolder {
        return container?.run {
            when (viewType) {
                footerViewType -> ClearHistoryHolder(ClearHistoryBinding.inflate(LayoutInflater.from(context), container, false))
                itemViewType -> {
                    // refreshItems passes only indices of non-null entries here, so the null
                    // branch below is a fallback.
                    val item = history[position]
                    if (item != null)
                        HistoryItemHolder(HistoryItemBinding.inflate(LayoutInflater.from(context), container, false), item)
                    else
                        ViewHolder(EmptyItemBinding.inflate(LayoutInflater.from(context), container, false).root)
                }
                
                emptyViewType -> ViewHolder(EmptyItemBinding.inflate(LayoutInflater.from(context), container, false).root)
                else -> throw IllegalArgumentException("Invalid view type")
            }
        }!!
    }
}
