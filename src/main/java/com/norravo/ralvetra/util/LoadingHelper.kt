/*
 * Drives a looping loading animation over four views in a binding. An ObjectAnimator sweeps
 * progress from 0 to 1 and back through LOADING_PROPERTY. Each change moves the four items
 * diagonally, each toward a different corner, and shrinks or restores their scale. show makes the
 * root visible and restarts the loop, and hide makes it gone and ends the animator.
 */
package com.norravo.ralvetra.util

import android.animation.ObjectAnimator
import android.content.Context
import android.util.Property
import android.view.View
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ThemeLoadingLayoutBinding

class LoadingHelper(val context: Context, val binding: ThemeLoadingLayoutBinding) {

    /**
     * At 0 all items sit at rest; at 1 each is moved by distance pixels on both axes.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            binding.item1.translationX = value * distance
            binding.item1.translationY = value * distance
            binding.item2.translationX = -value * distance
            binding.item2.translationY = value * distance
            binding.item3.translationX = value * distance
            binding.item3.translationY = -value * distance
            binding.item4.translationX = -value * distance
            binding.item4.translationY = -value * distance
            // Scale dips from 100% at 0 to 80% at 0.7 and climbs back to 100% at 1; for example,
            // 0.35 gives 90% and 0.85 also gives 90%.
            val scaleOffset = if (value <= 0.7f) {
                (100 - 20 * value / 0.7f)
            } else {
                (80 + 20 * (value - 0.7f) / 0.3f)
            }
            val scaleFinal = scaleOffset / 100.0f
            binding.item1.scaleX = scaleFinal
            binding.item2.scaleX = scaleFinal
            binding.item3.scaleX = scaleFinal
            binding.item4.scaleX = scaleFinal
            binding.item1.scaleY = scaleFinal
            binding.item2.scaleY = scaleFinal
            binding.item3.scaleY = scaleFinal
            binding.item4.scaleY = scaleFinal
        }

    /**
     * Pixel offset reached at progress 1, read once from dimension resources on first use.
     */
    private val distance by lazy { context.resources.getDimensionPixelSize(R.dimen.dp25) }

    /**
     * REVERSE with INFINITE repeats plays 0 to 1 over one second and then 1 to 0, over and over
     * until it is ended or cancelled.
     */
    private val anim = ObjectAnimator.ofFloat(this, LOADING_PROPERTY, 0f, 1f).apply {
        repeatMode = ObjectAnimator.REVERSE
        repeatCount = ObjectAnimator.INFINITE
        duration = 1000
    }

    fun hide() {
        binding.root.visibility = View.GONE
        // end() stops the loop and applies a final value, so the items stay in a fixed pose while
        // hidden.
        anim.end()
    }

    fun show() {
        binding.root.visibility = View.VISIBLE
        // Cancelling first makes start() begin a fresh cycle rather than carry on mid-sweep.
        if (anim.isRunning) {
            anim.cancel()
        }
        anim.start()
    }
}

/**
 * Links the animator to progress; a null target reads as 0, and a null value is written as 0.
 */
val LOADING_PROPERTY = object : Property<LoadingHelper, Float>(Float::class.java, "LOADING_PROPERTY") {
    override fun get(loading: LoadingHelper?): Float {
        return loading?.progress ?: 0f
    }

    override fun set(loading: LoadingHelper?, value: Float?) {
        loading?.progress = value ?: 0f
    }
}
