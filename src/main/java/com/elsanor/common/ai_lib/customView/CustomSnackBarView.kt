/*
 * A card-style notification view that slides up and fades in, then removes itself after a delay or
 * on request. It can be placed as a child of a given layout through show, or in its own window
 * through showOverlay, which records a window closer in removeOverlayWindow so that hide can also
 * tear that window down. The setters return the same instance, so text, icon and button can be
 * chained before showing. One main-thread handler holds the pending auto-dismiss; show and hide
 * clear it first, so an older timer cannot fire after a newer call.
 */
package com.elsanor.common.ai_lib.customView

import android.content.Context
import android.graphics.Outline
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.TextViewCustomFont
import com.elsanor.common.ai_lib.databinding.ViewCustomSnackbarBinding

class CustomSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated layout directly under this FrameLayout.
     */
    private val binding = ViewCustomSnackbarBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread that owns the view.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set only by showOverlay; it stays null when the view is shown inside a layout, so hide then
     * only detaches the view.
     */
    private var removeOverlayWindow: (() -> Unit)? = null

    init {
        // Starting state is transparent and 48dp lower; show animates from here to full alpha and
        // zero offset, e.g. 96px at density 2.0.
        alpha = 0f
        translationY = 48.getDpF()
        binding.root.apply {
            elevation = 16.getDpF()
            // A rounded outline with a 16dp radius makes the 16dp elevation shadow follow the
            // card's rounded corners.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, view!!.width, view.height, 16.getDpF())
                }
            }
        }
    }

    /**
     * Fades out and detaches from the current parent, but unlike hide it neither cancels the
     * handler nor closes an overlay window; the action button and show's timer use it.
     */
    private fun dismiss() {
        animate()
            .alpha(0f)
            .translationY(48.getDpF())
            .setDuration(200)
            .withEndAction {
                (parent as? ViewGroup)?.removeView(this)
            }
            .start()
    }

    /**
     * The result is truncated, e.g. 10dp at density 2.625 gives 26.25 and becomes 26px.
     */
    private fun Int.getDp(): Int {
        return (this * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Goes through the Int conversion, so the fractional pixel part is dropped before widening to
     * Float.
     */
    private fun Int.getDpF(): Float {
        return this.getDp().toFloat()
    }

    /**
     * Cancels any pending auto-dismiss before fading out, so the timer cannot start a second exit
     * animation.
     */
    fun hide() {
        handler.removeCallbacksAndMessages(null)
        animate()
            .alpha(0f)
            .translationY(48.getDpF())
            .setDuration(200)
            .withEndAction {
                (parent as? ViewGroup)?.removeView(this)
                // Closes the overlay window if showOverlay recorded one; clearing the reference
                // afterwards keeps a later hide from running it again.
                removeOverlayWindow?.invoke()
                removeOverlayWindow = null
            }
            .start()
    }

    /**
     * Makes the button visible; a click runs the listener first and then dismisses the snackbar.
     */
    fun setAction(text: String, listener: () -> Unit): CustomSnackBarView {
        binding.tvBtn.apply {
            visibility = View.VISIBLE
            setText(text)
            setOnClickListener {
                listener.invoke()
                dismiss()
            }
        }
        return this
    }

    fun setBtnText(text: String): CustomSnackBarView {
        // An empty string hides the button entirely instead of showing an empty label.
        binding.tvBtn.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvBtn.text = text
        return this
    }

    fun setIcon(resId: Int): CustomSnackBarView {
        binding.snackbarIcon.visibility = VISIBLE
        binding.snackbarIcon.setImageResource(resId)
        return this
    }

    fun setText(text: CharSequence): CustomSnackBarView {
        binding.snackbarText.text = text
        return this
    }

    /**
     * Adds the view only when it is not already a child of parent, so repeated calls just replay
     * the entry animation and restart the timer. A duration of zero or less keeps it on screen
     * until hide is called.
     */
    fun show(parent: ViewGroup, duration: Long = 3000, atTop: Boolean = false, marginTopDp: Int = 10) {
        if (parent.indexOfChild(this) == -1) {
            parent. addView(this, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                this.gravity = if (atTop) Gravity.TOP or Gravity.CENTER_HORIZONTAL else Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                // Side margin comes from the is_tablet boolean resource: 68dp on tablets, 16dp
                // otherwise.
                val margin = context.resources.getBoolean(R.bool.is_tablet).let { it ->
                    if (it) 68.getDp() else 16.getDp()
                }
                // At the top, marginTopDp sets the top gap and the bottom is 0; at the bottom, the
                // side margin is reused as the bottom gap.
                if (atTop) {
                    setMargins(margin, marginTopDp.getDp(), margin, 0)
                }
                else setMargins(margin, 0, margin, margin)
            })
        }

        // The layout the snackbar sits in is handed to snackbarRoot as its blur target.
        binding.snackbarRoot.setBlurTarget(parent)

        // Animate in
        animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(250)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setUpdateListener {
                // Invalidating on every animation frame makes snackbarRoot redraw while the card
                // moves and fades.
                binding.snackbarRoot.invalidate()
            }
            .start()

        // Auto-dismiss
        handler.removeCallbacksAndMessages(null)
        // Nothing is posted for a non-positive duration, so only hide removes the view in that
        // case.
        if (duration > 0) {
            handler.postDelayed({
                dismiss()
            }, duration)
        }
    }

    /**
     * Shows the snackbar in a separate full-width, non-focusable window, only as tall as the
     * snackbar, rather than inside a layout.
     */
    fun showOverlay(
        context: Context,
        duration: Long = 2500,
        gravity: Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL,
        marginStartDp: Int = 16,
        marginTopDp: Int = 50,
        marginEndDp: Int = 16,
        marginBottomDp: Int = 0,
        blurTarget: ViewGroup
    ) {
        // Cập nhật blur target
        binding.snackbarRoot.setBlurTarget(blurTarget)

        // The window is created through the Context passed in, not the one the view was built
        // with.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Tạo FrameLayout làm container tạm
        val container = FrameLayout(context)

        // A full-width window only as tall as its content; the window type is chosen by SDK level,
        // and FLAG_NOT_FOCUSABLE leaves input focus with the window underneath.
        val layoutParams = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            },
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
        )
        layoutParams.gravity = gravity
        // Wraps removal so that a failing removeView, for example on a window already removed, has
        // its exception ignored.
        val removeWindow = {
            try {
                windowManager.removeView(container)
            } catch (_: Exception) {
            }
        }

        try {
            windowManager.addView(container, layoutParams)

            // Tạo LayoutParams cho custom snackbar trong container
            val snackbarLayoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The dp margins are converted with getDp, so they are truncated to whole pixels.
                this.gravity = gravity
                this.marginStart = marginStartDp.getDp()
                this.topMargin = marginTopDp.getDp()
                this.marginEnd = marginEndDp.getDp()
                this.bottomMargin = marginBottomDp.getDp()
            }

            // Thêm CustomSnackbarView vào container
            container.addView(this, snackbarLayoutParams)
            // Stored only after both addView calls succeed, so hide can close this window later.
            removeOverlayWindow = removeWindow

            // Resets the hidden start state, since the view may already have been shown and
            // animated before.
            alpha = 0f
            translationY = 48.getDpF()

            // Animate in
            animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(250)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()

            // Auto-dismiss
            handler.postDelayed({
                // This timer does not go through dismiss; it detaches the view from the container
                // and then closes the window itself.
                animate()
                    .alpha(0f)
                    .translationY(48.getDpF())
                    .setDuration(200)
                    .withEndAction {
                        container.removeView(this)
                        removeWindow()
                    }
                    .start()
            }, duration)
        } catch (e: Exception) {
            // Any failure while adding the window or the view is logged, and the partly created
            // window is removed.
            Log.w(TAG, "showOverlay: ", e)
            removeWindow()
        }
    }

    companion object {
        private const val TAG = "CustomSnackbarView"
    }
}
