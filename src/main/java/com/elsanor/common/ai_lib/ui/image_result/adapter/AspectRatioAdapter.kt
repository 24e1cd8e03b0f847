/*
 * Shows a fixed list of aspect ratios as a single-choice RecyclerView. Each row shows its label
 * and icon, and only the selected row gets the highlighted background. Tapping another row updates
 * the selection through updateSelectedAspectRatio, which redraws only the old and new rows, and
 * then passes the new choice to the callback.
 */
package com.elsanor.common.ai_lib.ui.image_result.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.databinding.ItemAspectRatioBinding
import com.elsanor.common.ai_lib.ui.image_result.state.AspectRatio

class AspectRatioAdapter(
    private val aspectRatios: List<AspectRatio>,
    private var selectedAspectRatio: AspectRatio = AspectRatio.SQUARE,
    private val onAspectRatioSelected: (AspectRatio) -> Unit
) : RecyclerView.Adapter<AspectRatioAdapter.AspectRatioViewHolder>() {

    inner class AspectRatioViewHolder(private val binding: ItemAspectRatioBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(aspectRatio: AspectRatio) {
            binding.tvAspectLabel.text = aspectRatio.label
            binding.tvAspectLabel.setCompoundDrawablesWithIntrinsicBounds(
                aspectRatio.iconRes, 0, 0, 0
            )
            // The background is cleared explicitly because a recycled holder may still carry the
            // highlight from an earlier row.
            if (aspectRatio == selectedAspectRatio) {
                binding.root.setBackgroundResource(R.drawable.bg_ai_theme)
            } else {
                binding.root.background = null
            }
            binding.root.setOnClickListener {
                // Tapping the already selected row does nothing, so the callback fires only on a
                // real change.
                if (aspectRatio != selectedAspectRatio) {
                    updateSelectedAspectRatio(aspectRatio)
                    onAspectRatioSelected(aspectRatio)
                }
            }
        }
    }

    /**
     * This does not call onAspectRatioSelected, so outside code can set the selection without a
     * callback.
     */
    fun updateSelectedAspectRatio(aspectRatio: AspectRatio) {
        val oldIndex = aspectRatios.indexOf(selectedAspectRatio)
        val newIndex = aspectRatios.indexOf(aspectRatio)
        selectedAspectRatio = aspectRatio
        // indexOf returns -1 for a ratio that is not in aspectRatios, such as a default SQUARE
        // missing from the list. That row is skipped instead of notified.
        if (oldIndex != -1) notifyItemChanged(oldIndex)
        if (newIndex != -1) notifyItemChanged(newIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AspectRatioViewHolder {
        val binding = ItemAspectRatioBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AspectRatioViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AspectRatioViewHolder, position: Int) {
        holder.bind(aspectRatios[position])
    }

    override fun getItemCount(): Int = aspectRatios.size
}
