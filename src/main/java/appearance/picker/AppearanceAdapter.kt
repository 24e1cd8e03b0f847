/*
 * Shows a list of AppearanceModel entries in a RecyclerView, marking the checked entry with a
 * visible image and reporting clicks on unchecked rows through the callback. The inner view holder
 * fills each row and writes the position of any checked row it binds into selectedPosition.
 * selectItem relies on that recorded position to clear the old check before marking the new one.
 * The model objects are changed in place, so the list passed in is shared with the caller.
 */
package appearance.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.briritro.setThrottledClickListener as setThrottledClick
import app.layout.AppearanceItemBinding

class AppearanceAdapter(
    listAppearances: List<AppearanceModel>,
    onClickCallBack: (mode: Int, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val appearances: List<AppearanceModel> = listAppearances
    private val onClickCallback: (mode: Int, position: Int) -> Unit =
        onClickCallBack
    /**
     * -1 means no checked row has been bound yet, so selectItem has nothing to clear; it changes
     * only when a checked row is bound.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = AppearanceItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AppearanceViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as AppearanceViewHolder, position)
    }

    override fun getItemCount(): Int = appearances.size

    /**
     * Does not set selectedPosition itself: it is updated once notifyItemChanged causes the newly
     * checked row to be rebound.
     */
    fun selectItem(position: Int) {
        if (selectedPosition >= 0) {
            appearances[selectedPosition].setChecked(false)
            notifyItemChanged(selectedPosition)
        }
        appearances[position].setChecked(true)
        notifyItemChanged(position)
    }

    fun bindItem(holder: AppearanceViewHolder, index: Int) {
        holder.bind(appearances[index], onClickCallback, index)
    }

    private fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    inner class AppearanceViewHolder(private val binding: AppearanceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: AppearanceModel,
            onClickCallBack: (mode: Int, position: Int) -> Unit,
            position: Int
        ) = with(binding) {
            captionText.text = item.getName()
            imageView.isVisible = item.isChecked()
            if (item.isChecked()) {
                setSelectedPosition(position)
            }
            // Clicking a row that is already checked does nothing; otherwise the row's mode and
            // its position at bind time go to the callback.
            root.setThrottledClick {
                if (!item.isChecked()) {
                    onClickCallBack(item.getMode(), position)
                }
            }
            // Hides the overlay only on the final row; with 4 items, row 3 gets GONE and rows 0 to
            // 2 get VISIBLE.
            if (position == itemCount - 1) {
                overlay.visibility = View.GONE
            } else {
                overlay.visibility = View.VISIBLE
            }
        }
    }
}
