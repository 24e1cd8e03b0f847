/*
 * Shows a list of optimization steps in a RecyclerView, each row with an icon, a title, a state
 * label and a tick image. The adapter reads rows straight from its public data list, so list edits
 * only show once the adapter is notified. Each view holder owns one endless rotation animator on
 * the tick image, which binding starts for unfinished items and stops for finished ones.
 */
package com.android.launcher3.optimize

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.util.getViewHolderContext as getContext
import com.elsanor.dortanix.pro.databinding.OptimizeItemBinding
import com.alretra.dortanix.R

class OptimizeAdapter() : RecyclerView.Adapter<OptimizeAdapter.OptimizeViewHolder>() {
    /**
     * Backing list read directly by getItemCount and onBindViewHolder, so position must stay
     * within its size.
     */
    val data = ArrayList<OptimizeItem>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OptimizeViewHolder {
        val binding = OptimizeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptimizeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: OptimizeViewHolder, position: Int) {
        val item = data[position]
        holder.bind(item)
    }

    class OptimizeViewHolder(val binding: OptimizeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Turns the tick image one full circle every 2000 ms at constant speed, restarting from 0
         * forever until cancelled.
         */
        private val animator = ObjectAnimator.ofFloat(binding.imgTick, View.ROTATION, 0f, 360f).apply {
            interpolator = LinearInterpolator()
            duration = 2000
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
        /**
         * True while the bound item is unfinished, so a reattached row knows whether to resume
         * spinning.
         */
        private var spinning = false
        init {
            // Detaching cancels the animator so off-screen rows stop animating, and reattaching
            // restarts it only for an unfinished item.
            binding.imgTick.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) { if (spinning) animator.start() }
                override fun onViewDetachedFromWindow(v: View) { animator.cancel() }
            })
        }
        fun bind(item: OptimizeItem) {
            binding.imgIcon.setImageResource(item.iconRes)
            binding.txtTitle.text = item.title
            binding.txtState.text = if(item.isDone) getContext().getString(R.string.completed) else getContext().getString(R.string.optimizing)
            binding.txtState.setTextColor(if(item.isDone) getContext().getColor(R.color.pro_main_text) else getContext().getColor(R.color.pro_sub_text) )
            binding.imgTick.setImageResource(if(item.isDone) R.drawable.subsc_tick_basic else R.drawable.optimize_item_loading)
            spinning = !item.isDone
            // Rotation is reset to 0 in both branches so a recycled row never keeps the angle left
            // by its previous item.
            if(item.isDone) {
                animator.cancel()
                binding.imgTick.rotation = 0f
            } else {
                binding.imgTick.rotation = 0f
                animator.start()
            }
        }
    }
}
