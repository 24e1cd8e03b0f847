/*
 * Handles an uncaught failure from the coroutine that applies all widgets. It logs the error,
 * shows a toast, puts the widget item at the shared index back to NOT_APPLY and records an
 * analytics event. The index sits in a Ref.ObjectRef shared with the launching code, so the value
 * that code last stored is the one reset here.
 */
package com.norravo.ralvetra.theme_pack.apply

import android.util.Log
import android.widget.Toast
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.AnalyticsTracker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import theme.item.ListItem

/**
 * Coroutines look up their handler by CoroutineExceptionHandler.Key, so this element acts as the
 * handler only when built with that key.
 */
class ApplyAllWidgetHandler(key: CoroutineExceptionHandler.Key, private val viewModel: BriveNixViewModel, private val widgetIndexRef: Ref.ObjectRef<Int>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("BriveNixViewModel", "applyAllWidget: ", exception)
        if (exception is BriveNixViewModel.ApplyException) {
            Toast.makeText(viewModel.appContext, exception.message, Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(viewModel.appContext, R.string.t2, Toast.LENGTH_SHORT).show()
        }
        widgetIndexRef.element?.let { viewModel.updateItemStatusFor(it, ListItem.ApplyState.NOT_APPLY) }
        // A null themeResponse turns the group id into the text "null". A credit that is null, 0
        // or below logs "free", while a credit of 5 logs "5".
        AnalyticsTracker.logItemEvent(
            viewModel.appContext,
            "item_apply_status",
            "widget",
            viewModel.themeResponse?.widgetGroupId.toString(),
            if ((viewModel.themeResponse?.notNullCredit
                    ?: 0) <= 0
            ) "free" else viewModel.themeResponse?.notNullCredit.toString(),
            "theme_widget",
            viewModel.analyticsTagFlow.value,
            0
        )
    }
}
