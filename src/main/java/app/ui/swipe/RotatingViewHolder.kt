/*
 * Holds one icon row whose view spins while an inflated rotate animator runs, copying each
 * animated value into the icon's rotation. The factory inflates the binding unattached to the
 * parent; start, cancel and stop drive the animator, and once stop has run the holder no longer
 * animates.
 */
package app.ui.swipe

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.IconBinding
import app.util.getViewHolderContext
import com.norravo.common.viewlib.R

class RotatingViewHolder(
    private val binding: IconBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object ViewHolderFactory {
        fun create(parent: ViewGroup): RotatingViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = IconBinding.inflate(inflater, parent, false)
            return RotatingViewHolder(binding)
        }
    }

    /**
     * Nullable so stop can drop it; once it is null, start and cancel do nothing.
     */
    private var animator: ObjectAnimator? =
        (AnimatorInflater.loadAnimator(getViewHolderContext(),
            R.animator.rotate) as ObjectAnimator)
    private val updateListener = ValueAnimator.AnimatorUpdateListener {
        applyRotation(
            this@RotatingViewHolder, it)
    }

    init {
        animator?.addUpdateListener(updateListener)
    }

    private fun applyRotation(holder: RotatingViewHolder, animation: ValueAnimator) {
        val rotation: Float = animation.animatedValue as Float
        holder.binding.iconView.rotation = rotation
    }

    fun start() {
        // Comparing with false skips a null animator and never restarts one that is already
        // running.
        if (animator?.isRunning == false) {
            animator?.start()
        }
    }

    fun stop() {
        // end jumps to the final rotation; any failure is swallowed so the listener is still
        // removed.
        runCatching {
            if (animator?.isRunning == true) {
                animator?.end()
            }
        }
        animator?.removeUpdateListener(updateListener)
        animator = null
    }

    fun cancel() {
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
    }
}
