/*
 * Drives a single-choice feedback screen. The user checks one of five radio options, which reveals
 * the hidden next button, triggers a fresh ad load and records the option's position. Pressing
 * next logs a "select" event for that position and slides in UninstallFinalFragment on the back
 * stack, so back returns here. A native ad in binding.container is shown from the launcher page ad
 * manager or loaded from the first all-apps queue placement, unless a remote config flag disables
 * it, and it is released in onDestroyView. onViewCreated pushes the impression, then wires back,
 * ads, radio styling and options, in that order.
 */
package app.uninstall

import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.binding2.RadioOptionsBinding
import app.briritro.setThrottledClickListener
import app.briritro.show
import ads3.AdManagerProvider
import ads3.AppConfig
import com.android.launcher3.ads.NativeAdUtils
import com.android.launcher3.ads.NativeAdsConfig
import com.quaravex.eventlog.lib.common.EventScreen
import util.DimensionUtils

class UninstallFeedbackFragment : Fragment(), EventScreen {

    private lateinit var binding: RadioOptionsBinding
    /**
     * Child position of the checked option within optionGroup, -1 until one is checked; checking
     * the third child stores 2, which is logged as "feedback_2".
     */
    private var selectedIndex: Int = -1

    override fun getScreen(): String = "remove_feedback"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RadioOptionsBinding.inflate(inflater, container, false)
        val rootView = binding.root
        // Applies the system bar insets as left, top and right padding but keeps bottom at 0, then
        // returns CONSUMED so child views receive no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            rootView.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = 0
            )
            WindowInsetsCompat.CONSUMED
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is lateinit and assigned only in onCreateView, so this release relies on
        // onCreateView having run for this view.
        NativeAdUtils.getLauncherPageAdManager(AdManagerProvider.getInstance())
            .release(binding.container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        setupBackButton()
        initAds()
        setupRadioButtons()
        setupOptions()
    }

    private fun setupBackButton() {
        val header = binding.header
        actionBack(header.findViewById(R.id.back))
    }

    private fun actionBack(backButton: View) {
        backButton.setOnClickListener {
            try {
                activity?.supportFragmentManager?.popBackStack()
            } catch (e: Exception) {
                android.util.Log.w("UninstallFeedbackFrag", "actionBack: ", e)
            }
        }
    }

    private fun setupOptions() {
        val btnNext = binding.header.findViewById<View>(R.id.done)
        // INVISIBLE keeps the button's layout space, and the button stays hidden until the first
        // option is checked.
        btnNext.visibility = View.INVISIBLE
        binding.optionGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == -1) return@setOnCheckedChangeListener
            showNextFeedbackAd()
            btnNext.show()
            // Stores the child index rather than the view id, so the logged name follows the order
            // of children in the layout.
            selectedIndex = group.indexOfChild(group.findViewById<RadioButton>(checkedId))
        }

        btnNext.setThrottledClickListener { next ->
            if (selectedIndex != -1) {
                pushActionEvent("select", "feedback_$selectedIndex")
            }

            // Navigate to final uninstall fragment
            goToFinalStepUninstall()
        }

    }

    private fun setupRadioButtons() {
        applyRadioButtonStyle(binding.rbOption1)
        applyRadioButtonStyle(binding.rbOption2)
        applyRadioButtonStyle(binding.rbOption3)
        applyRadioButtonStyle(binding.rbOption4)
        applyRadioButtonStyle(binding.rbOption5)
    }

    private fun goToFinalStepUninstall() {
        try {
            // Each safe call turns the transaction into a no-op when the fragment is detached. The
            // four animations slide forward on enter and exit and reverse on pop, and
            // addToBackStack lets back return to this screen.
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.setCustomAnimations(
                    R.anim.ic_anim_slide_in_right,
                    R.anim.ic_anim_slide_out_left,
                    R.anim.ic_anim_slide_in_left,
                    R.anim.ic_anim_slide_out_right
                )
                ?.replace(R.id.currentFragment, UninstallFinalFragment())
                ?.addToBackStack(null)
                ?.commit()
        } catch (e: Exception) {
            android.util.Log.w("UninstallFeedbackFrag", "goToFinalStepUninstall: ", e)
        }
    }

    private fun initAds() {
        val activity = activity ?: return
        if (AppConfig.getInstance().getBoolean("disable_native_ads_remove_feedback_launcher")) return

        // With ads enabled, the launcher page manager's ad is shown at once. Otherwise the
        // all-apps queue loads asynchronously, and its callback picks the placement.
        if (NativeAdsConfig.isAdsEnabled()) {
            NativeAdUtils.getLauncherPageAdManager(AdManagerProvider.getInstance()).show(
                binding.container,
                NativeAdUtils.buildNativeAdConfig(activity)
            )
        } else {
            NativeAdsConfig.getAllAppsQueue().load { nativeAdsList ->
                initAds(activity, nativeAdsList)
            }
        }
    }

    private fun initAds(activity: FragmentActivity, nativeAdsList: List<String>) {
        try {
            // The queue callback can arrive after the view is gone, and reading viewLifecycleOwner
            // with no view throws, so the load is skipped then.
            if (view != null) {
                AdManagerProvider.getInstance().activityNativeAdManager.load(
                    activity,
                    viewLifecycleOwner,
                    binding.container.apply { tag = screen },
                    NativeAdUtils.createNativeAdConfigBuilder(activity)
                        .withPlacement(nativeAdsList.firstOrNull().orEmpty())
                        .build()
                )
            }
        } catch (e: Exception) {
            android.util.Log.e("UninstallFeedbackFrag", "initAds: ", e)
        }
    }

    private fun showNextFeedbackAd() {
        // This flag is separate from the one checked in initAds, so the per-selection ad can be
        // turned off independently. It runs on every new check.
        if (AppConfig.getInstance().getBoolean("disable_native_ads_next_feedback_launcher")) return
        NativeAdUtils.getLauncherPageAdManager(AdManagerProvider.getInstance())
            .load(binding.container)
    }

    private fun applyRadioButtonStyle(radioButton: RadioButton) {
        val drawable = CompoundButtonCompat.getButtonDrawable(radioButton)
        // Converts 16dp to pixels for the current display density.
        val insetPadding = DimensionUtils.dpToPx(16, requireContext())
        // Wraps the existing button drawable with a left-only inset, moving the radio circle 16dp
        // in from the button's start edge.
        val insetDrawable = InsetDrawable(
            drawable,
            insetPadding, // left
            0,        // top
            0,                      // right
            0                       // bottom
        )
        radioButton.setButtonDrawable(insetDrawable)
    }

    internal companion object
}
