/*
 * Drives one image-generation result screen: it reads the prompt, image URL, image id, credit and
 * aspect ratio from the SavedStateHandle and exposes flows for the result state, an
 * elapsed-seconds counter, the selected ratio and the credit. It either shows an image from
 * history, which happens at construction when a URL was saved, or runs a generation request. A
 * generation cancels any earlier one, checks connectivity, sends a signed request with a 60-second
 * limit, stores a successful image in history, and maps each kind of failure to an error state
 * after a one-second pause. The current image, id and ratio setters write back into the saved
 * state. Factory builds the view model with concrete repositories and the handle.
 */
package com.elsanor.common.ai_lib.ui.image_result

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.data.mappers.toImageGenerationImageEntity
import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationRequest
import com.elsanor.common.ai_lib.data.repository.ImageAiRepositoryImpl
import com.elsanor.common.ai_lib.data.repository.ImageHistoryRepositoryImpl
import com.elsanor.common.ai_lib.domain.repository.ImageAiRepository
import com.elsanor.common.ai_lib.domain.repository.ImageHistoryRepository
import com.elsanor.common.ai_lib.ui.image_result.state.AspectRatio
import com.elsanor.common.ai_lib.ui.image_result.state.ImageResultState
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import retrofit2.HttpException

class ImageResultViewModel(
    private val repository: ImageAiRepository,
    private val imageHistoryRepository: ImageHistoryRepository,
    private val mContext: Context,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        private const val SAVED_STATE_ARG_PROMPT = "arg_prompt"
        private const val SAVED_STATE_ARG_IMAGE_URL = "arg_image_url"
        private const val SAVED_STATE_EXTRA_IMAGE_ID = "extra_image_id"
        private const val SAVED_STATE_EXTRA_PROMPT_IMAGE = "extra_prompt"
        private const val SAVED_STATE_EXTRA_CREDIT = "extra_credit"
        private const val SAVED_STATE_ASPECT_RATIO = "arg_aspect_ratio"
        private const val DEFAULT_CREDIT_IMAGE = 5
    }

    val promptImage = savedStateHandle.get<String>(SAVED_STATE_EXTRA_PROMPT_IMAGE)
    /**
     * Falls back to DEFAULT_CREDIT_IMAGE (5) when no credit was saved.
     */
    val extraCredit: Int = savedStateHandle.get<Int>(SAVED_STATE_EXTRA_CREDIT) ?: DEFAULT_CREDIT_IMAGE
    val imageId: Int? = savedStateHandle.get<Int>(SAVED_STATE_EXTRA_IMAGE_ID)
    val promptHistory: String? =savedStateHandle.get<String>(SAVED_STATE_ARG_PROMPT)
    val imageUrl: String? = savedStateHandle.get<String>(SAVED_STATE_ARG_IMAGE_URL)
    val aspectRatio: String? = savedStateHandle.get<String>(SAVED_STATE_ASPECT_RATIO)

    private val _state = MutableStateFlow<ImageResultState>(ImageResultState.INIT)
    val state: MutableStateFlow<ImageResultState> = _state

    private val _timeRemaining = MutableStateFlow(0)
    val timeRemaining: MutableStateFlow<Int> = _timeRemaining

    private var remainingTime = 0
    private var generationJob: Job? = null
    /**
     * Holds the last prompt shown or sent, so retry can resend it; it starts as an empty string
     * when no prompt was saved.
     */
    private var promptData = promptHistory ?: ""
    var timerJob: Job? = null

    /**
     * Matches the saved ratio string against the AspectRatio entries. A null or unknown string
     * gives SQUARE.
     */
    private val _selectedAspectRatio = MutableStateFlow(AspectRatio.entries.find { it.ratio == aspectRatio } ?: AspectRatio.SQUARE)
    val selectedAspectRatio: MutableStateFlow<AspectRatio> = _selectedAspectRatio


    /**
     * Mirrors every assignment into the saved state, so a recreated view model starts from the
     * latest image rather than the one it was opened with.
     */
    var currentResultImage: String = imageUrl ?: ""
        set(value) {
            field = value
            savedStateHandle[SAVED_STATE_ARG_IMAGE_URL] = value
        }

    var currentImageId: Int? = imageId
        set(value) {
            field = value
            savedStateHandle[SAVED_STATE_EXTRA_IMAGE_ID] = value
        }

    /**
     * Keeps the selected-ratio flow and the saved ratio string in step with this field. Always
     * assign here rather than to the flow directly.
     */
    var currentAspectRatio: AspectRatio = AspectRatio.entries.find { it.ratio == aspectRatio } ?: AspectRatio.SQUARE
        set(value){
            field = value
            _selectedAspectRatio.value = value
            savedStateHandle[SAVED_STATE_ASPECT_RATIO] = value.ratio
        }

    private var isCurrentImageReportedFlag: Boolean = false
    /**
     * Clamps the credit to at least 3: a saved 5 stays 5, a saved 1 becomes 3.
     */
    private val _creditSendImage = MutableStateFlow(if (extraCredit < 3) 3 else extraCredit )
    val creditSendImage: MutableStateFlow<Int> = _creditSendImage

    init {
        // A restored image URL puts the screen straight into Success and refreshes the reported
        // flag, instead of leaving it in INIT.
        imageUrl?.let { displayImageFromHistory(it, promptHistory ?: "", aspectRatio, imageId) }
    }

    /**
     * Waits one second before publishing the error. If the coroutine is already cancelled, the
     * delay throws and the error state is never set.
     */
    private suspend fun handleErrorWithDelay(errorState: ImageResultState) {
        delay(1000)
        _state.value = errorState
    }

    private fun resetTimer() {
        remainingTime = 0
    }

    /**
     * Publishes 0, 1, 2, … once per second from an infinite sequence, so only cancelling the job
     * stops it. It is launched in viewModelScope rather than as a child of the generation job, so
     * cancelling a generation does not stop it. That is why the finally block and stopGeneration
     * cancel it explicitly.
     */
    private fun startTimer(): Job {
        return viewModelScope.launch {
            generateSequence(0) { it + 1 }.forEach { second ->
                _timeRemaining.value = second
                delay(1000)
            }
        }
    }

    fun displayImageFromHistory(
        imageUrl: String,
        prompt: String,
        aspectRatio: String? = null,
        id: Int? = null
    ) {
        currentResultImage = imageUrl
        promptData = prompt
        this._state.value = ImageResultState.Success(imageUrl = imageUrl)
        // A ratio string that matches no entry leaves the current ratio unchanged.
        aspectRatio?.let {
            val ratio = AspectRatio.entries.find { it.ratio == aspectRatio }
            ratio?.let { currentAspectRatio = it }
        }

        viewModelScope.launch {
            try {
                // Runs asynchronously, so isCurrentImageReported returns the previous value until
                // this lookup finishes. A lookup failure counts as not reported.
                isCurrentImageReportedFlag = imageHistoryRepository.isImageReported(imageUrl)
            } catch (e: Exception) {
                e.printStackTrace()
                isCurrentImageReportedFlag = false
            }
        }
    }

    fun generateImage(prompt: String) {
        promptData = prompt
        // Cancelling the earlier job keeps one generation in flight. That job's finally block
        // stops its own timer.
        generationJob?.cancel()
        isCurrentImageReportedFlag = false
        
        generationJob = viewModelScope.launch {
            // Started before the try block, so the finally block can cancel it on every exit path,
            // including the early network return.
            val timer = startTimer()
            timerJob = timer
            try {
                _state.value = ImageResultState.Loading
                resetTimer()

                val network = ConnectivityManagerNetworkMonitor(mContext)
                if (!network.isCurrentlyConnected()) {
                    handleErrorWithDelay(ImageResultState.NetworkError)
                    return@launch
                }

                val aspectRatio = _selectedAspectRatio.value
                // Assigning through the setter also saves the ratio used for this request.
                currentAspectRatio = _selectedAspectRatio.value
                val accountId = RemoteClient.getDeviceId(mContext)
                val requestId = System.currentTimeMillis().toString()
                val timestamp = System.currentTimeMillis()
                // The signature covers the prompt and the timestamp sent alongside it.
                val signature = RemoteClient.getSignature(mContext, prompt, timestamp)

                val request = ImageGenerationRequest(
                    accountId = accountId,
                    requestId = requestId,
                    model = "flux_schnell",
                    signature = signature,
                    prompt = prompt,
                    null,
                    imageSize = "standard",
                    aspectRatio = aspectRatio.ratio,
                    id = currentImageId
                )

                // Exceeding 60 seconds throws TimeoutCancellationException, which the first catch
                // maps to TimeOut.
                val result =withTimeout(60_000L){repository.generateImage(request)}

                // Handle response
                when {
                    // A false status and a missing payload both become GenerationError, carrying
                    // the server message or a fallback text.
                    !result.status -> {
                        handleErrorWithDelay(ImageResultState.GenerationError(result.message?: "Unknown error occurred"))
                    }
                    result.data == null -> {
                        handleErrorWithDelay(ImageResultState.GenerationError(result.message?: "Unknown error occurred"))
                    }
                    else -> {
                        // The image URL and credit are updated before the history insert. If
                        // insertImage throws, the generic catch sets Error even though a new image
                        // was returned.
                        currentResultImage = result.data.imageUrl
                        RemoteClient.updateImageCredit(result.data.remainingCredits)
                        val image = result.data.toImageGenerationImageEntity(
                            prompt = prompt,
                            aspectRatio = aspectRatio.ratio,
                        )
                        imageHistoryRepository.insertImage(image)
                        _state.value = ImageResultState.Success(result.data.imageUrl)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                handleErrorWithDelay(ImageResultState.TimeOut)
            } catch (e: SocketTimeoutException) {
                handleErrorWithDelay(ImageResultState.TimeOut)
            } catch (e: UnknownHostException) {
                handleErrorWithDelay(ImageResultState.NetworkError)
            } catch (e: IOException) {
                handleErrorWithDelay(ImageResultState.NetworkError)
            } catch (e: HttpException) {
                handleErrorWithDelay(ImageResultState.GenerationError(""))
            } catch (e: Exception) {
                e.printStackTrace()
                handleErrorWithDelay(ImageResultState.Error)
            } finally {
                timer.cancel()
            }
        }
    }

    fun isCurrentImageReported(): Boolean {
        return isCurrentImageReportedFlag
    }

    /**
     * The flag is set at once, before persistence. An empty image URL skips the repository, and a
     * persistence failure is only logged while the flag stays true.
     */
    fun markCurrentImageAsReported() {
        isCurrentImageReportedFlag = true
        viewModelScope.launch {
            try {
                if (currentResultImage.isNotEmpty()) {
                    imageHistoryRepository.markImageAsReported(currentResultImage)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels both the generation and the timer, because the timer is not a child of the
        // generation job.
        stopGeneration()
    }

    fun retry() {
        // Resends the last prompt, which after opening from history is the history prompt.
        generateImage(promptData)
    }

    fun setSelectedAspectRatio(aspectRatio: AspectRatio) {
        currentAspectRatio = aspectRatio
    }

    fun stopGeneration() {
        generationJob?.cancel()
        generationJob = null
        // Resets the state to INIT. timeRemaining keeps its last published second.
        _state.value = ImageResultState.INIT
        resetTimer()
        timerJob?.cancel()
    }

    fun updateCreditImage(value: Int){
        // Applies the same minimum of 3 as the initial credit; for example, 2 becomes 3. The
        // clamped value is then saved and published.
        val value = if(value < 3) 3 else  value
        savedStateHandle[SAVED_STATE_EXTRA_CREDIT] = value
        _creditSendImage.value = value
    }

    class Factory(
        private val context: Context,
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle? = null
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Only ImageResultViewModel or its supertypes are served, through an unchecked cast;
            // any other class throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(ImageResultViewModel::class.java)) {
                return ImageResultViewModel(
                    repository = ImageAiRepositoryImpl(context),
                    imageHistoryRepository = ImageHistoryRepositoryImpl(context),
                    mContext = context,
                    savedStateHandle = handle
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
