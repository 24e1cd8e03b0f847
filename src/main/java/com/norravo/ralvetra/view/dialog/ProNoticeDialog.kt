/*
 * Shows a bottom sheet that lists pro features as icon-and-text rows and reports the user's choice
 * to a caller through a `ProNoticeNextAction`. `showDialog` reuses or creates the fragment, stores
 * the feature list, the continue flag and the callback, then shows it. `applyPropsIfNeed` builds
 * the rows and wires the buttons; it runs from `setProProperties` and again from `onCreateView`,
 * because it does nothing until the binding exists. Upgrading opens a subscription screen whose
 * result comes back to `onSubscribeResult`. When a config flag allows it and the activity supports
 * it, the secondary button offers applying with a reward instead.
 */
package com.norravo.ralvetra.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.norravo.common.ads.adapter.billing.ui.dialog.DialogPurchaseListener
import com.norravo.common.ads.adapter.common.ReferenceWrapper
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.DialogProNoticeBinding
import com.norravo.ralvetra.databinding.ItemProPropBinding
import com.norravo.ralvetra.icon_studio.model.ProProperty
import com.norravo.ralvetra.util.RewardHelper
import com.norravo.ralvetra.util.applyByReward
import com.norravo.ralvetra.util.getSubscLauncher
import com.norravo.ralvetra.util.showSubscActivity
import com.norravo.common.viewlib.safeShow
import com.quaravex.eventlog.lib.common.EventScreen
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProNoticeDialog : BottomSheetDialogFragment(), EventScreen {


    // Callback that receives the outcome of the dialog
    interface ProNoticeNextAction {
        /**
         * `isRewarded` defaults to false, so callers such as `onSubscribeResult` pass only
         * `isUpgraded`.
         */
        operator fun invoke(isUpgraded: Boolean, isRewarded: Boolean = false)
    }

    // Purchase listener that reports a successful dismissal
    class PurchaseListener(
        private val onNextAction: ((Boolean) -> Unit)
    ) :
        DialogPurchaseListener {
        /**
         * Only a successful dismissal is forwarded, as `true`; the other purchase events below do
         * nothing.
         */
        override fun onDismissWithSuccess() {
            onNextAction(true)
        }

        /**
         * Called when a product is pending.
         * @param purchaseResult [PurchaseResult] of the pending product.
         */
        override fun onProductPending(purchaseResult: PurchaseResult?) {

        }

        /**
         * Called when the user cancels the billing.
         */
        override fun onUserCancelBilling() {

        }

        /**
         * Called when the product purchased successfully.
         */
        override fun onProductPurchased(purchaseResult: PurchaseResult?) {

        }

        /**
         * Called when purchase error.
         * @param errorCode error code.
         * @param message message.
         */
        override fun onPurchasedError(errorCode: Int, message: String?) {

        }
    }

    /**
     * Null until `onCreateView`, so `applyPropsIfNeed` returns early when it is called before the
     * view exists.
     */
    private var binding: DialogProNoticeBinding? = null


    /**
     * No-op default, so invoking the callback before `showDialog` assigns one has no effect.
     */
    private var onNextAction: ProNoticeNextAction = object : ProNoticeNextAction {
        override fun invoke(isUpgraded: Boolean, isRewarded: Boolean) {

        }
    }

    /**
     * Checked only on the non-reward path, where false hides the secondary button.
     */
    private var enableContinue: Boolean = true

    private var proProperties: List<ProProperty> = emptyList()

    /**
     * The subscription result is routed to `onSubscribeResult`.
     */
    private val subLauncher: ActivityResultLauncher<Intent> = getSubscLauncher { result ->
        onSubscribeResult(result)
    }


    /**
     * Read once when the fragment is constructed; reward apply is on unless the config flag is
     * true.
     */
    private val applyWithReward =
        !AppConfig.getInstance().getBoolean("disable_iconpack_apply_with_reward")

    private fun applyPropsIfNeed() {
        val binding = this.binding ?: return

        // Clears earlier rows so a second call (from `setProProperties` and then `onCreateView`)
        // does not duplicate them.
        binding.propContainer.removeAllViews()

        proProperties.forEachIndexed { index, proProperty ->
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                // Every row except the last gets an 8dp gap, e.g. with three properties indices 0
                // and 1 get `dp8` and index 2 gets 0.
                bottomMargin = if (index == proProperties.size - 1) {
                    0
                } else {
                    // Falls back to 0 when the fragment has no context.
                    context?.resources?.getDimensionPixelSize(R.dimen.dp8) ?: 0
                }
            }

            // Create view from binding
            ItemProPropBinding.inflate(
                LayoutInflater.from(context),
                binding.propContainer,
                false
            ).apply {
                icon.setImageResource(proProperty.drawableRes)
                text.setText(proProperty.textRes)
            }.root.also {
                binding.propContainer.addView(it, params)

            }
        }

        binding.removeEffectsButton.setOnClickListener {
            pushActionEvent("click", "remove_effects")
            onNextAction(false)
            dismiss()
        }

        // Logs the click and each selected property, launches the subscription screen, then
        // dismisses; the caller hears back only through `onSubscribeResult`.
        binding.upgradeButton.setOnClickListener {
            pushActionEvent("click", "upgrade")
            proProperties.forEach {
                pushActionEvent("select", it.toString())
            }
            showSubscActivity(
                screen,
                subLauncher
            )
            dismiss()
        }

        val wrapper = ReferenceWrapper(activity)

        // The reward branch returns early, so `enableContinue` and the continue label are ignored
        // when it applies.
        if (applyWithReward) {
            val rewardActivity = wrapper.get()
            if (rewardActivity != null && rewardActivity.applyByReward()) {
                binding.removeEffectsButton.setText(R.string.apply_with_reward)
                binding.removeEffectsButton.setOnClickListener {
                    pushActionEvent("click", "apply_with_reward")
                    // The callback is captured now, so the reward flow reports to the callback
                    // that was set at click time.
                    val actionWrapper = ReferenceWrapper(onNextAction)
                    ApplyWithRewardDialog.showDialog(
                        parentFragmentManager,
                        {
                            // If the activity is still available, the reward is shown and its
                            // completion reports upgraded and rewarded; otherwise it reports not
                            // upgraded but rewarded.
                            val activity2 = wrapper.get()
                            if (activity2 != null) {
                                RewardHelper.getInstance(screen)
                                    .show(activity2) {
                                        actionWrapper.get()?.invoke(isUpgraded = true, isRewarded = true)
                                        actionWrapper.clear()
                                    }
                                wrapper.clear()
                            } else {
                                actionWrapper.get()?.invoke(isUpgraded = false, isRewarded = true)
                                actionWrapper.clear()
                            }

                        },
                        {
                            // This second handler reports an upgrade without the rewarded flag.
                            actionWrapper.get()?.invoke(isUpgraded = true)
                            actionWrapper.clear()
                        }
                    )
                    dismiss()
                }
                binding.removeEffectsButton.visibility = View.VISIBLE
                return
            }
        }

        // No reward option, show continue button
        binding.removeEffectsButton.visibility =
            if (!enableContinue) View.GONE else View.VISIBLE
        // Resets the label, since an earlier call may have set the reward label on the same
        // button.
        binding.removeEffectsButton.setText(R.string.continue_without_these)
        binding.removeEffectsButton.setOnClickListener {
            pushActionEvent("click", "remove_effects")
            onNextAction(false)
            dismiss()
        }

    }

    override fun getScreen(): String {
        return "pro_notice"
    }

    /**
     * A recreated instance would lose the properties and callback, which are plain fields and not
     * saved in the bundle, so it dismisses itself instead of showing empty content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogProNoticeBinding.inflate(inflater, container, false)
        // Builds the rows for properties that were set before the view existed.
        applyPropsIfNeed()
        pushImpEvent()
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // After destruction, later results from the subscription or reward flows reach a no-op
        // instead of the caller's action.
        onNextAction = object : ProNoticeNextAction {
            override fun invoke(isUpgraded: Boolean, isRewarded: Boolean) {

            }
        }
    }

    private fun onSubscribeResult(result: ActivityResult) {
        // The caller is told only when the screen returns OK and the user now has a premium or
        // basic plan; any other result invokes nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            if (RemoteClient.isPremium() || RemoteClient.isBasic()) {
                onNextAction(isUpgraded = true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Show the whole sheet by peeking at its measured height
        view?.post {
            // The dialog view's parent is the bottom sheet container, whose CoordinatorLayout
            // params carry the `BottomSheetBehavior`; the peek height falls back to 0 if the view
            // is gone.
            val bottomSheet = (view?.parent as View)
            val behavior =
                (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
            behavior.peekHeight = view?.measuredHeight ?: 0
        }
    }

    companion object {
        private const val TAG = "ProNoticeDialog"

        fun showDialog(
            fragmentManager: FragmentManager,
            props: List<ProProperty>,
            enableContinue: Boolean = true,
            action: ProNoticeNextAction
        ): ProNoticeDialog {
            // Reuses a fragment already registered under `TAG`; the lambda creates a new one only
            // when none is found or the found one has another type.
            val dialog = fragmentManager.findFragmentByTag(TAG) as? ProNoticeDialog
                ?: {
                    ProNoticeDialog()
                }.invoke()
            dialog.enableContinue = enableContinue
            // Assigning the properties rebuilds the rows immediately when the reused dialog
            // already has a view.
            dialog.setProProperties(props)
            dialog.onNextAction = action
            // A dialog that is already visible is not shown again; the call only updates its flag,
            // properties and callback.
            if (dialog.isHidden || !dialog.isVisible) dialog.safeShow(
                fragmentManager,
                TAG
            )
            return dialog
        }
    }


    /**
     * Keeps the list and tries to render it; rendering waits for `onCreateView` when there is no
     * binding yet.
     */
    private fun setProProperties(value: List<ProProperty>) {
        proProperties = value
        applyPropsIfNeed()
    }
}
