/*
 * Handles an uncaught failure from the coroutine that unlocks the wallpaper. It logs the error,
 * shows a toast and puts wallpaperButton back to LOCK with the wallpaper's credit.
 */
package com.norravo.ralvetra.theme_pack.apply

import android.util.Log
import android.widget.Toast
import com.norravo.ralvetra.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import theme.item.ListItem

class UnlockWallpaperHandler(key: CoroutineExceptionHandler.Key, private val viewModel: BriveNixViewModel) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("BriveNixViewModel", "unlockWallpaper: ", exception)
        if (exception is BriveNixViewModel.ApplyException) {
            Toast.makeText(viewModel.appContext, exception.message, Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(viewModel.appContext, R.string.t2, Toast.LENGTH_SHORT).show()
        }
        // With no wallpaper item the credit is 0, and a value of another type makes the cast
        // throw.
        val wallpaper = viewModel.wallpaperItem.value as ListItem.WallpaperItem?
        val credit = wallpaper?.wallpaper?.credit ?: 0
        // For a credit of 20, the button text is the resource formatted with 20, and the state
        // also holds 20 as its credit.
        viewModel.wallpaperButton.value = BriveNixViewModel.ButtonState(
            viewModel.appContext.getString(
                R.string.P2,
                credit
            ), BriveNixViewModel.ApplyStatus.LOCK, credit
        )
    }
}
