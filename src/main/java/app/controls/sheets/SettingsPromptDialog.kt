/*
 * Shows a centered dialog with a settings prompt. It inherits request-code handling, so cancelling
 * goes through DialogHelper. onStart makes the window background transparent, sets the width as a
 * share of the screen and dims what lies behind it. Both buttons log a click event and then
 * dismiss the dialog. The go-to-settings button also calls startInterManager on the resume ads
 * manager and opens the system settings.
 */
package app.controls.sheets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import ads3.AdManagerProvider
import app.controlcenter.binding.ItemTextBinding
import com.elsanor.controlcenter.phone.ios.R
import com.example.controlcenter.util.ActivityUtil
import com.example.controlcenter.util.ContextUtils
import com.example.controlcenter.util.safeClick

class SettingsPromptDialog : RequestCodeDialogFragment() {
    private lateinit var binding: ItemTextBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ItemTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.also {
            // Replaces the window's own background, so only the inflated layout draws one.
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = WindowManager.LayoutParams()
            // Copying the current attributes first means only width, height and dim change; the
            // other window settings stay as they were.
            layoutParams.copyFrom(it.window?.attributes)
            layoutParams.width =
                (resources.displayMetrics.widthPixels * resources.getInteger(R.integer.a)) / 100
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.dimAmount = 0.5f
            it.window?.attributes = layoutParams
            it.window?.setGravity(Gravity.CENTER)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionText.setText(getString(R.string.I))
        binding.titleText.setText(getString(R.string.j))
        binding.icon.setImageResource(R.drawable.i)
        binding.goSettings.safeClick {
            onGoToSettingsClick(it)
        }
        binding.valueText.safeClick {
            onMaybeLaterClick(it)
        }
    }

    private fun onMaybeLaterClick(it: View) {
        it.context?.also { viewContext ->
            ContextUtils.logEvent(
                context = viewContext,
                action = "click",
                name = "btn_maybe_later",
                originScreen = "system_setting_scr",
            )
        }
        // dismiss() does not call onCancel, so this path skips the DialogHelper call that
        // back-press or outside-touch cancellation makes.
        dismiss()
    }

    private fun onGoToSettingsClick(it: View) {
        context?.also {
            // The positional arguments are context, action, name and originScreen, in the same
            // order as the named call in onMaybeLaterClick.
            ContextUtils.logEvent(it, "click", "btn_go_to_settings", "system_setting_scr")
        }
        AdManagerProvider.getInstance().resumeAdsManager.startInterManager()
        // The fragment's context is passed as it is, even when it may be null.
        ActivityUtil.openSystemSettings(context)
        dismiss()
    }
}
