/*
 * Handles an uncaught failure from the coroutine that applies the icon pack. It logs the error,
 * shows a toast, resets the icon button to NOT_APPLY and records an analytics event for the icon
 * pack.
 */
package com.norravo.ralvetra.theme_pack.apply

import android.util.Log
import android.widget.Toast
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.AnalyticsTracker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ApplyIconHandler(key: CoroutineExceptionHandler.Key, private val viewModel: BriveNixViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("BriveNixViewModel", "applyIcon: ", exception)
        // An ApplyException shows its own message, and any other exception shows one fixed
        // resource string.
        if (exception is BriveNixViewModel.ApplyException) {
            Toast.makeText(viewModel.appContext, exception.message, Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(viewModel.appContext, R.string.t2, Toast.LENGTH_SHORT).show()
        }
        // The whole ButtonState is replaced rather than edited, so observers of iconButton receive
        // a new state value.
        viewModel.iconButton.value =
            BriveNixViewModel.ButtonState(
                viewModel.appContext.getString(R.string.l),
                BriveNixViewModel.ApplyStatus.NOT_APPLY
            )
        // The credit falls back to 0 when themeResponse or iconPack is null, which logs "free",
        // while a credit of 3 logs "3".
        AnalyticsTracker.logItemEvent(
            viewModel.appContext,
            "item_apply_status",
            "icon", viewModel.themeResponse?.iconPack?.id.toString(),
            if ((viewModel.themeResponse?.iconPack?.notNullCredit
                    ?: 0) <= 0
            ) "free" else viewModel.themeResponse?.iconPack?.notNullCredit.toString(),
            "theme_icon",
            viewModel.analyticsTagFlow.value,
            0
        )
    }
}
