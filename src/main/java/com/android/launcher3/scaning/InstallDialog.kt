/*
 * Shows a full-screen white dialog for a newly added package: its icon and label, a progress
 * state, and a native ad. After `timeDelay` it swaps in the done text and the info, open and close
 * controls, and only then lets the user cancel it. Clicks on those controls go through `onClick`,
 * which picks an action by view id. The ad frame depends on the launcher's orientation, and
 * `onDeviceProfileChanged` moves the ad when that changes. `onCreate` must run first, since every
 * other method reads `binding`.
 */
package com.android.launcher3.scaning

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.WindowManager

import com.android.launcher3.DeviceProfile
import com.android.launcher3.IconProvider
import com.android.launcher3.Launcher
import com.android.launcher3.optimize.c_2
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import com.norravo.common.ads.adapter.nativead.NativeType
import com.elsanor.dortanix.pro.databinding.InstallDialogLayoutBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

/**
 * `packageAdded` is the package whose icon and label are shown, and the target of both the
 * settings screen and the launch intent.
 */
class InstallDialog(context: Context, private var packageAdded: String) : BaseScanDialog(
    context, R.style.DialogScan
), View.OnClickListener, EventScreen {

    /**
     * Assigned in `onCreate`; `applyInsets` or `onDeviceProfileChanged` called before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: InstallDialogLayoutBinding

    /**
     * Returns null on any failure: a null name hitting `!!`, an unknown package, or a label that
     * is not a `String` and fails the cast. The title then shows empty.
     */
    private fun getOriginalLable(context: Context, packageName: String?): String? {
        var label: String? = null
        try {
            val packageManager = context.packageManager
            label = packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(
                    packageName!!, 0
                )
            ) as String
        } catch (unused: Exception) {
        }
        return label
    }

    override fun applyInsets(rect: Rect) {
        // Padding the root by the inset rect keeps content clear of the system bars while the
        // window stays full-screen.
        binding.root.setPadding(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun getScreen(): String {
        // The same string keys the cached native ad manager in `onCreate` and
        // `onDeviceProfileChanged`.
        return "install_app"
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ic_close -> dismiss()
            // `dismiss` runs only after `startActivity` succeeds, so a failed launch leaves the
            // dialog open.
            R.id.ic_info -> try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The settings details screen takes the target app as a URI of the form
                // `package:<name>`.
                intent.data = Uri.parse("package:$packageAdded")
                context.startActivity(intent)
                dismiss()
            } catch (unused: Exception) {
            }

            R.id.open_button -> try {
                // Null when the package has no launchable activity; the `!!` then throws, the
                // catch absorbs it and the dialog stays open.
                val launchIntentForPackage = context.packageManager.getLaunchIntentForPackage(
                    packageAdded
                )
                launchIntentForPackage!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(launchIntentForPackage)
                dismiss()
            } catch (unused: Exception) {
            }

        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val create = IconProvider.newInstance(
            context
        )
        // A null provider gives a null icon, so the image view shows nothing.
        val icon = create?.getIcon(packageAdded)
        val originalLable = getOriginalLable(context, packageAdded)
        binding = InstallDialogLayoutBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Back presses and outside taps are ignored until the delayed block re-enables cancelling.
        setCancelable(false)
        pushImpEvent()
        binding.appIcon.setImageDrawable(icon)
        binding.appName.text = originalLable
        binding.icInfo.setOnClickListener(this)
        binding.icClose.setOnClickListener(this)
        val root = binding.openButton
        root.setOnClickListener(this)
        // `INVISIBLE` rather than `GONE` keeps the button's space reserved, so the layout does not
        // shift when it appears.
        root.visibility = View.INVISIBLE
        // Reveal the result controls once the scan delay has passed
        Handler().postDelayed({
            this@InstallDialog.binding.progressTitle.setVisibility(View.GONE)
            this@InstallDialog.binding.animationView
                .setVisibility(View.GONE)
            this@InstallDialog.binding.textDone.setVisibility(View.VISIBLE)
            this@InstallDialog.binding.icInfo.setVisibility(View.VISIBLE)
            root.visibility = View.VISIBLE
            this@InstallDialog.binding.icClose.setVisibility(View.VISIBLE)
            this@InstallDialog.binding.textDone.setText(R.string.optimized)
            setCancelable(true)
        }, timeDelay)
        // Without this flag the status and navigation bar colours set below would not be drawn by
        // the window.
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.parseColor("#FFFFFF")
            )
        )
        window!!.navigationBarColor = Color.parseColor("#FFFFFF")
        window!!.statusBarColor = Color.parseColor("#FFFFFF")
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            c_2.a(
                window!!.attributes,
                1
            )
        }
        // Portrait uses `nativeAdFrame` and landscape uses `nativeAdFrameRight`, and the unused
        // frame is hidden. Orientation comes from the `Launcher`'s device profile, so the context
        // must resolve to a `Launcher`.
        val frameLayout =
            if (!Launcher.getLauncher(context).deviceProfile.isLandscape) {
                binding.nativeAdFrameRight.visibility = View.GONE
                binding.nativeAdFrame
            } else {
                binding.nativeAdFrame.visibility = View.GONE
                binding.nativeAdFrameRight
            }
        // Loading uses an empty callback, and the ad is applied to the chosen frame right away as
        // a medium layout. Its corner radius comes from `margin_16dp`, and the stroke comes from
        // the `show_stroke_native_scan` config flag.
        AdManagerProvider.getInstance().getCachedNativeManager("install_app")
            .apply {
                setScreen(this@InstallDialog.screen)
                loadNative(NativeMediaType.LANDSCAPE) {}
                applyNative(
                    frameLayout,
                    NativeConfig.Builder()
                        .setType(NativeType.MEDIUM)
                        .setBackgroundRadius(context.resources.getDimensionPixelSize(R.dimen.margin_16dp))
                        .setShowStroke(AppConfig.getInstance().getBoolean("show_stroke_native_scan"))
                        .build()
                )
            }
    }

    override fun onDeviceProfileChanged(dp: DeviceProfile?) {
        // The `dp` argument is not read; orientation is looked up from the `Launcher` again.
        val frameLayout = if (!Launcher.getLauncher(context).deviceProfile.isLandscape) {
            binding.nativeAdFrameRight.visibility = View.GONE
            binding.nativeAdFrame
        } else {
            binding.nativeAdFrame.visibility = View.GONE
            binding.nativeAdFrameRight
        }
        // Unlike `onCreate`, this sets the chosen frame visible, because the previous orientation
        // may have hidden it.
        frameLayout.visibility = View.VISIBLE
        AdManagerProvider.getInstance().getCachedNativeManager("install_app")
            .apply {
                // Clears the `main` helper, then reapplies the ad in the new frame without loading
                // it again.
                clearNativeHelper("main")
                setScreen(this@InstallDialog.screen)
                applyNative(
                    frameLayout,
                    NativeConfig.Builder()
                        .setType(NativeType.MEDIUM)
                        .setBackgroundRadius(context.resources.getDimensionPixelSize(R.dimen.margin_16dp))
                        .setShowStroke(AppConfig.getInstance().getBoolean("show_stroke_native_scan"))
                        .build()
                )
            }
    }
}
