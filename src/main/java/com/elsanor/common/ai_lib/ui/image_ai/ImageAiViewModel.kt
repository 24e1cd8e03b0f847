/*
 * Holds the state for an image AI category screen. It loads category data through the repository
 * when created, reports loading, refreshing and error flags through a StateFlow, and passes the
 * repository's category and per-category image flows straight to the UI. Loading and refreshing
 * share one mutex and one job slot, so only one fetch runs at a time. A connectivity collector
 * calls refresh whenever the monitor reports online, but only after a first load has succeeded. A
 * separate StateFlow tracks the image dialog that is showing.
 */
package com.elsanor.common.ai_lib.ui.image_ai

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elsanor.common.ai_lib.data.repository.ImageAiRepositoryImpl
import com.elsanor.common.ai_lib.domain.model.CategoryImageAiItem
import com.elsanor.common.ai_lib.domain.model.ImageAiItem
import com.elsanor.common.ai_lib.domain.repository.ImageAiRepository
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ImageAiViewModel(
    private val repository: ImageAiRepository,
    private val networkMonitor: ConnectivityManagerNetworkMonitor
) : ViewModel() {

    private val _uiState = MutableStateFlow(ImageAiUiState())
    val uiState: StateFlow<ImageAiUiState> = _uiState.asStateFlow()

    val categories: Flow<List<CategoryImageAiItem>> = repository.getCategoryImageAiFlow()

    private val loadingMutex = Mutex()
    private var loadingJob: Job? = null
    /**
     * Set only after the initial fetch succeeds, so if that fetch fails, later online events do
     * not trigger a reload.
     */
    private var isInitialized = false

    private val _dialogState = MutableStateFlow<DialogState>(DialogState.Hidden)
    val dialogState: StateFlow<DialogState> = _dialogState.asStateFlow()

    init {
        initializeData()
        // Reload the data whenever the network comes back after the first successful load
        viewModelScope.launch(Dispatchers.IO) {
            networkMonitor.isOnline().collect { isOnline ->
                if (isOnline) {
                    if (isInitialized) {
                        // Switches to Main so loadingJob, a plain var, is swapped on the same
                        // dispatcher that viewModelScope.launch uses by default.
                        withContext(Dispatchers.Main) { refresh() }
                    }
                }
            }
        }
    }

    private fun initializeData() {
        // Cancelling first leaves at most one load or refresh job referenced at a time.
        loadingJob?.cancel()
        loadingJob = viewModelScope.launch {
            loadingMutex.withLock {
                try {
                    // Any earlier error is cleared when a new attempt starts, so the UI never
                    // shows a stale error next to a spinner.
                    _uiState.value = _uiState.value.copy(isLoading = true, error = null)
                    repository.getDataCategoryImage()
                    isInitialized = true
                    _uiState.value = _uiState.value.copy(isLoading = false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = e.message ?: ""
                    )
                }
            }
        }
    }

    fun refresh() {
        // Returns without cancelling when a fetch already holds the lock, so an in-flight initial
        // load is not cut short by a pull-to-refresh or an online event.
        if (loadingMutex.isLocked) return
        loadingJob?.cancel()
        loadingJob = viewModelScope.launch {
            loadingMutex.withLock {
                try {
                    // Uses isRefreshing rather than isLoading, so the UI can tell a refresh apart
                    // from the first load.
                    _uiState.value = _uiState.value.copy(isRefreshing = true, error = null)
                    repository.getDataCategoryImage()
                    _uiState.value = _uiState.value.copy(isRefreshing = false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    _uiState.value = _uiState.value.copy(
                        isRefreshing = false,
                        error = e.message ?: ERROR_REFRESH_FAILED
                    )
                }

            }
        }
    }

    fun getImagesForCategory(categoryId: Int): Flow<List<ImageAiItem>> {
        return repository.getImagesByCategoryFromCache(categoryId)
    }

    var isOpenDialogShow = false

    fun showDialog(
        image: ImageAiItem,
        sourceView: View
    ) {
        // The view is held through a WeakReference so that dialog state kept in the ViewModel does
        // not keep a destroyed view in memory.
        _dialogState.value = DialogState.Showing(
            image = image,
            sourceView = WeakReference(sourceView)
        )
    }

    fun hideDialog() {
        _dialogState.value = DialogState.Hidden
    }

    override fun onCleared() {
        super.onCleared()
        loadingJob?.cancel()
    }

    sealed class DialogState {
        object Hidden : DialogState()
        data class Showing(
            val image: ImageAiItem,
            val sourceView: WeakReference<View>
        ) : DialogState()
    }

    /**
     * Builds a new repository and network monitor from the given context on each create call, and
     * casts the result to T whatever modelClass is requested.
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val networkMonitor = ConnectivityManagerNetworkMonitor(context)
            return ImageAiViewModel(
                repository = ImageAiRepositoryImpl(context),
                networkMonitor = networkMonitor
            ) as T
        }
    }

    companion object {
        private const val ERROR_REFRESH_FAILED = "Failed to refresh"
    }
}
