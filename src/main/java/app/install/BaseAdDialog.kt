/*
 * Shared base for the full-screen ad dialogs. While attached to a window it listens for launcher
 * device-profile changes. Whenever content is set and the DialogUtils flag allows, it pushes the
 * launcher drag layer's insets into the subclass through applyInsets. It calls pushScreenEvent
 * after each show. Subclasses supply applyInsets, onDeviceProfileChanged and getScreen.
 */
package app.install

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import com.android.launcher3.DeviceProfile
import com.android.launcher3.Launcher
import com.android.launcher3.DialogUtils
import com.quaravex.eventlog.lib.common.EventScreen
import launcher.events.pushScreenEvent
import ads3.AppConfig

abstract class BaseAdDialog(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId),
    DeviceProfile.OnDeviceProfileChangeListener,
    EventScreen {

    private var cancelable = false

    /**
     * Read from remote config once per dialog, defaulting to 6000 ms. Subclasses use it as the
     * wait before results appear and as the length of the progress animation.
     */
    protected val delayMillis = AppConfig.getInstance().getLongOrDefault("time_scanner_native_show", 6000L)

    abstract fun applyInsets(insets: Rect)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Launcher.getLauncher(context).addOnDeviceProfileChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Launcher.getLauncher(context).removeOnDeviceProfileChangeListener(this)
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelable = flag
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (DialogUtils.useLauncherInsets) {
            val launcher = Launcher.getLauncher(context)
            applyInsets(launcher.dragLayer.insets)
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        if (DialogUtils.useLauncherInsets) {
            val launcher = Launcher.getLauncher(context)
            applyInsets(launcher.dragLayer.insets)
        }
    }

    override fun show() {
        super.show()
        pushScreenEvent()
    }
}
