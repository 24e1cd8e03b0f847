/*
 * Maps a SaveResult onto the detail screen's theme status, then refreshes the view model so the
 * screen reloads with the new status.
 */
package com.norravo.ralvetra.theme_pack.activity

import com.norravo.ralvetra.R
import com.norravo.ralvetra.theme_pack.state.SaveResult
import com.norravo.ralvetra.theme_pack.state.ThemeDetailState
import com.norravo.ralvetra.view.showSnackBar

fun ThemeDetailActivity.handleSubscribeResult(result: SaveResult) {
    when (result) {
        SaveResult.SUCCESS_APPLY -> {
            viewModel.setStatus(ThemeDetailState.ThemeStatus.NEXT)
            viewModel.refresh()
        }
        SaveResult.SUCCESS_PURCHASE -> {
            viewModel.setStatus(ThemeDetailState.ThemeStatus.APPLY)
            viewModel.refresh()
        }
        // On failure, a snackbar shows for 3000 ms, and the status is still set to APPLY, the same
        // as after a purchase.
        SaveResult.FAILED -> {
            showSnackBar(
                snackBarHelper,
                this,
                binding.containerFrameShowSnackBar,
                R.string.j2,
                R.drawable.Q,
                3000L,
                R.drawable.h,
                R.color.O
            )
            viewModel.setStatus(ThemeDetailState.ThemeStatus.APPLY)
            viewModel.refresh()
        }

        else -> {
        }
    }
}
