/*
 * Base for full-screen launcher dialogs that follow the launcher's device profile while shown and
 * pass the launcher drag layer's insets to subclasses. Attaching registers the dialog as a
 * device-profile listener and detaching removes it, so the registration lasts only while the
 * window is attached. When Utilities.ATLEAST_V holds, each setContentView call hands the current
 * insets to applyInsets right after the content is set.
 */
package com.android.launcher3.scaning

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import com.android.launcher3.DeviceProfile
import com.android.launcher3.Launcher
import com.android.launcher3.Utilities
import com.norravo.common.ads.adapter.config.AppConfig

abstract class BaseScanDialog(context: Context, themeResId: Int) : Dialog(context, themeResId),
    DeviceProfile.OnDeviceProfileChangeListener {

    /**
     * Reports the last value passed to setCancelable, false until it is first called.
     */
    val isCancelable: Boolean
        get() = _isCancelable

    private var _isCancelable = false

    /**
     * Read once at construction from the config key time_scanner_native_show, with 6000 passed as
     * the fallback; subclasses use it as a duration in milliseconds.
     */
    protected var timeDelay =
        AppConfig.getInstance().getNumber("time_scanner_native_show", 6000L)

    /**
     * Runs after the content view is set, so implementations can reach their views.
     */
    abstract fun applyInsets(insets: Rect)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val launcher = Launcher.getLauncher(context)
        launcher.addOnDeviceProfileChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val launcher = Launcher.getLauncher(context)
        launcher.removeOnDeviceProfileChangeListener(this)
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        _isCancelable = flag
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        // Without this version check passing, no insets are applied and the content keeps its own
        // padding.
        if (Utilities.ATLEAST_V) {
            val launcher = Launcher.getLauncher(context)
            val insets = launcher.dragLayer.insets
            applyInsets(insets)
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (Utilities.ATLEAST_V) {
            val launcher = Launcher.getLauncher(context)
            val insets = launcher.dragLayer.insets
            applyInsets(insets)
        }
    }

}
