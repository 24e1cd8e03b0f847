/*
 * Full-screen frame holding a fixed-width vertical container of options. Attaching to a window
 * marks it showing. Dismissing either shrinks and fades the container first or acts at once. In
 * both cases it restores the anchor view's alpha and clears its selection, then removes the panel
 * from outsideContainer when one is set and otherwise from the window manager. Back key events
 * close it.
 */
package app.widget2

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.norravo.common.viewlib.R

class PopupPanel constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val optionContainer = LinearLayout(context)
    /**
     * Set only once the shrink animation actually starts. While it is set, further animateOut
     * calls return at once.
     */
    private var animating = false
    private var anchorView: View? = null
    private val optionWidth = context.resources.getDimensionPixelSize(R.dimen.l)
    var outsideContainer: ViewGroup? = null
    var showing = false
        private set
    var dividerColorRes = R.color.j

    init {
        optionContainer.orientation = LinearLayout.VERTICAL
        optionContainer.setBackgroundResource(R.drawable.b)
        addView(optionContainer, LayoutParams(optionWidth, LayoutParams.WRAP_CONTENT))
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private fun animateOut(onComplete: () -> Unit) {
        // Returns without calling onComplete, so removal relies on the animation already running.
        if (animating) return

        optionContainer.animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {
                    animating = true
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    onComplete()
                    animating = false
                }

                // Cancellation also runs onComplete, so the panel is still removed if the
                // animation is interrupted.
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    onComplete()
                    animating = false
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {

                }
            })
            .start()
        // The anchor fades back to full opacity while the container shrinks.
        anchorView?.apply {
            isSelected = false
            animate()
                .alpha(1f)
                .start()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both the down and up events of a back press land here. Each is consumed, and each calls
        // dismiss with animation.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun dismiss(animated: Boolean = true) {
        if (!showing) return
        if (animated) {
            animateOut {
                // Checked again because a non-animated dismiss may already have removed the panel
                // while the animation ran.
                if (showing) {
                    anchorView?.alpha = 1f
                    anchorView?.isSelected = false
                    // Without an outside container the panel was added to the window manager
                    outsideContainer?.removeView(this)
                        ?: (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                            .removeViewImmediate(this@PopupPanel)
                    showing = false
                }
            }
        } else {
            // Cleared first, so any pending animated completion skips its own removal.
            showing = false
            anchorView?.alpha = 1f
            anchorView?.isSelected = false
            outsideContainer?.removeView(this)
                ?: (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .removeViewImmediate(this@PopupPanel)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The panel counts as showing once it has been added and attached.
        showing = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the anchor reference on detach means a later dismiss leaves the old anchor
        // untouched.
        anchorView = null
    }

    fun setOptionBackgroundColor(color: Int) {
        // The tint recolours the container's background drawable instead of replacing it.
        optionContainer.backgroundTintList = ColorStateList.valueOf(color)
    }

    companion object
}
