/*
 * Shows a dialog for a newly added package: it loads that app's icon, label, version and APK size
 * off the main thread, runs a timed waiting phase, then enables buttons to open the app, view its
 * settings page or find it in the store, while placing native ads. populateViews starts a
 * coroutine that fills the app info and then calls startProgress, which replaces that job with a
 * delay that reveals the close and action buttons. The close button leads to onActionClick, which
 * either shows the open-app panel with its own buttons and ad or dismisses, depending on the
 * "disable_next_action_install_app" config flag. The same flag decides whether showOpenAppAd
 * preloads the cached "open_app_ready" native ad that loadAd later shows.
 */
package app.install

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.briritro.show
import com.android.launcher3.DeviceProfile
import com.android.launcher3.IconCache
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.ads.NativeAdUtils
import ads3.AdManagerProvider
import ads3.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * packageAdded is the package name behind every lookup, intent and store link; lookups that fail
 * fall back to null or "0 MB" instead of throwing.
 */
class InstallAppDialog2(
    context: Context,
    private val packageAdded: String
) : ProgressAdDialog(context, R.style.Dialog) {

    override fun getScreen(): String? = "install_app_new"

    override fun onBind(dp: DeviceProfile) {
        // loadAd forces Launcher.getLauncher(context) with !!, so this dialog must be bound with a
        // Launcher context or binding throws.
        super.onBind(dp)
        loadAd()
    }

    override fun populateViews() {
        binding.btnClose.isVisible = false
        binding.infoButton.isVisible = true
        binding.openButton.isVisible = true
        binding.storeButton.isVisible = true

        // The three buttons stay visible but disabled until the delay in startProgress finishes,
        // so they cannot be tapped while the info is still loading.
        binding.infoButton.setEnabled(false)
        binding.openButton.setEnabled(false)
        binding.storeButton.setEnabled(false)

        binding.btnDone.isVisible = false
        binding.buttonAction.isVisible = false

        binding.infoButton.setOnClickListener(::onInfoClick)
        binding.openButton.setOnClickListener(::onOpenClick)

        binding.btnClose.setOnClickListener(::onActionClick)
        binding.storeButton.setOnClickListener(::onStoreClick)

        // Cancelling the earlier job first keeps only one loader coroutine writing to the views if
        // populateViews runs again.
        job?.cancel()
        job = scope.async {
            // Load info app
            val cache = IconCache.getInstance(context)
            val icon = cache?.getIcon(packageAdded)
            val title = loadAppLabel(context, packageAdded)
            // Each yield is a cancellation point, so a job cancelled between loads stops before it
            // writes stale data into the views.
            yield()
            val version = loadAppVersion(context, packageAdded)
            yield()
            val size = loadAppSize(context, packageAdded)
            yield()
            binding.imgAppIcon.setImageDrawable(icon)
            binding.txtAppName.text = title
            binding.txtAppVersion.text = context.applicationContext.getString(R.string.format_app_version, version)
            binding.txtAppSize.text = context.applicationContext.getString(R.string.format_app_size, size)
            // startProgress runs only after all four info views are filled, and it reassigns job
            // to its own delay coroutine.
            startProgress()
        }

        // The ad preload is started at once, without waiting for the info job.
        showOpenAppAd()
    }

    private fun bindButtons() {
        binding.layoutOpenApp.btnLaunchApp.setOnClickListener(::onLaunchClick)
        binding.layoutOpenApp.btnCancelOpenApp.setOnClickListener(::onInfoCancelClick)
        binding.layoutOpenApp.btnCloseOpenApp.setOnClickListener(::onCloseClick)
    }

    private fun onLaunchClick(view: View?) {
        launchApp()
    }

    private fun onInfoCancelClick(view: View?) {
        dismiss()
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    private fun onInfoClick(view: View?) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:$packageAdded")
            context.startActivity(intent)
            dismiss()
        } catch (ignored: Exception) {
        }
    }

    private fun onOpenClick(view: View?) {
        launchApp()
    }

    private fun onActionClick(view: View?) {
        // When the flag is true the close button just dismisses; otherwise it reveals the open-app
        // panel, wires that panel's three buttons, and calls loadAd again to fill the panel's ad
        // frame.
        if (!AppConfig.getInstance().getBoolean("disable_next_action_install_app")) {
            val content = binding.layoutOpenApp.openAppContainer
            show(content)

            bindButtons()
            loadAd()
        } else {
            dismiss()
        }
    }

    private fun onStoreClick(view: View?) {
        try {
            // The market: link is tried first; if starting it throws, the https store page is
            // tried, and if that throws too the dialog stays open. startInterManager runs only
            // after one of the starts succeeds.
            context?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageAdded")
                )
            )
            dismiss()

            AdManagerProvider.getInstance().resumeAdsManager.startInterManager()
        } catch (e: Exception) {
            try {
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageAdded")
                    )
                )
                dismiss()

                AdManagerProvider.getInstance().resumeAdsManager.startInterManager()
            } catch (ignored: Exception) {
            }
        }
    }

    private fun showOpenAppAd() {
        // Preloading happens only when the flag is false and caching is enabled; the completion
        // callback onAdComplete does nothing.
        if (!AppConfig.getInstance().getBoolean("disable_next_action_install_app")) {
            if (isCacheEnabled()) {
                val adManager =
                    AdManagerProvider.getInstance().getCachedNativeManager("open_app_ready")
                adManager.setScreen(screen)
                adManager.load(NativeMediaType.ALL) { this.onAdComplete() }
            }
        }
    }

    private fun onAdComplete() {
    }

    private fun launchApp() {
        try {
            // getLaunchIntentForPackage returns null for a package without a launcher activity;
            // the !! then throws inside the try, so the click is ignored and the dialog stays
            // open.
            val intent = context.packageManager.getLaunchIntentForPackage(packageAdded)
            intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
            dismiss()
        } catch (ignored: Exception) {
        }
    }

    private fun loadAd() {
        val launcher = Launcher.getLauncher(context)!!

        // LAYOUT--------------
        val container: FrameLayout
        // Portrait uses adFrameOpenApp with the portrait divider, landscape uses
        // adFrameOpenAppRight with the landscape divider; only the unused frame is hidden here.
        if (!launcher.deviceProfile.isLandscape) {
            // PORTRAIT LAYOUT
            binding.layoutOpenApp.adFrameOpenAppRight.isVisible = false
            binding.layoutOpenApp.dividerLandOpenApp.isVisible = false
            binding.layoutOpenApp.dividerPortraitOpenApp.isVisible = true
            container = binding.layoutOpenApp.adFrameOpenApp
        } else {
            // LANDSCAPE LAYOUT
            binding.layoutOpenApp.adFrameOpenApp.isVisible = false
            binding.layoutOpenApp.dividerLandOpenApp.isVisible = true
            binding.layoutOpenApp.dividerPortraitOpenApp.isVisible = false
            container = binding.layoutOpenApp.adFrameOpenAppRight
        }
        // AD----------------
        val config = NativeAdUtils.buildNativeAdConfig(launcher)
        // With caching on, this shows the "open_app_ready" manager that showOpenAppAd preloaded;
        // otherwise the launcher page manager shows an ad it already holds or loads one into the
        // same container.
        if (isCacheEnabled()) {
            AdManagerProvider.getInstance().getCachedNativeManager("open_app_ready")
                .show(container, config)
        } else {
            val mNativeAdManager = NativeAdUtils.getLauncherPageAdManager(AdManagerProvider.getInstance())
            if (mNativeAdManager.isLoaded()) {
                mNativeAdManager.show(container, config)
            } else {
                mNativeAdManager.load(container, config)
            }
        }
    }

    private fun startProgress() {
        binding.txtStatus.setText(R.string.dialog_install_app_waiting)

        animator.start()
        job?.cancel()
        // After delayMillis the dialog switches to the installed state: close and action buttons
        // shown, the three buttons enabled, progress views hidden, and setCancelable(true) lets
        // the back key cancel it.
        job = scope.async {
            delay(delayMillis)
            yield()
            binding.btnClose.isVisible = true
            binding.infoButton.setEnabled(true)
            binding.openButton.setEnabled(true)
            binding.storeButton.setEnabled(true)
            binding.txtStatus.setText(R.string.dialog_install_app_installed)
            binding.statusIndicator.setBackgroundResource(R.drawable.bg_circle)
            binding.progressBar.isVisible = false
            binding.txtProgress.isVisible = false
            binding.buttonAction.isVisible = true
            setCancelable(true)
        }
    }

    private suspend fun loadAppLabel(context: Context, packageName: String?): String? {
        return withContext(Dispatchers.IO) {
            try {
                val pm = context.packageManager
                // packageName is forced with !!, so a null name throws inside the try and the
                // label comes back as null.
                val ai = pm.getApplicationInfo(packageName!!, 0)
                pm.getApplicationLabel(ai).toString()
            } catch (e: Exception) {
                null
            }
        }
    }

    private suspend fun loadAppSize(context: Context, packageName: String): String {
        return withContext(Dispatchers.IO) {
            try {
                val applicationInfo =
                    context.packageManager.getApplicationInfo(packageName, 0)
                val file = File(applicationInfo.publicSourceDir)
                // Only the base APK at publicSourceDir is measured; for example 5,242,880 bytes
                // divided by 1,048,576 gives 5.0, formatted as "5.00 MB" with the default locale's
                // decimal separator.
                val sizeMB = file.length() / (1024.0 * 1024.0) // convert to MB
                String.format("%.2f MB", sizeMB)
            } catch (ignored: Exception) {
                "0 MB"
            }
        }
    }

    private suspend fun loadAppVersion(context: Context, packageName: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                val pm = context.packageManager
                // A missing package throws NameNotFoundException, which is caught and returned as
                // null.
                pm.getPackageInfo(packageName, 0).versionName
            } catch (e: Exception) {
                null
            }
        }
    }
}
