package app.ai.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.databinding.BottomSheetPauseConversationBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The upgrade sheet without the watch-an-ad way out (a Pro model asked for by a user without the AI
 * subscription): upgrade opens the paywall through onUpgrade; close only dismisses.
 */
class CreditUpgradeSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetPauseConversationBinding
    var onUpgrade: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
        // The callback is not saved: a recreated sheet closes instead of showing without it.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetPauseConversationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvContent.text = getString(R.string.content_up_pro_no_ads)
        binding.btnAdsWatch.visibility = View.GONE
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvUpPro.setOnClickListener {
            onUpgrade()
            dismiss()
        }
    }

    companion object {
        const val TAG = "BottomSheetUpgradeProNoAds"

        fun show(fragmentManager: FragmentManager, onUpgrade: () -> Unit): CreditUpgradeSheet {
            val sheet = fragmentManager.findFragmentByTag(TAG) as? CreditUpgradeSheet ?: CreditUpgradeSheet()
            sheet.onUpgrade = onUpgrade
            if (!sheet.isAdded) sheet.show(fragmentManager, TAG)
            return sheet
        }
    }
}
