/*
 * Handles an uncaught failure from the coroutine that unlocks all widgets. It logs the error,
 * shows a toast and sets the widget item at the shared index back to LOCK, with no analytics
 * event.
 */
package com.norravo.ralvetra.theme_pack.apply

import android.util.Log
import android.widget.Toast
import com.norravo.ralvetra.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import theme.item.ListItem

class UnlockAllWidgetHandler(key: CoroutineExceptionHandler.Key, private val viewModel: BriveNixViewModel, private val widgetIndexRef: Ref.ObjectRef<Int>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("BriveNixViewModel", "unlockAllWidget: ", exception)
        if (exception is BriveNixViewModel.ApplyException) {
            Toast.makeText(viewModel.appContext, exception.message, Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(viewModel.appContext, R.string.t2, Toast.LENGTH_SHORT).show()
        }
        // The index is read from the Ref.ObjectRef when the failure arrives, so it reflects
        // whatever the launching code last stored. A null index leaves the items untouched.
        widgetIndexRef.element?.let { viewModel.updateItemStatusFor(it, ListItem.ApplyState.LOCK) }
    }
}
