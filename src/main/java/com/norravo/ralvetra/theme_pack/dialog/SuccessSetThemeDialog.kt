/*
 * Shows a bottom-anchored confirmation after an item has been set, offering to go home or close.
 * Callers use showDialog, or the show wrapper that derives the screen name from a ThemeType. It
 * reuses any fragment under the tag, stores the go-home callback and screen name in public fields,
 * and shows the dialog if it isn't visible. The screen name feeds getScreen, so every event name
 * depends on it. The impression fires on fresh creation in onCreate, and both buttons log a click
 * before dismissing.
 */
package com.norravo.ralvetra.theme_pack.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.SuccessSetThemeDialogBinding
import com.norravo.ralvetra.view.safeShow
import com.quaravex.eventlog.lib.common.EventScreen
import theme.ThemeType

class SuccessSetThemeDialog() : DialogFragment(), EventScreen {

    /**
     * Read at tap time and emptied on dismiss and destroy, so it can only run while the dialog is
     * up.
     */
    var goHome: () -> Unit = {}

    /**
     * Middle part of the event screen name; left empty, getScreen yields "success_set__dialog".
     */
    var from: String = ""

    private lateinit var binding: SuccessSetThemeDialogBinding

    private fun initView() {
        binding.goToHome.setOnClickListener {
            pushActionEvent("click", "go_home")
            // Runs before dismiss, since onDismiss resets goHome to a no-op.
            goHome.invoke()
            dismiss()
        }
        binding.later.setOnClickListener {
            pushActionEvent("click", "later")
            dismiss()
        }
    }

    override fun getScreen(): String {
        return "success_set_" + from + "_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and screen name aren't kept across recreation. A restored instance is
        // therefore dismissed and returns early, skipping the impression event.
        if(savedInstanceState != null){
            dismiss()
            return
        }
        // Logged here rather than in onViewCreated, so it fires once per new instance; a reused
        // instance that isn't recreated logs no second impression.
        pushImpEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SuccessSetThemeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        goHome = {}
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        goHome = {}
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp = attributes
            wlp.gravity = Gravity.BOTTOM
            // Pulls the window margin_16 pixels up from the bottom; this is reapplied on each
            // resume.
            wlp.y = resources.getDimensionPixelSize(R.dimen.margin_16)
            attributes = wlp
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            val value = TypedValue()
            resources.getValue(R.dimen.screen_width_ratio, value, true)
            val wM = value.float
            // Width is the system display width times the screen_width_ratio dimen, e.g. 720 px ×
            // 0.9 = 648 px; height wraps the content.
            setLayout(
                (Resources.getSystem().displayMetrics.widthPixels * wM).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            setGravity(Gravity.BOTTOM)
        }
        initView()
    }

    companion object {
        private const val TAG = "SuccessSetThemeDialog"

        /**
         * The store detail screens' success (phase2.detail.BaseDetailActivity), named for the item's
         * type ("success_set_theme_dialog"); its go-home runs onHome. This dialog shows no preview and
         * offers no support, so screen, the preview urls, the size and onSupport go unused.
         */
        fun show(
            fragmentManager: FragmentManager,
            screen: String,
            type: ThemeType,
            previewImage: String,
            previewImageThumb: String,
            widgetSize: String?,
            onSupport: () -> Unit,
            onHome: () -> Unit
        ) = showDialog(fragmentManager, type.name.lowercase(), onHome)

        fun showDialog(
            fragmentManager: FragmentManager,
            screen: String,
            onGoHome: () -> Unit
        ): SuccessSetThemeDialog {
            val prevFragment = fragmentManager.findFragmentByTag(TAG)

            // Reuses a fragment already under TAG so two copies aren't stacked; the new callback
            // and screen name replace the old ones.
            val dialog = if (prevFragment is SuccessSetThemeDialog) {
                prevFragment
            } else {
                SuccessSetThemeDialog()
            }

            dialog.goHome = onGoHome
            dialog.from = screen

            // Shows the dialog if it is hidden or not yet visible. A visible one keeps its window
            // and only takes the new fields, which the tap handler and getScreen read later.
            if (dialog.isHidden) {
                dialog.safeShow(fragmentManager, TAG)
                return dialog
            }
            if (!dialog.isVisible) {
                dialog.safeShow(fragmentManager, TAG)
            }
            return dialog
        }
    }

}
