/*
 * Loads an image from a Uri, removes its background and publishes progress as a state flow, next
 * to a separately chosen background type. removeImageBackground sets Loading, cancels any earlier
 * run and starts a coroutine that decodes on the IO dispatcher, processes on Default and ends in
 * Success or Error. The job field is shared with cancelJob and onCleared, so a new run or clearing
 * the view model cancels the previous one.
 */
package com.elsanor.common.ai_lib.activity.remove_background

import background.BackgroundType
import background.RemoveBackgroundState
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import app.ai.removeBackground
import java.io.IOException
import kotlin.math.max
import android.graphics.Bitmap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RemoveBackgroundViewModel(context: Context) : ViewModel() {
    /**
     * Only the application context is kept, so the caller's context is not held for the view
     * model's lifetime.
     */
    private val appContext = context.applicationContext

    private val _state = MutableStateFlow<RemoveBackgroundState>(RemoveBackgroundState.Idle)
    val state: StateFlow<RemoveBackgroundState> = _state.asStateFlow()


    private val _background = MutableStateFlow<BackgroundType>(BackgroundType.TRANSPARENT)
    val background: StateFlow<BackgroundType> = _background.asStateFlow()


    private var job: Job? = null

    override fun onCleared() {
        super.onCleared()
        cancelJob()
    }

    fun cancelJob() {
        job?.cancel()
        job = null
    }

    fun removeImageBackground(imageUri: Uri) {
        _state.value = RemoveBackgroundState.Loading
        // Cancelling the previous job first keeps an older, slower request from overwriting this
        // one's state.
        job?.cancel()
        Log.d("Remove Background Activity", "removeImageBackground: $imageUri ")
        job = viewModelScope.launch {

            val metrics = appContext.resources.displayMetrics

            // Longest screen side in pixels, used by Glide's override(size) as both target width
            // and height; a 1080x2400 screen gives 2400.
            val maxWidth = max(metrics.widthPixels,metrics.heightPixels)

            try {
                val bitmap =
                    withContext(Dispatchers.IO) {
                        // Blocks until Glide finishes, hence the IO dispatcher; a null result
                        // becomes an IOException and so an Error state.
                        Glide.with(appContext)
                            .load(imageUri)
                            .override(maxWidth)
                            .submit().get() // Sync load
                    }?.toBitmap()
                        ?: throw IOException("Unable to decode image from URI")

                val result =
                    withContext(Dispatchers.Default) {
                        // Works on a non-mutable copy that keeps the source config, or ARGB_8888
                        // when it has none.
                        val input = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                        val transparentBitmap = removeBackground(appContext, input)
                        // The copy is recycled only when removeBackground returned a different
                        // bitmap, since recycling the returned one would break the Success result.
                        if (input != transparentBitmap) {
                            input.recycle()
                        }
                        transparentBitmap
                    }
                Log.d("Remove Background Activity", "removeImageBackground: $result ")
                _state.value = RemoveBackgroundState.Success(result)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _state.value = RemoveBackgroundState.Error(e.message ?: "Unknown error")
            }
        }
    }

    fun setBackground(type: BackgroundType) {
        _background.value = type
    }


    fun setState(value: RemoveBackgroundState) {
        _state.value = value
    }


    class RemoveImageBackgroundViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds this view model whatever class is requested; the unchecked cast holds only
            // when RemoveBackgroundViewModel is asked for.
            return RemoveBackgroundViewModel(context) as T
        }
    }
}
