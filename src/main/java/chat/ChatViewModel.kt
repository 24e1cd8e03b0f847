package chat

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
import app.chat.model.ChatMessage
import app.chat.model.FileItemEntity
import app.quanotor.ModelItem
import app.upload.FileItem
import app.upload.UploadState
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.data.repository.ChatRepositoryImpl
import com.elsanor.common.ai_lib.domain.repository.ChatRepository
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import com.norravo.common.ads.adapter.remote.RemoteClient
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import state.ActionStatus
import state.VisibilityMode

/**
 * The AI page's chat, shared by the activity's fragments (AiChatFragment composes, AIPageFragment
 * shows the conversation): the attachments picked for the next message, the send/voice button
 * mode, the selected model, and sending a prompt. A prompt is kept in HistoryDatabase (the first
 * one opens a conversation), then the AI server's streamed answer fills an answer row as it comes.
 * Without credit and without the AI subscription nothing is sent: the answer is the exceed-credit
 * message.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ChatViewModel(
    private val context: Context,
    private val repository: ChatRepository = ChatRepositoryImpl(context),
    private val database: HistoryDatabase = HistoryDatabase.getInstance(context),
) : ViewModel() {

    private val _conversationId = MutableStateFlow(0)
    /** The open conversation; 0 until the first message opens one. */
    val conversationIdFlow: StateFlow<Int> = _conversationId.asStateFlow()

    private val _chatItems = MutableStateFlow<List<FileItem>>(emptyList())
    /** The attachments picked for the next message. */
    val chatItemsFlow: StateFlow<List<FileItem>> = _chatItems.asStateFlow()

    val networkStatusFlow: StateFlow<Boolean> = ConnectivityManagerNetworkMonitor(context).isOnline
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /** Reset requests: 0 opens the keyboard on the fresh chat, any other value hides it. */
    val pageIndexFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    private val _queryText = MutableStateFlow("")
    val queryTextFlow: StateFlow<String> = _queryText.asStateFlow()

    private val _sendMode = MutableStateFlow(VisibilityMode.DEFAULT)
    val sendModeFlow: StateFlow<VisibilityMode> = _sendMode.asStateFlow()

    /** The selected chat model (ModelItemEntity.isSelect), null while none is stored. */
    val currentModelFlow: StateFlow<ModelItem?> = database.modelItemDao().observeSelectedItem2()
        .map { (it as? app.chat.model.ModelItemEntity)?.run { ModelItem(id, name, code, description, icon, isPublic, proType, isSelect, isDefault) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** First: the answer row being generated (-1: none); second: true while it streams. */
    val generationFlow = MutableStateFlow(Pair(-1, false))

    /** The prompt kept while the user goes to the paywall, sent again on return. */
    var currentChat: ChatMessage? = null
        private set

    private var waiting = false
    private var activeJob: Job? = null
    /**
     * The paging source now reading the open conversation. Room's paging source starts watching its table only after it is
     * made and ignores changes till its first page is read, so a write in that time (the last one of an answer) shows only
     * once this source is invalidated.
     */
    private var messagesSource: PagingSource<Int, ChatMessage>? = null

    /** The open conversation's messages, newest first. */
    @Suppress("UNCHECKED_CAST")
    val messagesFlow: Flow<PagingData<UploadState>> = _conversationId.flatMapLatest { id ->
        Pager(PagingConfig(pageSize = 20)) {
            (database.chatMessageDao().observeChat(id) as PagingSource<Int, ChatMessage>).also { messagesSource = it }
        }.flow.map { page ->
            // The user's own messages (with their attachments) are Ready rows, the answers Success rows; Success's
            // isLoading marks the conversation's newest message, whose row shows its buttons and suggested questions.
            val lastId = (database.chatMessageDao().getLastMessage(id) as? ChatMessage)?.id
            page.map { if (it.isAnswer) UploadState.Success(it, null, it.id == lastId, currentModelFlow.value) else UploadState.Ready(it, null, "", "") }
        }
    }.cachedIn(viewModelScope)

    fun setCurrentChat(chat: ChatMessage?) { currentChat = chat }

    fun setSendMode(mode: VisibilityMode) { _sendMode.value = mode }

    fun setWaiting(focused: Boolean) { waiting = focused }

    fun clearError() { _queryText.value = "" }

    /** IME send is on while the field is focused and no answer is streaming. */
    fun imeSendable(): Boolean = waiting && generationFlow.value.first == -1

    fun importSharedChat(uri: Uri) {
        _chatItems.value = _chatItems.value + FileItem.fromUri(context, uri)
    }

    fun onItemRemoved(file: FileItem) {
        _chatItems.value = _chatItems.value - file
    }

    /** Starts a fresh chat (conversation 0); index as for pageIndexFlow. */
    fun resetChat(index: Int) {
        cancelActiveJob()
        _conversationId.value = 0
        pageIndexFlow.tryEmit(index)
    }

    fun openConversation(id: Int) { _conversationId.value = id }

    fun cancelActiveJob() {
        activeJob?.cancel()
        activeJob = null
    }

    /**
     * Keeps the prompt with its attachments (unless chat, a message already stored, is sent again) and fills an answer
     * row from the server's streamed pieces.
     */
    fun sendPrompt(text: String, chat: ChatMessage? = null): Job = viewModelScope.launch {
        val chatDao = database.chatMessageDao()
        val files = _chatItems.value
        _chatItems.value = emptyList()
        val question = chat ?: database.conversationDao().addMessage(
            chatDao, ChatMessage(text = text, conversationId = _conversationId.value, modelItemEntityId = currentModelFlow.value?.id,
                fileItemEntities = files.map { FileItemEntity(it.uri, it.type, it.contentType, it.fileName, it.fileSize, it.path) })
        ).let { (conversation, message) ->
            conversation?.let { _conversationId.value = it.id }
            message
        }
        val answerId = (chatDao.insertChat(
            // Later than its question, also in the same millisecond: the chat orders its messages by createdTime alone.
            ChatMessage(text = "", isAnswer = true, isFullAnswer = false, isGenerating = true, conversationId = question.conversationId, questionId = question.id,
                createdTime = maxOf(System.currentTimeMillis(), question.createdTime + 1))
        ) as Long).toInt()
        val model = currentModelFlow.value
        if ((RemoteClient.getTotalCredit() == 0 || model?.isPro == true) && !RemoteClient.isPremiumAiUser()) {
            chatDao.updateMessageText(answerId, context.getString(R.string.exceed_credit_message), false)
            return@launch
        }
        generationFlow.value = Pair(answerId, true)
        val conversationId = question.conversationId
        val chatId = database.conversationDao().getById(conversationId)?.chatId
        var answer = ""
        var ok = true
        var suggestions: List<String>? = null
        var messageId: String? = null
        var assistantId: String? = null
        try {
            repository.sendChatStream(text, files, model?.code ?: DEFAULT_MODEL, chatId).collect { piece ->
                if (piece.isSuccess == false) {
                    ok = false
                    return@collect
                }
                answer += piece.content
                piece.chatId?.let { if (it != chatId) database.conversationDao().updateChatId(conversationId, it) }
                piece.suggestedQuestions?.let { suggestions = it }
                piece.messageId?.let { messageId = it }
                piece.assistantMessageId?.let { assistantId = it }
                chatDao.updateMessageText(answerId, answer, false)
            }
        } finally {
            generationFlow.value = Pair(-1, false)
            val shown = if (ok || answer.isNotEmpty()) answer else context.getString(R.string.fail_message)
            kotlinx.coroutines.withContext(kotlinx.coroutines.NonCancellable) {
                chatDao.updateChatSettings(answerId, shown, text, ok, suggestions, false, messageId, assistantId)
            }
            messagesSource?.invalidate()
        }
    }.also { activeJob = it }

    /** The open conversation as text, oldest message first, for the share sheet's Share full. */
    @Suppress("UNCHECKED_CAST")
    suspend fun conversationText(): String =
        (database.chatMessageDao().observeChatMessages(_conversationId.value, Int.MAX_VALUE).first() as List<ChatMessage>)
            .sortedWith(compareBy({ it.createdTime }, { it.id })).filter { it.text.isNotBlank() }.joinToString("\n\n") { it.text }

    fun reportAnswer(messageId: Int): Job = viewModelScope.launch { database.chatMessageDao().setReported(messageId, true) }

    private val _isCheckRename = MutableStateFlow(false)
    /** RenameConversationDialog's save button: on while the typed title is a new, non-blank one. */
    val isCheckRename: StateFlow<Boolean> = _isCheckRename.asStateFlow()
    fun setCheckRename(valid: Boolean) { _isCheckRename.value = valid }

    class ChatViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ChatViewModel(context) as T
    }

    companion object {
        /** The model asked for while no model is selected. */
        const val DEFAULT_MODEL = "gpt-mini"
    }
}
