/*
 * Install-scan version of the progress dialog. It fills the shared layout with the app's icon and
 * name and hides the other actions and dividers. It then runs a timed scan that ends in a success
 * state with an enabled done button.
 */
package app.install

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class InstallProgressDialog(
    context: Context,
    private val appName: String,
    private val appIcon: Bitmap
) : ProgressAdDialog(context, R.style.InstallProgressDialogTheme) {

    override fun populateViews() {
        binding.imgAppIcon.setImageBitmap(appIcon)
        binding.txtAppName.text = appName
        binding.openButton.visibility = View.GONE
        binding.infoButton.visibility = View.GONE
        binding.txtAppVersion.visibility = View.GONE
        binding.txtAppSize.visibility = View.GONE
        binding.btnClose.visibility = View.GONE
        binding.storeButton.visibility = View.GONE
        binding.btnDone.visibility = View.VISIBLE
        binding.btnDone.isEnabled = false
        binding.infoDivider.visibility = View.GONE
        binding.storeDivider.visibility = View.GONE
        binding.btnDone.setOnClickListener {
            dismiss()
        }
        startInstallProgress()
    }

    /**
     * Starts the 0–100% animator and a main-thread coroutine that waits delayMillis (6000 ms by
     * default) before switching to success. Any earlier job is cancelled first, so only one timer
     * updates the views.
     */
    private fun startInstallProgress() {
        binding.txtStatus.setText(R.string.install_app_scanning)
        // populateViews showed the done button disabled, but it stays hidden until the job enables
        // and shows it.
        binding.btnDone.visibility = View.GONE
        animator.start()
        job?.cancel()
        job = scope.launch {
            delay(delayMillis)
            yield()
            binding.btnDone.isEnabled = true
            binding.txtStatus.setText(R.string.install_app_scan_success)
            binding.statusContainer.setBackgroundResource(R.drawable.bg_install_app_success)
            binding.progressBar.visibility = View.GONE
            binding.txtProgress.visibility = View.GONE
            binding.btnDone.visibility = View.VISIBLE
            // Back and outside taps can dismiss only after the scan finishes.
            setCancelable(true)
        }
    }

    override fun getScreen(): String {
        return "uninstall_app"
    }
}
