/*
 * Shows a dialog for a newly added package: it loads the package's icon, label, version and APK
 * size off the main thread, runs an "optimizing" progress phase for a fixed delay, and then
 * enables buttons to open the app, view its settings page or open its store listing. bindData
 * wires every button and starts the loading coroutine. startLoading finishes the progress phase.
 * Closing the dialog can reveal a second "app ready" panel with a native ad, unless the
 * "disable_next_action_install_app" config flag is set. The ad is preloaded by loadNextAds and
 * placed by setupNativeAds, which both choose the same ad manager depending on useNativeCache.
 */
package com.android.launcher3.scaning

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

import com.android.launcher3.DeviceProfile
import com.android.launcher3.IconProvider
import com.android.launcher3.Launcher
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import com.norravo.ralvetra.theme_pack.common.beVisible
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

import java.io.File

/**
 * packageAdded is the package name used for every package manager lookup and for the settings,
 * launch and store intents.
 */
class InstallDialogNew(
    context: Context,
    private var packageAdded: String
) : BaseScanDialogNew(context, R.style.DialogScan), EventScreen {

    /**
     * Wires the "app ready" panel; it runs only from the btnClose handler, when that panel is
     * shown.
     */
    private fun actionAppReady() {
        binding.appReadyLayout.openBtn.setOnClickListener {
            openApp()
        }
        binding.appReadyLayout.goBackBtn.setOnClickListener {
            dismiss()
        }
        binding.appReadyLayout.closeBtn.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Returns null if packageName is null or the package is not installed: the !! throws inside
     * the try and the catch swallows the exception.
     */
    private suspend fun getOriginalLabel(context: Context, packageName: String?): String? {
        return withContext(Dispatchers.IO) {
            var applicationLabel: String? = null

            try {
                val pm = context.packageManager
                val appInfo = pm.getApplicationInfo(packageName!!, 0)
                val label = pm.getApplicationLabel(appInfo)

                applicationLabel = label.toString()
            } catch (e: Exception) {
            }

            applicationLabel
        }

    }

    private suspend fun getOriginalSize(context: Context, packageName: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                val packageInfo = context.packageManager.getApplicationInfo(packageName, 0)
                val fApk = File(packageInfo.publicSourceDir)
                // Converts bytes to mebibytes, so 5,242,880 bytes gives 5.0 and is formatted as
                // "5.00 MB".
                val size = fApk.length() / (1024.0 * 1024.0)
                String.format("%.2f MB", size)
            } catch (e: Exception) {
                "0 MB"
            }
        }
    }

    private suspend fun getOriginalVersion(context: Context, packageName: String): String? {
        return withContext(Dispatchers.IO) {
            var version: String? = null

            try {
                val pm = context.packageManager
                val pi = pm.getPackageInfo(packageName, 0)
                version = pi.versionName
            } catch (e: Exception) {
            }

            version
        }

    }

    /**
     * Preloads the ad that setupNativeAds later shows, using the same manager choice and key. It
     * skips loading under the same config flag that makes btnClose dismiss directly, because the
     * ad panel is then never shown.
     */
    private fun loadNextAds() {
        if (AppConfig.getInstance().getBoolean("disable_next_action_install_app")) return

        if (useNativeCache) {
            AdManagerProvider.getInstance().getCachedNativeManager("open_app_ready")
                .let {
                    // Tags the cached manager with this dialog's screen name from getScreen.
                    it.setScreen(screen)
                    it.loadNative(NativeMediaType.ALL) {

                    }
                }
        } else {
            AdManagerProvider.getInstance().getQueueCacheNativeAdManager("launcher-page")
                .loadNative {

                }
        }
    }

    /**
     * If the package has no launcher activity, getLaunchIntentForPackage returns null and the !!
     * throws. The exception is swallowed and the dialog stays open.
     */
    private fun openApp() {
        try {
            val intent = context
                .packageManager
                .getLaunchIntentForPackage(packageAdded)
            intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
            dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the portrait ad frame and divider, or the right-hand frame and landscape divider, and
     * hides the other pair. The ad is then bound to whichever frame is visible. It runs again on
     * every device profile change so the ad follows the orientation.
     */
    private fun setupNativeAds() {
        val idActivity = Launcher.getLauncher(context)
        val layoutNative = if (!idActivity.deviceProfile.isLandscape) {
            binding.appReadyLayout.adFrameOpenAppRight.visibility = View.GONE
            binding.appReadyLayout.adFrameOpenApp.visibility = View.VISIBLE
            binding.appReadyLayout.dividerLandOpenApp.visibility = View.GONE
            binding.appReadyLayout.dividerPortraitOpenApp.visibility = View.VISIBLE
            binding.appReadyLayout.adFrameOpenApp
        } else {
            binding.appReadyLayout.adFrameOpenApp.visibility = View.GONE
            binding.appReadyLayout.adFrameOpenAppRight.visibility = View.VISIBLE
            binding.appReadyLayout.dividerLandOpenApp.visibility = View.VISIBLE
            binding.appReadyLayout.dividerPortraitOpenApp.visibility = View.GONE
            binding.appReadyLayout.adFrameOpenAppRight
        }
        val nativeConfig = getNativeConfig(idActivity)
        if (useNativeCache) {
            AdManagerProvider.getInstance().getCachedNativeManager("open_app_ready")
                .applyNative(layoutNative, nativeConfig)
        } else {
            AdManagerProvider.getInstance().getQueueCacheNativeAdManager("launcher-page")
                .let {
                    // With the queue manager, polling is used only when the manager reports it can
                    // poll; otherwise the ad view is set up once.
                    if (it.canPollNativeAds()) {
                        it.initNativeViewAndPoll(layoutNative, nativeConfig)
                    } else {
                        it.initNativeView(layoutNative, nativeConfig)
                    }
                }
        }
    }

    /**
     * Called from inside the bindData coroutine. Its job?.cancel() therefore cancels that
     * coroutine, which has no work left, before the new job is launched in scope.
     */
    private fun startLoading() {
        binding.progressTitle.setText(R.string.optimizing)
        objectAnimator.start()
        job?.cancel()
        job = scope.launch {
            delay(timeDelay)
            // Checks for cancellation after the delay so a cancelled job does not touch the views.
            yield()

            binding.btnClose.visibility = View.VISIBLE
            binding.infoButton.isEnabled = true
            binding.openButton.isEnabled = true
            binding.storeButton.isEnabled = true

            binding.progressTitle.setText(R.string.your_app_is_ready)
            binding.appIconContainer.setBackgroundResource(R.drawable.scanner_icon_bg_active)
            binding.progressBar.visibility = View.GONE
            binding.txtProgress.visibility = View.GONE
            binding.buttonAction.visibility = View.VISIBLE
            // Back and outside-touch dismissal is allowed only once the app is shown as ready.
            setCancelable(true)
        }
    }

    /**
     * The three action buttons are shown but disabled here, and btnClose is hidden. All of them
     * become usable only after startLoading's delay.
     */
    override fun bindData() {
        binding.btnClose.visibility = View.GONE
        binding.infoButton.visibility = View.VISIBLE
        binding.openButton.visibility = View.VISIBLE
        binding.storeButton.visibility = View.VISIBLE

        binding.infoButton.isEnabled = false
        binding.openButton.isEnabled = false
        binding.storeButton.isEnabled = false

        binding.btnDone.visibility = View.GONE
        binding.buttonAction.visibility = View.GONE

        binding.infoButton.setOnClickListener {
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:$packageAdded")
                context.startActivity(intent)
                dismiss()
            } catch (e: Exception) {
            }
        }
        binding.openButton.setOnClickListener {
            openApp()
        }
        binding.btnClose.setOnClickListener {
            // With the flag set, closing just dismisses; otherwise the dialog stays open and
            // switches to the app-ready panel with its ad.
            if (AppConfig.getInstance().getBoolean("disable_next_action_install_app")) {
                dismiss()
                return@setOnClickListener
            }

            binding.appReadyLayout.openAppContainer.beVisible()
            actionAppReady()
            setupNativeAds()
        }
        // Tries the market: scheme first. If no activity can handle it, startActivity throws and
        // the https store page is tried instead. The dialog is dismissed and disableOneTime is
        // called only after a launch succeeds.
        binding.storeButton.setOnClickListener {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=$packageAdded"
                        )
                    )
                )
                dismiss()
                AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
            } catch (e: Exception) {
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=$packageAdded"
                            )
                        )
                    )
                    dismiss()
                    AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
                } catch (e: Exception) {
                }
            }
        }

        // Cancels any earlier metadata job so only one job at a time writes to the views.
        job?.cancel()
        job = scope.launch {
            val icon = IconProvider.newInstance(context)?.getIcon(packageAdded)
            val label = getOriginalLabel(context, packageAdded)
            // Each yield lets a cancelled job stop between the IO lookups before the views are
            // updated.
            yield()
            val version = getOriginalVersion(context, packageAdded)
            yield()
            val size = getOriginalSize(context, packageAdded)
            yield()
            binding.appIcon.setImageDrawable(icon)
            // If the lookups failed, label and version are null and are passed as they are.
            binding.appName.setText(label)
            binding.txtAppVersion.text =
                context.applicationContext.getString(R.string.version, version)
            binding.txtAppSize.text =
                context.applicationContext.getString(R.string.app_size, size)
            startLoading()
        }
        // Starts preloading the next ad right away, in parallel with the metadata coroutine rather
        // than after it.
        loadNextAds()
    }

    override fun getScreen(): String = "install_app_new"

    /**
     * Re-places the ad for the new profile even when the app-ready panel is not yet visible.
     */
    override fun onDeviceProfileChanged(dp: DeviceProfile?) {
        super.onDeviceProfileChanged(dp)
        setupNativeAds()
    }
}
