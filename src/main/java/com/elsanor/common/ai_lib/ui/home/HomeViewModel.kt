/*
 * Holds the home screen's prompt data: a paged flow of prompt groups, plus state flows for a
 * prompt list and the selected prompt. On creation it starts a background coroutine that watches
 * the sub-category list. Each time that list changes, it downloads suggested prompts for all
 * sub-category ids. Factory builds it with a repository wired to the remote prompt API.
 */
package com.elsanor.common.ai_lib.ui.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.data.remote.api.getPromptApi
import com.elsanor.common.ai_lib.data.repository.PromptRepositoryImpl
import com.elsanor.common.ai_lib.domain.model.PromptCategoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class HomeViewModel(private val promptRepository: PromptRepositoryImpl) : ViewModel() {

    private val _prompt = MutableStateFlow<List<PromptCategoryItem>?>(null)
    val prompt: StateFlow<List<PromptCategoryItem>?> = _prompt.asStateFlow()

    val selectedPrompt = MutableStateFlow<PromptCategoryItem?>(null)

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a collector that reattaches after a
     * configuration change gets them without reloading.
     */
    val promptPagingFlow: Flow<PagingData<PromptCategoryItem>> = promptRepository
        .getPromptGroupsPaged()
        .cachedIn(viewModelScope)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            promptRepository
                .getListSubPromptCategory()
                .map { entityCategory ->
                    entityCategory.flatMap {
                        it.subCategories.map { sub ->
                            sub.id
                        }
                    }
                }
                .collectLatest {
                    promptRepository.downloadSuggestedPrompts(it)
                }
        }
    }

    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and a HomeViewModel is always returned; asking for another
            // class passes the unchecked cast here and fails only where the result is used.
            return HomeViewModel(PromptRepositoryImpl(context, getPromptApi(RemoteClient))) as T
        }
    }

    companion object {
        const val TAG = "HomeViewModel"
    }
}
