/*
 * Shows a vertical list of app functions, each row with a rounded icon, a title read from a string
 * resource and a description. ListAdapter diffs each submitted list with FunctionDiffCallback,
 * which treats items with the same appName as the same row. onBindViewHolder hands each item to
 * its holder's bind. A tap logs a click event and then starts the activity named by the item's
 * className through Context.launch.
 */
package launcher

import android.graphics.Outline
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.norravo.common.settings.settingios.model.ItemAppFunction
import com.quaravex.eventlog.lib.data.EventFactory

import app.imagepicker.dipIntToPx
import app.settings.binding.ImageSubtitleRowBinding

class FunctionListAdapter :
    ListAdapter<ItemAppFunction, FunctionListAdapter.FunctionViewHolder>(FunctionDiffCallback()) {

    inner class FunctionViewHolder(private val binding: ImageSubtitleRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The outline provider is set once per holder rather than on every bind, because holders
         * are reused across items. It reads the view's current width and height each time the
         * outline is computed, so it follows layout changes. A null view gives a 0 by 0 rectangle.
         */
        init {
            binding.iconImage.apply {
                clipToOutline = true
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        outline?.setRoundRect(
                            0,
                            0,
                            view?.width ?: 0,
                            view?.height ?: 0,
                            dipIntToPx(16, context) // bo góc 16dp
                        )
                    }
                }
            }
        }

        fun bind(item: ItemAppFunction) {
            // appIcon is a drawable resource id and appName is a string resource id, resolved
            // against the row's context.
            binding.iconImage.setImageResource(item.appIcon)
            binding.titleText.text = binding.root.context.getString(item.appName)
            binding.subtitleText.text = item.description
            // The listener is replaced on every bind, so a recycled row launches the item it now
            // shows, not the one it showed before.
            binding.root.setOnClickListener { onItemClick(item, this@FunctionViewHolder, it) }
        }

        private fun onItemClick(
            item: ItemAppFunction,
            viewHolder: FunctionViewHolder,
            view: View
        ) {
            // Logging and launching each have their own try, so a logging error does not block the
            // launch, and errors are written to the log. The label holds the numeric resource id, not the text.
            try {
                EventFactory.newActionEvent().screen("functions").type("click").name("app_function_${item.appName}")
                    .push(binding.root.context)
            } catch (e: Exception) {
                Log.w("FunctionListAdapter", "Event logging failed", e)
            }
            // launch catches ClassNotFoundException itself and shows a toast, so this catch only
            // sees other failures thrown while starting the activity.
            try {
                binding.root.context.launch(item.className)
            } catch (e: Exception) {
                Log.e("FunctionListAdapter", "Cannot launch ${item.className}", e)
            }

        }
    }

    /**
     * The row is inflated with the parent to get layout params but is not attached, because
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionViewHolder {
        val binding = ImageSubtitleRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FunctionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FunctionViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
