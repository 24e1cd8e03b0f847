/*
 * Shows the last uninstall step. A confirm button logs a "confirm_remove" click and then,
 * depending on the remote flag allow_remove_launcher_by_default, starts the system uninstall
 * dialog for this package or opens its app-details settings page. Back pops the back stack, and
 * the header's done button is hidden. A native ad in binding.container reuses an already loaded
 * launcher page ad or falls back to a placement from the all-apps queue, and it is released when
 * the view is destroyed.
 */
package app.uninstall

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.binding2.LottieTextBinding
import app.briritro.setThrottledClickListener
import ads3.AdManagerProvider
import ads3.AppConfig
import com.android.launcher3.ads.NativeAdUtils
import com.android.launcher3.ads.NativeAdsConfig
import com.quaravex.eventlog.lib.common.EventScreen

class UninstallFinalFragment : Fragment(), EventScreen {

    private lateinit var binding: LottieTextBinding
    /**
     * Also written as the ad container's tag in initAds.
     */
    override fun getScreen(): String = "remove_final"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LottieTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Relies on binding having been assigned in onCreateView before the view is destroyed.
        NativeAdUtils.getLauncherPageAdManager(AdManagerProvider.getInstance())
            .release(binding.container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        setupViews()
        showAds()
        setupConfirmButton()
    }

    private fun setupViews() {
        // Set back button listener
        val header = binding.header
        actionBack(header.findViewById(R.id.back))
        //hide done button
        header.findViewById<View>(R.id.done).visibility = View.INVISIBLE
    }

    private fun actionBack(backButton: View) {
        backButton.setOnClickListener {
            try {
                activity?.supportFragmentManager?.popBackStack()
            } catch (e: Exception) {
                android.util.Log.w("UninstallFinalFragment", "actionBack: ", e)
            }
        }
    }

    private fun setupConfirmButton() {
        val confirmButton: View = binding.confirmBtn
        confirmButton.setThrottledClickListener { view ->
            // Push action event
            pushActionEvent("click", "confirm_remove")

            // When the flag is true, the system uninstall dialog is started; otherwise the app
            // details screen is opened.
            if (AppConfig.getInstance().getBoolean("allow_remove_launcher_by_default")) {
                removeApp()
            } else {
                openAppSettings()
            }
        }
    }

    private fun removeApp() {
        val intent = Intent(Intent.ACTION_DELETE).apply {
            // When the fragment is detached, the safe call below skips startActivity, so the built
            // URI is never used.
            data = Uri.parse("package:${activity?.packageName}")
        }
        try {
            activity?.startActivity(intent)
        } catch (e: Exception) {
            android.util.Log.e("UninstallFinalFragment", "remove app error: ", e)
        }
    }

    private fun openAppSettings() {
        // The resume ads manager is closed before the settings activity starts, which happens only
        // on this path.
        AdManagerProvider.getInstance().resumeAdsManager.close()
        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // Uri.fromParts builds the package-scheme URI that the application details settings
            // action expects.
            data = Uri.fromParts("package", activity?.packageName, null)
        }

        try {
            activity?.startActivity(settingsIntent)
        } catch (e: Exception) {
            android.util.Log.e("UninstallFinalFragment", "go to app info error: ", e)
        }
    }

    private fun showAds() {
        if (AppConfig.getInstance().getBoolean("disable_native_ads_remove_final_launcher")
        ) return

        val activity = activity ?: return
        val nativeAdManager = NativeAdUtils.getLauncherPageAdManager(AdManagerProvider.getInstance())
        // Unlike the feedback screen, this path also needs an ad that is already loaded, and it
        // calls prepare before show. Otherwise it loads from the queue.
        if (NativeAdsConfig.isAdsEnabled() && nativeAdManager.isLoaded()) {
            nativeAdManager.prepare()
            nativeAdManager.show(binding.container, NativeAdUtils.buildNativeAdConfig(activity))
        } else {
            NativeAdsConfig.getAllAppsQueue().load { nativeAdsList ->
                initAds(activity, nativeAdsList)
            }
        }
    }

    private fun initAds(activity: FragmentActivity, nativeAdsList: List<String>) {
        try {
            // Skips the load if the queue callback arrives after the view is destroyed, since
            // viewLifecycleOwner throws when there is no view.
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
            android.util.Log.e("UninstallFinalFragment", "initAds: ", e)
        }
    }

    internal companion object
}
