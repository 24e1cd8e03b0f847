/*
 * A FrameLayout that holds an inflated blur layout with a message, an optional icon and an action
 * button, fading and sliding up from 48dp below to appear and back down to go away. show adds it
 * to a given ViewGroup and schedules an automatic hide on a main-thread Handler. showOverlay
 * instead places it in a new application-panel window and schedules its own fade-out that removes
 * that window. dismiss clears everything pending on the handler and, after fading, removes the
 * view and any window recorded by showOverlay.
 */
package snackbar2

import android.content.Context
import android.graphics.Outline
import android.graphics.PixelFormat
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

import app.ui.binding3.BlurImageBinding

import com.norravo.common.viewlib.R

class SnackbarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflating with this as the parent attaches the layout directly to this FrameLayout.
     */
    private val binding = BlurImageBinding.inflate(LayoutInflater.from(context), this)

    private val handler = Handler(Looper.getMainLooper())

    /**
     * A single instance lets show cancel the previous timeout before scheduling a new one.
     */
    private val hideRunnable = Runnable { hide() }

    /** Removes the overlay window showOverlay added, while it is up. */
    private var removeOverlayWindow: (() -> Unit)? = null

    /**
     * The view starts transparent and 48dp below its place, the pose both show paths animate from.
     */
    init {
        alpha = 0f
        translationY = 48f.toPixels().toFloat()

        binding.root.elevation = 16f.toPixels().toFloat()
        // A rounded outline makes the elevation shadow follow the 16dp corners.
        binding.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline?) {
                outline?.setRoundRect(0, 0, view.width, view.height, 16f.toPixels().toFloat())
            }
        }
    }

    /**
     * A tap runs the callback first and then hides the snackbar.
     */
    fun setActionButton(text: String, onClick: () -> Unit): SnackbarView {
        binding.tvBtn.visibility = View.VISIBLE
        binding.tvBtn.text = text
        binding.tvBtn.setOnClickListener {
            onClick.invoke()
            hide()
        }
        return this
    }

    /**
     * Unlike dismiss, this leaves pending handler callbacks and removeOverlayWindow as they are.
     */
    private fun hide() {
        animate()
            .alpha(0f)
            .translationY(48f.toPixels().toFloat())
            .setDuration(200)
            .withEndAction { (this@SnackbarView.parent as? ViewGroup)?.removeView(this@SnackbarView) }
            .start()
    }

    /**
     * Converts dp to pixels and truncates; 48 at density 2.75 gives 132.
     */
    private fun Float.toPixels(): Int {
        return (this * resources.displayMetrics.density).toInt()
    }

    private fun Int.toPixels(): Int {
        return (this * resources.displayMetrics.density).toInt()
    }

    /**
     * Passing null removes every callback posted to this handler, including the show timeout and
     * the overlay fade-out.
     */
    fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        animate()
            .alpha(0f)
            .translationY(48f.toPixels().toFloat())
            .setDuration(200)
            .withEndAction {
                (parent as? ViewGroup)?.removeView(this)
                removeOverlayWindow?.invoke()
                removeOverlayWindow = null
            }
            .start()
    }

    /**
     * An empty string hides the button; no click listener is set here.
     */
    fun setActionText(text: String): SnackbarView {
        binding.tvBtn.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvBtn.text = text
        return this
    }

    fun setIconResource(res: Int): SnackbarView {
        binding.snackbarIcon.visibility = View.VISIBLE
        binding.snackbarIcon.setImageResource(res)
        return this
    }

    fun setMessage(text: CharSequence): SnackbarView {
        binding.textOne.setText(text)
        return this
    }

    /**
     * Calling show again when already attached skips the add, replays the entry animation and
     * restarts the timeout.
     */
    fun show(
        parent: ViewGroup,
        duration: Long = 3000,
        isTop: Boolean = false,
        topOrBottomMargin: Int = 10
    ) {
        if (parent.indexOfChild(this@SnackbarView) == -1) {
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            params.gravity = (if (isTop) Gravity.TOP else Gravity.BOTTOM) or Gravity.CENTER_HORIZONTAL
            // Side margins are 68dp on tablets, otherwise 16dp. At the bottom, that same value is
            // also the bottom margin and topOrBottomMargin is ignored. At density 2, a phone gets
            // 32px left, right and bottom.
            val margin =  (if (context.resources.getBoolean(R.bool.is_tablet)) 68 else 16).toPixels()
            if (isTop) {
                params.setMargins(margin, topOrBottomMargin.toPixels(), margin, 0)
            } else {
                params.setMargins(margin, 0, margin, margin)
            }
            parent.addView(this@SnackbarView, params)
        }
        binding.blurLayout.setBlurTarget(parent)

        animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(250)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setUpdateListener {
                // Invalidating on each animation frame keeps the blur in step as the view moves.
                binding.blurLayout.invalidate()
            }
            .start()

        handler.removeCallbacks(hideRunnable)
        // A duration of zero or less leaves the snackbar up until it is hidden or dismissed.
        if (duration > 0) {
            handler.postDelayed(hideRunnable, duration)
        }
    }



    fun showOverlay(
        context: Context,
        duration: Long = 2500L,
        gravity: Int = 49,
        marginStart: Int = 16,
        marginTop: Int = 50,
        marginEnd: Int = 16,
        marginBottom: Int = 0,
       blurTarget: ViewGroup
    ) {
        // The given gravity is used both for the window and for the snackbar inside it.
        binding.blurLayout.setBlurTarget(blurTarget)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val overlayView = FrameLayout(context)
        // The overlay is a full-width translucent window, only as tall as the snackbar, that never
        // takes input focus.
        val layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,

            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,

            PixelFormat.TRANSLUCENT
        )
        layoutParams.gravity = gravity

        try {
            // The window is added first, so any failure after this point reaches the catch, which
            // takes it down again.
            windowManager.addView(overlayView, layoutParams)

            val snackbarLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                this.gravity = gravity
                this.marginStart = marginStart.toPixels()
                this.topMargin = marginTop.toPixels()
                this.marginEnd = marginEnd.toPixels()
                this.bottomMargin = marginBottom.toPixels()
            }

            // addView throws IllegalStateException if this view already has a parent. The catch
            // below logs it and removes the overlay window.
            overlayView.addView(this, snackbarLayoutParams)
            // Recorded so dismiss can remove this window after its own fade-out.
            removeOverlayWindow = { safeRemoveView(windowManager, overlayView) }

            // Reset to the starting pose, since an earlier show may have left the view fully
            // visible.
            this.alpha = 0f
            this.translationY = 48f.toPixels().toFloat()

            this.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(250)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()

            // This is posted on the same handler, so dismiss drops it along with any show timeout
            // and removes the overlay window itself.
            handler.postDelayed({
                this.animate()
                    .alpha(0f)
                    .translationY(48f.toPixels().toFloat())
                    .setDuration(200)
                    .withEndAction {
                        // Clearing the lambda keeps a later dismiss from trying to remove this
                        // window again.
                        safeRemoveView(windowManager, overlayView)
                        removeOverlayWindow = null
                    }
                    .start()
            }, duration)
        } catch (e: Exception) {
            Log.w("CustomSnackbarView", "showOverlay: ", e)
            safeRemoveView(windowManager, overlayView)
        }

    }

    /**
     * Any exception from removeView is swallowed, so removing a window that is already gone or was
     * never added does not throw.
     */
    private fun safeRemoveView(windowManager: WindowManager, view: View) {
        try {
            windowManager.removeView(view)
        } catch (_: Exception) {

        }
    }

}
