package app.ai.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.databinding.BottomSheetPauseConversationBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.reward.RewardCallback

/**
 * The free credit is used up ("BottomSheetUpgradePro"): upgrade (onUpgrade), or watch a rewarded
 * ad for credit (onAdReward once earned, then onCloseReward), or close (onClose). The watch button
 * shows only when the ads allow rewards today; an ad that can't be shown leaves the sheet open
 * with the reason.
 */
class UpgradeBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetPauseConversationBinding
    var onUpgrade: () -> Unit = {}
    var onAdReward: () -> Unit = {}
    var onClose: () -> Unit = {}
    var onCloseReward: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
        // The callbacks are not saved: a recreated sheet closes instead of showing without them.
        if (savedInstanceState != null) dismiss()
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetPauseConversationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rewards = AdManagerProvider.getInstance().getRewardManager()
        rewards.setScreen(TAG)
        val withAds = rewards.maxShowCountPerDay != 0
        binding.tvContent.text = getString(if (withAds) R.string.conent_pause_conversation else R.string.content_up_pro_no_ads)
        binding.btnAdsWatch.visibility = if (withAds) View.VISIBLE else View.GONE
        if (withAds) activity?.let { rewards.load(it) }

        binding.ivClose.setOnClickListener {
            onClose()
            dismiss()
        }
        binding.tvUpPro.setOnClickListener {
            onUpgrade()
            dismiss()
        }
        binding.btnAdsWatch.setOnClickListener {
            val host = activity ?: return@setOnClickListener
            rewards.show(host, true, object : RewardCallback {
                override fun onEarnedReward() {
                    onAdReward()
                    dismiss()
                }

                override fun onDismiss() {
                    onCloseReward()
                    dismiss()
                }

                override fun onError(reason: String) {
                    Toast.makeText(host, reason.ifEmpty { getString(R.string.please_try_later) }, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    companion object {
        const val TAG = "BottomSheetUpgradePro"

        fun show(
            fragmentManager: FragmentManager,
            onUpgrade: () -> Unit,
            onAdReward: () -> Unit,
            onClose: () -> Unit,
            onCloseReward: () -> Unit,
        ): UpgradeBottomSheet {
            val sheet = fragmentManager.findFragmentByTag(TAG) as? UpgradeBottomSheet ?: UpgradeBottomSheet()
            sheet.onUpgrade = onUpgrade
            sheet.onAdReward = onAdReward
            sheet.onClose = onClose
            sheet.onCloseReward = onCloseReward
            if (!sheet.isAdded) sheet.show(fragmentManager, TAG)
            return sheet
        }
    }
}
