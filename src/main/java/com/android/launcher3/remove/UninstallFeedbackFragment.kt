/*
 * Runs the feedback step of an uninstall flow: the user picks a reason from a radio group, which
 * reveals a Next button that preloads the final-step ad and replaces this screen with
 * UninstallFinalFragment. A native ad from the "remove-launcher-feedback" cached manager fills
 * adFrame on creation. The first reason picked swaps it for the "remove-launcher-feedback-next" ad
 * if that one is already loaded. Both managers are cleared when the fragment is destroyed. The
 * binding is created in onCreateView and must exist before any setup step in onViewCreated runs.
 */
package com.android.launcher3.remove

import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.Fragment
import com.android.launcher3.settings.changed_app_icon.extention.dpToPx
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.ralvetra.theme_pack.common.beVisible
import com.elsanor.dortanix.pro.databinding.UninstallFeedbackFragmentBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

class UninstallFeedbackFragment : Fragment(), EventScreen {

    /**
     * Default styling, used by poolNextNative when initAds returns early and never rebuilds this
     * with theme colors and stroke.
     */
    private var nativeConfig: NativeConfig = NativeConfig.Builder()
        .setDisableElevation(true)
        .setType(NativeType.MEDIUM)
        .build()

    private lateinit var binding: UninstallFeedbackFragmentBinding
    /**
     * Set on the first selection and never reset, so the ad swap happens at most once per fragment
     * instance.
     */
    private var isSelectedItem = false

    /**
     * Screen name this fragment reports through the EventScreen interface for its impression and
     * action events.
     */
    override fun getScreen(): String {
        return "remove_feedback"
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UninstallFeedbackFragmentBinding.inflate(inflater, container, false)

        // Pads only the left, top and right edges, leaving the bottom at 0. Returning CONSUMED
        // stops child views from also applying these insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                0
            )
            WindowInsetsCompat.CONSUMED
        }

        return binding.root
    }

    /**
     * Clearing happens in onDestroy, not onDestroyView, so the ad helpers outlive a view that is
     * destroyed while the fragment stays on the back stack.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdManagerProvider.getInstance().getCachedNativeManager("remove-launcher-feedback-next")
            .clearNativeHelper("main")
        AdManagerProvider.getInstance().getCachedNativeManager("remove-launcher-feedback")
            .clearNativeHelper("main")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        actionBack()
        // Runs before initAction, so nativeConfig already holds the themed config before any
        // selection can trigger poolNextNative.
        initAds()
        initView()
        initAction()
    }

    private fun actionBack() {
        binding.actionBack.setOnClickListener {
            try {
                // Any failure is swallowed and the tap does nothing.
                activity?.supportFragmentManager?.popBackStack()
            } catch (e: Exception) {
            }
        }
    }

    private fun goToFinalStepUninstall() {
        try {
            // The four animations cover enter, exit, pop-enter and pop-exit. addToBackStack lets
            // back navigation return here. commitAllowingStateLoss lets the commit run even after
            // state has been saved.
            activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(
                com.yalantis.ucrop.R.anim.slide_in_right,
                com.yalantis.ucrop.R.anim.slide_out_left,
                com.yalantis.ucrop.R.anim.slide_in_left,
                com.yalantis.ucrop.R.anim.slide_out_right
            )
                ?.replace(R.id.content_page, UninstallFinalFragment())
                ?.addToBackStack(null)
                ?.commitAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    private fun initAction() {
        binding.rgFeedback.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == -1) return@setOnCheckedChangeListener
            binding.nextAction.beVisible()
            if (!isSelectedItem) {
                poolNextNative()
                isSelectedItem = true
            }
            // The index counts every child of the group, so a button that is the third child gives
            // "feedback_2".
            val index = group.indexOfChild(group.findViewById<RadioButton>(checkedId))
            pushActionEvent("select", "feedback_${index}")
        }

        binding.nextAction.setOnClickListener {
            pushActionEvent("click", "next_remove")
            onNextActionRemove()
        }
    }

    private fun initAds() {
        val activity = activity ?: return
        // Skips ad setup when the host activity is already going away.
        if (activity.isDestroyed || activity.isFinishing) return
        if (AppConfig.getInstance()
                .getBoolean("disable_native_ads_remove_feedback_launcher")
        ) {
            return
        }

        // Stored in the field rather than a local, so poolNextNative applies the same themed
        // styling to the replacement ad.
        nativeConfig = NativeConfig.Builder()
            .setDisableElevation(true)
            .setType(NativeType.MEDIUM)
            .setShowStroke(true)
            .setMainTextColor(activity.resources.getColor(R.color.pro_main_text, null))
            .setSubTextColor(activity.resources.getColor(R.color.pro_sub_text, null))
            .setBackgroundColor(activity.resources.getColor(R.color.scanner_bg_color, null))
            .build()

        try {
            val nativeAdsHelper = AdManagerProvider.getInstance()
                .getCachedNativeManager("remove-launcher-feedback")

            // Any Throwable is swallowed, so the screen still works without an ad.
            nativeAdsHelper.applyNative(binding.adFrame, nativeConfig)
        } catch (e: Throwable) {
        }
    }

    private fun initView() {
        // Called on every view creation with a fresh binding, so each button's drawable is wrapped
        // only once.
        updateRadioBox(binding.rbOption1)
        updateRadioBox(binding.rbOption2)
        updateRadioBox(binding.rbOption3)
        updateRadioBox(binding.rbOption4)
        updateRadioBox(binding.rbOption5)
    }

    private fun onNextActionRemove() {
        // Preload the native ad shown on the final step
        AdManagerProvider.getInstance().getCachedNativeManager("remove-launcher-final")
            .load {}
        // The load starts before navigation so the final screen's ad has a head start. The empty
        // callback ignores the result.
        goToFinalStepUninstall()
    }

    // Replaces the current ad with the next cached one once an option is first picked
    private fun poolNextNative() {
        val nativeAdsHelper = AdManagerProvider.getInstance()
            .getCachedNativeManager("remove-launcher-feedback-next")
        if (!AppConfig.getInstance()
                .getBoolean("disable_native_ads_next_feedback_launcher")
        ) {
            // Nothing is loaded here, so if the next ad isn't ready, the first ad stays.
            if (nativeAdsHelper.isAdsLoaded) {
                nativeAdsHelper.applyNative(binding.adFrame, nativeConfig)
            }
        }
    }

    private fun updateRadioBox(radioButton: RadioButton) {
        // Wraps the existing button drawable with a 16 dp left inset, which shifts the radio
        // circle right. Applying this twice to the same button would add the inset twice.
        val drawable = CompoundButtonCompat.getButtonDrawable(radioButton)

        val insetLeft = 16.dpToPx(requireContext())

        val insetDrawable = InsetDrawable(drawable, insetLeft, 0, 0, 0)
        radioButton.buttonDrawable = insetDrawable
    }
}
