/*
 * A card-style FrameLayout with text and an optional icon that slides into a parent view and is
 * removed after a delay. Setters return the same instance so they can be chained before show(). A
 * shared reference tracks the displayed instance: show() hides any other one before attaching, and
 * hide() clears the reference when its exit animation ends. A main-looper handler schedules the
 * automatic hide.
 */
package snackbar

import android.content.Context
import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ralvetra.binding.FrameContainerBinding
import com.norravo.common.viewlib.R

class Snackbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated layout as a child right away.
     */
    private val binding: FrameContainerBinding =
        FrameContainerBinding.inflate(LayoutInflater.from(context), this)

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Starting transparent and 48dp lower lets show() fade and slide up to the resting position,
     * and hide() returns to the same offset.
     */
    init {
        alpha = 0f
        translationY = dpToPxFloat(48)

        binding.root.elevation = dpToPxFloat(16)
        // The 16dp rounded outline makes the elevation shadow follow the rounded corners.
        binding.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setRoundRect(
                    0,
                    0,
                    view!!.width,
                    view.height,
                    dpToPxFloat(16)
                )
            }
        }
    }

    private fun dpToPx(dp: Int): Int {
        // Truncates toward zero; for example, 16dp at density 2.625 is 42.0, which gives 42px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    private fun dpToPxFloat(dp: Int): Float {
        return dpToPx(dp).toFloat()
    }

    fun setBackgroundRes(resId: Int): Snackbar {
        binding.frameLayout.background = context.getDrawable(resId)
        return this
    }

    fun setIconRes(resId: Int): Snackbar {
        binding.snackbarIcon.visibility = VISIBLE
        binding.snackbarIcon.setImageResource(resId)
        return this
    }

    fun setText(text: CharSequence): Snackbar {
        binding.fontText.text = text
        return this
    }

    fun setTextColorRes(colorRes: Int): Snackbar {
        binding.fontText.setTextColor(ContextCompat.getColor(context, colorRes))
        return this
    }


    fun show(
        parent: ViewGroup,
        duration: Long = 3000,
        isTop: Boolean = false,
        topMargin: Int = 10
    ) {
        // Only one instance stays on screen, so a different one already showing animates out
        // first.
        current?.let {
            if (it != this) {
                it.hide()
            }
        }
        current = this

        // If this is already attached, it is not added again; the enter animation replays and
        // the pending hide is scheduled again.
        if (parent.indexOfChild(this) == -1) {
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = if (isTop) Gravity.TOP or Gravity.CENTER_HORIZONTAL else Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                val isTablet = resources.getBoolean(R.bool.is_tablet)
                // Side margins are 68dp on tablets and 16dp elsewhere. The bottom placement reuses
                // the side margin below, while the top placement uses topMargin dp.
                val margin = if (isTablet) dpToPx(68) else dpToPx(16)
                if (isTop) {
                    setMargins(margin, dpToPx(topMargin), margin, 0)
                } else {
                    setMargins(margin, 0, margin, margin)
                }

            }
            parent.addView(this, params)
        }

        animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(250)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setUpdateListener {
                binding.contentLayout.invalidate()
            }
            .start()

        // Clearing the earlier pending hide restarts the timer on every show. A duration of zero
        // or less keeps the snackbar until hide() is called.
        handler.removeCallbacksAndMessages(null)
        if (duration > 0) {
            handler.postDelayed({ hide() }, duration)
        }
    }

    /**
     * Ẩn snackbar ra khỏi màn
     */
    fun hide() {
        animate()
            .alpha(0f)
            .translationY(dpToPxFloat(48))
            .setDuration(200)
            .withEndAction {
                (parent as? ViewGroup)?.removeView(this)
                // The check keeps the reference if another instance became current during the exit
                // animation.
                if (current == this) current = null
            }
            .start()
    }

    companion object {
        /**
         * Shared by every instance, and holds the view until it is hidden.
         */
        private var current: Snackbar? = null
    }
}
