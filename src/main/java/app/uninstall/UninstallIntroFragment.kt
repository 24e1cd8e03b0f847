/*
 * Shows the intro screen of the uninstall flow: a native ad plus two buttons, one that opens the
 * launcher settings and one that moves on to a feedback screen. When the view is created it logs
 * an impression, sets up the header, starts loading the native ad and, if config allows, launches
 * a job that waits for the interstitial manager's finish callback. A button tap waits for that
 * job, up to a time limit and with a spinning loading view, then shows an interstitial and
 * navigates when it is done. onDestroyView stops the spinner and releases the native ad container.
 */
package app.uninstall

import adcallbacks.AdCallback
import ads3.AdManagerProvider
import ads3.AppConfig
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding2.NestedCardBinding
import app.briritro.setThrottledClickListener
import app.briritro.show
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norravo.common.settings.settingios.SettingLauncherOSActivity
import com.bytedance.sdk.component.JG.pA.pA.Og.NKF.lOCFHXQg
import com.android.launcher3.ads.NativeAdUtils
import com.android.launcher3.ads.NativeAdsConfig
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UninstallIntroFragment : Fragment(), EventScreen {
    companion object

    /**
     * Set in onCreateView and read by every later method, including onDestroyView.
     */
    private lateinit var binding: NestedCardBinding
    private var animator: ObjectAnimator? = null
    /**
     * Completes when the interstitial manager calls onAdFinished. It stays null when
     * shouldShowInterstitial returned false, and then taps go ahead with no wait.
     */
    private var interstitialAd: Job? = null
    override fun getScreen(): String {
        return "remove_intro"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NestedCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        bindViews()
        // loadAds runs before setupButtons, so interstitialAd is already assigned before any
        // button can be tapped.
        loadAds()
        setupButtons()
    }

    private fun bindViews() {
        binding.header.apply {
            findViewById<TextView>(R.id.title).text = getString(R.string.uninstall_confirm_title)
            findViewById<View>(R.id.back_btn).setOnClickListener { onCancelClick(it) }
            // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
            // shift.
            findViewById<View>(R.id.advance_settings_btn).visibility = View.INVISIBLE
        }
    }

    private fun onCancelClick(view: View) {
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the update listener, which would otherwise keep writing to binding.icon
        // after the view is gone.
        animator?.let(ObjectAnimator::cancel)
        animator = null

        val adManager =
            NativeAdUtils.getLauncherPageAdManager(AdManagerProvider.getInstance())
        // Releases the container from the same launcher-page manager that loadAds may have loaded
        // into.
        adManager.release(binding.nested.adContainer)
    }

    private fun showContinueAd() {
        activity?.let { activity ->
            val inter = AdManagerProvider.getInstance().getLoadInterManager(lOCFHXQg.nerxUOAVXkA)
            // Navigation happens only in this callback, so the feedback screen appears after the
            // interstitial flow ends.
            inter.showWhenReady(activity) {
                replaceWithNextFragment(activity)
            }
        }
    }

    private fun replaceWithNextFragment(activity: FragmentActivity) {
        // A commit after the activity has saved its state throws IllegalStateException. In that
        // case the error is logged and this navigation is dropped.
        try {
            activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                .replace(R.id.main_container, UninstallFeedbackFragment())
                .addToBackStack(null)
                .commit()
        } catch (ex: Exception) {
            Log.w("UninstallIntroFragment", "continueUninstall: ", ex)
        }
    }

    private fun showSettingsAd() {
        activity?.let { activity ->
            val inter =
                AdManagerProvider.getInstance()
                    .getLoadInterManager("inter_remove_launcher")
            inter.showWhenReady(activity) {
                startLauncherSettings(activity)
            }
        }
    }

    private fun startLauncherSettings(activity: FragmentActivity) {
        val intent = Intent(activity, SettingLauncherOSActivity::class.java)
            .apply {
                putExtra("SHOULD_HIGHLIGHT_DEFAULT_LAUNCHER", true)
                // NEW_TASK with CLEAR_TASK clears the current task, so the settings activity
                // starts on its own; finish also ends this activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        activity.startActivity(intent)
        activity.finish()
    }

    private fun setupButtons() {
        binding.nested.apply {
            goToSetting.setThrottledClickListener { onGoToSettingClick(it) }
            continueBtn.setThrottledClickListener { onContinueClick(it) }
        }
        // The loading overlay takes clicks, so taps made during the wait do not reach the buttons
        // underneath.
        binding.loadingView.setOnClickListener { onNoOpClick(it) }
    }

    private fun onGoToSettingClick(view: View) = proceedAfterAd(isGoToSettingsClick = true)

    private fun onContinueClick(view: View) = proceedAfterAd(isGoToSettingsClick = false)

    private fun onNoOpClick(view: View) {}

    private fun loadAds() {
        activity?.let { activity ->
            val adManager = AdManagerProvider.getInstance()
            val loader = NativeAdUtils.getLauncherPageAdManager(adManager)
            // Reuses the launcher-page ad when native ads are enabled and it is ready. Otherwise
            // it asks the queue for placement ids and loads a fresh ad.
            if (NativeAdsConfig.isNativeAdsEnabled() && loader.isReady()) {
                loader.loadInto(binding.nested.adContainer, NativeAdUtils.buildNativeAdConfig(activity))
            } else {
                NativeAdsConfig.getAllAppsQueue().load { ids ->
                    loadNativeAd(activity, ids)
                }
            }
        }

        waitForInterstitial()
    }

    private fun loadNativeAd(activity: FragmentActivity, ids: List<String>) {
        try {
            // The queue callback can arrive after the view is destroyed. Reading
            // viewLifecycleOwner with no view throws, so this block runs only while a view exists.
            view?.also { view ->
                val nativeAdManager = AdManagerProvider.getInstance().getActivityNativeAdManager()

                nativeAdManager.load(
                    activity,
                    viewLifecycleOwner,
                    binding.nested.adContainer.apply { tag = getScreen() },
                    NativeAdUtils
                        .createNativeAdConfigBuilder(activity)
                        .apply { setPlacementId(ids.firstOrNull().orEmpty()) }
                        .build()
                )
            }
        }catch (ex: Exception) {
            Log.e("UninstallIntroFragment", "initAds: ", ex)
        }
    }

    /**
     * Returns true unless both flags are set: with only one of the two disabled, the interstitial
     * wait still starts.
     */
    private fun shouldShowInterstitial() = !AppConfig.getInstance().getBoolean("disable_inter_remove_launcher")
        || !AppConfig.getInstance().getBoolean("disable_inter_setting_remove_launcher")

    private fun waitForInterstitial() {
        if(shouldShowInterstitial()) {
            // Completes once the interstitial manager reports back through its callback
            interstitialAd = lifecycleScope.launch {
                AdManagerProvider.getInstance().getInterLoadManager().onScreenEntered(getScreen())
                // Suspends until onAdFinished fires. If it never fires the job never completes,
                // which is why proceedAfterAd limits how long it waits.
                suspendCoroutine { cont ->
                    AdManagerProvider.getInstance()
                        .getLoadInterManager("inter_remove_launcher")
                        .addCallback(
                            object : AdCallback {

                                override fun onAdFinished() {
                                    cont.resume(Unit)
                                }
                            })
                }
            }
        }
    }

    private fun proceedAfterAd(isGoToSettingsClick: Boolean) {
        lifecycleScope.launch {
            // The wait is never shorter than 6000 ms: a config value of 3000 gives 6000, and 10000
            // gives 10000.
            val waitTime = maxOf(AppConfig.getInstance().getLongOrDefault("max_time_load_inter_remove_launcher", 6 * 1000L), 6 * 1000L)
            // The spinner and the wait happen only while the job exists and is unfinished.
            // Otherwise the ad is shown at once.
            interstitialAd?.takeIf { !it.isCompleted }?.let {
                startLoadingAnimation()
                NativeAdUtils.awaitAdWithTimeout(waitTime, lifecycleScope) { interstitialAd?.join() }
            }
            if(isGoToSettingsClick) showSettingsAd() else showContinueAd()
        }
    }

    private fun startLoadingAnimation() {
        binding.loadingView.show()
        animator =
            (AnimatorInflater.loadAnimator(
                activity,
                R.animator.loading_dialog_ads_xml
            ) as ObjectAnimator)
                .apply {
                    addUpdateListener { updateRotation(it) }
                    start()
                }
    }

    private fun updateRotation(it: ValueAnimator) {
        // Casts animatedValue to Float, so the animator resource must animate a float property.
        binding.icon.rotation = it.animatedValue as Float
    }
}
