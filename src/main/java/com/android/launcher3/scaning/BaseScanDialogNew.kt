/*
 * Adds a shared layout, a timed progress animation and native-ad placement on top of
 * BaseScanDialog. onCreate inflates the binding, blocks cancelling, logs an impression, builds an
 * animator that drives progress from 0 to 100 over timeDelay on one of three random curves, styles
 * the window, lets the subclass bind data, then places an ad. The ad goes into the portrait or
 * landscape frame by launcher orientation, served by a cached or a queue manager as remote config
 * decides. Profile changes re-place the ad without reloading; detaching cancels the job and the
 * animator and releases the ads.
 */
package com.android.launcher3.scaning

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Property
import android.view.View
import android.view.WindowManager
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import com.android.launcher3.DeviceProfile
import com.android.launcher3.Launcher
import com.android.launcher3.optimize.WindowCutoutHelper
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import com.norravo.common.startpage.startpage.getStartPageNativeConfig
import com.elsanor.dortanix.pro.databinding.InstallDialogLayoutNewBinding
import com.quaravex.eventlog.lib.common.EventScreen
import com.yalantis.ucrop.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

abstract class BaseScanDialogNew(context: Context, themeResId: Int) : BaseScanDialog(context, themeResId),
    EventScreen {

    /**
     * Set by subclasses; cancelled when the window detaches.
     */
    var job: Job? = null

    /**
     * Assigned in onCreate, so progress, applyInsets and setupNative must not run before then.
     */
    lateinit var binding: InstallDialogLayoutNewBinding

    /**
     * Created on first access and bound to the main dispatcher; detaching cancels job but not this
     * scope.
     */
    val scope: CoroutineScope by lazy(ScopeFactory)

    /**
     * Each assignment mirrors the value into the bar and the label, so 42 shows as "42%". The
     * animator writes through this setter, so every frame updates both views.
     */
    protected var progress: Int = 0
        set(value) {
            field = value
            binding.progressBar.progress = value
            binding.txtProgress.text = "${value}%"
        }

    /**
     * Built in onCreate but not started there.
     */
    protected lateinit var objectAnimator: ObjectAnimator

    /**
     * Reached from setContentView in onCreate, after binding is assigned, so root exists here.
     */
    override fun applyInsets(insets: Rect) {
        binding.root.setPadding(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        )
    }

    abstract fun bindData()

    /**
     * reload is true only from onCreate; profile changes re-apply the cached ad without a new
     * load.
     */
    private fun setupNative(reload: Boolean) {
        val launcher = Launcher.getLauncher(context)
        val nativeAdFrameLayout: FrameLayout
        // Portrait shows nativeAdFrame with the portrait divider, landscape shows
        // nativeAdFrameRight with the land divider, and the other pair is hidden.
        if (!launcher.deviceProfile.isLandscape) {
            binding.nativeAdFrameRight.visibility = View.GONE
            binding.nativeAdFrame.visibility = View.VISIBLE
            binding.dividerLand.visibility = View.GONE
            binding.dividerPortrait.visibility = View.VISIBLE
            nativeAdFrameLayout = binding.nativeAdFrame
        } else {
            binding.nativeAdFrame.visibility = View.GONE
            binding.nativeAdFrameRight.visibility = View.VISIBLE
            binding.dividerLand.visibility = View.VISIBLE
            binding.dividerPortrait.visibility = View.GONE
            nativeAdFrameLayout = binding.nativeAdFrameRight
        }

        val nativeConfig = getNativeConfig(launcher)

        if (useNativeCache) {
            val cachedNativeAdManager = AdManagerProvider.getInstance().getCachedNativeManager("install_app")
            cachedNativeAdManager.setScreen(getScreen())
            if (reload) {
                // The load callback is empty, and applyNative below runs without waiting for this
                // load.
                cachedNativeAdManager.loadNative(NativeMediaType.ALL) {}
            }
            cachedNativeAdManager.applyNative(nativeAdFrameLayout, nativeConfig)
        } else {
            val queueCacheNativeManager = AdManagerProvider.getInstance().getQueueCacheNativeAdManager("launcher-page")
            // If the queue can supply ads the view is set up and polled, otherwise the view is
            // only set up.
            if (queueCacheNativeManager.canPollNativeAds()) {
                queueCacheNativeManager.initNativeViewAndPoll(nativeAdFrameLayout, nativeConfig)
            } else {
                queueCacheNativeManager.initNativeView(nativeAdFrameLayout, nativeConfig)
            }
        }

    }

    /**
     * Takes the start-page native config and overrides the background and text colors before
     * building.
     */
    protected fun getNativeConfig(activity: Activity): NativeConfig {
        val nativeBackground = context.getColor(R.color.transparent_bg)

        val nativeConfig =
                activity.getStartPageNativeConfig()
                .setBackgroundColor(nativeBackground)
                .setMainTextColor(context.getColor(com.alretra.dortanix.R.color.pro_main_text))
                .setSubTextColor(context.getColor(com.alretra.dortanix.R.color.pro_sub_text))
                .build()
        return nativeConfig
    }

    /**
     * Read on every access, so a config change between onCreate and a later profile change can
     * switch the ad source.
     */
    protected val useNativeCache: Boolean
        get() {
            return AppConfig.getInstance().getBoolean("native_install_app_use_cache")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InstallDialogLayoutNewBinding.inflate(layoutInflater)
        // Goes through BaseScanDialog.setContentView, which may call applyInsets; binding is
        // already assigned here.
        setContentView(binding.root)
        // Through the override this also sets isCancelable to false.
        setCancelable(false)
        pushImpEvent()

        // Animates the progress value from 0 to 100 over timeDelay
        val progressProperty = object : Property<BaseScanDialogNew, Int>(
            Int::class.java,
            "progress"
        ) {

            override fun get(obj: BaseScanDialogNew?): Int? {
                return obj?.progress ?: 0
            }

            // A null value is stored as 0.
            override fun set(obj: BaseScanDialogNew?, value: Int?) {
                obj?.apply {
                    progress = value ?: 0
                }
            }
        }
        // Using a Property object lets the animator call the progress setter directly instead of
        // looking it up by name.
        objectAnimator = ObjectAnimator.ofInt(
            this,
            progressProperty,
            0, 100
        )
        objectAnimator.duration = timeDelay
        // Picks one of three cubic curves with equal chance, so the pacing differs between shows
        // while the total time stays timeDelay.
        val style = (0..2).random()
        when (style) {
            0 -> {
                objectAnimator.interpolator = PathInterpolator(0.71F, 0.23F, 0.3F, 0.8F)
            }

            1 -> {
                objectAnimator.interpolator = PathInterpolator(0.81F, 0.9F, 0.93F, 0.23F)

            }

            else -> {
                objectAnimator.interpolator = PathInterpolator(0.02F, 0.69F, 0.89F, 0.31F)
            }
        }

        // Window styling comes after content is set and before the subclass binds its data.
        setUpWindow()

        bindData()

        // Ad placement runs last, once the layout and the subclass data are in place.
        setupNative(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        if (objectAnimator.isRunning) {
            objectAnimator.cancel()
        }

        AdManagerProvider.getInstance().getCachedNativeManager("install_app").clearAd()
        AdManagerProvider.getInstance().getCachedNativeManager("open_app_ready").clearAd()

        val nativeAdFrameLayout: FrameLayout
        // Orientation is read again here to choose which frame's native view the queue manager
        // destroys.
        if (!Launcher.getLauncher(context).deviceProfile.isLandscape) {
            binding.nativeAdFrameRight.visibility = View.GONE
            nativeAdFrameLayout = binding.nativeAdFrame
        } else {
            binding.nativeAdFrame.visibility = View.GONE
            nativeAdFrameLayout = binding.nativeAdFrameRight
        }
        AdManagerProvider.getInstance().getQueueCacheNativeAdManager("launcher-page").destroyNativeView(nativeAdFrameLayout)

    }

    override fun onDeviceProfileChanged(dp: DeviceProfile?) {
        // Clears the main helper on both cached managers so setupNative rebuilds the ad in the
        // frame for the new orientation.
        AdManagerProvider.getInstance().getCachedNativeManager("install_app").clearNativeHelper("main")
        AdManagerProvider.getInstance().getCachedNativeManager("open_app_ready").clearNativeHelper("main")
        setupNative(false)
    }

    /**
     * Fills the screen with the scanner background color, colors the status and navigation bars,
     * hides the status bar, and on Android P and later lets the window extend into short-edge
     * cutouts.
     */
    fun setUpWindow() {
        val bgColor = context.getColor(com.alretra.dortanix.R.color.scanner_bg_color)

        window!!.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawable(ColorDrawable(bgColor))
            setNavigationBarColor(bgColor)
            setStatusBarColor(bgColor)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowCutoutHelper.applyCutoutMode(
                    attributes,
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                )
            }
        }
    }

}
