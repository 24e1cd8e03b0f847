/*
 * Handles an uncaught failure from the coroutine that unlocks one widget. It logs the failing
 * index, shows a toast and sets that item back to LOCK.
 */
package com.norravo.ralvetra.theme_pack.apply

import android.util.Log
import android.widget.Toast
import com.norravo.ralvetra.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import theme.item.ListItem

class UnlockWidgetHandler(key: CoroutineExceptionHandler.Key, private val index: Int, private val viewModel: BriveNixViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        Log.e("BriveNixViewModel", "unlockWidget: $index", exception)
        if (exception is BriveNixViewModel.ApplyException) {
            Toast.makeText(viewModel.appContext, exception.message, Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(viewModel.appContext, R.string.t2, Toast.LENGTH_SHORT).show()
        }
        // The index is fixed when the handler is built, unlike the all-widget handlers, which read
        // a shared Ref at failure time.
        viewModel.updateItemStatusFor(index, ListItem.ApplyState.LOCK)
    }
}
