package ai.chat2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.quanotor.PromptCategoryItem
import com.elsanor.common.ai_lib.data.remote.api.PromptApi
import com.elsanor.common.ai_lib.data.remote.api.promptApi
import com.norravo.common.ads.adapter.remote.RemoteClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The AI chat page's prompt categories: loaded from the server each time the view model is made
 * (visible ones, in their order), and the category the user last opened.
 */
class UpgradeViewModel(private val promptApi: PromptApi = RemoteClient.promptApi) : ViewModel() {

    private val _categories = MutableStateFlow<List<PromptCategoryItem>>(emptyList())
    val categories: StateFlow<List<PromptCategoryItem>> = _categories.asStateFlow()

    val selectedCategory = MutableStateFlow<PromptCategoryItem?>(null)

    init {
        viewModelScope.launch {
            // Offline or a failed answer leaves the list empty.
            val response = runCatching { promptApi.getPrompt(1, 50, Locale.getDefault().language) }.getOrNull()
            _categories.value = response?.data?.categories.orEmpty()
                .filter { it.id != null && it.hidden != true }
                .sortedBy { it.order ?: 0 }
                .map { PromptCategoryItem(it.id!!, it.name.orEmpty(), it.icon, it.type.orEmpty(), false, it.isPro == true, it.order ?: 0) }
        }
    }

    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = UpgradeViewModel() as T
    }
}
