/*
 * Shows a list of OptimizeItem rows in a RecyclerView, each with an icon, a title, and a status
 * text, color and image chosen by isDone. While a row is not done, its status image spins without
 * stopping. The adapter reads the public items list directly, so callers who change that list or
 * flip isDone must notify the adapter before rows rebind. Each ViewHolder owns one rotation
 * animator, and bind starts or cancels it.
 */
package app.optimize

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ItemOptimizeBinding
import util.getViewHolderContext

class OptimizeAdapter : RecyclerView.Adapter<OptimizeAdapter.ViewHolder>() {
    /**
     * This list is public and mutable, and getItemCount and onBindViewHolder read it live, so any
     * change to it needs a matching notify call.
     */
    val items = arrayListOf<OptimizeItem>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemOptimizeBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ViewHolder(private val binding: ItemOptimizeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The animator is built once per holder and reused on every rebind, so a recycled row
         * never stacks animators. It makes one 0 to 360 degree turn every 2000 ms at constant
         * speed and repeats forever.
         */
        private val animator =
            ObjectAnimator.ofFloat(
                binding.ivStatus,
                View.ROTATION,
                0f,
                360f
            ).apply {
                interpolator = LinearInterpolator()
                duration = 2000
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }

        fun bind(item: OptimizeItem) {
            binding.ivIcon.setImageResource(item.iconRes)
            binding.tvTitle.text = item.title
            binding.tvStatus.text =
                if (item.isDone) getViewHolderContext().getString(2132017694) else getViewHolderContext().getString(
                    2132018897
                )
            binding.tvStatus.setTextColor(if (item.isDone) getViewHolderContext().getColor(2131101465) else getViewHolderContext().getColor(
                2131101467
            ))
            binding.ivStatus.setImageResource(if (item.isDone) 2131233562 else 2131233298)

            // cancel leaves the image at whatever angle it had reached, so done rows are set back
            // upright. Pending rows also reset to 0 so each spin starts from the same place.
            if (item.isDone) {
                animator.cancel()
                binding.ivStatus.rotation = 0f
            } else {
                binding.ivStatus.rotation = 0f
                animator.start()
            }
        }
    }
}
