/*
 * A non-cancelable scan dialog plays a staged progress animation while an interstitial ad loads,
 * then shows the ad and a completion screen before handing control to nextAction. onCreate starts
 * the ad load, sets up the pulsing dots and the animated "..." text, and then calls startOptimize,
 * which adds two items to the adapter and drives the progress property from 0 to itemOneProgress
 * to itemTwoProgress, one ObjectAnimator per stage. The two boolean flags interLoadDone and
 * optimizeDone meet in finishOptimize: whichever becomes true second lets the last stage run to
 * 100, show the ad, and count down to nextAction. All follow-up work is launched on scope, which
 * runs on the main thread and is cancelled when the window detaches.
 */
package com.android.launcher3.optimize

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
import com.android.launcher3.ItemInfoWithIcon
import com.android.launcher3.Launcher
import com.android.launcher3.Utilities
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.common.ads.adapter.base.LoadTogetherHelper
import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.inter.InterShowManager
import com.elsanor.common.ai_lib.common.DisabledItemChangeAnimator
import com.elsanor.dortanix.pro.databinding.OptimizeLayoutBinding
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Reports itself as the screen "optimize_dialog" through getScreen, and hands that same name to
 * the ad manager before it loads and before it shows.
 */
class OptimizeDialog(context: Context) :
    Dialog(context, com.alretra.dortanix.R.style.DialogScan), EventScreen {

    /**
     * launcher and nextAction are lateinit and are read only late in the flow, when the ad is
     * shown or the dialog finishes, so the caller must assign them before that point.
     */
    lateinit var launcher: Launcher
    lateinit var itemInfo: ItemInfoWithIcon
    lateinit var nextAction: (Dialog) -> Unit
    private lateinit var binding: OptimizeLayoutBinding
    /**
     * Holds whichever progress stage is running now; each stage replaces it, so
     * onDetachedFromWindow cancels only the latest one.
     */
    private lateinit var objectAnimator: ObjectAnimator
    private lateinit var dot1Animator: ObjectAnimator
    private lateinit var dot2Animator: ObjectAnimator
    private lateinit var dot3Animator: ObjectAnimator
    private lateinit var dot4Animator: ObjectAnimator
    private lateinit var scanningTextAnimator: ObjectAnimator
    val adapter = OptimizeAdapter()
    private lateinit var interShowManager: InterShowManager
    /**
     * The setter re-checks finishOptimize on every assignment; the ad-load callback in onCreate
     * sets this flag.
     */
    private var interLoadDone: Boolean = false
        set(value) {
            field = value
            finishOptimize()
        }
    /**
     * Set when the second progress stage ends; like interLoadDone, every assignment re-runs the
     * finish check.
     */
    private var optimizeDone: Boolean = false
        set(value) {
            field = value
            finishOptimize()
        }
    /**
     * Does nothing until both flags are true, so the final stage waits for the slower of the ad
     * load and the two scan stages.
     */
    private fun finishOptimize() {
        if (interLoadDone && optimizeDone) {
            // The yield calls are cancellation checkpoints, so work queued before scope was
            // cancelled stops before it touches the views.
            scope.launch {
                yield()
                delay(100)
                yield()
                // The final stage continues from where stage two stopped, for example 81 to 100,
                // over 800 ms.
                objectAnimator = getAnimator(
                    itemTwoProgress,
                    100,
                    800
                ).apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        // After the bar reaches 100 the label switches to the finalizing text for
                        // 800 ms, and only then is the interstitial requested.
                        override fun onAnimationEnd(animation: Animator) {
                            scope.launch {
                                yield()
                                binding.txtProgress.text =
                                    context.getString(com.alretra.dortanix.R.string.finalizing)
                                delay(800)
                                yield()
                                interShowManager.setScreen(screen)
                                // Control resumes in onNextAction, which the ad manager calls;
                                // only from there does the dialog move to its done state.
                                interShowManager.showInter(
                                    launcher,
                                    object : NextActionListener {
                                        override fun onNextAction() {
                                            scope.launch {
                                                yield()
                                                // The animated dots are stopped and hidden along
                                                // with the spinner, and the done animation, its
                                                // background and the open button take their place.
                                                scanningTextAnimator.cancel()
                                                binding.progressTitleDot.visibility = View.GONE
                                                binding.progressCircular.visibility =
                                                    View.INVISIBLE
                                                binding.dot1.visibility =
                                                    View.INVISIBLE
                                                binding.dot2.visibility =
                                                    View.INVISIBLE
                                                binding.dot3.visibility =
                                                    View.INVISIBLE
                                                binding.dot4.visibility =
                                                    View.INVISIBLE
                                                binding.doneAnim.visibility = View.VISIBLE
                                                binding.doneAnimBg.visibility = View.VISIBLE
                                                binding.doneAnim.playAnimation()
                                                binding.progressTitle.text =
                                                    context.getString(com.alretra.dortanix.R.string.no_issue_found)
                                                binding.btnOpen.visibility = View.VISIBLE
                                                binding.progressBar.visibility = View.INVISIBLE
                                                binding.txtProgress.visibility = View.GONE
                                                // Counts down from five, putting each remaining
                                                // second into the button text one second apart, then
                                                // finishes the dialog itself. A tap on btnOpen
                                                // cancels this coroutine, so nextAction is not
                                                // reached a second time here.
                                                listOf(5, 4, 3, 2, 1).forEach {
                                                    binding.btnOpen.text =
                                                        context.getString(
                                                            com.alretra.dortanix.R.string.auto_open_in_3_second,
                                                            it.toString()
                                                        )
                                                    delay(1000)
                                                    yield()
                                                }
                                                nextAction.invoke(this@OptimizeDialog)
                                            }
                                        }
                                    }
                                )
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                    })
                    start()
                }
            }
        }
    }

    /**
     * Setting this updates both the bar and the percent label, so anything that animates it keeps
     * the two in step.
     */
    protected var progress = 0
        set(value) {
            field = value
            binding.progressBar.progress = value
            binding.txtProgress.text = "${value}%"
        }

    /**
     * Uses an explicit Property rather than a property name looked up at runtime; when the target
     * or the value is null, the Property reads or writes 0.
     */
    private fun getAnimator(from: Int, to: Int, duration: Long): ObjectAnimator {
        return ObjectAnimator.ofInt(
            this@OptimizeDialog,
            object : Property<OptimizeDialog, Int>(Int::class.java, "progress") {
                override fun get(`object`: OptimizeDialog?): Int {
                    return `object`?.progress ?: 0
                }

                override fun set(`object`: OptimizeDialog?, value: Int?) {
                    `object`?.progress = value ?: 0
                }

            },
            from,
            to
        ).apply {
            setDuration(
                duration
            )
        }
    }

    /**
     * Every coroutine in this class is launched here on the main thread; after
     * onDetachedFromWindow cancels it, later launches do not run.
     */
    val scope = CoroutineScope(Dispatchers.Main)
    /**
     * The two ranges do not overlap, so stage two always moves forward; for example, 42 and then
     * 81.
     */
    val itemOneProgress = (30..50).random()
    val itemTwoProgress = (70..90).random()
    override fun getScreen(): String {
        return "optimize_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OptimizeLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On devices where Utilities.ATLEAST_V is true, the launcher's drag-layer insets become
        // the root padding so the content stays clear of the system bars.
        if (Utilities.ATLEAST_V) {
            val launcher = Launcher.getLauncher(context)
            launcher.dragLayer.insets.let {
                binding.root.setPadding(it.left, it.top, it.right, it.bottom)
            }
        }
        // The dialog cannot be dismissed with back or an outside tap; it closes only through
        // nextAction.
        setCancelable(false)
        pushImpEvent()
        interShowManager = AdManagerProvider.getInstance().getInterShowManager("scan_optimize_game")
        interShowManager.setScreen(screen)
        // Loads the interstitial with a limit read from the config key, falling back to 6000 ms;
        // the callback sets interLoadDone, which may trigger the finish.
        LoadTogetherHelper(
            listOf(
                interShowManager
            ),
            AppConfig.getInstance().getNumber("launcher_optimize_dialog_load_inter_timeout", 6000L)
        ).loadTogether {
            interLoadDone = true
        }
        binding.rcvOptimize.adapter = adapter
        // reverseLayout puts adapter position 0 at the bottom, so the item inserted at index 0
        // appears below the earlier one.
        binding.rcvOptimize.layoutManager = LinearLayoutManager(context).apply {
            reverseLayout = true
        }
        binding.rcvOptimize.itemAnimator = DisabledItemChangeAnimator()
        binding.progressTitle.text =
            context.getString(com.alretra.dortanix.R.string.scanning_problems)
        // Skips any pending countdown by cancelling the scope's child coroutines before handing
        // the dialog to nextAction.
        binding.btnOpen.setOnClickListener {
            scope.coroutineContext.cancelChildren()
            nextAction.invoke(this)
        }
        // Each dot fades in and out once over one second; the spinner callback below starts each
        // pulse.
        dot1Animator = ObjectAnimator.ofFloat(
            binding.dot1,
            View.ALPHA,
            0f,
            1f,
            0f
        ).apply {
            duration = 1000
        }
        dot2Animator = ObjectAnimator.ofFloat(
            binding.dot2,
            View.ALPHA,
            0f,
            1f,
            0f
        ).apply {
            duration = 1000
        }
        dot3Animator = ObjectAnimator.ofFloat(
            binding.dot3,
            View.ALPHA,
            0f,
            1f,
            0f
        ).apply {
            duration = 1000
        }
        dot4Animator = ObjectAnimator.ofFloat(
            binding.dot4,
            View.ALPHA,
            0f,
            1f,
            0f
        ).apply {
            duration = 1000
        }
        // The layout's indeterminate drawable must be a RotateDrawable, or this cast throws.
        val d =
            binding.progressCircular.indeterminateDrawable as RotateDrawable
        // Each time the drawable invalidates, its current level is turned into an angle that
        // decides which dot pulses.
        d.callback = object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) {
                val level = d.level
                // Drawable level runs 0..10000; convert it to a rotation angle in degrees.
                val degree = (level / 27.777779f)
                // The windows are 0–45 for dot1, 70–90 for dot4, 170–190 for dot2 and 280–300 for
                // dot3; level 5000 gives 180 degrees and starts dot2. The isRunning check stops a
                // dot from restarting in the middle of its pulse.
                if (degree > 0 && degree < 45) {
                    if (!dot1Animator.isRunning) {
                        dot1Animator.start()
                    }
                }
                if (degree > 170 && degree < 190) {
                    if (!dot2Animator.isRunning) {
                        dot2Animator.start()
                    }
                }
                if (degree > 280 && degree < 300) {
                    if (!dot3Animator.isRunning) {
                        dot3Animator.start()
                    }
                }
                if (degree > 70 && degree < 90) {
                    if (!dot4Animator.isRunning) {
                        dot4Animator.start()
                    }
                }
            }

            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {

            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) {

            }
        }
        // Steps an int from 0 to 4 each second, repeating forever, and the setter writes that many
        // dots, so 2 shows "..". The getter always returns 0, because start and end values are
        // given here.
        scanningTextAnimator = ObjectAnimator.ofInt(
            binding.progressTitleDot,
            object :
                Property<TextViewCustomFont, Int>(Int::class.java, "scanning-text") {
                override fun get(`object`: TextViewCustomFont?): Int {
                    return 0
                }

                override fun set(`object`: TextViewCustomFont?, value: Int?) {
                    if (value != null) {
                        `object`?.text = buildString {
                            repeat(value) {
                                append(".")
                            }
                        }
                    }
                }
            },
            0,
            4
        ).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
        // Called last, because the stages use binding, adapter and the animators set up above.
        startOptimize()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The scope is cancelled before the animators, so the end callbacks that a cancelled
        // animator still fires launch into a dead scope and do not push the flow forward.
        scope.cancel()
        // objectAnimator is first assigned only after a 100 ms delay in startOptimize, so it may
        // not exist yet, unlike the animators built in onCreate.
        if (::objectAnimator.isInitialized && objectAnimator.isRunning) {
            objectAnimator.cancel()
        }
        if (dot1Animator.isRunning) {
            dot1Animator.cancel()
        }
        if (dot2Animator.isRunning) {
            dot2Animator.cancel()
        }
        if (dot3Animator.isRunning) {
            dot3Animator.cancel()
        }
        if (dot4Animator.isRunning) {
            dot4Animator.cancel()
        }
        if (scanningTextAnimator.isRunning) {
            scanningTextAnimator.cancel()
        }
    }

    private fun startOptimize() {
        scope.launch {
            delay(100)
            yield()
            val item1 = OptimizeItem(
                com.alretra.dortanix.R.drawable.ic_move_background_optimize,
                context.getString(com.alretra.dortanix.R.string.move_app_to_background),
                false
            )
            // The list is empty at this point, so appending puts item1 at index 0.
            adapter.data.add(item1)
            adapter.notifyItemInserted(0)
            objectAnimator = getAnimator(
                0,
                itemOneProgress,
                if (interLoadDone) 800 else listOf(1000L, 2000L).random()
            ).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        scope.launch {
                            yield()
                            item1.isDone = true
                            // Index 0 is still item1 here, because item2 has not been inserted
                            // yet.
                            adapter.notifyItemChanged(0)
                            delay(100)
                            yield()
                            val item2 = OptimizeItem(
                                com.alretra.dortanix.R.drawable.ic_setting_optimize,
                                context.getString(com.alretra.dortanix.R.string.app_settings),
                                false
                            )
                            // Inserting at the front moves item1 to index 1, and item2 becomes the
                            // row that the later index-0 update marks done.
                            adapter.data.add(0, item2)
                            adapter.notifyItemInserted(0)
                            objectAnimator = getAnimator(
                                itemOneProgress,
                                itemTwoProgress,
                                if (interLoadDone) 800 else listOf(1000L, 2000L).random()
                            ).apply {
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {

                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        scope.launch {
                                            yield()
                                            item2.isDone = true
                                            adapter.notifyItemChanged(0)
                                            // Completes the scan side of the gate; if the ad has
                                            // already loaded, finishOptimize starts the last stage
                                            // now.
                                            optimizeDone = true
                                        }
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                    }

                                    override fun onAnimationRepeat(animation: Animator) {
                                    }

                                })
                                start()
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                start()
            }

        }
    }
}
