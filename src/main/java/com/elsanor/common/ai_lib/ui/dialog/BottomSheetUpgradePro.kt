/*
 * Shows a non-cancelable bottom sheet that offers two ways to continue: upgrading to Pro, or
 * watching a rewarded ad, which is limited per day. When the view is created, a rewarded ad starts
 * loading. The ad loader's state and the view model's watched/max counts are then merged to keep
 * the watch button's label current. A tap on that button re-reads both values and either shows the
 * ad or explains why it can't. The host passes its callbacks through showDialog. Each path that
 * ends the sheet runs the matching callback before dismissing.
 */
package com.elsanor.common.ai_lib.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.norravo.common.ads.adapter.billing.viewmodel.PurchaseCreditViewModel
import com.norravo.common.ads.adapter.billing.viewmodel.purchaseCreditViewModel
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.reward.LoadRewardCallback
import com.norravo.common.ads.adapter.reward.RewardCallback
import com.norravo.common.ads.adapter.reward.RewardManager
import com.norravo.common.ads.adapter.reward.RewardState
import com.norravo.common.viewlib.safeShow
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.databinding.BottomSheetPauseConversationBinding
import com.elsanor.common.ai_lib.extentions.setDebouncedClickListener
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class BottomSheetUpgradePro : BottomSheetDialogFragment() {
    private var _binding: BottomSheetPauseConversationBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Any access outside that window throws,
     * because the backing field is cleared in onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * These callbacks live only in memory and are assigned by showDialog. A restored instance
     * would have them null, which is one reason onCreate dismisses restored sheets.
     */
    var onUpgradePro: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null
    var onAdReward: (() -> Unit)? = null
    var onCloseReward: (() -> Unit)? = null
    private val purchaseViewModel: PurchaseCreditViewModel by purchaseCreditViewModel()

    /**
     * Each button runs its callback before dismiss(), so the host reacts while the fragment is
     * still attached.
     */
    private fun setupView() {
        binding.ivClose.setDebouncedClickListener {
            this.onClose?.invoke()
            dismiss()
        }
        binding.tvUpPro.setDebouncedClickListener {
            this.onUpgradePro?.invoke()
            dismiss()
        }
    }

    /**
     * Both earning the reward and closing the ad dismiss the sheet. An error only shows a toast,
     * so the sheet stays open and the user can try again.
     */
    private fun showAdsReward(rewardManager: RewardManager) {
        rewardManager.show(requireActivity(), false, object : RewardCallback {
            override fun onDismiss() {
                this@BottomSheetUpgradePro.onCloseReward?.invoke()
                dismiss()
            }

            override fun onEarnedReward() {
                this@BottomSheetUpgradePro.onAdReward?.invoke()
                this@BottomSheetUpgradePro.dismiss()
            }

            override fun onError(reason: String) {
                Toast.makeText(this@BottomSheetUpgradePro.activity, reason, Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    /**
     * Bails out if the fragment has no context. INIT and SUCCESS share the same "count of max"
     * label. LIMIT greys the text and shows only the max. Any other state, such as ERROR, leaves
     * the button's current text and colour unchanged.
     */
    private fun updateWatchAdsButtonUI(state: RewardState, count: Int, max: Int) {
        val context = context ?: return
        binding.btnAdsWatch.apply {
            when (state) {
                RewardState.INIT -> {
                    setTextColor(context.getColor(R.color.content))
                    text = getString(
                        R.string.watch_ads_continue,
                        count,
                        max
                    )
                }

                RewardState.LOADING -> {
                    setTextColor(context.getColor(R.color.content))
                    text = getString(R.string.loading_ads)
                }

                RewardState.SUCCESS -> {
                    setTextColor(context.getColor(R.color.content))
                    text = getString(
                        R.string.watch_ads_continue,
                        count,
                        max
                    )
                }

                RewardState.LIMIT -> {
                    setTextColor(context.getColor(R.color.disabled))
                    text = getString(
                        R.string.watch_ads_limit,
                        max
                    )
                }

                else -> {

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
        // A sheet recreated from saved state closes at once rather than showing without its
        // callbacks.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Outside taps and the back button cannot close the sheet, so it only closes through the
        // close button, the upgrade button or the reward callbacks.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet =
                (dialogInterface as BottomSheetDialog).findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Opens fully expanded. With skipCollapsed set, a downward drag hides the sheet
                // instead of stopping at the peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                // Reassign the layout params so the sheet is laid out again
                val layoutParams = it.layoutParams
                layoutParams.width = layoutParams.width
                it.layoutParams = layoutParams
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetPauseConversationBinding.inflate(inflater, container, false)
        setupView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rewardManager = AdManagerProvider.getInstance().getRewardManager()
        // Tags the reward manager with this screen's name before loading.
        rewardManager.setScreen("BottomSheetUpgradePro")
        activity?.let {
            // Both callbacks are empty. The load result reaches the UI through
            // rewardManager.rewardState, which the combine below observes.
            rewardManager.load(it, false, object : LoadRewardCallback {
                override fun onError(reason: String) {

                }

                override fun onSuccess() {

                }
            })
        }
        // A daily maximum of 0 means rewarded ads are off here. In that case the text mentions
        // only the upgrade and the watch button is hidden.
        if (rewardManager.maxShowCountPerDay != 0) {
            binding.tvContent.text = getString(R.string.conent_pause_conversation)
        } else {
            binding.tvContent.text = getString(R.string.content_up_pro_no_ads)
        }
        binding.btnAdsWatch.visibility =
            if (rewardManager.maxShowCountPerDay != 0) View.VISIBLE else View.GONE

        // Tied to the fragment's lifecycle rather than the view's lifecycle, and re-evaluated
        // whenever either flow emits. For example, counts 3 of 3 turn any loader state into LIMIT.
        // Counts 0 of 0 keep the loader's own state because of the zero checks. collectLatest
        // drops a stale update if a newer pair arrives.
        lifecycleScope.launch {
            combine(
                rewardManager.rewardState,
                purchaseViewModel.rewardData
            ) { state, (currentCount, maxCount) ->
                val finalState = if (currentCount >= maxCount && currentCount != 0 && maxCount != 0) {
                    RewardState.LIMIT
                } else {
                    state
                }
                Triple(finalState, currentCount, maxCount)
            }
                .collectLatest { (finalState, currentCount, maxCount) ->
                    updateWatchAdsButtonUI(finalState, currentCount, maxCount)
                }
        }
        binding.btnAdsWatch.setDebouncedClickListener {
            // Checks connectivity on each tap before looking at any ad state, so going offline
            // gives a network toast instead of a loader message.
            val isConnect = ConnectivityManagerNetworkMonitor(requireContext()).isCurrentlyConnected()
            if (!isConnect) {
                context?.let {
                    Toast.makeText(it, getString(R.string.network_error), Toast.LENGTH_LONG).show()
                }
                return@setDebouncedClickListener
            }
            val rewardState = rewardManager.rewardState.value
            val (currentCount, maxCount) = purchaseViewModel.rewardData.value
            // This check reads the current values directly and has no zero checks. For example, 2
            // of 2 becomes LIMIT, and so does 0 of 0.
            val finalState = if (currentCount >= maxCount) {
                RewardState.LIMIT
            } else {
                rewardState
            }
            // Only SUCCESS actually shows the ad. INIT and LOADING both report that an ad is
            // loading, and LIMIT and ERROR show their own messages.
            when (finalState) {
                RewardState.INIT -> {
                    Toast.makeText(
                        activity,
                        getString(R.string.loading_ads),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                RewardState.LOADING -> {
                    Toast.makeText(
                        activity,
                        getString(R.string.loading_ads),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                RewardState.SUCCESS -> {
                    showAdsReward(rewardManager)
                }

                RewardState.LIMIT -> {
                    Toast.makeText(
                        activity,
                        getString(com.norravo.common.ads.adapter.R.string.limited),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                RewardState.ERROR -> {
                    Toast.makeText(
                        activity,
                        getString(R.string.please_try_later),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                else -> {

                }
            }
        }
    }

    companion object {
        const val TAG = "BottomSheetUpgradePro"
        fun showDialog(
            fragmentManager: FragmentManager,
            onUpgradePro: () -> Unit,
            onAdReward: () -> Unit,
            onClose: () -> Unit,
            onCloseReward: () -> Unit
        ): BottomSheetUpgradePro {
            // Reuses a sheet already registered under TAG, so repeated calls don't stack sheets.
            // Each call replaces all four callbacks on that instance.
            val dialog = fragmentManager.findFragmentByTag(TAG) as? BottomSheetUpgradePro
                ?: BottomSheetUpgradePro()
            dialog.onUpgradePro = onUpgradePro
            dialog.onAdReward = onAdReward
            dialog.onClose = onClose
            dialog.onCloseReward = onCloseReward
            // Shows the sheet only when it isn't already visible. The same instance is returned
            // either way, so the caller can keep a reference to it.
            if (dialog.isHidden || !dialog.isVisible) dialog.safeShow(fragmentManager, TAG)
            return dialog
        }
    }
}
