/*
 * A full-size overlay that shows a tooltip bubble with a pointer rail, grows and fades it in when
 * attached, and shrinks, fades and detaches it when dismissed. Callers size and place it with
 * setPosition, then attach it with showTooltips. A tap on the cancel button or anywhere outside
 * the bubble closes it and writes false to the "reference_should_show_tool_tips" preference.
 * Opening and closing share the animator field, so starting one cancels whichever animation is
 * still running.
 */
package com.norravo.ralvetra.icon_studio.view.icon_list

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ViewIconPackToolTipsBinding
import com.norravo.ralvetra.util.getIconPreference
import com.norravo.ralvetra.view.getDimen
import com.norravo.ralvetra.view.getDimenFloat

class IconPackToolTips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val binding = ViewIconPackToolTipsBinding.inflate(LayoutInflater.from(context), this, true)
    private var animator: Animator? = null

    init {
        binding.cancelButton.setOnClickListener { closeTooltips() }
        // An empty listener makes the bubble clickable, so taps on the bubble itself are consumed
        // there and don't reach this overlay.
        binding.toolTipsContainer.setOnClickListener { }
        val shadowBlur = getDimenFloat(R.dimen.tool_tips_shadow_blur)
        binding.toolTipsContainer.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Elevation is applied here, when the outline is computed, so it uses the shadow
                // blur dimension.
                view.elevation = shadowBlur
                // The outline starts at the rail height, so the rounded shadow covers only the
                // body below the rail, not the rail strip at the top.
                outline.setRoundRect(0, getDimen(R.dimen.tool_tips_rail_height), view.width, view.height, getDimenFloat(R.dimen.tool_tips_corner_radius))
            }
        }
    }

    private fun closeTooltips() {
        // Stops a still-running open animation so it cannot keep scaling the bubble up while it
        // closes.
        animator?.cancel()
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.play(ObjectAnimator.ofFloat(binding.toolTipsContainer, SCALE_X, 1f, 0f))
        animatorSet.play(ObjectAnimator.ofFloat(binding.toolTipsContainer, SCALE_Y, 1f, 0f))
        animatorSet.play(ObjectAnimator.ofFloat(binding.toolTipsContainer, ALPHA, 1f, 0f))
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // The overlay is detached only once the shrink finishes, so the fade-out stays
            // visible.
            override fun onAnimationEnd(animation: Animator) {
                ((parent as? ViewGroup)?.removeView(this@IconPackToolTips))
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animatorSet.start()
        animator = animatorSet
        // Written every time the tooltip closes, whether by the cancel button or an outside tap.
        context.getIconPreference().edit().putBoolean("reference_should_show_tool_tips", false).apply()
    }

    /**
     * The bubble's bounds are in this overlay's coordinates, the same space as event.x and
     * event.y, so a touch at x 10 with the bubble spanning 40..600 closes it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val toolTipsLeft = binding.toolTipsContainer.left.toFloat()
        val toolTipsRight = binding.toolTipsContainer.right.toFloat()
        if (event.x !in toolTipsLeft..toolTipsRight) {
            closeTooltips()
            return false
        }
        val toolTipsTop = binding.toolTipsContainer.top.toFloat()
        val toolTipsBottom = binding.toolTipsContainer.bottom.toFloat()
        if (event.y !in toolTipsTop..toolTipsBottom) {
            closeTooltips()
            return false
        }
        return super.onTouchEvent(event)
    }

    fun setPosition(x: Int, y: Int) {
        var params = binding.toolTipsContainer.layoutParams as ViewGroup.MarginLayoutParams
        // A large tablet gets half the screen width, a tablet two thirds (1200 px wide gives 800),
        // and anything else fills the parent.
        params.width = if (resources.getBoolean(R.bool.is_large_tablet)) {
            resources.displayMetrics.widthPixels / 2
        } else if (resources.getBoolean(R.bool.is_tablet)) {
            (resources.displayMetrics.widthPixels * 2) / 3
        } else {
            MarginLayoutParams.MATCH_PARENT
        }
        // y becomes the bubble's top margin, so it is measured from the overlay's top edge.
        params.topMargin = y
        binding.toolTipsContainer.layoutParams = params

        params = binding.toolTipsRail.layoutParams as ViewGroup.MarginLayoutParams
        // With x 200, dp_10 at 30 px and a 40 px rail, the rail starts at 150 and its center sits
        // at 170, which is x minus dp_10.
        params.marginStart = x - getDimen(R.dimen.dp_10) - getDimen(R.dimen.tool_tips_rail_width) / 2
        binding.toolTipsRail.layoutParams = params
    }

    fun showTooltips(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        // Attached first so the bubble has a parent and is laid out while it grows from zero
        // scale.
        parent.addView(this, params)
        animator?.cancel()
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.play(ObjectAnimator.ofFloat(binding.toolTipsContainer, SCALE_X, 0f, 1f))
        animatorSet.play(ObjectAnimator.ofFloat(binding.toolTipsContainer, SCALE_Y, 0f, 1f))
        animatorSet.play(ObjectAnimator.ofFloat(binding.toolTipsContainer, ALPHA, 0f, 1f))
        animatorSet.start()
        animator = animatorSet
    }
}
