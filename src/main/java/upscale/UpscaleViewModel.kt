/*
 * Runs an image-upscale request in a coroutine and publishes its progress and outcome as
 * AdSourceType values on a state flow. upscaleImage sets Loading, checks connectivity, builds a
 * signed request from a token and timestamp, and calls the repository within a time limit. Success
 * is published at once with the new URL and scale, while the failure states are set after a
 * one-second pause. A new call cancels the previous job, and the job field is cleared when the job
 * it holds finishes or the model is cleared.
 */
package upscale

import api.RemoteException2
import state.AdSourceType
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.media.NetworkChecker
import com.norravo.common.ads.adapter.remote.RemoteClient
import history.ImageHistoryRepository
import com.elsanor.common.ai_lib.data.remote.model.UpscaleImageRequest
import java.io.IOException
import java.net.UnknownHostException
import data.AppIconProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class UpscaleViewModel(context: Context, private val repository: AppIconProvider) : ViewModel() {

    private val appContext = context.applicationContext
    private val _uiState = MutableStateFlow<AdSourceType>(
        AdSourceType.Idle
    )
    val uiState: MutableStateFlow<AdSourceType> = _uiState

    var job: Job? = null
        private set

    override fun onCleared() {
        super.onCleared()
        // The state is reset before the job is cancelled, so observers see Idle rather than a
        // stale Loading.
        _uiState.value = AdSourceType.Idle
        cancelJob()
    }

    fun cancelJob() {
        job?.cancel()
        job = null
    }

    private suspend fun emitStateDelayed(newState: AdSourceType) {
        // Holds each non-success state back for 1000 ms, so Loading shows for at least a second
        // before a failure state replaces it.
        delay(1000)
        _uiState.value = newState
    }

    fun upscaleImage(imageUrl: String, scale: Int) {
        // Cancelling first means only the most recent request can go on to update the state.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            try {
                _uiState.value = AdSourceType.Loading
                val isOnline = NetworkChecker(appContext).isOnline()
                if (!isOnline) {
                    emitStateDelayed(AdSourceType.NoInternet)
                    return@launch
                }
                // The same timestamp goes into both the signature and the request.
                val timestamp = System.currentTimeMillis()
                val token =
                    RemoteClient.instance.loadUserData(appContext)
                val signature = RemoteClient.instance.buildSignatureAsync(
                    appContext, "", timestamp
                )
                val request = UpscaleImageRequest(
                    imageUrl,
                    scale,
                    token,
                    signature,
                    timestamp,
                    null
                )

                // Timeout after 300 seconds (5 minutes)
                val response = withTimeout(300_000L) {
                    // If the repository call runs past the limit, withTimeout throws
                    // TimeoutCancellationException, which the first catch turns into the Timeout
                    // state.
                    repository.upscale(request)
                }
                // Credits are stored only when the response is non-null, has data and has a true
                // status.
                if (response != null && response.data != null && response.status) {
                    RemoteClient.instance.setImageCredit(response.data.remainingCredits)

                    _uiState.value = AdSourceType.Success(
                        response.data.imageUrl,
                        scale
                    )
                } else {
                    // A null response falls back to the fixed message.
                    val message = response?.message ?: "Unknown error occurred"
                    emitStateDelayed(AdSourceType.Error(message))
                }

            } catch (_: TimeoutCancellationException) {
                emitStateDelayed(AdSourceType.Timeout)
            } catch (_: UnknownHostException) {
                // UnknownHostException is caught before its IOException parent, though both map to
                // NoInternet.
                emitStateDelayed(AdSourceType.NoInternet)
            } catch (_: IOException) {
                emitStateDelayed(AdSourceType.NoInternet)
            } catch (_: RemoteException2) {
                emitStateDelayed(AdSourceType.Error(""))
            } catch (e: Exception) {
                e.printStackTrace()
                emitStateDelayed(AdSourceType.UnexpectedError(""))
            } finally {
                // An older, cancelled job sees a newer job in the field and leaves it alone, so it
                // cannot wipe out its replacement.
                if (job === coroutineContext[Job]) cancelJob()
            }
        }
    }

    class UpscaleViewModelFactory(
        private val appContext: Context
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always supplies ImageHistoryRepository as the repository, and casts the result to
            // whatever type was requested.
            return UpscaleViewModel(
                appContext,
                ImageHistoryRepository(appContext)
            ) as T
        }
    }
}
