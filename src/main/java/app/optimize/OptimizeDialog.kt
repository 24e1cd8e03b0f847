/*
 * Shows a non-cancelable dialog whose progress bar runs through two timed stages, from 0 to a
 * random low value and then to a random high value, adding one list row per stage, while an
 * interstitial ad loads in parallel. The two flags interLoaded and contentLoaded each call
 * startAnimationIfReady when assigned, so the last stage to 100 starts only once both are true,
 * whichever is set last. After that stage the ad is shown, and when it completes the result view
 * appears with a five-second countdown on the button before nextAction runs. Tapping the button
 * cancels the pending coroutines and runs nextAction at once. All steps run on a main-thread
 * coroutine scope that is cancelled when the window detaches.
 */
package app.optimize

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.os.Bundle
import android.util.Property
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import app.settings2.NoChangeItemAnimator
import databinding.SearchBarBinding
import ads.callbacks.AdDisplayCallback
import ads3.AdManagerProvider
import ads3.AppConfig
import com.android.launcher3.Launcher
import com.android.launcher3.f3_2
import com.android.launcher3.s0_2
import com.norravo.common.viewlib.TextViewCustomFont
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import launcher.events.sendOverlayEvent
import ads.CompletionListener as AdCallback
import ads.AdsLoader

class OptimizeDialog(context: Context) : Dialog(context, R.style.ScanOptimizeDialog), EventScreen {

    /**
     * Assigned in onCreate; the progress setter and every stage write through it, so nothing may
     * touch progress before onCreate.
     */
    private lateinit var binding: SearchBarBinding
    /**
     * Must be assigned by the caller before the countdown ends or the button is tapped, because
     * both paths invoke it.
     */
    lateinit var nextAction: OptimizeDialog.() -> Unit
    /**
     * Set to true by the ad loader callback. Besides gating the last stage, it shortens the first
     * two stages to 800 ms if it is already true when each of them is built.
     */
    private var interLoaded = false
        set(value) {
            field = value
            startAnimationIfReady()
        }
    /**
     * Set to true only when the second stage animator ends, marking both rows as done.
     */
    private var contentLoaded = false
        set(value) {
            field = value
            startAnimationIfReady()
        }

    /**
     * Holds whichever stage animator is current; each stage replaces it, so onDetachedFromWindow
     * can cancel only the latest one.
     */
    private lateinit var objectAnimator: ObjectAnimator
    /**
     * Mirrors every value into the bar and its label, so 42 shows as "42%". ProgressProperty
     * drives this setter during animation.
     */
    protected var progress = 0
        set(value) {
            field = value
            binding.progressBar.progress = value
            binding.txtProgress.text = "$value%"
        }
    /**
     * Must be set before the last stage, because it is passed to the ad show call.
     */
    lateinit var launcher: Launcher
    private lateinit var dot1Animator: ObjectAnimator
    private lateinit var dot2Animator: ObjectAnimator
    private lateinit var dot3Animator: ObjectAnimator
    private lateinit var dot4Animator: ObjectAnimator
    private lateinit var scanningTextAnimator: ObjectAnimator

    private lateinit var interShowManager: AdDisplayCallback
    lateinit var contentHost: s0_2

    private val adapter: OptimizeAdapter = OptimizeAdapter()
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Both bounds are picked once per dialog. The low value is at most 50 and the high value at
     * least 70, so the stages always move forward, for example 0 to 42, then 42 to 83, then 83 to
     * 100.
     */
    private val randomLow = (30..50).random()
    private val randomHigh = (70..90).random()

    /**
     * Animates this dialog's progress property through ProgressProperty from one value to the
     * other over the given time in milliseconds.
     */
    private fun buildProgressAnimator(from: Int, to: Int, duration: Long): ObjectAnimator {
        return ObjectAnimator
            .ofInt(this, ProgressProperty(), from, to)
            .apply {
                this.duration = duration
            }
    }

    /**
     * Runs the first stage, and its end listener starts the second stage, so the two stages always
     * run one after the other.
     */
    private fun showResultSequence() {
        scope.launch {
            delay(100)
            yield()
            val surfaceText = context.getString(R.string.optimize_dialog_label_surface)
            val surfaceItem = OptimizeItem(R.drawable.ic_mobile, surfaceText, false)
            // The list is empty here, so the row lands at index 0, matching the insert
            // notification.
            adapter.getItems().add(surfaceItem)
            adapter.notifyItemInserted(0)

            // Uses 800 ms when the ad is already loaded, otherwise 1 or 2 seconds chosen at
            // random.
            objectAnimator = buildProgressAnimator(
                0, randomLow,
                if (interLoaded) 800 else longArrayOf(1_000L, 2_000L).random()
            ).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit
                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        scope.launch {
                            yield()
                            // The row object is kept from above, so flipping its flag and
                            // refreshing position 0 marks it as done.
                            surfaceItem.isDone = true
                            adapter.notifyItemChanged(0)
                            delay(100)
                            yield()
                            val appText = context.getString(R.string.bar_clear_label_apps)
                            val appItem = OptimizeItem(R.drawable.ic_apps, appText, false)
                            // Inserting at index 0 pushes the first row to index 1. With the
                            // reversed layout, index 0 is drawn at the bottom.
                            adapter.getItems().add(0, appItem)
                            adapter.notifyItemInserted(0)

                            objectAnimator = buildProgressAnimator(
                                randomLow,
                                randomHigh,
                                if (interLoaded) 800 else longArrayOf(1000L, 2_000L).random()
                            ).apply {
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) = Unit
                                    override fun onAnimationCancel(animation: Animator) = Unit
                                    override fun onAnimationRepeat(animation: Animator) = Unit
                                    override fun onAnimationEnd(animation: Animator) {
                                        scope.launch {
                                            yield()
                                            appItem.isDone = true
                                            // The app row is still at index 0, so this refreshes
                                            // the correct row.
                                            adapter.notifyItemChanged(0)
                                            // This assignment re-enters startAnimationIfReady
                                            // through the setter, which starts the last stage if
                                            // the ad has already loaded.
                                            contentLoaded = true
                                        }
                                    }
                                })
                            }
                            objectAnimator.start()
                        }
                    }
                })
            }
            objectAnimator.start()
        }
    }

    // Runs the last progress stage once the ad is loaded and both scan steps are done.
    private fun startAnimationIfReady() {
        // Called from both flag setters, so the stage below starts from whichever assignment makes
        // both flags true.
        if (interLoaded && contentLoaded) {
            scope.launch {
                yield()
                delay(100)
                yield()
                // The last stage always takes 800 ms and runs from the random high value to 100.
                objectAnimator = buildProgressAnimator(
                    randomHigh, 100, 800
                ).apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) = Unit
                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) {
                            scope.launch {
                                yield()
                                binding.txtProgress.text = context.getString(R.string.optimize_dialog_label_optimized)
                                // The "optimized" label stays visible for 800 ms before the ad is
                                // shown.
                                delay(800)
                                yield()
                                // The screen name is set again just before showing, with the same
                                // value used in onCreate.
                                interShowManager.setScreen(screen)
                                interShowManager.show(launcher, object : AdCallback {
                                    override fun onComplete() {
                                        scope.launch {
                                            yield()
                                            // Stops the animated dots after the title before the
                                            // title text is replaced with the result.
                                            scanningTextAnimator.cancel()
                                            binding.progressTitleDot.visibility = View.GONE
                                            binding.progressScanning.visibility = View.INVISIBLE
                                            binding.dot1.visibility = View.INVISIBLE
                                            binding.dot2.visibility = View.INVISIBLE
                                            binding.dot3.visibility = View.INVISIBLE
                                            binding.dot4.visibility = View.INVISIBLE
                                            binding.resultIcon.visibility = View.VISIBLE
                                            binding.resultFrame.visibility = View.VISIBLE
                                            binding.resultIcon.v()
                                            binding.progressTitle.text =
                                                context.getString(R.string.optimizer_label_up_to_date)
                                            // Hides the progress widgets and shows the button with
                                            // a countdown. The label is formatted with 5, then 4
                                            // down to 1, one second apart, and nextAction runs
                                            // about five seconds after the first label.
                                            binding.btnOpen.visibility = View.VISIBLE
                                            binding.progressBar.visibility = View.INVISIBLE
                                            binding.txtProgress.visibility = View.GONE
                                            binding.btnOpen.text =
                                                context.getString(R.string.optimizer_label_clear, "5")
                                            delay(1000)
                                            yield()
                                            binding.btnOpen.text =
                                                context.getString(R.string.optimizer_label_clear, "4")
                                            delay(1000)
                                            yield()
                                            binding.btnOpen.text =
                                                context.getString(R.string.optimizer_label_clear, "3")
                                            delay(1000)
                                            yield()
                                            binding.btnOpen.text =
                                                context.getString(R.string.optimizer_label_clear, "2")
                                            delay(1000)
                                            yield()
                                            binding.btnOpen.text =
                                                context.getString(R.string.optimizer_label_clear, "1")
                                            delay(1000)
                                            yield()
                                            nextAction()
                                        }
                                    }
                                })
                            }
                        }
                    })
                }
                objectAnimator.start()
            }
        }
    }

    /**
     * The name read through the screen property when it is passed to the ad manager.
     */
    override fun getScreen(): String = "optimize_dialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SearchBarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When this flag is set, the root is padded by the launcher's insets on each side.
        if (f3_2.u) {
            val inset = (Launcher.s3(context) as Launcher).q0().insets
            binding.root.setPadding(inset.left, inset.top, inset.right, inset.bottom)
        }

        // Back presses and outside touches do not dismiss the dialog.
        setCancelable(false)

        interShowManager = AdManagerProvider.getInstance().getShowInterManager("scan_optimize_game")
        interShowManager.setScreen(screen)
        // The load timeout comes from app config under the given key and defaults to 6000 ms. The
        // completion lambda sets interLoaded, which may trigger the last stage.
        AdsLoader(
            listOf(interShowManager),
            AppConfig.getInstance().getLongOrDefault(
                "launcher_optimize_dialog_load_inter_timeout", 6000
            )
        ).load {
            interLoaded = true
        }

        binding.recyclerView.adapter = adapter
        // reverseLayout draws position 0 at the bottom, so rows inserted at index 0 appear below
        // the older ones.
        binding.recyclerView.layoutManager = LinearLayoutManager(context).apply { reverseLayout = true }
        binding.recyclerView.itemAnimator = NoChangeItemAnimator()

        binding.progressTitle.text = context.getString(R.string.optimize_dialog_label_scanning)

        binding.btnOpen.setOnClickListener {
            // Cancelling the scope's job stops the stage chain and the countdown, so nextAction is
            // not called a second time when the countdown ends.
            scope.coroutineContext.cancel()
            nextAction()
        }

        // Each dot fades from invisible to opaque and back once per second. The rotation callback
        // below starts the fades.
        dot1Animator = ObjectAnimator.ofFloat(
            binding.dot1, View.ALPHA, 0f, 1f, 0f
        ).apply {
            duration = 1000
        }

        dot2Animator = ObjectAnimator.ofFloat(
            binding.dot2, View.ALPHA, 0f, 1f, 0f
        ).apply {
            duration = 1000
        }

        dot3Animator = ObjectAnimator.ofFloat(
            binding.dot3, View.ALPHA, 0f, 1f, 0f
        ).apply {
            duration = 1000
        }

        dot4Animator = ObjectAnimator.ofFloat(
            binding.dot4, View.ALPHA, 0f, 1f, 0f
        ).apply {
            duration = 1000
        }

        // Assumes the spinner's indeterminate drawable is a RotateDrawable, because its level is
        // read as an angle.
        val drawable = binding.progressScanning.indeterminateDrawable as RotateDrawable
        // The callback runs on every invalidation of the spinner drawable and starts the dot whose
        // angle window the rotation is in.
        drawable.callback = object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) {
                // Drawable level (0..10000) converted to a rotation angle in degrees
                val f = drawable.level / 27.777779f
                // Each branch returns after starting its dot, so at most one dot starts per
                // invalidation. The windows do not overlap, so their order does not matter.
                if (f > 0f && f < 45) {
                    if (!dot1Animator.isRunning) {
                        dot1Animator.start()
                        return
                    }
                }

                if (f > 170f && f < 190f) {
                    if (!dot2Animator.isRunning) {
                        dot2Animator.start()
                        return
                    }
                }

                if (f > 280f && f < 300f) {
                    if (!dot3Animator.isRunning) {
                        dot3Animator.start()
                        return
                    }
                }

                // The fourth dot's window, 70 to 90 degrees, sits between the first and second
                // windows on the circle even though it is checked last.
                if (f > 70f && f < 90f && !dot4Animator.isRunning) {
                    dot4Animator.start()
                }
            }

            // Scheduling requests from the drawable are ignored.
            override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) = Unit
            override fun unscheduleDrawable(who: Drawable, what: Runnable) = Unit
        }

        // Cycles the dot count after the title from 0 to 4 once per second, linearly and forever.
        // Each value v writes v dots, so 3 shows "...".
        scanningTextAnimator = ObjectAnimator.ofInt(
            binding.progressTitleDot, ScanningTextProperty(), 0, 4
        ).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            start()
        }

        showResultSequence()
    }

    /**
     * Cancelling the scope stops pending stage coroutines. The stage animator is checked with
     * isInitialized because it is first assigned inside a delayed coroutine, while the other
     * animators are created in onCreate.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
        if (::objectAnimator.isInitialized && objectAnimator.isRunning) objectAnimator.cancel()
        if (dot1Animator.isRunning) dot1Animator.cancel()
        if (dot2Animator.isRunning) dot2Animator.cancel()
        if (dot3Animator.isRunning) dot3Animator.cancel()
        if (dot4Animator.isRunning) dot4Animator.cancel()
        if (scanningTextAnimator.isRunning) scanningTextAnimator.cancel()
    }

    /**
     * The overlay event is sent only after the dialog has been shown.
     */
    override fun show() {
        super.show()
        sendOverlayEvent()
    }

    /**
     * Maps a null value or a null dialog to 0, so the animator never reads or writes a null
     * progress value.
     */
    private class ProgressProperty : Property<OptimizeDialog, Int>(
        Int::class.javaPrimitiveType, "progress"
    ) {
        override fun set(dialog: OptimizeDialog?, value: Int?) {
            dialog?.progress = value ?: 0
        }

        override fun get(dialog: OptimizeDialog?): Int = dialog?.progress ?: 0
    }

    private class ScanningTextProperty : Property<TextViewCustomFont, Int>(
        Int::class.javaPrimitiveType, "scanning-text"
    ) {
        /**
         * Null values are ignored. A value of zero or less makes the loop run no times, which
         * clears the text.
         */
        override fun set(textView: TextViewCustomFont?, value: Int?) {
            if (value != null) {
                val sb = StringBuilder()
                repeat(value) {
                    sb.append(".")
                }
                textView?.text = sb.toString()
            }
        }

        /**
         * Always returns 0. The animator is given explicit start and end values, so it does not
         * need to read the current one.
         */
        override fun get(textView: TextViewCustomFont?): Int = 0
    }
}
