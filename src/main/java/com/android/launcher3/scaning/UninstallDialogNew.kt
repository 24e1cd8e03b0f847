/*
 * Fills a scan-style dialog with the app's icon and name and hides its version, size, info, store
 * and close controls. It then runs a timed "optimizing" phase. bindData wires the done button and
 * calls startLoading. That starts the animator and launches a coroutine which, after timeDelay,
 * shows the success title, hides the progress views, and enables and shows done.
 */
package com.android.launcher3.scaning

import android.content.Context
import android.graphics.Bitmap

import androidx.core.view.isVisible

import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class UninstallDialogNew(
    context: Context,
    private val appName: String,
    private val appIcon: Bitmap
) : BaseScanDialogNew(context, R.style.DialogScan), EventScreen {
    override fun getScreen(): String {
        return "uninstall_app"
    }

    override fun bindData() {
        binding.appIcon.setImageBitmap(appIcon)
        binding.appName.text = appName
        binding.openButton.isVisible = false
        binding.infoButton.isVisible = false
        binding.txtAppVersion.isVisible = false
        binding.txtAppSize.isVisible = false
        binding.btnClose.isVisible = false
        binding.storeButton.isVisible = false
        // Done button stays disabled until loading finishes
        binding.btnDone.isVisible = true
        binding.btnDone.isEnabled = false
        binding.infoDivider.isVisible = false
        binding.storeDivider.isVisible = false
        binding.btnDone.setOnClickListener {
            dismiss()
        }
        startLoading()
    }

    private fun startLoading() {
        binding.progressTitle.text = context.getString(R.string.optimizing)
        // The button was made visible above but is hidden here. It reappears only when the
        // coroutine finishes.
        binding.btnDone.isVisible = false
        objectAnimator.start()

        // A job from an earlier start is cancelled so two timers never both update the views.
        job?.cancel()
        job = scope.launch {
            delay(timeDelay)
            // Checks once more for cancellation before the views are touched.
            yield()
            binding.btnDone.isEnabled = true
            binding.progressTitle.text = context.getString(R.string.uninstall_successfully)
            binding.appIconContainer.setBackgroundResource(R.drawable.scanner_icon_bg_active)
            binding.progressBar.isVisible = false
            binding.txtProgress.isVisible = false
            binding.btnDone.isVisible = true
            // Back and outside-touch dismissal is turned on at the end of loading.
            setCancelable(true)
        }
    }
}
