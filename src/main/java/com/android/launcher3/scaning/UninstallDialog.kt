/*
 * Shows a dialog with the given app's icon and name plus a progress animation. It also places a
 * medium native ad in one of two frames, chosen by orientation. onCreate keeps the dialog
 * non-cancelable, then posts a main-looper callback that after timeDelay swaps the progress views
 * for a done text and close icon and allows cancelling. The ad manager is fetched under the key
 * "install_app" in both onCreate and onDeviceProfileChanged, while getScreen reports
 * "uninstall_app" to it through setScreen. On a device profile change the matching frame is shown
 * again and the ad is re-applied into it.
 */
package com.android.launcher3.scaning

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.view.isVisible

import com.android.launcher3.DeviceProfile
import com.android.launcher3.Launcher
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import com.norravo.common.ads.adapter.nativead.NativeType
import com.elsanor.dortanix.pro.databinding.InstallDialogLayoutBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

class UninstallDialog(
    context: Context,
    private val appName: String,
    private val appIcon: Bitmap,
) : BaseScanDialog(context, R.style.DialogScanLight), EventScreen {

    /**
     * Assigned in onCreate; applyInsets and onDeviceProfileChanged read it, so calling either
     * before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: InstallDialogLayoutBinding

    override fun applyInsets(insets: Rect) {
        // Each inset side becomes the matching padding side of the root view.
        binding.root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    override fun getScreen(): String = "uninstall_app"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InstallDialogLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside touches do nothing until the delayed callback below calls
        // setCancelable(true).
        setCancelable(false)
        pushImpEvent()
        binding.appIcon.setImageBitmap(appIcon)
        binding.appName.text = appName
        // The open button and info icon of this layout have no role here and stay hidden.
        binding.openButton.isVisible = false
        binding.icInfo.isVisible = false
        // Bound to the main looper so the delayed view changes run on the UI thread.
        val handler = Handler(Looper.getMainLooper())

        handler.postDelayed(
            {
                binding.progressTitle.isVisible = false
                binding.animationView.isVisible = false
                binding.textDone.isVisible = true
                binding.icClose.isVisible = true
                // The close icon gets its listener only once loading is done, so it cannot dismiss
                // early.
                binding.icClose.setOnClickListener {
                    dismiss()
                }
                setCancelable(true)

            },
            timeDelay
        )
        // In portrait the right frame is set GONE and nativeAdFrame is used; in landscape the
        // reverse. The chosen frame's visibility is not touched here.
        val nativeLayout =
            if (!Launcher.getLauncher(context).deviceProfile.isLandscape) {
                binding.nativeAdFrameRight.visibility = View.GONE
                binding.nativeAdFrame
            } else {
                binding.nativeAdFrame.visibility = View.GONE
                binding.nativeAdFrameRight
            }
        val nativeAdManager = AdManagerProvider.getInstance().getCachedNativeManager(
            "install_app"
        )
        nativeAdManager.setScreen(screen)
        // The load callback is empty and applyNative below is called right away, without waiting
        // for the load.
        nativeAdManager.loadNative(NativeMediaType.LANDSCAPE){
        }
        nativeAdManager.applyNative(
            nativeLayout,
            NativeConfig.Builder()
                .setType(NativeType.MEDIUM)
                .setBackgroundRadius(context.resources.getDimensionPixelSize(R.dimen.margin_16dp))
                .setShowStroke(
                    AppConfig.getInstance().getBoolean("show_stroke_native_scan")
                )
                .build()
        )
    }



    /**
     * Unlike onCreate, both frames get explicit visibility, so a frame hidden before a rotation is
     * shown again. The orientation is read from the launcher's current profile.
     */
    override fun onDeviceProfileChanged(dp: DeviceProfile?) {
        val nativeLayout =
            if (!Launcher.getLauncher(context).deviceProfile.isLandscape) {
                binding.nativeAdFrameRight.isVisible = false
                binding.nativeAdFrame.isVisible = true
                binding.nativeAdFrame
            } else {
                binding.nativeAdFrame.isVisible = false
                binding.nativeAdFrameRight.isVisible = true
                binding.nativeAdFrameRight
            }
        val nativeAdManager = AdManagerProvider.getInstance().getCachedNativeManager(
            "install_app"
        )
        // The "main" helper is cleared before applying again so the ad is bound into the newly
        // chosen frame. No loadNative call is made on this path.
        nativeAdManager.clearNativeHelper("main")
        nativeAdManager.setScreen(screen)
        nativeAdManager.applyNative(
            nativeLayout,
            NativeConfig.Builder()
                .setType(NativeType.MEDIUM)
                .setBackgroundRadius(context.resources.getDimensionPixelSize(R.dimen.margin_16dp))
                .setShowStroke(
                    AppConfig.getInstance().getBoolean("show_stroke_native_scan")
                )
                .build()
        )
    }

}
