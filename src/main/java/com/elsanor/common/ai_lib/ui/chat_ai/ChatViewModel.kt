/*
 * Drives an AI chat screen around one current conversation id: every per-conversation flow below
 * follows _conversationId and switches source when it changes. These flows are paged messages, the
 * conversation record, and the last and first messages used as prompting context. Sending,
 * retrying a failed answer and regenerating save or reuse messages through the history repository,
 * then call callApiSendChatMessage. That method streams the answer from the chat repository and
 * writes it back with onGeneratingDone. lastMessageState, isGenerationChat and statusInput tell
 * the UI whether a request is running, and decide which header row chatItems places above the
 * messages.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import androidx.paging.map
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.data.local.entity.Conversation
import com.elsanor.common.ai_lib.data.mappers.toChatItem
import com.elsanor.common.ai_lib.data.mappers.toFileItemEntityList
import com.elsanor.common.ai_lib.data.mappers.toFileItemList
import com.elsanor.common.ai_lib.data.remote.api.getModelApi
import com.elsanor.common.ai_lib.data.remote.model.ChatHistoryDto
import com.elsanor.common.ai_lib.data.remote.model.ChatResult
import com.elsanor.common.ai_lib.data.repository.ChatRepositoryImpl
import com.elsanor.common.ai_lib.data.repository.HistoryRepositoryImpl
import com.elsanor.common.ai_lib.data.repository.ModelRepositoryImpl
import com.elsanor.common.ai_lib.domain.model.ModelItem
import com.elsanor.common.ai_lib.domain.repository.ChatRepository
import com.elsanor.common.ai_lib.domain.repository.HistoryRepository
import com.elsanor.common.ai_lib.domain.repository.ModelRepository
import com.elsanor.common.ai_lib.model.ChatItem
import com.elsanor.common.ai_lib.model.FileItem
import com.elsanor.common.ai_lib.model.HistoryItem
import com.elsanor.common.ai_lib.state.ErrorState
import com.elsanor.common.ai_lib.state.LastMessageState
import com.elsanor.common.ai_lib.state.StatusInput
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The opt-in covers flatMapLatest, which the flows below use to drop their old source and start a
 * new one whenever the value they follow changes.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ChatViewModel(
    private val chatRepository: ChatRepository,
    private val repository: HistoryRepository,
    private val mContext: Context,
    private val networkMonitor: ConnectivityManagerNetworkMonitor,
    private val modelRepository: ModelRepository
) : ViewModel() {

    /**
     * Remote chat identifier of the open conversation, refreshed by the init collector whenever
     * _conversationId changes. It is null when nothing is found, and it is used in the share link
     * and after an answer to tie the conversation to the remote chat.
     */
    private var _chatId: String? = null

    /**
     * Flag indicating a new chat
     */
    private var _newChat = false

    /**
     * Flag indicating a new chat generated
     */
    private var _newGeneratedChat = false

    /**
     * Id of the user message most recently sent or retried. Once an answer arrives, it is paired
     * with the assistant message id through getIdUpdateAssistantMessageId.
     */
    private var idMyChat: Int? = null

    /**
     * Coroutine collecting the answer stream, kept so stopStreaming, deleteAllChats and onCleared
     * can cancel it.
     */
    private var jobChatStream: Job? = null

    /**
     * Message the UI has expanded, stored here so it lasts as long as the view model.
     */
    private var seeingMoreMessage: ChatMessage? = null
    /**
     * Id of the message to scroll to when sharing, resolved from a list position in
     * updateScrollSharePosition.
     */
    private var shareIdFocus = 0

    /**
     * Network status using Flow
     * Uses SharingStarted.WhileSubscribed to keep collecting updates while there are active subscribers
     */
    val isNetWork: StateFlow<Boolean> =
        networkMonitor.isOnline()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = true // Assume online initially
            )

    /**
     * Currently selected AI model
     */
    private val _modelItemSelect = MutableStateFlow<ModelItem?>(null)
    /**
     * Filled by the first init collector from the repository's stored selection, so saveModelItem
     * and setDefaultModel reach the UI through this flow.
     */
    val modelItemSelect: StateFlow<ModelItem?> = _modelItemSelect.asStateFlow()

    private val _isEditTextFocused = MutableStateFlow(false)
    val isEditTextFocused: StateFlow<Boolean> = _isEditTextFocused.asStateFlow()
    /**
     * State of the last message in the chat
     */
    private val _lastMessageState =
        MutableStateFlow<LastMessageState>(LastMessageState.None)
    val lastMessageState: StateFlow<LastMessageState> = _lastMessageState.asStateFlow()
    /**
     * Current conversation ID
     */
    private val _conversationId = MutableStateFlow(0)
    val conversationId: StateFlow<Int> = _conversationId.asStateFlow()

    /**
     * Id of the newest message in the open conversation, or -1 if there is none. It is rewritten
     * each time chatItems recomputes and is compared in setGenerationAnimation.
     */
    private val _lastMessageChatId = MutableStateFlow(-1)
    val lastMessageChatId: StateFlow<Int> = _lastMessageChatId.asStateFlow()

    private val _errorState = MutableStateFlow(ErrorState.NONE)
    val errorState: StateFlow<ErrorState> = _errorState.asStateFlow()

    /**
     * Acts only as a trigger: historyItems combines it but ignores its value, so
     * updateClosePayment makes the history list rebuild once.
     */
    private val _showPaymentHistory = MutableStateFlow(true)
    private val _isCheckRename = MutableStateFlow(false)
    val isCheckRename: StateFlow<Boolean> = _isCheckRename.asStateFlow()

    /**
     * First is the id of the assistant row being streamed, or -1 when none; second is true while
     * streaming. canChatNow checks only that first is -1.
     */
    private val _isGenerationChat = MutableStateFlow(Pair(-1, false))
    val isGenerationChat: StateFlow<Pair<Int, Boolean>> = _isGenerationChat.asStateFlow()

    /**
     * Message passed to regenerate, set before its request starts.
     */
    private val _regeneratingMessage = MutableStateFlow<ChatMessage?>(null)
    /**
     * Ids of messages chosen for sharing; addItemMessageShare toggles membership, so each id
     * appears at most once.
     */
    private val _itemMessageShare = MutableStateFlow<List<String>>(emptyList())
    val itemMessageShare: StateFlow<List<String>> = _itemMessageShare.asStateFlow()

    /**
     * Chat id and question ids for the shared-history pager; each new pair from updateShareIntent
     * rebuilds chatHistoryPagingData.
     */
    private val _dataShareIntent = MutableStateFlow(Pair("", emptyList<String>()))
    /**
     * Share notification state, -1 until updateNotificationError sets it.
     */
    private val _stateNotificationIntentShare = MutableStateFlow(-1)
    val stateNotificationIntentShare: StateFlow<Int> = _stateNotificationIntentShare.asStateFlow()

    /**
     * Current conversation, shared lazily
     */
    val conversation: StateFlow<Conversation?> =
        _conversationId.flatMapLatest { id ->
            flow {
                // Ids of zero or below mean no conversation, so no database read is made and null
                // is emitted.
                if (id > 0) emit(repository.getConversationById(id)) else emit(null)
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = null
        )

    /**
     * Flow for conversation history list
     */
    private val conversationFlow = Pager(
        config = PagingConfig(
            pageSize = 20
        ),
        pagingSourceFactory = {
            repository.getAllConversations()
        }
    ).flow.cachedIn(viewModelScope)

    /**
     * Message pages feeding chatItems. cachedIn keeps loaded pages, so the combine in chatItems
     * can collect again after another source changes without reloading from the database.
     */
    private val chatMessageFlow: Flow<PagingData<ChatMessage>> = _conversationId.flatMapLatest { chatId ->
        Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 5,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = {
                repository.getMessagesByConversation(chatId)
            }
        ).flow
    }.cachedIn(viewModelScope)

    /**
     * Exposed as mutable so the UI can set it directly.
     */
    val showAppHub = MutableStateFlow(false)

    /**
     * Flow for model selection paging
     */
    val modelAiPagingFlow: Flow<PagingData<ModelItem>> =
        modelRepository.getModelsPaged()
            .cachedIn(viewModelScope)

    /**
     * Flow for chat message history
     */
    private val chatHistoryPagingData: Flow<PagingData<ChatHistoryDto>> = _dataShareIntent.flatMapLatest {
        // A fresh paging source is created for each pair, receiving the chat id and the list of
        // question ids.
        Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false
            ),
            pagingSourceFactory = {
                ChatHistoryPagingSource(chatId = it.first, questionIds = it.second)
            }
        ).flow
    }.cachedIn(viewModelScope)

    /**
     * Runs after the properties declared above it are initialised, so _conversationId and the
     * repositories are ready here.
     */
    init {
        // Mirrors the stored model selection into _modelItemSelect for the whole life of the view
        // model.
        viewModelScope.launch {
            modelRepository.getModelSelect().collect {
                _modelItemSelect.value = it
            }
        }
        viewModelScope.launch {
            // Keeps _chatId in step with the conversation. Unlike the conversation flow, this
            // lookup also runs for ids of zero or below.
            _conversationId.collect { id ->
                _chatId = repository.getConversationById(id)?.chatId
            }
        }
        // Runs on every creation, so the repository's default model is saved as the selection each
        // time the view model is built.
        setDefaultModel()
    }

    /**
     * Message history for current conversation
     */
    val chatMessageHistoryFlow: Flow<PagingData<ChatItem>> =
        _conversationId.flatMapLatest { chatId ->
            Pager(
                config = PagingConfig(
                    pageSize = 20,
                    prefetchDistance = 5,
                    enablePlaceholders = false,
                    initialLoadSize = 20
                ),
                pagingSourceFactory = {
                    repository.getMessagesByConversationDesc(chatId)
                }
            ).flow
        }.cachedIn(viewModelScope)

    /**
     * Selected files from file picker
     */
    private val _pickedItems = MutableStateFlow<List<FileItem>>(emptyList())
    val pickedItems: StateFlow<List<FileItem>> = _pickedItems

    /**
     * Last message of the open conversation as a one-item list, or empty; chatItems hands it to
     * toChatItem.
     */
    private var promptingMessages: List<ChatMessage> = emptyList()
    /**
     * First messages of the open conversation, kept current by the second collector below.
     */
    private var promptingFirstMessages: List<ChatMessage> = emptyList()
    /**
     * Flag for auto-showing payment screen
     */
    private var autoShowPayment = true

    /**
     * A second init block, run in declaration order after the properties above it are set.
     */
    init {
        viewModelScope.launch {
            _conversationId.flatMapLatest {
                flow {
                    // collectLatest drops a pending read when the conversation changes again
                    // before it finishes.
                    if (it > 0) emit(repository.getLastMessageChat(it)) else emit(null)
                }
            }.collectLatest {
                // listOfNotNull turns a missing last message into an empty list.
                promptingMessages = listOfNotNull(it)
            }
        }
        viewModelScope.launch {
            _conversationId.flatMapLatest {
                flow {
                    if (it > 0) emit(repository.getFirstMessagesChat(it)) else emit(emptyList())
                }
            }.collectLatest {
                promptingFirstMessages = it
            }
        }
    }

    /**
     * Id of the assistant row created by the latest request that had no existing message to reuse.
     */
    private var idHistory: Int = -1

    /**
     * Input text entered by user
     */
    private val _inputText = MutableStateFlow<String>("")
    val inputText: StateFlow<String> = _inputText.asStateFlow()

    /**
     * Current input status
     */
    private val _statusInput = MutableStateFlow(StatusInput.DEFAULT)
    val statusInput: StateFlow<StatusInput> = _statusInput

    /**
     * Chat items of the current conversation, with a thinking or failed item on top when needed
     */
    val chatItems: StateFlow<PagingData<ChatItem>>
        get() = combine(chatMessageFlow, lastMessageState, _conversationId) { pagingData, lastState, conversationId ->
            val regeneratingId = (lastState as? LastMessageState.Regenerating)?.id
            // Because chatItems is a getter, each access builds its own combined StateFlow in
            // viewModelScope. Inside it, the newest message is read from the database on every
            // emission of any of the three sources, so the newest-message id and the model stay
            // current.
            val lastMessage = repository.getLastMessageChat(conversationId)
            _lastMessageChatId.value = lastMessage?.id ?: -1
            // During a regeneration every message is kept, so the row being rewritten stays
            // visible; otherwise messages with empty text are hidden. Each message becomes a chat
            // item flagged as regenerating or newest by comparing ids.
            var items = pagingData
                .filter { message -> lastState is LastMessageState.Regenerating || message.text.isNotEmpty() }
                .map { message ->
                    message.toChatItem(
                        message.id == regeneratingId,
                        message.id == lastMessage?.id,
                        promptingMessages
                    )
                }
            // The header row shows the model of the newest message, or the selected model when the
            // conversation has no messages. A null model id is looked up as -1.
            val modelItem = if (lastMessage == null) {
                modelRepository.getModelSelectNormal()
            } else {
                modelRepository.getModelById(lastMessage.modelItemEntityId ?: -1)
            }
            // Thinking and Failed each add one header row above the first page; None and
            // Regenerating add no header.
            if (lastState == LastMessageState.Thinking) {
                items = items.insertHeaderItem(item = ChatItem.AIThinkingMessage(false, modelItem))
            } else if (lastState is LastMessageState.Failed) {
                // The failure row shows a network error text and flag when the device is offline
                // at this moment, and a generic failure text otherwise. Connectivity is read when
                // this block runs, not observed.
                items = items.insertHeaderItem(
                    item = ChatItem.Failed(
                        lastState.questionId,
                        lastState.loading,
                        if (!networkMonitor.isCurrentlyConnected()) R.string.network_error_icon
                        else R.string.request_failed,
                        modelItem,
                        !networkMonitor.isCurrentlyConnected()
                    )
                )
            }
            items
        }.flowOn(Dispatchers.IO)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                PagingData.empty()
            )

    /**
     * Conversation history with section headers
     */
    val historyItems: StateFlow<PagingData<HistoryItem>>
        get() = combine(
            conversationFlow,
            RemoteClient.getUserDataFlow(),
            _showPaymentHistory
        ) { pagingData, _, _ ->
            // Section of the previous conversation, so each section header is inserted once
            var lastSection: String? = null
            // A header is returned only before the first conversation of each new section title.
            // For titles A, A, B the list becomes Header A, A, A, Header B, B. lastSection is
            // created anew on each combine emission and carries across pages of that one
            // PagingData.
            pagingData.insertSeparators<Conversation, Any> { _, after ->
                val section = after?.let { HistoryItem.sectionTitle(mContext, it) }
                // A null after, at the end of the list, yields no separator.
                if (section != null && section != lastSection) {
                    lastSection = section
                    HistoryItem.Header(section)
                } else {
                    null
                }
            }
        }.map { pagingData ->
            pagingData.map { item ->
                if (item is Conversation) HistoryItem.ConversationItem(item) else item as HistoryItem
            }
        }.flowOn(Dispatchers.IO)
            .stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                PagingData.empty()
            )

    /**
     * _newChat is set true by the send paths and cleared only by resetNewChat, so the UI can tell
     * whether messages changed since its last reset.
     */
    fun getNewChat(): Boolean {
        return _newChat
    }

    fun getNewGeneratedChat(): Boolean {
        return _newGeneratedChat
    }

    /**
     * Requests the AI answer for [lastMessage] and stores it in an assistant message
     *
     * @param questionId id of the user message being answered
     * @param chatMessage existing assistant message to overwrite, or null to create a new one
     */
    private suspend fun callApiSendChatMessage(
        lastMessage: String,
        questionId: Int?,
        chatMessage: ChatMessage? = null,
        itemData: List<FileItem>? = ArrayList(),
        credit: Int = 0,
        isRegeneration: Boolean? = null,
        isCompare: Boolean? = null,
        isChatMessageId: String? = null,
        regenerationNotLastId: Int? = null
    ) {
        Log.d("DEBUG", "🟢 Start callApiSendChatMessage with message: $lastMessage")
        // These hold the latest stream emission; each emission overwrites them, so only the final
        // values are saved.
        var responseText = ""
        var isSuccess = false
        var assistantMessageId: String? = null
        var streamInfo: String? = null
        var titleHistory: List<String> = emptyList()
        // The picker is cleared at the start, but itemData is the list passed in by the caller, so
        // those files are still sent.
        clearItemPicker()
        val id: Int

        // With no message to reuse, an empty assistant row is saved first so the streamed answer
        // has an id to land on. A given chatMessage keeps its own id and is overwritten.
        if (chatMessage == null) {
            val result = ChatResult(true, true)
            id = saveResult(result, "", questionId, null, true)
            _newChat = true
            idHistory = id
        } else {
            id = chatMessage.id
        }

        var startTime: Long? = null
        // The stream runs only if the user has credit or is premium, and the selected model is not
        // pro unless the user is premium. Example: credit 3, not premium, pro model selected means
        // the else branch runs and the out-of-credit text is saved as a failed answer.
        if ((credit != 0 || RemoteClient.isPremium()) &&
            (_modelItemSelect.value?.isPro != true || RemoteClient.isPremium())
        ) {
            // coroutineScope waits for the launched child. If stopStreaming cancels that child,
            // only the collection ends and this function continues with what had arrived; join
            // then returns at once.
            coroutineScope {
                jobChatStream = launch {
                    startTime = System.currentTimeMillis()
                    chatRepository.sendChatStream(
                        lastMessage,
                        questionId,
                        itemData,
                        isRegeneration,
                        isCompare,
                        isChatMessageId,
                        regenerationNotLastId
                    ).collect { result ->
                        _lastMessageState.value = LastMessageState.None
                        // Marks the assistant row as streaming on every emission; it is cleared by
                        // setGenerationAnimation or the next request or conversation switch.
                        _isGenerationChat.value = Pair(id, true)
                        isSuccess = result.status
                        responseText = result.text.firstOrNull() ?: ""
                        titleHistory = result.titleHistory
                        assistantMessageId = result.assistantMessageId
                        streamInfo = result.chatId
                    }
                }
            }
            jobChatStream?.join()
        } else {
            // Shows the thinking row for one second, then uses the out-of-credit text. Since that
            // text is not empty, the steps below save it as an unsuccessful answer.
            _lastMessageState.value = LastMessageState.Thinking
            delay(1000)
            responseText = mContext.getString(R.string.exceed_credit_message)
            isSuccess = false
            _isGenerationChat.value = Pair(-1, false)
            _statusInput.value = StatusInput.DEFAULT
        }

        // Keep the answer on screen for at least 800 ms after the request started
        val elapsed = System.currentTimeMillis() - (startTime ?: System.currentTimeMillis())
        // startTime stays null on the credit branch, so elapsed is 0 and the full 800 ms wait
        // follows. A stream that took 300 ms waits 500 ms more.
        if (elapsed < 800L) {
            withContext(Dispatchers.Main) {
                delay(800L - elapsed)
            }
        }

        Log.d(TAG, "sendChat: $isSuccess $responseText $titleHistory")
        // An empty answer stops here: a row this call created is deleted, a reused message is left
        // as it was, and the input returns to default.
        if (responseText.isEmpty()) {
            _statusInput.value = StatusInput.DEFAULT
            if (chatMessage == null) {
                repository.deleteMessage(id)
            }
            _newChat = true
            return
        }
        // Links the conversation to the remote chat id when one is known.
        _chatId?.let { uuId ->
            repository.getChatByConversationUpdateChatAI(_conversationId.value, uuId)
        }
        // Stores the final text, status, at most three title suggestions and the remote ids in the
        // assistant row.
        repository.onGeneratingDone(
            id,
            responseText,
            lastMessage,
            isSuccess,
            titleHistory.take(3),
            false,
            assistantMessageId,
            streamInfo
        )
        val messageId = assistantMessageId
        val myChatId = idMyChat
        // Both ids are needed, so the link is skipped if the stream gave no assistant id or no
        // user message was recorded.
        if (messageId != null && myChatId != null) {
            repository.getIdUpdateAssistantMessageId(myChatId, messageId)
        }
        _lastMessageState.value = LastMessageState.None
        _newGeneratedChat = true
        _newChat = true
    }

    /**
     * Saves an assistant message and returns its row id. The repository also returns a
     * conversation; when that is non-null, its id becomes the current one, which restarts every
     * flow keyed on _conversationId.
     */
    private suspend fun saveResult(
        value: ChatResult,
        prompt: String,
        questionId: Int?,
        uncompletedMessage: ChatMessage? = null,
        generating: Boolean = false
    ): Int {
        val message = uncompletedMessage ?: ChatMessage()
        // The prompt is stored only for a partial answer, when isFullAnswer is false; the selected
        // model id is recorded with the message.
        val result = message.copy(
            status = value.status,
            text = value.text.firstOrNull() ?: "",
            isFullAnswer = value.isFullAnswer,
            responseId = _conversationId.value,
            time = System.currentTimeMillis(),
            isCreated = true,
            promptRequest = if (!value.isFullAnswer) prompt else null,
            questionId = questionId,
            isChat = generating,
            modelItemEntityId = _modelItemSelect.value?.id
        )
        val conversationAndChatAi = repository.saveChatMessage(result)
        val conversation = conversationAndChatAi.first
        val chatAI = conversationAndChatAi.second
        conversation?.let {
            _conversationId.value = it.id
        }
        return chatAI.id
    }

    /**
     * Saves the prompt as a user message (unless [chatMessage] is given) and requests the AI answer
     *
     * @param prompt The message text to send
     * @param chatMessage existing assistant message to answer into, or null
     */
    fun sendChat(
        prompt: String, chatMessage: ChatMessage? = null,
    ) {
        // Clears any old streaming marker. SEND makes canChatNow return false until statusInput is
        // set back to DEFAULT.
        _isGenerationChat.value = Pair(-1, false)
        _statusInput.value = StatusInput.SEND

        viewModelScope.launch {
            _lastMessageState.value =
                LastMessageState.Thinking
            _newChat = true

            val questionId: Int?
            if (chatMessage != null) {
                questionId = chatMessage.questionId
            } else {
                val conv =
                    _conversationId.value
                // The repository returns the conversation, possibly newly created, and the saved
                // message. The message id serves both as idMyChat and as the question id.
                val result = repository.saveChatMessage(
                    ChatMessage(
                        text = prompt,
                        responseId = conv,
                        isCreated = false,
                        modelItemEntityId = _modelItemSelect.value?.id,
                        fileItemEntities = _pickedItems.value.toFileItemEntityList()
                    )
                )
                _newChat = true

                idMyChat = result.second.id
                // Switching _conversationId before the request makes the paged lists follow a
                // newly created conversation.
                result.first?.let {
                    _conversationId.value = it.id
                }
                questionId = result.second.id
            }
            chatRepository.pushEvent("send_text")
            // _pickedItems.value is read here, before callApiSendChatMessage clears the picker.
            callApiSendChatMessage(
                prompt,
                questionId,
                chatMessage,
                _pickedItems.value,
                RemoteClient.getCredit()
            )
        }
    }

    fun setStatusInput(type: StatusInput) {
        _statusInput.value = type
    }

    fun resetErrorState() {
        _errorState.value = ErrorState.NONE
    }

    /**
     * Retries the question held by a Failed state and does nothing without one. With zero credit
     * it reports the error and clears the state instead of retrying.
     */
    fun reloadFailedMessage() {
        _isGenerationChat.value = Pair(-1, false)
        val state = lastMessageState.value
        if (state !is LastMessageState.Failed) return
        val creditBalance = RemoteClient.getCredit()
        if (creditBalance == 0) {
            _errorState.value = ErrorState.EXCEED_CREDIT_TODAY
            _lastMessageState.value = LastMessageState.None
            return
        }
        viewModelScope.launch {
            val actionMessage = state.questionId
            val question = repository.getChatById(actionMessage)
            val lastMessage = question.text
            val itemData = question.fileItemEntities?.toFileItemList()
            /**
             * Get id last message of the conversation current
             */
            val lastMessageAI =
                repository.getLastMessageChat(_conversationId.value)
            idMyChat = question.id

            _lastMessageState.value = LastMessageState.Thinking
            // Passes null as chatMessage, so a new assistant row is created rather than reusing an
            // earlier one.
            callApiSendChatMessage(
                lastMessage,
                question.id,
                null,
                itemData,
                RemoteClient.getCredit()
            )
        }
    }

    /**
     * Cancelling ends the collection early. callApiSendChatMessage then saves any text that had
     * arrived, or deletes the row it created if nothing did.
     */
    fun stopStreaming() {
        jobChatStream?.cancel()
        jobChatStream = null
        _lastMessageState.value =
            LastMessageState.None
    }

    /**
     * Saves the selected model to repository
     *
     * @param id The ID of the model to save
     */
    fun saveModelItem(id: Int) {
        viewModelScope.launch {
            modelRepository.saveModelAiSelect(id)
        }
    }

    fun setGenerationAnimation(chatItem: ChatItem.AIChatMessage, type: Boolean) {
        // Clears the streaming flag only when the item is the newest message of the conversation.
        if (chatItem.id == _lastMessageChatId.value) {
            _isGenerationChat.value = Pair(-1, false)
        }
    }

    fun deleteChat(id: Int) {
        viewModelScope.launch {
            // The message is read first because deleteHistoryById needs its conversation id and
            // text; an unknown id leads to no deletion.
            repository.getChatByIdMessage(id)
                ?.let {
                    repository.deleteHistoryById(
                        id,
                        it.responseId,
                        it.text
                    )
                }
        }
    }

    /**
     * Saves the default model as the selected one
     */
    fun setDefaultModel() {
        viewModelScope.launch {
            modelRepository.saveModelAiSelectDefault()
        }
    }

    /**
     * Sets the current conversation ID
     *
     * @param conversationId The conversation ID to set
     */
    fun setConversationId(conversationId: Int) {
        // Request state is reset before switching, so the new conversation does not show the
        // previous one's thinking or failed row.
        _lastMessageState.value = LastMessageState.None
        _statusInput.value = StatusInput.DEFAULT
        _isGenerationChat.value = Pair(-1, false)
        _conversationId.value = conversationId
    }

    fun getSeeingMoreMessage(): ChatMessage? {
        return seeingMoreMessage
    }

    /**
     * Sets the message shown in full
     *
     * @param seeingMoreMessage The message, or null to clear
     */
    fun setSeeingMoreMessage(seeingMoreMessage: ChatMessage?) {
        this.seeingMoreMessage = seeingMoreMessage
    }

    fun getShareIdFocus(): Int {
        return shareIdFocus
    }

    /**
     * Sets the current focus for sharing
     *
     * @param shareIdFocus The focus ID
     */
    fun setShareIdFocus(shareIdFocus: Int) {
        this.shareIdFocus = shareIdFocus
    }

    /**
     * Adds a URI-based file item to the selection
     * @param uri The URI of the file to add
     */
    fun addUri(uri: Uri) {
        val fileItem = FileItem.fromUri(mContext, uri)
        // Appends, so a file picked twice appears twice; removeItem drops only the first equal
        // entry.
        _pickedItems.value = _pickedItems.value + fileItem
    }

    /**
     * Checks if a new message can be sent now
     */
    fun canChatNow(): Boolean {
        // Example: while an answer streams into message 42, isGenerationChat is (42, true), so
        // this returns false.
        return isGenerationChat.value.first == -1 && statusInput.value != StatusInput.SEND
    }

    /**
     * Removes a file item from the selection
     * @param item The file item to remove
     */
    fun removeItem(item: FileItem) {
        _pickedItems.value = _pickedItems.value - item
    }

    /**
     * Setup regenerate needed index: init data -> send to api
     * @param regenerateChatMessage message that need to regenerate
     */
    fun regenerate(regenerateChatMessage: ChatMessage) {
        _isGenerationChat.value = Pair(-1, false)

        // With zero credit it stops with an error and leaves lastMessageState unchanged.
        if (RemoteClient.getCredit() == 0) {
            _errorState.value = ErrorState.EXCEED_CREDIT_TODAY
            _statusInput.value = StatusInput.DEFAULT
            return
        }
        _statusInput.value = StatusInput.SEND
        viewModelScope.launch {
            _regeneratingMessage.value = regenerateChatMessage
            _lastMessageState.value = LastMessageState.Regenerating(regenerateChatMessage.id)
            // Without a question id the coroutine returns before any request is made.
            val questionId = regenerateChatMessage.questionId ?: return@launch
            val question = repository.getChatById(questionId)
            // Passes the message itself, so its row is overwritten instead of a new one being
            // created.
            callApiSendChatMessage(
                question.text,
                question.id,
                regenerateChatMessage,
                question.fileItemEntities?.toFileItemList(),
                RemoteClient.getCredit(),
                isRegeneration = true
            )
        }
    }

    suspend fun getModelItem(modelId: String?): ModelItem? {
        // A null code skips the lookup and returns null.
        return modelId?.let { modelRepository.getModelByCode(it) }
    }

    fun updateClosePayment() {
        _showPaymentHistory.value = false
    }

    fun updateDataHistoryStop(text: String, idHistoryStop: Int) {
        viewModelScope.launch {
            repository.updateTitleChat(text, idHistoryStop)
        }
    }

    /**
     * Reports an AI-generated answer as inappropriate or problematic
     *
     * @param chat The message containing the answer to report
     */
    fun reportAnswer(chat: ChatMessage) {
        viewModelScope.launch {
            repository.updateReport(
                chat.id,
                true
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels an answer stream still running when the view model is discarded.
        jobChatStream?.cancel()
    }

    fun getChatHistoryPagingData(): Flow<PagingData<ChatHistoryDto>> = chatHistoryPagingData

    /**
     * Builds a chooser intent sharing a link to the current conversation and the selected messages
     */
    fun shareIntent(): Intent {
        // The message part is added only when messages are selected, with ids joined by commas;
        // ids a and b give &message_ids:a,b.
        val shareMessageId =
            if (_itemMessageShare.value.isEmpty()) "" else "&message_ids:${_itemMessageShare.value.joinToString(",")}"
        val shareLink =
            "https://chat-share.example/ai_chat/share/conversationId:$_chatId${shareMessageId}"
        val sendIntent =
            Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, Uri.parse(shareLink).toString())
            }
        return Intent.createChooser(
            sendIntent,
            mContext.getString(R.string.share)
        )
    }

    /**
     * Returns the Job, so a caller can wait until the new title is written.
     */
    fun updateTitleConversation(id: Int, newTitle: String): Job =
        viewModelScope.launch {
            repository.updateTitleConversation(id, newTitle)
        }

    fun deleteAllChats() {
        viewModelScope.launch {
            // Cancels any stream and moves to conversation 0, which the conversation flow and the
            // last and first message collectors treat as none, before the history is deleted.
            jobChatStream?.cancel()
            _lastMessageState.value = LastMessageState.None
            _conversationId.value = 0
            repository.deleteAllHistory()
        }
    }

    fun updateNotificationError(value: Int) {
        _stateNotificationIntentShare.value = value
    }

    /**
     * Turns a list position into a message id within the current conversation and stores it as the
     * share focus.
     */
    fun updateScrollSharePosition(shareIndexMessage: Int) {
        viewModelScope.launch {
            val conversationId = _conversationId.value
            val messageId =
                repository.getPositionToIdChat(shareIndexMessage, conversationId)
            setShareIdFocus(messageId)
        }
    }

    fun addItemMessageShare(id: String) {
        // Toggles: an id already present is removed, otherwise it is appended. Selecting a, b,
        // then a again leaves [b].
        _itemMessageShare.value = if (_itemMessageShare.value.contains(id)) {
            _itemMessageShare.value.filter { it != id }
        } else {
            _itemMessageShare.value + id
        }
    }

    fun clearItem() {
        _itemMessageShare.value = emptyList()
    }

    fun updateShareIntent(chatId: String, messageIds: List<String>) {
        // Each call restarts the shared-history pager with the new pair.
        _dataShareIntent.value = Pair(chatId, messageIds)
    }

    fun setAutoShowPayment(autoShowPayment: Boolean) {
        this.autoShowPayment = autoShowPayment
    }

    fun getAutoShowPayment(): Boolean {
        return autoShowPayment
    }

    fun setInputText(text: String) {
        _inputText.value = text
    }

    /**
     * Clears the list of picked files
     */
    fun clearItemPicker() {
        _pickedItems.value = emptyList()
    }

    fun setCheckRename(isCheck: Boolean) {
        _isCheckRename.value = isCheck
    }

    /**
     * Sets the focus state of the edit text
     * @param isFocused True if the edit text is focused
     */
    fun setEditTextFocus(isFocused: Boolean) {
        _isEditTextFocused.value = isFocused
    }

    suspend fun getMessageIdShare(idMyChat: Int): ChatMessage? {
        return repository.getChatById(idMyChat)
    }

    fun resetNewChat() {
        _newChat = false
    }

    fun resetNewGeneratedChat() {
        _newGeneratedChat = false
    }

    companion object {
        const val TAG = "ChatViewModel"
    }

    /**
     * Builds the view model from one context with concrete repositories and a network monitor. It
     * returns a ChatViewModel cast to T, whatever modelClass is requested.
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val networkMonitor =
                ConnectivityManagerNetworkMonitor(context)


            return ChatViewModel(
                ChatRepositoryImpl(context),
                HistoryRepositoryImpl(context),
                context,
                networkMonitor,
                ModelRepositoryImpl(
                    context,
                    getModelApi(RemoteClient)
                )
            ) as T
        }
    }
}
