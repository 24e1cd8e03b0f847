/*
 * Holds the prompt suggestions for one category and the currently selected prompt with its unlock
 * status, exposing each as a StateFlow. On creation it starts collecting the repository's prompts
 * for the category id taken from saved state. It selects index 0 once, when the first non-empty
 * list arrives. selectItem sets both the item and the unlock state, and unlock and reportSelected
 * fall back to index 0 when nothing is selected yet. Factory builds the model with a
 * HistoryRepository created from the application context.
 */
package com.elsanor.common.ai_lib.ui.prompt

import history.HistoryRepository
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.quanotor.PromptItem
import com.norravo.common.ads.adapter.remote.RemoteClient
import services.getQuaternaryService
import repository.PromptRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.UnlockState

class PromptViewModel(
    context: Context,
    private val promptRepository: PromptRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val appContext = context.applicationContext
    /**
     * A missing saved-state argument falls back to category 0.
     */
    private val categoryId = savedStateHandle.get<Int>("arg_prompt_category_suggest_id") ?: 0

    private val _item = MutableStateFlow<PromptItem?>(null)
    val item = _item.asStateFlow()

    private val _unlockState = MutableStateFlow(UnlockState.IDE)
    val unlockState = _unlockState.asStateFlow()

    private val _suggestions = MutableStateFlow<List<PromptItem>>(emptyList())
    val suggestions: StateFlow<List<PromptItem>> = _suggestions

    /**
     * -1 means nothing is selected, and only selectItem changes it.
     */
    var selectedIndex = -1
        private set

    private var isFirstLoad = true

    init {
        loadSuggestions()
    }

    fun setUnlockState(state: UnlockState) {
        _unlockState.value = state
    }

    /**
     * Returns false if no prompt can be selected, for example when the suggestions list is still
     * empty. On failure it returns false and leaves the state as UNLOCKING.
     */
    suspend fun unlock(): Boolean {
        if (item.value == null) selectItem(0)
        val prompt = item.value ?: return false
        val id = prompt.id
        _unlockState.value = UnlockState.UNLOCKING

        // The token fetch and the unlock request both run on the IO dispatcher, so the caller's
        // thread is not blocked.
        val success = withContext(Dispatchers.IO) {
            val token = RemoteClient.instance.loadUserData(appContext)
            promptRepository.unlockPrompt(id, token)
        }
        // The fixed 1.5 s pause happens whether or not the request succeeded, before any state
        // change.
        delay(1500)
        // Comparing with true makes a null result count as a failure.
        if (success == true) {
            promptRepository.saveUnlock(id, true)
            _unlockState.value = UnlockState.UNLOCKED
            return true
        }

        return false

    }

    fun loadSuggestions() {
        viewModelScope.launch {
            // Runs for every emission within viewModelScope, replacing the list each time.
            promptRepository.getPrompts(categoryId).collect {
                _suggestions.value = it
                // Select the first prompt only once, when the first non-empty list arrives
                if (isFirstLoad) {
                    if (_suggestions.value.isNotEmpty()) {
                        selectItem(0)
                        isFirstLoad = false
                    }
                }
            }
        }
    }

    fun reportSelected() {
        viewModelScope.launch {
            if (item.value == null)
                selectItem(0)
            val prompt = item.value ?: return@launch
            promptRepository.refreshPrompt(prompt.id)
            // Marks the locally held copy as reported after the repository call, without reloading
            // the prompt.
            _item.value = _item.value?.copy(isReport = true)
        }
    }

    fun selectItem(index: Int) {
        // An out-of-range index or an empty list leaves selection and state unchanged.
        val prompt = _suggestions.value.getOrNull(index) ?: return
        selectedIndex = index
        _item.value = prompt
        // Order matters: an unlocked prompt is UNLOCKED even if pro. A locked pro prompt gives
        // LOCKING_PRO for a non-premium user and LOCKED for a premium one.
        _unlockState.value = when {
            prompt.isUnlock -> UnlockState.UNLOCKED
            prompt.isPro && !RemoteClient.instance.isPremiumAiUser() -> UnlockState.LOCKING_PRO
            else -> UnlockState.LOCKED
        }

    }

    companion object

    class Factory(
        private val context: Context,
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Only PromptViewModel or its supertypes are served; any other class throws.
            if (modelClass.isAssignableFrom(PromptViewModel::class.java)) {
                val app = context.applicationContext
                val api = getQuaternaryService(RemoteClient.instance)
                val repo = HistoryRepository(app, api)
                @Suppress("UNCHECKED_CAST")
                return PromptViewModel(
                    context,
                    repo,
                    handle,
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }

    }
}
