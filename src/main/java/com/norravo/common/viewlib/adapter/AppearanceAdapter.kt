/*
 * Shows a list of appearance options as rows with a title, a check mark on the checked one and a
 * divider on every row except the last. Binding a checked row records its position in
 * currentIndex. That stored index is what updateThemeAppearance later unchecks. Tapping an
 * unchecked row passes the row's mode and position to the callback.
 */
package com.norravo.common.viewlib.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.databinding.ItemAppearanceBinding
import com.norravo.common.viewlib.setDebouncedClickListener

class AppearanceAdapter(private val listAppearances: List<AppearanceModel>,
                        private val onClickCallBack: (Int, Int) -> Unit
) : RecyclerView.Adapter<AppearanceAdapter.ViewHolder>() {
    /**
     * Stays -1 until a checked row has been bound. It is refreshed only during binding.
     */
    private var currentIndex = -1
    override fun getItemCount(): Int {
        return listAppearances.size
    }

    /**
     * Requires currentIndex to be a real position, so a checked row must have been bound first.
     * currentIndex itself is updated when notifyItemChanged rebinds the newly checked row.
     */
    fun updateThemeAppearance(position: Int) {
        listAppearances[currentIndex].checked = false
        notifyItemChanged(currentIndex)
        listAppearances[position].checked = true
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(listAppearances[position], onClickCallBack, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAppearanceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemAppearanceBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bind(appearanceModel: AppearanceModel, onClickCallBack: (Int, Int) -> Unit,
                 position: Int) {
            binding.tvTitle.text = appearanceModel.name
            binding.ivCheck.visibility = if (appearanceModel.checked) View.VISIBLE else View.GONE
            if (appearanceModel.checked) {
                currentIndex = position
            }
            // Checked rows ignore taps. The check is made on the model at click time.
            binding.root.setDebouncedClickListener {
                if (!appearanceModel.checked) {
                    onClickCallBack.invoke(appearanceModel.mode, position)
                }
            }
            // For example, with 4 rows only position 3 hides its divider.
            if (position == itemCount - 1) {
                binding.divider.visibility = View.GONE
            } else {
                binding.divider.visibility = View.VISIBLE
            }
        }
    }
}
