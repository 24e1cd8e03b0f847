/*
 * Updates the apply button after a save attempt. On any success the button is disabled and dimmed,
 * and a tap shows a toast. On failure the button is disabled and a toast appears. Both paths end
 * by telling the view model that applying has finished.
 */
package com.norravo.ralvetra.theme_pack.activity

import android.view.View
import android.widget.Toast
import com.norravo.ralvetra.R
import com.norravo.ralvetra.theme_pack.state.SaveResult
import com.norravo.ralvetra.view.setButtonText

private fun showToastOnClick(activity: ThemeDetailActivity, v: View?) {
    Toast.makeText(
        activity,
        activity.getString(R.string.g), Toast.LENGTH_SHORT
    ).show()
}
fun ThemeDetailActivity.invokeWithStatus(status: SaveResult) {
    when (status) {
        SaveResult.SUCCESS_APPLY,
        SaveResult.SUCCESS_DELETE,
        SaveResult.SUCCESS_SAVE,
        SaveResult.SUCCESS_SAVE_AND_APPLY -> {
            binding.applyButton.setButtonText(
                context = this,
                textRes = R.string.n,
                isEnabled = false
            )
            // Replaces the earlier click handler, so a tap now only shows a toast.
            binding.applyButton.setOnClickListener  { v: View? ->
                showToastOnClick(this, v)
            }
            binding.applyButton.alpha = 0.6f
            // Icons are re-enabled only on the success path.
            iconViewModel.setEnabled(true)
            viewModel.finishApply()
        }

        SaveResult.FAILED -> {
            binding.applyButton.setButtonText(
                context = this,
                textRes = R.string.n,
                isEnabled = false
            )
            Toast.makeText(this@invokeWithStatus, R.string.q, Toast.LENGTH_SHORT).show()
            viewModel.finishApply()
        }

        else -> {
        }
    }
}
