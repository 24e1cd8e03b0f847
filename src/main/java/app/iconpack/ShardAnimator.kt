/*
 * Animates a group of four icons that spread apart diagonally and shrink, then come back together.
 * The animator loops a progress value from 0 to 1 and back through ProAdItem.progressProperty(),
 * and setProgress turns a progress value into translations and scales. show restarts the loop;
 * hide hides the group and ends it.
 */
package app.iconpack

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import androidx.core.view.isVisible
import app.ralvetra.binding.IconGroupBinding
import com.norravo.ralvetra.R

class ShardAnimator(private val context: Context, private val binding: IconGroupBinding) {
    var progress = 0f
        private set

    private val animator = ObjectAnimator.ofFloat(this, ProAdItem.progressProperty(), 0f, 1f).apply {
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        // Each leg from 0 to 1 or back lasts 1000 ms, and REVERSE with INFINITE makes it go back
        // and forth without end.
        duration = 1000
    }

    private val iconSize by lazy {
        context.resources.getDimensionPixelSize(R.dimen.k)
    }

    fun hide() {
        binding.root.isVisible = false
        animator.end()
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        binding.iconOne.apply {
            // Each icon moves iconSize*progress along its own diagonal: one down-right, two
            // down-left, three up-right, four up-left.
            translationX = iconSize * progress
            translationY = iconSize * progress
        }
        binding.iconTwo.apply {
            translationX = -iconSize * progress
            translationY = iconSize * progress
        }
        binding.iconThree.apply {
            translationX = iconSize * progress
            translationY = -iconSize * progress
        }
        binding.iconFour.apply {
            translationX = -iconSize * progress
            translationY = -iconSize * progress
        }
        // Scale drops from 100 to 80 percent over 0..0.7 and climbs back to 100 over 0.7..1; e.g.
        // 0.35 and 0.85 both give 90, a scale of 0.9.
        val scale = if (progress <= 0.7f) {
            100 - 20 * (progress / 0.7f)
        } else {
            val remain = 0.3f
            80 + 20 * ((progress - 0.7f) / remain)
        }

        binding.iconOne.scaleX = scale / 100
        binding.iconTwo.scaleX = scale / 100
        binding.iconThree.scaleX = scale / 100
        binding.iconFour.scaleX = scale / 100
        binding.iconOne.scaleY = scale / 100
        binding.iconTwo.scaleY = scale / 100
        binding.iconThree.scaleY = scale / 100
        binding.iconFour.scaleY = scale / 100
    }

    fun show() {
        binding.root.isVisible = true
        // Cancelling a running loop first makes start begin again from the beginning.
        if (animator.isRunning) {
            animator.cancel()
        }
        animator.start()
    }
}
