/*
 * Shows a centered dialog that cannot be cancelled, with a title and a loading animation run by
 * LoadingHelper. show() starts the animation, and dismiss() stops it only if onCreate has inflated
 * the binding, because the lazy helper reads binding.progressItem. When the dialog is recreated
 * from saved state, onCreate dismisses it at once without inflating anything.
 */
package com.android.launcher3.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import com.norravo.ralvetra.databinding.ThemeLoadingLayoutBinding
import com.norravo.ralvetra.util.LoadingHelper
import com.elsanor.dortanix.pro.databinding.ThemeViewLoadingBinding
import com.yalantis.ucrop.R

class ThemeProgressDialog(
    context: Context,
    private val title: String
) : Dialog(context, R.style.DialogSetDefaultLauncher) {
    lateinit var binding: ThemeViewLoadingBinding

    /**
     * Lazy, so the helper is built only on first use, after onCreate has assigned binding;
     * building it earlier would throw for the uninitialised lateinit.
     */
    private val loadingHelper by lazy { LoadingHelper(context, ThemeLoadingLayoutBinding.bind(binding.progressItem)) }

    override fun dismiss() {
        super.dismiss()
        if (::binding.isInitialized) loadingHelper.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        binding = ThemeViewLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvLoading.text = title
        window?.let {
            val params = WindowManager.LayoutParams()
            params.copyFrom(it.attributes)
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
        setCancelable(false)
    }

    override fun show() {
        super.show()
        // super.show() runs onCreate on the first show, so binding exists before the helper is
        // built here.
        loadingHelper.show()
    }
}
