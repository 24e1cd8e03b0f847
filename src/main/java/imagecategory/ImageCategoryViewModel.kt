/*
 * Drives an image-category screen by exposing a loading, refresh and error state flow next to the
 * repository's category stream. On creation it loads categories, caches styles in the background,
 * and watches connectivity so that, after a first successful load, each connected signal starts a
 * refresh and another style fetch. The initial load and refresh share one mutex and one job slot,
 * so only one refreshCategories call runs at a time. Factory builds the view model and its
 * dependencies from a Context.
 */
package imagecategory

import ai.image.history.ImageCategoryRepositoryImpl
import ai.image.history.StyleRepository
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.media.NetworkChecker
import categorydata.ImageCategoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ImageCategoryViewModel(
    private val repository: ImageCategoryRepository,
    private val networkMonitor: NetworkChecker,
    private val imageCategoryStyleRepository: StyleRepository
) : ViewModel() {
    /**
     * Each update copies the current value, so flags set by another step are kept and only the
     * named fields change.
     */
    private val mutableState = MutableStateFlow(ProAdItem())
    val state: StateFlow<ProAdItem> = mutableState.asStateFlow()
    val categories = repository.observeCategories()
    private val refreshMutex = Mutex()
    private var refreshJob: Job? = null
    /**
     * Becomes true only after the first refreshCategories call succeeds and is never reset, so
     * every later connected signal triggers a refresh.
     */
    private var needsRefresh = false
    private val mutableStyle = MutableStateFlow<UiState>(UiState.Initial)
    private val styleState: StateFlow<UiState> = mutableStyle.asStateFlow()

    init {
        loadCategories()
        viewModelScope.launch(Dispatchers.IO) { imageCategoryStyleRepository.fetchAndCacheStyles() }
        viewModelScope.launch(Dispatchers.IO) {
            // Reload once the connection comes back after a successful first load
            networkMonitor.observeConnection().collect { isConnected ->
                if (isConnected && needsRefresh) {
                    // Switches to Main because refresh reads and writes refreshJob, which the
                    // other launches touch from viewModelScope's main dispatcher.
                    withContext(Dispatchers.Main) { refresh() }
                    imageCategoryStyleRepository.fetchAndCacheStyles()
                }
            }
        }


    }

    /**
     * Holds the mutex for the whole load, so refresh returns early while it runs. On failure
     * isInitialLoading is cleared and errorMessage gets the exception message, or an empty string
     * when it has none.
     */
    private fun loadCategories() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            refreshMutex.withLock {
                try {
                    mutableState.value = mutableState.value.copy(
                        isInitialLoading = true,
                        errorMessage = null
                    )
                    repository.refreshCategories()
                    needsRefresh = true
                    mutableState.value = mutableState.value.copy(isInitialLoading = false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    mutableState.value = mutableState.value.copy(
                        isInitialLoading = false,
                        errorMessage = e.message ?: ""
                    )
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        refreshJob?.cancel()
    }

    fun selectCategory(categoryId: Int) {
        viewModelScope.launch { repository.selectCategory(categoryId) }
    }

    /**
     * Returns the repository stream directly; nothing here caches or tracks it.
     */
    fun getStyle(groupId: Int) = repository.observeStyles(groupId)

    fun refresh() {
        // Skips rather than queues while a load holds the mutex, so a reconnect signal during the
        // initial load is dropped.
        if (refreshMutex.isLocked) return
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            refreshMutex.withLock {
                try {
                    mutableState.value = mutableState.value.copy(
                        isRefreshing = true,
                        errorMessage = null
                    )
                    repository.refreshCategories()
                    // Keeps isRefreshing true for 500 ms after the repository returns, before the
                    // flag is cleared.
                    delay(500)
                    mutableState.value = mutableState.value.copy(isRefreshing = false)

                } catch (e: Exception) {
                    e.printStackTrace()
                    mutableState.value = mutableState.value.copy(
                        isRefreshing = false,
                        errorMessage = e.message ?: "Failed to refresh"
                    )
                }
            }
        }
    }

    sealed class UiState {
        object Initial : UiState()

    }


    companion object

    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val monitor = NetworkChecker(
                context
            )
            return ImageCategoryViewModel(
                ImageCategoryRepositoryImpl(
                    context
                ),
                monitor, StyleRepository(context)
            ) as T
        }
    }
}
