package com.elsanor.common.ai_lib

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
import app.chat.model.Conversation
import app.chat.model.ModelItemEntity
import app.quanotor.ModelItem
import app.upload.ChatItem
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * State of the AI page's host: whether the drawer is open, whether a chat answer is being
 * generated, the conversations listed in the drawer and the chat models, both read from
 * HistoryDatabase. resetChat asks the chat screen to start a new conversation.
 */
class AIPageViewModel(context: Context) : ViewModel() {
    private val database = HistoryDatabase.getInstance(context)

    private val _isDrawerOpen = MutableStateFlow(false)
    val isDrawerOpen: StateFlow<Boolean> = _isDrawerOpen.asStateFlow()

    private val _isGenerating = MutableStateFlow(false)
    val isGenerating: StateFlow<Boolean> = _isGenerating.asStateFlow()

    private val _resetEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val resetEvents = _resetEvents.asSharedFlow()

    @Suppress("UNCHECKED_CAST")
    val historyItems: Flow<PagingData<ChatItem>> =
        Pager(PagingConfig(pageSize = 20)) {
            database.conversationDao().getAll()
        }.flow.cachedIn(viewModelScope).let { flow ->
            flow.mapPaging { conversation: Conversation -> ChatItem.ConversationItem(conversation, 0, null) as ChatItem }
        }

    @Suppress("UNCHECKED_CAST")
    val modelItems: Flow<PagingData<ModelItem>> =
        Pager(PagingConfig(pageSize = 20)) {
            database.modelItemDao().observeAll() as PagingSource<Int, ModelItemEntity>
        }.flow.cachedIn(viewModelScope).let { flow ->
            flow.mapPaging { e: ModelItemEntity ->
                ModelItem(e.id, e.name, e.code, e.description, e.icon, e.isPublic, e.proType, e.isSelect, e.isDefault)
            }
        }

    fun setDrawerOpen(open: Boolean) {
        _isDrawerOpen.value = open
    }

    fun setGenerating(generating: Boolean) {
        _isGenerating.value = generating
    }

    /** Deletes the conversation and its messages from HistoryDatabase (the drawer list follows). */
    fun deleteConversation(id: Int) {
        viewModelScope.launch { database.conversationDao().deleteConversation(database.chatMessageDao(), id) }
    }

    fun renameConversation(id: Int, title: String) {
        viewModelScope.launch { database.conversationDao().updateConversationTitle(id, title) }
    }

    fun resetChat() {
        _resetEvents.tryEmit(Unit)
    }

    private fun <A : Any, B : Any> Flow<PagingData<A>>.mapPaging(transform: (A) -> B): Flow<PagingData<B>> =
        kotlinx.coroutines.flow.flow { collect { emit(it.map(transform)) } }

    class Factory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            AIPageViewModel(context.applicationContext) as T
    }
}
