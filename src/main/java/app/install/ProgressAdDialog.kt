/*
 * Base for dialogs that show an animated percentage beside a native ad. onCreate inflates the
 * layout and blocks cancelling. It builds a 0-to-100 animator over delayMillis using a random
 * curve, sets up the window, and lets the subclass populate views. It then places the ad. The
 * animator writes through ProgressProperty into progress, whose setter redraws the bar and label.
 * A device-profile change places the ad again. Detaching stops the timer and animator and releases
 * the ad managers.
 */
package app.install

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.PathInterpolator
import android.util.Property
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import ads.nativead.NativeAd2
import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import app.ui.binding2.InstallProgressBinding
import ads3.AdManagerProvider
import ads3.AppConfig
import com.android.launcher3.DeviceProfile
import com.android.launcher3.Launcher
import com.android.launcher3.ads.AdsSetup
import com.android.launcher3.ads.NativeAdUtils
import com.android.launcher3.ads.NativeAdsConfig
import com.android.launcher3.DialogUtils
import com.android.launcher3.widget.custom.ColorUtils
import app.widget.paging.UMKN.YvKpHnkhz
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class ProgressAdDialog(
    context: Context,
    themeResId: Int
) : BaseAdDialog(context, themeResId) {

    /**
     * Lets ObjectAnimator drive the dialog's progress. A null dialog reads as 0 and is ignored on
     * write, and a null value is written as 0.
     */
    class ProgressProperty(type: Class<Int>?) : Property<ProgressAdDialog, Int>(type, "progress") {
        fun readProgress(dialog: ProgressAdDialog?): Int {
            return dialog?.progress ?: 0
        }

        fun writeProgress(dialog: ProgressAdDialog?, progress: Int?) {
            if (dialog != null) {
                dialog.progress = progress ?: 0
            }
        }

        override fun get(dialog: ProgressAdDialog?): Int {
            return this.readProgress(dialog)
        }

        override fun set(dialog: ProgressAdDialog?, progress: Int?) {
            this.writeProgress(dialog, progress)
        }
    }

    lateinit var binding: InstallProgressBinding

    protected lateinit var animator: ObjectAnimator

    /**
     * Mirrors each value into the bar and label, so 42 shows as "42%". It touches binding, so it
     * must not be set before onCreate inflates the layout.
     */
    protected var progress = 0
        set(value) {
            field = value
            binding.progressBar.progress = value
            binding.txtProgress.text = "$value%"
        }

    /**
     * Created on first access and bound to the main dispatcher, so coroutines launched in it may
     * update views directly.
     */
    val scope by lazy { this.createScope() }

    /**
     * The subclass's current timer coroutine, kept so that detaching can cancel it.
     */
    var job: Job? = null

    /**
     * Makes the window full-screen with the install background colour. It can hide the system bars
     * (a swipe shows them briefly) and uses dark status-bar icons when that colour is light. On
     * API 28+ content extends into short-edge cutouts.
     */
    private fun configureWindow() {
        window?.let {
            val backgroundColor = context.getColor(R.color.install_app_background)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawable(ColorDrawable(backgroundColor))
            with(it.let { window -> WindowCompat.getInsetsController(window, window.decorView) }) {
                if (DialogUtils.shouldHideSystemBars(context)) {
                    hide(WindowInsetsCompat.Type.systemBars())
                    setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
                }
                setAppearanceLightStatusBars(!ColorUtils.isColorDark(backgroundColor))
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val layoutParams = it.attributes
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }

    /**
     * With the remote flag set it returns the shared launcher config. Otherwise the height is 40%
     * of the screen in portrait (2400 px gives 960) and the full height in landscape.
     */
    private fun buildAdConfig(launcher: Launcher): NativeAdConfig {
        if (AppConfig.getInstance().getBoolean("use_new_native_uninstall_config")) {
            return NativeAdUtils.buildNativeAdConfig(launcher)
        }

        val dp = launcher.deviceProfile
        val builder = NativeAdConfig.AdLaunchConfigBuilder()
        if (!dp.isLandscape) {
            builder.setHeight((dp.heightPx * 0.4f).toInt())
        } else {
            builder.setHeight(dp.heightPx)
        }

        return builder
            .setAdType(NativeAdType.MEDIUM_CLASSIC_AUTO_LAYOUT)
            .setCornerRadius(0)
            .setShowStroke(
                AppConfig.getInstance()
                    .getBoolean("show_stroke_native_scan")
            )
            .setRounded(true)
            .setBackgroundColor(context.getColor(R.color.install_app_native_background))
            .setTextColor(context.getColor(R.color.install_app_native_title))
            .setButtonColor(context.getColor(R.color.install_app_native_button))
            .setShowIcon(true)
            .build()
    }

    /**
     * Picks the lower frame in portrait or the right frame in landscape, with the matching
     * divider. With caching on, the install_app cache uses the tertiary queue. If the other-cache
     * and primary-source checks also pass, a loaded controller named by name_cache_manager shows
     * with placement base_scan; otherwise install_app fills the frame. Without caching, the
     * launcher-page manager shows a loaded ad or loads one.
     */
    private fun showAd(loadFromQueue: Boolean) {
        val launcher = Launcher.getLauncher(context)
        val nativeView = if (!launcher.deviceProfile.isLandscape) {
            binding.nativeAdFrameRight.visibility = View.GONE
            binding.nativeAdFrame.visibility = View.VISIBLE
            binding.dividerLand.visibility = View.GONE
            binding.dividerPortrait.visibility = View.VISIBLE
            binding.nativeAdFrame
        } else {
            binding.nativeAdFrame.visibility = View.GONE
            binding.nativeAdFrameRight.visibility = View.VISIBLE
            binding.dividerLand.visibility = View.VISIBLE
            binding.dividerPortrait.visibility = View.GONE
            binding.nativeAdFrameRight
        }

        val nativeAdConfig: NativeAdConfig = buildAdConfig(launcher)

        // Use AdManagerProvider for native ads
        if (this.isCacheEnabled()) {
            val adController = AdManagerProvider.getInstance().getCachedNativeManager("install_app")
            adController.setScreen(getScreen())
            adController.setQueue(NativeAdsConfig.getTertiaryQueue())
            if (isCacheOtherEnabled() && AdsSetup.isPrimaryAdSource()) {
                // Only the call from onCreate passes true and registers a media-ready callback;
                // profile changes pass false and just show the ad again.
                if (loadFromQueue) {
                    adController.setOnMediaReady(NativeMediaType.ALL) {
                        adController.showInto(
                            nativeView, nativeAdConfig
                        )
                    }
                }
                if (this.getAdController().isLoaded) {
                    getAdController().showWithPlacement(
                        nativeView,
                        nativeAdConfig,
                        "base_scan"
                    )
                } else {
                    adController.showInto(nativeView, nativeAdConfig)
                }
            } else {
                if (loadFromQueue) {
                    adController.setOnMediaReady(NativeMediaType.ALL) {

                    }
                }
                adController.showInto(nativeView, nativeAdConfig)
            }
        } else {
            val adManager = AdManagerProvider.getInstance()
            val adController = NativeAdUtils.getLauncherPageAdManager(adManager)
            if (adController.isLoaded) {
                adController.showInto(nativeView, nativeAdConfig)
            } else {
                adController.loadInto(nativeView, nativeAdConfig)
            }
        }
    }

    /**
     * Cached manager named by remote config, defaulting to "zero-page".
     */
    private fun getAdController(): NativeAd2 {
        val cacheKey = getCacheName()
        return AdManagerProvider.getInstance().getCachedNativeManager(cacheKey)
    }

    private fun getCacheName(): String {
        return AppConfig.getInstance().getString("name_cache_manager", "zero-page")
    }

    protected fun isCacheEnabled(): Boolean {
        return AppConfig.getInstance().getBoolean("native_install_app_use_cache")
    }

    private fun isCacheOtherEnabled(): Boolean {
        return AppConfig.getInstance().getBoolean("native_install_app_use_cache_other")
    }

    private fun createScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main)
    }

    /**
     * Both cached managers get the same placement before the ad is placed into the frame for the
     * new orientation.
     */
    override fun onDeviceProfileChanged(dp: DeviceProfile?) {
        val placement = YvKpHnkhz.zsTVVwN
        AdManagerProvider.getInstance().getCachedNativeManager("install_app").setPlacement(placement)
        AdManagerProvider.getInstance().getCachedNativeManager("open_app_ready").setPlacement(placement)
        showAd(false)
    }

    override fun applyInsets(insets: Rect) {
        binding.root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    abstract fun populateViews()

    /**
     * Order matters. binding must exist before setContentView calls applyInsets, and animator must
     * be set before populateViews, because subclasses start it there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = InstallProgressBinding.inflate(layoutInflater)
        setContentView(this.binding.root)
        setCancelable(false)
        pushImpEvent()
        val animator = ObjectAnimator.ofInt(this, ProgressProperty(Int::class.java), 0, 100)
        animator.duration = delayMillis
        // Picks one of three curves per dialog, so the percentage moves at a different pace each
        // time but still reaches 100 after delayMillis.
        animator.interpolator = when ((0..2).random()) {
            0 -> {
                PathInterpolator(0.71f, 0.23f, 0.3f, 0.8f)
            }
            1 -> {
                PathInterpolator(0.81f, 0.9f, 0.93f, 0.23f)
            }
            else -> {
                PathInterpolator(0.02f, 0.69f, 0.89f, 0.31f)
            }
        }
        this.animator = animator
        this.configureWindow()
        this.populateViews()
        showAd(true)
    }

    /**
     * Relies on onCreate having set animator and binding. It stops the timer and animation so
     * nothing writes to views after detach, and destroys both cached managers. It sets the
     * configured manager's placement to base_scan and detaches the launcher-page ad from the frame
     * for the current orientation.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        if (this.animator.isRunning) {
            this.animator.cancel()
        }
        AdManagerProvider.getInstance().getCachedNativeManager("install_app").destroy()
        AdManagerProvider.getInstance().getCachedNativeManager("open_app_ready").destroy()
        this.getAdController().setPlacement("base_scan")
        val launcher = Launcher.getLauncher(this.context)
        val nativeView = if (!launcher.deviceProfile.isLandscape) {
            binding.nativeAdFrameRight.visibility = View.GONE
            binding.nativeAdFrame
        } else {
            binding.nativeAdFrame.visibility = View.GONE
            binding.nativeAdFrameRight
        }

        // Clean up with AdManagerProvider
        val adManager = AdManagerProvider.getInstance()
        NativeAdUtils.getLauncherPageAdManager(adManager).detach(nativeView)
    }
}
