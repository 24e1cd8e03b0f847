/*
 * Runs the last step of the uninstall flow: it shows a native ad from the "remove-launcher-final"
 * cached manager, which the feedback screen started loading, and a confirm button. A remote flag
 * decides whether confirm opens the system uninstall prompt for this app or its details page in
 * Settings. Back pops to the feedback screen, and the ad manager is cleared when the fragment is
 * destroyed.
 */
package com.android.launcher3.remove

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.elsanor.dortanix.pro.databinding.UninstallFinalFragmentBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

class UninstallFinalFragment : Fragment(), EventScreen {
    override fun getScreen(): String {
        return "remove_final"
    }

    /**
     * Set in onCreateView. The setup methods called from onViewCreated depend on it.
     */
    private lateinit var binding: UninstallFinalFragmentBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UninstallFinalFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManagerProvider.getInstance().getCachedNativeManager("remove-launcher-final").clearNativeHelper("main")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        actionBack()
        initAds()
        initAction()
    }

    private fun actionBack() {
        binding.actionBack.setOnClickListener {
            try {
                activity?.supportFragmentManager?.popBackStack()
            } catch (e: Exception) {
            }
        }
    }

    private fun goToAppInfo() {
        // Called before startActivity, so it runs even when the Settings screen then fails to
        // open.
        AdManagerProvider.getInstance().getResumeAdsManager().disableOneTime()
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = android.net.Uri.fromParts("package", activity?.packageName, null)
        try {
            activity?.startActivity(intent)
        } catch (e: Exception) {
            // A failure is only logged, and the user stays on this screen.
            android.util.Log.e(TAG, "go to app info error: ", e)
        }
    }

    private fun initAction() {
        binding.confirmBtn.setOnClickListener {
            pushActionEvent("click", "confirm_remove")
            // True sends the user straight to the system uninstall prompt. False sends them to the
            // app details page, where they uninstall by hand.
            if (AppConfig.getInstance().getBoolean("allow_remove_launcher_by_default")) {
                removeApp()
            } else {
                goToAppInfo()
            }
        }
    }

    private fun initAds() {
        // The remote flag is checked before the activity, so a disabled ad skips setup even when
        // an activity is present.
        if (AppConfig.getInstance().getBoolean("disable_native_ads_remove_final_launcher")) {
            return
        }
        val context = activity ?: return
        // Built fresh each time with the same theme colors and stroke as the feedback screen's ad.
        val nativeConfig = NativeConfig.Builder()
            .setDisableElevation(true)
            .setType(NativeType.MEDIUM)
            .setShowStroke(true)
            .setMainTextColor(context.resources.getColor(R.color.pro_main_text, null))
            .setSubTextColor(context.resources.getColor(R.color.pro_sub_text, null))
            .setBackgroundColor(context.resources.getColor(R.color.scanner_bg_color, null))
            .build()

        try {
            val nativeAdsHelper = AdManagerProvider.getInstance()
                .getCachedNativeManager("remove-launcher-final")

            // Any Throwable is swallowed, so the confirm flow still works without an ad.
            nativeAdsHelper.applyNative(binding.adFrame, nativeConfig)
        } catch (e: Throwable) {
        }
    }

    private fun removeApp() {
        val intent = Intent(Intent.ACTION_DELETE)
        // The "package:" URI names this app itself as the target of ACTION_DELETE.
        intent.data = android.net.Uri.parse("package:" + activity?.packageName)
        try {
            activity?.startActivity(intent)
        } catch (e: Exception) {
            android.util.Log.e(TAG, "remove app error: ", e)
        }
    }

    companion object {
        private const val TAG = "UninstallFinalFragment"
    }
}
