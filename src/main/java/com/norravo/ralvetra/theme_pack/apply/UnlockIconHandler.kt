/*
 * Handles an uncaught failure from the coroutine that unlocks the icon pack. It logs the error,
 * shows a toast and puts the icon button back to LOCK with a text built from a credit.
 */
package com.norravo.ralvetra.theme_pack.apply

import android.util.Log
import android.widget.Toast
import com.norravo.ralvetra.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import theme.item.ListItem

class UnlockIconHandler(key: CoroutineExceptionHandler.Key, private val viewModel: BriveNixViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("BriveNixViewModel", "unlockIcon: ", exception)
        if (exception is BriveNixViewModel.ApplyException) {
            Toast.makeText(viewModel.appContext, exception.message, Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(viewModel.appContext, R.string.t2, Toast.LENGTH_SHORT).show()
        }
        // The cast to a nullable WallpaperItem lets a null value give credit 0, but a value of
        // another type throws ClassCastException inside the handler.
        val wallpaper = viewModel.wallpaperItem.value as ListItem.WallpaperItem?
        val credit = wallpaper?.wallpaper?.credit ?: 0
        // The same credit goes into the formatted resource text and into the ButtonState itself.
        viewModel.iconButton.value = BriveNixViewModel.ButtonState(
            viewModel.appContext.getString(
                R.string.P2,
                credit
            ), BriveNixViewModel.ApplyStatus.LOCK, credit
        )
    }
}
