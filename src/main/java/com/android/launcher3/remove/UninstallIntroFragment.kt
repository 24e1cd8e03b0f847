/*
 * Shows the screen before the launcher is removed: a medium native ad plus two buttons, one for
 * launcher settings and one to continue to feedback. onViewCreated calls pushImpEvent, sets up the
 * action bar, requests the native ad and starts an interstitial load whose coroutine is kept in
 * loadInterJob. Either button prefetches native ads for the next screens, then waits for that job
 * with a capped timeout while a spinner shows. After the wait it shows the interstitial and
 * navigates from its callback. loadingAnim belongs to the current view and is cancelled in
 * onDestroyView.
 */
package com.android.launcher3.remove

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.norravo.common.launcher.ads.common.AdsUtil
import com.android.launcher3.settings.settingios.SettingIOSActivity
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.ralvetra.theme_pack.common.beVisible
import com.elsanor.dortanix.pro.databinding.UninstallIntroFragmentBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UninstallIntroFragment : Fragment(), EventScreen {

    /**
     * Spinner animator started by showLoadingView. It is cleared when the view is destroyed so its
     * update listener stops writing to a dead binding.
     */
    private var loadingAnim: ObjectAnimator? = null
    /**
     * Set by loadInterAds and read by loadNextAds to decide whether to wait. It completes at once
     * when both interstitial disable flags are true; otherwise it completes when the load listener
     * resumes the coroutine.
     */
    var loadInterJob: Job? = null
    private lateinit var binding: UninstallIntroFragmentBinding

    /**
     * The back button finishes the whole activity rather than popping a fragment back stack entry.
     */
    private fun actionBack() {
        binding.actionBar.actionBarLabel.text = getString(R.string.before_uninstall)
        activity?.apply {
            binding.actionBar.actionBarLabel.setTextColor(resources.getColor(R.color.pro_main_text))
        }
        binding.actionBar.actionBack.setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Navigation happens only in the interstitial callback. The feedback fragment replaces
     * content_page and is added to the back stack, so back returns here. commitAllowingStateLoss
     * lets the commit go through even after the activity has saved its state. Any exception is
     * swallowed, so a failure simply leaves the user on this screen.
     */
    fun continueUninstall() {
        try {
            activity?.apply {
                AdManagerProvider.getInstance().getInterLoadManager("inter_remove_launcher")
                    .showInter(this) {
                        this.supportFragmentManager.beginTransaction()
                            .setCustomAnimations(
                                com.yalantis.ucrop.R.anim.slide_in_right,
                                com.yalantis.ucrop.R.anim.slide_out_left,
                                com.yalantis.ucrop.R.anim.slide_in_left,
                                com.yalantis.ucrop.R.anim.slide_out_right
                            )
                            .replace(R.id.content_page, UninstallFeedbackFragment())
                            .addToBackStack(null)
                            .commitAllowingStateLoss()
                    }
            }
        } catch (ignored: Exception) {

        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK clears the current task before the settings activity
     * starts, and finish also ends this activity. The extra asks that screen to highlight the
     * default launcher option. Unlike continueUninstall, this method has no try/catch.
     */
    fun goToSettingLauncher() {
        activity?.apply {
            AdManagerProvider.getInstance().getInterLoadManager("inter_remove_launcher")
                .showInter(this) {
                    val i = Intent(this, SettingIOSActivity::class.java)
                    i.putExtra("SHOULD_HIGHLIGHT_DEFAULT_LAUNCHER", true)
                    i.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(i)
                    finish()
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UninstallIntroFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingAnim?.cancel()
        loadingAnim = null
    }

    /**
     * Order matters here: binding is assigned in onCreateView, so it exists before actionBack and
     * initAds use it. initAds also starts loadInterAds, so the interstitial begins loading as soon
     * as the screen appears.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        actionBack()
        initAds()
        initAction()
    }

    private fun initAction() {
        binding.introContent.goToSetting.setOnClickListener {
            pushActionEvent("select", "go_setting")
            loadNextAds(true)
        }
        binding.introContent.continueBtn.setOnClickListener {
            pushActionEvent("select", "continue_remove")
            loadNextAds(false)
        }
    }

    private fun initAds() {
        activity?.apply {
            try {
                val nativeAdManager = AdManagerProvider.getInstance().getActivityNativeAdManager()
                nativeAdManager.applyNativeAd(
                    this,
                    this,
                    binding.introContent.nativeAdFrame.apply {
                        this.tag = getScreen()
                    },
                    NativeConfig.Builder()
                        .setId(if (!AppConfig.getInstance().getBoolean("disable_native_ads_remove_intro_launcher")) {
                            AdsUtil.getRemoveLauncherNativeId()
                        } else {
                            ""
                        })
                        .setType(NativeType.MEDIUM)
                        .setShowStroke(true)
                        .setMainTextColor(resources.getColor(R.color.pro_main_text, null))
                        .setSubTextColor(resources.getColor(R.color.pro_sub_text, null))
                        .setBackgroundColor(resources.getColor(R.color.scanner_bg_color, null))
                        .build()
                )
            } catch (ignored: Throwable) {
            }
        }
        loadInterAds()
    }

    override fun getScreen(): String {
        return "remove_intro"
    }

    /**
     * Returns false only when both disable flags are true. For example, if the remove flag is true
     * and the setting flag is false, it still loads. Both buttons show the same
     * "inter_remove_launcher" manager.
     */
    private fun isLoadInterAds(): Boolean {
        return !AppConfig.getInstance().getBoolean("disable_inter_remove_launcher") ||
                !AppConfig.getInstance().getBoolean("disable_inter_setting_remove_launcher")
    }

    /**
     * The feedback native ad is prefetched only on the continue path, because the settings path
     * never opens UninstallFeedbackFragment.
     */
    private fun isLoadNextNativeAds(isSetting: Boolean): Boolean {
        return !AppConfig.getInstance().getBoolean("disable_native_ads_remove_feedback_launcher") && !isSetting
    }

    private fun loadInterAds() {
        loadInterJob = lifecycleScope.launch {
            if (isLoadInterAds()) {
                // The screen is set on the manager returned without a key, before the keyed
                // manager is loaded.
                AdManagerProvider.getInstance().getInterLoadManager().setScreen(getScreen())
                // Suspend until the interstitial load reports its next action
                suspendCoroutine { continuation ->
                    try {
                        AdManagerProvider.getInstance()
                            .getInterLoadManager("inter_remove_launcher")
                            .load(object : NextActionListener {
                                override fun onNextAction() {
                                    // Resuming here completes loadInterJob, and that completion is
                                    // what loadNextAds waits on.
                                    continuation.resume(Unit)
                                }
                            })
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
    }

    private fun loadNextAds(isSetting: Boolean) {
        lifecycleScope.launch {
            try {
                if (isLoadNextNativeAds(isSetting)) {
                    AdManagerProvider.getInstance()
                        .getCachedNativeManager("remove-launcher-feedback").load { }
                }
                // The "next" feedback native ad is prefetched on both paths, controlled only by
                // its own flag.
                if (!AppConfig.getInstance()
                        .getBoolean("disable_native_ads_next_feedback_launcher")
                ) {
                    AdManagerProvider.getInstance()
                        .getCachedNativeManager("remove-launcher-feedback-next").load { }
                }
            } catch (ignored: Throwable) {
            }
            // The config value is used with a floor of 6000 ms. A config of 4000 gives 6000; a
            // config of 10000 gives 10000.
            val timeOut = maxOf(
                AppConfig.getInstance()
                    .getNumber("max_time_load_inter_remove_launcher", 6 * 1000L)
                    .toLong(), 6 * 1000L
            )

            // The spinner appears only while the load is still running. If the job has already
            // completed, navigation follows immediately. On timeout, withTimeoutOrNull abandons
            // the join but does not cancel the load job, and navigation proceeds anyway.
            val interJob = loadInterJob
            if (interJob != null && !interJob.isCompleted) {
                showLoadingView()
                withTimeoutOrNull(timeOut) {
                    loadInterJob?.join()
                }
            }
            // Keeps the fragment transaction and startActivity calls on the main thread.
            withContext(Dispatchers.Main) {
                if (isSetting) {
                    goToSettingLauncher()
                } else {
                    continueUninstall()
                }
            }
        }
    }

    /**
     * The animator resource must animate a Float, because the update listener casts animatedValue
     * to Float for the rotation. Any earlier spinner is cancelled before the new one is stored, so
     * repeated taps don't leave two animators running.
     */
    private fun showLoadingView() {
        binding.loadingView.beVisible()
        val animator =
            AnimatorInflater.loadAnimator(activity, com.yalantis.ucrop.R.animator.ios_spinner_animator) as ObjectAnimator
        animator.addUpdateListener {
            val angle = it.animatedValue as Float
            binding.progressItem.rotation = angle
        }
        loadingAnim?.cancel()
        animator.start()
        loadingAnim = animator
    }
}
