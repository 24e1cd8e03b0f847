/*
 * Keeps the result screen's generation state in a StateFlow. That state starts as Success with the
 * history picture when one was passed, and as Idle otherwise. The init block loads the visible
 * categories, selectCategory then loads that category's styles, and selectStyle and selectModel
 * only record choices that generate reads when it builds the request. generate cancels any earlier
 * job and checks credit and connectivity first. It then runs the request under a timeout while a
 * child coroutine counts remainingSeconds down. stop cancels the job and returns to Idle.
 */
package app.imageeditor

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import ai.image.history.StyleRepository
import app.filepreview.FilePreviewItem
import app.generation.GenerationState
import app.quanotor.ImageCategoryStyleItem
import app.quanotor.ModelAiImageItem
import com.elsanor.common.ai_lib.data.remote.api.imageAiService
import com.elsanor.common.ai_lib.data.remote.model.ImageGenerationRequest
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import com.norravo.common.ads.adapter.remote.RemoteClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.io.IOException

/**
 * The image result screen's state: the server's image categories, the chosen category/style/model,
 * the credit one picture costs, and the generation of a picture from a prompt (generate_image).
 * Opened with "prompt"/"credit"/"id" (a suggestion) or "imageUrl" (a picture from the history).
 */
class ImageResultViewModel(context: Context, args: Bundle?) : ViewModel() {
    private val appContext = context.applicationContext
    val prompt: String? = args?.getString("prompt")
    /**
     * getInt gives 0 for a missing key, so the containsKey check makes an absent id null and the
     * request then carries no suggestionId.
     */
    private val suggestionId: Int? = args?.takeIf { it.containsKey("id") }?.getInt("id")
    private val historyImage: String? = args?.getString("imageUrl")

    /**
     * A picture reopened from the history is shown as an immediate Success without generating
     * anything.
     */
    private val _state = MutableStateFlow<GenerationState>(historyImage?.let { GenerationState.Success(it) } ?: GenerationState.Idle)
    val state: StateFlow<GenerationState> = _state.asStateFlow()
    /** Seconds the picture is still expected to take while Loading. */
    val remainingSeconds = MutableStateFlow(ESTIMATED_SECONDS)
    /** Credit one picture costs (the suggestion's, at least 1). */
    val creditCost = MutableStateFlow((args?.getInt("credit", 1) ?: 1).coerceAtLeast(1))
    val categories = MutableStateFlow<List<ImageCategoryStyleItem>>(emptyList())
    /**
     * -1 means no category is chosen; generate sends categoryId only when it is above 0, so -1 and
     * 0 both leave it out.
     */
    val selectedCategoryId = MutableStateFlow(-1)
    private val selectedCategoryIndex = MutableStateFlow(-1)
    val styles = MutableStateFlow<List<ImageCategoryStyleItem>>(emptyList())
    /**
     * generate turns this id into a style name by searching styles; an id not in the list (for
     * example while styles is empty) sends a null style.
     */
    val selectedStyleId = MutableStateFlow(0)
    val selectedModel = MutableStateFlow<ModelAiImageItem?>(null)
    val filePreview = MutableStateFlow<FilePreviewItem?>(null)
    /**
     * Set only through selectModel and read when the request is built.
     */
    private var modelId = 1
    /**
     * The running generation, if any; generate and stop both cancel it.
     */
    private var job: Job? = null

    init {
        viewModelScope.launch {
            // A failed call or a null response at any level yields an empty list, so the screen
            // shows no categories instead of failing.
            val list = runCatching { RemoteClient.imageAiService.getListCategoryImageAi()?.data?.categories }.getOrNull().orEmpty()
            // Hidden categories are dropped and the rest are sorted by ascending order, so orders
            // 3, 1, 2 are shown as 1, 2, 3.
            categories.value = list.filter { !it.hidden }.sortedBy { it.order }
                .map { ImageCategoryStyleItem(it.id, it.name, it.icon, it.type, it.hidden, it.isPro, it.order) }
        }
    }

    /** Index of the chosen category in [categories], -1 for none. */
    fun selectedCategoryPosition(): StateFlow<Int> = selectedCategoryIndex

    fun selectCategory(id: Int) {
        selectedCategoryId.value = id
        // indexOfFirst gives -1 when the id is not in the loaded categories, for example before
        // the init load finishes.
        selectedCategoryIndex.value = categories.value.indexOfFirst { it.id == id }
        // The category's styles ("Auto" first) as the Image tab cached them (StyleRepository.fetchAndCacheStyles).
        viewModelScope.launch {
            val loaded = StyleRepository(appContext).loadStylesWithAuto(id)
                .map { ImageCategoryStyleItem(it.id, it.name, it.icon, it.type, it.hidden, it.isPro, it.order) }
            // A slower load for a category the user has already left is discarded, so it cannot
            // overwrite the styles of the current choice.
            if (selectedCategoryId.value == id) styles.value = loaded
        }
    }

    fun selectStyle(id: Int) {
        selectedStyleId.value = id
    }

    fun selectModel(id: Int) {
        modelId = id
    }

    /** Makes a picture of [prompt]; needs the picture's credit (the check stays in force). */
    fun generate(prompt: String) {
        // The cancel comes before the checks, so a quota or network failure also stops a
        // generation that is still running.
        job?.cancel()
        // Credit is checked before the network: credit 0 against cost 1 gives QuotaFailure without
        // any request.
        if (RemoteClient.userData.imageCredit < creditCost.value) {
            _state.value = GenerationState.QuotaFailure
            return
        }
        if (!ConnectivityManagerNetworkMonitor(appContext).isCurrentlyConnected()) {
            _state.value = GenerationState.NetworkFailure
            return
        }
        // Set before the launch so the screen sees Loading at once.
        _state.value = GenerationState.Loading
        job = viewModelScope.launch {
            val timer = launch {
                // Counts 25, 24 ... 0, one step per second, and then rests at 0 if the server is
                // slower.
                for (s in ESTIMATED_SECONDS downTo 0) { remainingSeconds.value = s; delay(1000) }
            }
            _state.value = try {
                // The same instant is used for both timestamp and signature.
                val now = System.currentTimeMillis()
                val request = ImageGenerationRequest(
                    deviceId = RemoteClient.getDeviceId(appContext), timestamp = now.toString(), modelId = modelId,
                    signature = RemoteClient.getSignature(appContext, prompt, now), prompt = prompt,
                    style = styles.value.firstOrNull { it.id == selectedStyleId.value }?.name, quality = "standard",
                    ratio = "1:1", suggestionId = suggestionId, categoryId = selectedCategoryId.value.takeIf { it > 0 },
                )
                // A call taking longer than 60 seconds throws TimeoutCancellationException, which
                // ends as Failure.
                val response = withTimeout(TIMEOUT_MS) { RemoteClient.imageAiService.generateImageAi(request) }
                val data = response?.data
                // A null response, a false status, missing data or an empty URL all become
                // ErrorWithMessage, with the server's message or an empty text.
                if (response == null || !response.status || data == null || data.imageUrl.isEmpty()) {
                    GenerationState.ErrorWithMessage(response?.message.orEmpty())
                } else {
                    // Stores the remaining credit the server reports after this picture.
                    RemoteClient.updateImageCredit(data.remainingCredits)
                    GenerationState.Success(data.imageUrl)
                }
            } catch (e: TimeoutCancellationException) {
                GenerationState.Failure
            } catch (e: IOException) {
                GenerationState.NetworkFailure
            } catch (e: retrofit2.HttpException) {
                GenerationState.ErrorWithMessage(e.message())
            } finally {
                // Runs on every outcome, including a cancel from stop or from a new generate, so
                // the countdown never outlives its request.
                timer.cancel()
            }
        }
    }

    fun stop() {
        job?.cancel()
        _state.value = GenerationState.Idle
    }

    /**
     * Ignores modelClass and always builds this view model from the screen's context and
     * arguments.
     */
    class Factory(private val context: Context, private val args: Bundle?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ImageResultViewModel(context, args) as T
    }

    private companion object {
        const val ESTIMATED_SECONDS = 25
        /**
         * The countdown only estimates progress; this value is what actually bounds the request.
         */
        const val TIMEOUT_MS = 60_000L
    }
}
