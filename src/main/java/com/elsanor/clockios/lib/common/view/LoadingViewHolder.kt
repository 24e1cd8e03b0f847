/*
 * Shows a spinning loading row in a RecyclerView list. An animator inflated for each holder
 * rotates the loading image. onAttached starts the animator and onDetached cancels it, so the
 * image spins only between those two calls.
 */
package com.elsanor.clockios.lib.common.view

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.context
import com.elsanor.clockios.lib.databinding.ItemClockLoadingBinding

class LoadingViewHolder(private val binding: ItemClockLoadingBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The update listener copies each animated value into the image's rotation, so the animator
     * moves the view itself. The casts throw if the resource does not inflate to an
     * ObjectAnimator.
     */
    private val rotationAnimator: ObjectAnimator = AnimatorInflater.loadAnimator(context, R.animator.ios_spinner_animator).apply {
        (this as ObjectAnimator).addUpdateListener {
            binding.loadingImage.rotation = it.animatedValue as Float
        }
    } as ObjectAnimator

    companion object {
        fun create(parent: ViewGroup): LoadingViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val binding = ItemClockLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LoadingViewHolder(binding)
        }
    }

    fun onAttached() {
        // The isRunning checks turn a repeated attach or detach call into a no-op.
        if (!rotationAnimator.isRunning) {
            rotationAnimator.start()
        }
    }

    fun onDetached() {
        if (rotationAnimator.isRunning) {
            rotationAnimator.cancel()
        }
    }
}
