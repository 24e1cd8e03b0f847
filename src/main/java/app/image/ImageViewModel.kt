/*
 * Holds the state of one image load and a chosen background mode, both exposed to the UI as
 * read-only StateFlows. loadImage publishes Loading and cancels any earlier load. In
 * viewModelScope it then checks connectivity, downloads and decodes the image on the IO dispatcher
 * through a Firebase Performance instrumented connection, passes the bitmap to removeBackground,
 * and publishes Success or AdSourceTypeA. Each call replaces job, so at most one load is tracked;
 * cancelJob and onCleared stop it. The nested factory builds instances from the application
 * context.
 */
package app.image

import android.content.Context
import android.graphics.BitmapFactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.ai.removeBackground
import app.media.NetworkChecker

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLConnection
import java.net.UnknownHostException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.image.model.AdSourceType
import app.image.model.CalculatorMode

class ImageViewModel(context: Context) : ViewModel() {
    /**
     * Only the application context is kept, so a view model that outlives an activity holds no
     * reference to that activity.
     */
    private val appContext = context.applicationContext
    /**
     * Stays AdSourceTypeB until the first loadImage call.
     */
    private val _imageState = MutableStateFlow<AdSourceType>(AdSourceType.AdSourceTypeB)
    val imageState = _imageState.asStateFlow()

    private var job: Job? = null

    /**
     * Starts as TRANSPARENT and changes only through setBackground; loadImage never reads it.
     */
    private val _background = MutableStateFlow(CalculatorMode.TRANSPARENT)
    val background: StateFlow<CalculatorMode> = _background.asStateFlow()

    /**
     * Clearing the reference makes later calls do nothing.
     */
    fun cancelJob() {
        job?.cancel()
        job = null
    }

    override fun onCleared() {
        super.onCleared()
        cancelJob()
    }

    fun loadImage(imageUrl: String) {
        _imageState.value = AdSourceType.Loading
        job?.cancel()
        job = viewModelScope.launch {
            val context = appContext
            try {
                val networkChecker = NetworkChecker(context)
                // Going offline returns early, before startTime is taken, so this path skips the
                // minimum wait.
                if (!networkChecker.isConnected()) {
                    _imageState.value = AdSourceType.AdSourceTypeA("No network connection")
                    return@launch
                }
                // Taken before the download, so the three-second floor covers download, decoding
                // and background removal together.
                val startTime = System.currentTimeMillis()
                val bitmap = withContext(Dispatchers.IO) {
                    (FirebasePerfUrlConnection.instrument(URL(imageUrl).openConnection()) as URLConnection).inputStream.use {
                        BitmapFactory.decodeStream(it)
                    }
                }

                val value = removeBackground(context, bitmap!!)
                // The whole load takes at least three seconds.
                val elapsedTime = System.currentTimeMillis() - startTime
                // For example, 1200 ms elapsed waits 1800 ms more, while 3500 ms elapsed publishes
                // at once.
                if (elapsedTime < 3000) {
                    delay(3000 - elapsedTime)
                }
                // A null result from removeBackground is reported as AdSourceTypeA with an empty
                // message.
                _imageState.value = if (value != null) {
                    AdSourceType.Success(value)
                } else {
                    AdSourceType.AdSourceTypeA("")
                }
            } catch (e: Exception) {
                // Rethrowing lets a newer loadImage, cancelJob or onCleared stop this job without
                // it being reported as an error or overwriting the state.
                if (e is CancellationException) throw e
                // Network failures report an empty message. Any other exception, apart from
                // cancellation, reports its own message or "Unknown error".
                if (e is SocketTimeoutException || e is UnknownHostException || e is IOException) {
                    _imageState.value = AdSourceType.AdSourceTypeA("")
                } else {
                    _imageState.value = AdSourceType.AdSourceTypeA(e.message ?: "Unknown error")
                }
            }
        }
    }

    class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Whatever class is requested, an ImageViewModel is returned through an unchecked
            // cast.
            return ImageViewModel(context.applicationContext) as T
        }
    }

    fun setBackground(type: CalculatorMode) {
        _background.value = type
    }
}
