/*
 * Holds one category's prompt list, the selected prompt and the state of its action button for a
 * prompt suggestion screen. On creation it collects the repository's list for the category id
 * taken from saved state, and selects the first item once a non-empty list arrives.
 * updateCurrentPrompt is where a prompt is picked and the button state is derived from it.
 * executeUnlockPrompt and reportPromptById fall back to index 0 through it when nothing is
 * selected yet. Factory builds the repository from RemoteClient and passes in the
 * SavedStateHandle.
 */
package com.elsanor.common.ai_lib.ui.prompt

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.data.remote.api.getPromptApi
import com.elsanor.common.ai_lib.data.repository.PromptRepositoryImpl
import com.elsanor.common.ai_lib.domain.model.PromptItem
import com.elsanor.common.ai_lib.domain.repository.PromptRepository
import com.elsanor.common.ai_lib.state.ButtonState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PromptSuggestViewModel(
    private val mContext: Context,
    private val promptRepository: PromptRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        const val TAG = "PromptCategorySuggestViewModel"
    }

    /**
     * Category id comes from the navigation arguments in saved state and is 0 when the key is
     * absent.
     */
    private val categoryId: Int = savedStateHandle["arg_prompt_category_suggest_id"] ?: 0

    private val _currentPrompt = MutableStateFlow<PromptItem?>(null)
    val currentPrompt: StateFlow<PromptItem?> = _currentPrompt.asStateFlow()

    private val _currentState = MutableStateFlow(ButtonState.IDE)
    val currentState: StateFlow<ButtonState> = _currentState.asStateFlow()

    private val _prompt = MutableStateFlow<List<PromptItem>>(emptyList())
    val prompt: StateFlow<List<PromptItem>> = _prompt

    /**
     * Last position accepted by updateCurrentPrompt; stays -1 until a valid position is selected.
     */
    var tempPosition: Int = -1
    private var isFirstLoad = true

    init {
        loadPromptList()
    }



    /**
     * Suspends for the network call plus a fixed 1500 ms pause, so the UNLOCKING state shows for
     * at least that long. Only when the call returns true is the local flag stored and the state
     * moved to UNLOCKED. Any other result, including null, returns false without touching the
     * state again.
     */
    suspend fun executeUnlockPrompt(): Boolean {
        if (_currentPrompt.value == null) updateCurrentPrompt(0)
        val currentItem = currentPrompt.value ?: return false
        val id = currentItem.id

        _currentState.value = ButtonState.UNLOCKING
        
        val isSuccess = withContext(Dispatchers.IO) {
            val deviceId = RemoteClient.getDeviceId(mContext)
            promptRepository.unLockPromptById(id, deviceId)
        }
        
        delay(1500)

        return if (isSuccess == true) {
            promptRepository.updateIsUnlockPromptById(id, true)
            _currentState.value = ButtonState.UNLOCKED
            true
        } else {
            false
        }
    }

    /**
     * Runs from init. Each call starts another collector. Later emissions replace only the list
     * and leave the selected prompt as it was.
     */
    fun loadPromptList() {
        viewModelScope.launch {
            promptRepository.getListPrompt(categoryId).collect { list ->
                _prompt.value = list

                // Select the first item once, when the first non-empty list arrives
                if (isFirstLoad && list.isNotEmpty()) {
                    updateCurrentPrompt(0)
                    isFirstLoad = false
                }
            }
        }
    }

    fun reportPromptById() {
        viewModelScope.launch {
            if (_currentPrompt.value == null) updateCurrentPrompt(0)
            _currentPrompt.value?.let {
                promptRepository.reportPromptById(it.id)
                // Replaces the selected prompt with a copy whose isUnlock is true; the list itself
                // is not changed.
                _currentPrompt.value = _currentPrompt.value?.copy(isUnlock = true)
            }
        }
    }

    /**
     * A position outside the list is ignored. For example, with 3 items, position 5 gives null
     * from getOrNull and nothing changes. isUnlock wins over isPro. A pro item shows LOCKED when
     * RemoteClient.isPremium() is true and LOCKING_PRO otherwise.
     */
    fun updateCurrentPrompt(position: Int) {
        val currentList = _prompt.value
        val item = currentList.getOrNull(position)

        if (item != null) {
            tempPosition = position
            _currentPrompt.value = item


            val targetState = when {
                item.isUnlock -> ButtonState.UNLOCKED
                item.isPro -> if(RemoteClient.isPremium()) ButtonState.LOCKED else ButtonState.LOCKING_PRO
                else -> ButtonState.LOCKED
            }

            _currentState.value = targetState
        }
    }

    fun updateStateButton(state: ButtonState) {
        _currentState.value = state
    }

    class Factory(
        private val context: Context,
        owner: SavedStateRegistryOwner,
        private val defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        /**
         * Only PromptSuggestViewModel or its supertypes are built; any other class throws
         * IllegalArgumentException.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            if (modelClass.isAssignableFrom(PromptSuggestViewModel::class.java)) {
                val api = getPromptApi(RemoteClient)
                val repo = PromptRepositoryImpl(context, api)

                @Suppress("UNCHECKED_CAST")
                return PromptSuggestViewModel(context, repo, handle) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
