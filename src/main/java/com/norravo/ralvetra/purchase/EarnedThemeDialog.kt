/*
 * Shows a bottom-anchored dialog that presents an earned theme with its name and two preview
 * images, and opens that theme's preview screen when confirmed. The companion show method
 * serializes the theme to JSON in the fragment arguments, and onViewCreated reads it back from
 * there. That lets the theme be rebuilt from the arguments bundle after the fragment is recreated,
 * not only on first display. The parsed theme is also kept in a field, so that the OK handler can
 * pass its id to ThemePreviewNewActivity.
 */
package com.norravo.ralvetra.purchase

import android.content.Intent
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
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.iconpack.withCrossFadeTransition
import app.ralvetra.binding.CurvedTextLayoutBinding
import com.norravo.common.ads.adapter.remote.dto.RalveTraGif
import com.norravo.ralvetra.R
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewNewActivity
import com.norravo.ralvetra.view.AnalyticsTracker
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import com.google.gson.Gson

class EarnedThemeDialog : DialogFragment(), EventScreen {
    companion object {
        val TAG: String = "EarnedThemeDialog"

        /**
         * Reuses the instance registered under TAG if there is one, replaces its arguments with
         * the new theme, and hands it to AnalyticsTracker only when it is hidden or not visible.
         */
        fun show(fragmentManager: FragmentManager, gif: RalveTraGif?): EarnedThemeDialog {
            val dialog = fragmentManager.findFragmentByTag(TAG) as? EarnedThemeDialog
                ?: EarnedThemeDialog()
            dialog.run {
                // The theme is stored as a JSON string rather than an object; a null gif is
                // serialized by Gson as "null", which parses back to null in onViewCreated.
                arguments = bundleOf(
                    "THEME_GIF" to Gson().toJson(gif)
                )
                if (isHidden || !isVisible)
                    AnalyticsTracker.show(this, fragmentManager, "EarnedThemeDialog")
            }
            return dialog
        }
    }
    /**
     * Filled from the arguments in onViewCreated, and stays null until then or when no theme was
     * passed.
     */
    private var gif: RalveTraGif? = null

    override fun getScreen(): String {
        return TAG
    }
    private var binding: CurvedTextLayoutBinding? = null
    /**
     * Throws if it is called before onCreateView or after onDestroyView, so it may only be used
     * while the view exists.
     */
    private fun getBinding(): CurvedTextLayoutBinding = binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is cleared in onDestroyView, so each onCreateView inflates a new root view.
        if (binding == null)
            binding = CurvedTextLayoutBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from keeping the destroyed view hierarchy
        // alive between onDestroyView and onDestroy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            val outValue = TypedValue()
            resources.getValue(R.dimen.I, outValue, true)
            val dialogWidthPercent = outValue.getFloat()
            val width =
                (Resources.getSystem().displayMetrics.widthPixels * dialogWidthPercent).toInt()
            // Unlike the width, which is a resource-based fraction of the screen width, the height
            // always fills the window.
            setLayout(width, LinearLayout.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.9f)
            setGravity(Gravity.BOTTOM)
        }
        val gson = Gson()
        // If the arguments or the key are missing, getString returns null and Gson returns null,
        // so the name and images are left as they are in the layout.
        val gifTheme =
            gson.fromJson(arguments?.getString("THEME_GIF"), RalveTraGif::class.java)
        gif = gifTheme
        gifTheme?.let { theme ->
            getBinding().firstLabel.text = theme.nameTheme
            loadPreviewImages(theme)
        }
        bindActions()
    }

    private fun bindActions() {
        getBinding().iconImage.setOnClickListener {
            onCancelClick(it)
        }
        getBinding().contentLayout.setOnClickListener {
            onOkClick(it)
        }
    }

    private fun onCancelClick(view: View) {
        pushActionEvent("click", "cancel")
        dismiss()
    }

    private fun onOkClick(view: View) {
        pushActionEvent("click", "action_ok")
        // Without an attached activity nothing happens, and the dialog stays open.
        activity?.let {
            val intent = Intent(it, ThemePreviewNewActivity::class.java)
            // gif.id may be null, and a null value is still put as the extra.
            intent.putExtra("extra_theme_id", gif?.id)
            it.startActivity(intent)
            dismiss()
        }
    }

    private fun loadPreviewImages(gif: RalveTraGif) {
        gif.previewThemes?.firstOrNull()?.let {
            if (it.isNotBlank()) {
                // Glide.with(this) ties the load to this fragment's lifecycle, and override
                // decodes the image at 252 by 437 pixels; the same placeholder is shown while
                // loading and on error.
                val request = Glide.with(this)
                    .load(it)
                    .centerCrop()
                    .override(252, 437)
                    .placeholder(R.drawable.P1)
                    .error(R.drawable.P1)
                request.withCrossFadeTransition().into(getBinding().firstBorder)
            }
        }

        // The second preview is picked at random from the same list, so it can be the same image
        // as the first one, for example always when the list has a single entry.
        gif.previewThemes?.randomOrNull()?.let {
            if (it.isNotBlank()) {
                val request = Glide.with(this)
                    .load(it)
                    .centerCrop()
                    .override(252, 437)
                    .placeholder(R.drawable.P1)
                    .error(R.drawable.P1)
                request.withCrossFadeTransition().into(getBinding().secondBorder)
            }
        }
    }

}
