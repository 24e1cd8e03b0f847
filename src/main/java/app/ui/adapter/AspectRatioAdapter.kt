/*
 * Shows a fixed list of aspect ratios as text rows with icons and highlights the single selected
 * one. The selection lives in selectedAspectRatio. A row click updates it through
 * selectAspectRatio, which rebinds only the old and new rows, and then reports the choice to the
 * callback. Callers can also call selectAspectRatio directly to change the highlight without
 * triggering the callback.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.TextItemBinding
import app.aspectratio.AspectRatio
import com.elsanor.common.ai_lib.R

class AspectRatioAdapter(
    private val aspectRatios: List<AspectRatio>,
    private var selectedAspectRatio: AspectRatio,
    private val onAspectRatioSelected: (AspectRatio) -> Unit
) : RecyclerView.Adapter<AspectRatioAdapter.AspectRatioViewHolder>() {

    /**
     * Both positions are looked up before reassigning, because the old row must be found by the
     * previous value; a result of -1 means that ratio is not in the list, and its row is skipped.
     */
    fun selectAspectRatio(aspectRatio: AspectRatio) {
        val oldPos = aspectRatios.indexOf(selectedAspectRatio)
        val pos = aspectRatios.indexOf(aspectRatio)
        selectedAspectRatio = aspectRatio
        if (oldPos != -1) notifyItemChanged(oldPos)
        if (pos != -1) notifyItemChanged(pos)
    }

    inner class AspectRatioViewHolder(private val binding: TextItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(aspectRatio: AspectRatio) {
            binding.text.text = aspectRatio.label
            binding.text.setCompoundDrawablesWithIntrinsicBounds(aspectRatio.iconRes, 0, 0, 0)

            // Compares by identity, so an equal but distinct AspectRatio instance is neither
            // highlighted nor protected from a repeat click.
            if (aspectRatio === selectedAspectRatio) {
                binding.root.setBackgroundResource(R.drawable.bg_aspect_ratio_selected)
            } else {
                binding.root.background = null
            }

            binding.root.setOnClickListener {
                if (aspectRatio !== selectedAspectRatio) {
                    selectAspectRatio(aspectRatio)
                    onAspectRatioSelected(aspectRatio)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AspectRatioViewHolder {
        val binding = TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AspectRatioViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AspectRatioViewHolder, position: Int) {
        holder.bind(aspectRatios[position])
    }

    override fun getItemCount() = aspectRatios.size
}
