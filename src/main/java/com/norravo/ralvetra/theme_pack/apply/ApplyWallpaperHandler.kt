/*
 * Handles an uncaught failure from the coroutine that applies the wallpaper. It takes the same
 * steps as the icon handler, but resets wallpaperButton and logs under the wallpaper's id and
 * credit.
 */
package com.norravo.ralvetra.theme_pack.apply

import Mj.zyE.YZTSjMVfUtK
import android.util.Log
import android.widget.Toast
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.AnalyticsTracker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ApplyWallpaperHandler(key: CoroutineExceptionHandler.Key, private val viewModel: BriveNixViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("BriveNixViewModel", "applyWallpaper: ", exception)
        if (exception is BriveNixViewModel.ApplyException) {
            Toast.makeText(viewModel.appContext, exception.message, Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(viewModel.appContext, R.string.t2, Toast.LENGTH_SHORT).show()
        }
        // Only wallpaperButton is reset, and other buttons keep their state.
        viewModel.wallpaperButton.value =
            BriveNixViewModel.ButtonState(
                viewModel.appContext.getString(R.string.l),
                BriveNixViewModel.ApplyStatus.NOT_APPLY
            )
        // The event name comes from a constant instead of a literal. The wallpaper's credit field
        // picks the price text: null, 0 or below logs "free", and 10 logs "10". With no wallpaper,
        // the id logs as "null".
        AnalyticsTracker.logItemEvent(
            viewModel.appContext,
            YZTSjMVfUtK.sZb,
            "wallpaper", viewModel.themeResponse?.wallpaper?.id.toString(),
            if ((viewModel.themeResponse?.wallpaper?.credit
                    ?: 0) <= 0
            ) "free" else viewModel.themeResponse?.wallpaper?.credit.toString(),
            "theme_wallpaper",
            viewModel.analyticsTagFlow.value,
            0
        )
    }
}
