package ai.chat

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.upload.UploadState
import com.elsanor.common.ai_lib.extentions.copyToClipboard
import app.util.UiThreadHelper
import com.elsanor.common.ai_lib.R
import androidx.paging.PagingData
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import state.ActionStatus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.ai.dialogs.ExitConversationDialog
import app.ai.dialogs.ReportDialog
import app.ai.dialogs.ShareOptionsDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.isVisible
import app.ai.scrollToBottomReversely
import app.chat.ChatAdapter
import chat.ChatViewModel
import com.elsanor.common.ai_lib.databinding.FragmentChatAiBinding
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * One conversation of the AI page, pushed on the Chat tab when AiChatFragment sends a message or the
 * drawer opens a past conversation (extra_conversation_id): the messages, newest at the bottom,
 * the answer filling in as it streams, and the input to go on. The chat is the activity's
 * ChatViewModel; the collectors below are the extension functions above.
 */
class AIPageFragment : Fragment(), EventScreen {
    private lateinit var binding: FragmentChatAiBinding
    private val chatViewModel: ChatViewModel by activityViewModels {
        ChatViewModel.ChatViewModelFactory(requireContext().applicationContext)
    }
    private lateinit var adapter: ChatAdapter
    private var autoScroll = true
    private var followNewest = true
    private var userScroll = false
    private var imeSendEnabled = false

    override fun getScreen(): String = "ai_chat_fragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChatAiBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getInt("extra_conversation_id", 0)?.takeIf { it != 0 }?.let(chatViewModel::openConversation)
        adapter = ChatAdapter(
            onLongPressed = { _, _, _, _ -> },
            onSeeMore = {},
            onUpgrade = {},
            onShareLastMessage = { openShareOptions(it) },
            onRegenerationLastMessage = {},
            onCopyLastMessage = { item -> (item as? UploadState.Success)?.model?.text?.let { context?.copyToClipboard(it) } },
            onReportLastMessage = { confirmReport(it) },
            onRegenerationLastMessageFailed = {},
            onClickSuggested = { chatViewModel.sendPrompt(it) },
            onSuggestedScroll = { scrollToBottom(true, false) },
        )
        binding.rcvChat.adapter = adapter
        // Position 0 (the newest message) sits at the bottom.
        binding.rcvChat.layoutManager = LinearLayoutManager(requireContext()).apply {
            reverseLayout = true
            stackFromEnd = true
        }
        binding.btnSend.setOnClickListener { send() }
        binding.btnScrollToBottom.setOnClickListener { scrollToBottom(true, true) }
        // Off its bottom the list shows the scroll-to-bottom button; at it, the newest message stays in sight as it
        // arrives and grows. Only the user's scroll up (a drag, its fling) leaves the bottom, and a drag drops a pending follow; the
        // button and a send go back to it: a message laid out below it is followed once the list stands still (rows that grow amid
        // or after the smooth scroll must not stop it short).
        binding.rcvChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                followNewest = isAtBottom(dy > 0) || ((dy >= 0 || !userScroll) && followNewest)
                binding.btnScrollToBottom.isVisible = !followNewest
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                userScroll = newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING && userScroll
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) recyclerView.layoutManager?.scrollToPosition(RecyclerView.NO_POSITION)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && followNewest) recyclerView.scrollToBottomReversely(false)
            }
        })
        binding.rcvChat.addOnLayoutChangeListener { list, _, _, _, _, _, _, _, _ ->
            val newest = binding.rcvChat.findViewHolderForAdapterPosition(0)?.itemView
            if (followNewest && binding.rcvChat.scrollState == RecyclerView.SCROLL_STATE_IDLE && adapter.itemCount > 0 && (newest == null || newest.bottom > list.height - list.paddingBottom)) {
                // With the newest row not laid out the scroll goes by position, whose layout request this layout pass would
                // drop as it ends: it is asked once the pass is over.
                if (newest == null) list.post { binding.rcvChat.scrollToBottomReversely(false) } else binding.rcvChat.scrollToBottomReversely(false)
            }
        }
        binding.edtMessage.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND && imeSendEnabled) { send(); true } else false
        }
        binding.edtMessage.setOnFocusChangeListener { _, hasFocus ->
            chatViewModel.setWaiting(hasFocus)
            setImeSendEnabled(chatViewModel.imeSendable())
        }
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { chatViewModel.messagesFlow.collectLatest { invokeWithInput(it) } }
        scope.launch { chatViewModel.generationFlow.collect { invokeWithPair(it) } }
        scope.launch { chatViewModel.conversationIdFlow.collect { invokeWithIndex(it) } }
        scope.launch { adapter.loadStateFlow.collect { invokeWithState(it) } }
        scope.launch { chatViewModel.sendModeFlow.collect { invokeWithEvent(it) } }
        scope.launch { chatViewModel.queryTextFlow.collect { invokeWithText(it) } }
        // Back while an answer streams asks first; confirmed, the answer stops and back goes on.
        val exitCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                ExitConversationDialog.show(childFragmentManager, {
                    chatViewModel.cancelActiveJob()
                    isEnabled = false
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }, binding.root)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, exitCallback)
        scope.launch { chatViewModel.generationFlow.collect { exitCallback.isEnabled = it.second } }
    }

    /** Share full sends the whole conversation as text, Share selected the message tapped. */
    private fun openShareOptions(item: UploadState) {
        val message = (item as? UploadState.Success)?.model ?: return
        val sheet = ShareOptionsDialog()
        sheet.setOnShareFull {
            sheet.dismissAllowingStateLoss()
            viewLifecycleOwner.lifecycleScope.launch { shareText(chatViewModel.conversationText()) }
        }
        sheet.setOnShareSelected {
            sheet.dismissAllowingStateLoss()
            shareText(message.text)
        }
        sheet.show(childFragmentManager, "ShareOptionsDialog")
    }

    private fun shareText(text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, getString(R.string.share)))
    }

    /** A reported answer is marked in HistoryDatabase once the report is confirmed. */
    private fun confirmReport(item: UploadState) {
        val message = (item as? UploadState.Success)?.model ?: return
        ReportDialog.show(childFragmentManager, { chatViewModel.reportAnswer(message.id) }, binding.root)
    }

    /** Sends the typed text (at most 2000 characters) with the picked attachments. */
    private fun send() {
        val text = binding.edtMessage.text.toString().trim().take(2000)
        if (text.isEmpty() && chatViewModel.chatItemsFlow.value.isEmpty()) return
        chatViewModel.sendPrompt(text)
        binding.edtMessage.text.clear()
        scrollToBottom(!followNewest, true)
    }

    internal fun getAdapterInstance(): ChatAdapter = adapter
    internal fun getBinding(): FragmentChatAiBinding = binding
    internal fun getChatViewModelOf(): ChatViewModel = chatViewModel
    internal fun getAutoScroll(): Boolean = autoScroll
    internal fun setAutoScroll(value: Boolean) { autoScroll = value }
    internal fun setImeSendEnabled(value: Boolean) { imeSendEnabled = value }

    /** The list's end counts as its bottom, as does a list that fits, and, for a scroll down toward it, within 150 px of it. */
    private fun isAtBottom(downward: Boolean): Boolean = binding.rcvChat.run {
        !canScrollVertically(1) ||
            downward && computeVerticalScrollOffset() + computeVerticalScrollExtent() >= computeVerticalScrollRange() - 150
    }

    internal fun scrollToBottom(smooth: Boolean, hideButton: Boolean) {
        followNewest = true
        if (smooth) binding.rcvChat.smoothScrollToPosition(0) else binding.rcvChat.scrollToPosition(0)
        if (hideButton) binding.btnScrollToBottom.visibility = View.GONE
    }

    /** SEND while an answer streams: the send button shows it is busy. */
    internal fun updateInputStateFromVm(status: ActionStatus) {
        binding.btnSend.isSelected = status == ActionStatus.SEND
    }

    fun clearInputFocus() {
        if (::binding.isInitialized) binding.edtMessage.clearFocus()
    }
}

internal suspend fun AIPageFragment.invokeWithInput(input: PagingData<UploadState>) {
    getAdapterInstance().submitData(input)
}

internal fun AIPageFragment.invokeWithPair(pair: Pair<Int, Boolean>) {
    getAdapterInstance().updateLoadingState(pair)
    // A first value of -1 skips the commit.
    if (pair.first != -1) getAdapterInstance().rebindLastText()
    setImeSendEnabled(getChatViewModelOf().imeSendable())
}

internal fun AIPageFragment.invokeWithIndex(it: Int) {
    getAdapterInstance().getHolderState()
    getAdapterInstance().clear()
    getBinding().edtMessage.text.clear()
    if (it == 0) {
        getBinding().edtMessage.post { focusInput() }
    } else {
        getBinding().edtMessage.clearFocus()
        if (isAdded) {
            activity?.let {
                UiThreadHelper.hideSoftInput(
                    it,
                    getBinding().edtMessage.windowToken
                )
            }
        }
    }
    getBinding().gradientBorderInPut.visibility = View.GONE
    getBinding().editContentLayout.setBackgroundResource(R.drawable.A)
    // The list stays hidden until a state update from invokeWithState shows it, and the first
    // state update of type NotLoading scrolls to the bottom once.
    setAutoScroll(true)
    getBinding().rcvChat.alpha = 0f
    getChatViewModelOf().clearError()
}

internal fun AIPageFragment.focusInput() {
    // Runs from posted callbacks, which can fire after the fragment has been detached.
    if (!isAdded) return
    getBinding().edtMessage.requestFocus()
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(getBinding().edtMessage, InputMethodManager.SHOW_IMPLICIT)
    // Request focus again a little later in case the first request did not stick
    getBinding().edtMessage.postDelayed({ refocusInput() }, 500)
    getBinding().btnScrollToBottom.visibility = View.GONE
}

internal fun AIPageFragment.refocusInput() {
    if (!isAdded) return
    if (!getBinding().edtMessage.isFocused) getBinding().edtMessage.requestFocus()
}

internal fun AIPageFragment.invokeWithState(it: CombinedLoadStates) {
    when (it.refresh) {
        is LoadState.NotLoading -> {
            getBinding().rcvChat.alpha = 1f
            if (getAutoScroll()) {
                scrollToBottom(false, true)
                setAutoScroll(false)
            }
        }
        is LoadState.Loading -> getBinding().rcvChat.alpha = 1f
        is LoadState.Error -> getBinding().rcvChat.alpha = 1f
    }
}

internal fun AIPageFragment.invokeWithEvent(it: ActionStatus?) {
    it?.let { updateInputStateFromVm(it) }
}

internal fun AIPageFragment.invokeWithText(it: String) {
    getBinding().edtMessage.setText(it)
    // A filter on the field can shorten the text, and a selection past its end throws, so the
    // cursor moves to the end only when the whole string was kept.
    if (it.isNotEmpty() && it.length <= getBinding().edtMessage.text.length) {
        getBinding().edtMessage.setSelection(it.length)
    }
}
