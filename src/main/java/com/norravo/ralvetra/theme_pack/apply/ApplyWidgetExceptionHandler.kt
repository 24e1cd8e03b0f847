/*
 * Handles failures of a widget-apply coroutine for one list item: logs the exception with the item
 * index, shows a short toast, and resets that item's state to NOT_APPLY.
 */
package com.norravo.ralvetra.theme_pack.apply

import android.util.Log
import android.widget.Toast
import com.norravo.ralvetra.R
import theme.item.ListItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ApplyWidgetExceptionHandler(
    private val index: Int,
    private val viewModel: BriveNixViewModel
) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("BriveNixViewModel", "applyWidget: $index", exception)
        // ApplyException carries a user-facing message shown as is; any other error falls back to
        // the generic apply_error string.
        if (exception is BriveNixViewModel.ApplyException) {
            Toast.makeText(viewModel.getAppContext(), exception.message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(viewModel.getAppContext(), R.string.apply_error, Toast.LENGTH_SHORT).show()
        }
        viewModel.updateItemStatusFor(index, ListItem.ApplyState.NOT_APPLY)
    }
}
