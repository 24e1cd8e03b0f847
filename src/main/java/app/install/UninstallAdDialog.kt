/*
 * Dialog that shows an app's icon and name over a loading view. After delayMillis it switches to a
 * result view with a done button. Meanwhile a native ad from the install_app cache fills the frame
 * that suits the current orientation. It has its own binding and no progress animator. Profile
 * changes show the same ad again in the frame chosen for the new orientation.
 */
package app.install

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import app.ui.binding2.InstallAppBinding
import ads3.AdManagerProvider
import ads3.AppConfig
import com.android.launcher3.DeviceProfile
import com.android.launcher3.Launcher

class UninstallAdDialog(
    context: Context,
    private val appName: String,
    private val appIcon: Bitmap
) : BaseAdDialog(context, R.style.UninstallAppDialogTheme) {

    private lateinit var binding: InstallAppBinding

    /**
     * Unlike onCreate, this also makes the chosen frame visible, because a rotation may pick a
     * frame that was hidden earlier. Placement is set to main before the medium layout is shown
     * again.
     */
    override fun onDeviceProfileChanged(dp: DeviceProfile?) {
        val launcher = Launcher.getLauncher(context)
        val nativeView = if (!launcher.deviceProfile.isLandscape) {
            binding.nativeAdFrameRight.visibility = View.GONE
            binding.nativeAdFrame.visibility = View.VISIBLE
            binding.nativeAdFrame
        } else {
            binding.nativeAdFrame.visibility = View.GONE
            binding.nativeAdFrameRight.visibility = View.VISIBLE
            binding.nativeAdFrameRight
        }

        val adController = AdManagerProvider.getInstance().getCachedNativeManager("install_app")
        adController.setPlacement("main")
        adController.setScreen(getScreen())
        adController.showInto(nativeView,
            NativeAdConfig.AdLaunchConfigBuilder().setAdType(NativeAdType.MEDIUM)
                .setCornerRadius(context.resources.getDimensionPixelSize(R.dimen.corner_radius_medium))
                .setShowStroke(
                    AppConfig.getInstance()
                        .getBoolean("show_stroke_native_scan")
                )
                .build()
        )
    }

    override fun applyInsets(insets: Rect) {
        binding.root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    override fun getScreen(): String {
        return "uninstall_app"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InstallAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back and outside taps stay disabled until the delayed result appears.
        setCancelable(false)
        pushImpEvent()

        binding.imgAppIcon.setImageBitmap(appIcon)
        binding.txtAppName.text = appName
        binding.optionalInfoView.visibility = View.GONE
        binding.optionalDetailView.visibility = View.GONE

        // After delayMillis (6000 ms by default), the main looper hides the loading views, shows
        // the result and the done button, and allows cancelling.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.loadingView.visibility = View.GONE
            binding.loadingText.visibility = View.GONE
            binding.resultView.visibility = View.VISIBLE
            binding.btnDone.visibility = View.VISIBLE
            binding.btnDone.setOnClickListener {
                dismiss()
            }
            setCancelable(true)
        }, delayMillis)

        // Portrait uses the main frame and landscape the right-hand one. Only the unused frame is
        // hidden here; the chosen one keeps its layout visibility.
        val nativeView = if (!Launcher.getLauncher(context).deviceProfile.isLandscape) {
            binding.nativeAdFrameRight.visibility = View.GONE
            binding.nativeAdFrame
        } else {
            binding.nativeAdFrame.visibility = View.GONE
            binding.nativeAdFrameRight
        }

        // Use AdManagerProvider for native ads
        val cacheKey = "install_app"
        val adController = AdManagerProvider.getInstance().getCachedNativeManager(cacheKey)
        adController.setScreen(getScreen())
        // Registers a landscape-media callback on the cache before showing. The config uses the
        // medium type, a medium corner radius and the remote stroke flag.
        adController.setOnMediaReady(
            NativeMediaType.LANDSCAPE) {

        }
        adController.showInto(nativeView,
            NativeAdConfig.AdLaunchConfigBuilder().setAdType(NativeAdType.MEDIUM)
                .setCornerRadius(context.resources.getDimensionPixelSize(R.dimen.corner_radius_medium))
                .setShowStroke(
                    AppConfig.getInstance()
                        .getBoolean("show_stroke_native_scan")
                )
                .build()
        )
    }
}
