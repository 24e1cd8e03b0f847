/*
 * Displays a conversation's chat history as a paged list from the activity-scoped ChatViewModel,
 * with loading, error and retry views driven by the paging adapter's load states, and a custom
 * snackbar for network errors. onViewCreated wires the pieces in order: top bar, recycler setup,
 * listeners (which swap in a footer-wrapped adapter), paging collection, load-state observation,
 * then an initial scroll to the bottom. The back button and system back both reset the
 * conversation id and share intent before popping the tab navigator. currentSnackBar and scrollJob
 * are state shared across calls so only one snackbar and one scroll loop exist at a time.
 */
package com.elsanor.common.ai_lib.ui.share

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.common.NpaLinearLayoutManager
import com.elsanor.common.ai_lib.customView.CustomSnackBarView
import com.elsanor.common.ai_lib.databinding.FragmentAiShareViewBinding
import com.elsanor.common.ai_lib.domain.model.ModelItem
import com.elsanor.common.ai_lib.extentions.suspendPost
import com.elsanor.common.ai_lib.extentions.tryScrollToBottomReversely
import com.elsanor.common.ai_lib.ui.adapter.ChatShareAdapter
import com.elsanor.common.ai_lib.ui.adapter.ShareChatLoadStateAdapter
import com.elsanor.common.ai_lib.ui.chat_ai.ChatViewModel
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AiShareViewFragment : Fragment(), EventScreen, ChatShareAdapter.ModelCallback {
    override fun getScreen(): String {
        return "ai_share_view_fragment"
    }

    lateinit var binding: FragmentAiShareViewBinding
    /**
     * Scoped to the activity, so other fragments in the same activity see the same conversation
     * id, share intent and paging data.
     */
    private val chatViewModel: ChatViewModel by activityViewModels {
        ChatViewModel.Factory(requireContext())
    }

    /**
     * Non-null only while a snackbar is attached; it blocks a second snackbar from stacking on
     * top.
     */
    private var currentSnackBar: CustomSnackBarView? = null
    private var scrollJob: Job? = null
    /**
     * Built once per fragment instance rather than per view, and registers this fragment as the
     * model callback.
     */
    internal val shareAdapter by lazy {
        ChatShareAdapter().apply {
            this.modelCallback = this@AiShareViewFragment
        }
    }

    private lateinit var loaderStateAdapter: ShareChatLoadStateAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation, so recreating the fragment from saved state does not send
        // the impression event again.
        if (savedInstanceState == null) {
            pushImpEvent()
        }

    }

    private fun doScrollToBottom(
        smooth: Boolean,
        hideBeforeScrollDone: Boolean,
        maxRetry: Int = 3
    ) {
        // Cancelling the previous job keeps a single retry loop running.
        scrollJob?.cancel()

        scrollJob = lifecycleScope.launch {
            binding.rcvChat.suspendPost(0L)

            // A negative maxRetry waits for the first post and then makes no scroll attempt.
            if (maxRetry < 0) return@launch

            // With the default maxRetry of 3 there are 4 attempts; a non-smooth scroll waits 100
            // ms between attempts (200 ms if smooth) and none after the last.
            for (i in 0..maxRetry) {
                val scrolled =
                    binding.rcvChat.tryScrollToBottomReversely(
                        smooth
                    )
                if (scrolled) break

                if (i != maxRetry) {
                    val delay = if (smooth) 200L else 100L
                    binding.rcvChat.suspendPost(delay)
                }
            }
        }.also { job ->
            if (hideBeforeScrollDone) {
                // Runs on normal completion or cancellation and fades the list back to full
                // opacity; this method does not lower the alpha itself.
                job.invokeOnCompletion {
                    binding.rcvChat.animate()
                        .alpha(1f)
                        .setDuration(200L)
                        .start()
                }
            }
        }
    }

    private fun observeNetworkAndAutoHide(
        snackBar: CustomSnackBarView,
        duration: Long
    ) {
        // Collects on the fragment's lifecycle, not the view's, and hides the snackbar each time
        // the view model reports a connection.
        lifecycleScope.launch {
            chatViewModel.isNetWork.collectLatest { connected ->
                if (connected) {
                    snackBar.hide()
                }
            }
        }
    }

    private fun setupListener() {
        binding.btnRetry.setOnClickListener {
            shareAdapter.retry()
        }
        // The footer's retry button retries the same paging adapter as the main retry button.
        loaderStateAdapter = ShareChatLoadStateAdapter {
            shareAdapter.retry()
        }
        // Replaces the plain adapter set in setupView with one that appends the load-state footer.
        binding.rcvChat.adapter = shareAdapter.withLoadStateFooter(loaderStateAdapter)
        // Replaces the listener set above; when offline it shows the network-error snackbar with
        // the default duration, so no network watcher is started.
        binding.btnRetry.setOnClickListener {
            if (ConnectivityManagerNetworkMonitor(requireContext()).isCurrentlyConnected()) {
                shareAdapter.retry()
            } else {
                showCustomSnackBar(
                    R.string.network_error,
                    R.drawable.ai_ic_network_error,
                )
            }
        }
    }

    private fun setupLoadingState() {
        viewLifecycleOwner.lifecycleScope.launch {
            shareAdapter.loadStateFlow.collectLatest { loadStates ->
                val isLoadingFirstTime = loadStates.refresh is LoadState.Loading && shareAdapter.itemCount == 0
                binding.loadingView.isVisible = isLoadingFirstTime
                // Refresh or append errors hide the list and show the error view with retry;
                // prepend errors are not checked.
                val isError = loadStates.refresh is LoadState.Error || loadStates.append is LoadState.Error
                binding.errorView.isVisible = isError
                binding.btnRetry.isVisible = isError

                binding.rcvChat.isVisible = !isLoadingFirstTime && !isError
            }
        }
    }

    private fun setupTopBar() {
        binding.tvBack.setOnClickListener {
            // Clears the conversation id and share intent before leaving, the same steps as the
            // system back callback.
            chatViewModel.conversationId = 0
            chatViewModel.updateShareIntent("",emptyList())
            (activity as AIPageNewActivity).tabNavigator.pop()
        }
    }


    private fun setupView() {
        binding.rcvChat.apply {
            adapter = shareAdapter
            setHasFixedSize(true)
            layoutManager =
                NpaLinearLayoutManager(requireContext()).apply {
                    // With reverseLayout, adapter position 0 sits at the bottom of the screen.
                    this.reverseLayout = true
                    this.stackFromEnd = true
                }
        }
    }

    private fun setupViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous submitData when a new PagingData arrives.
            chatViewModel.chatHistoryPagingData.collectLatest { data ->
                shareAdapter.submitData(data)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAiShareViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the view model's item before paging collection starts.
        chatViewModel.clearItem()
        RemoteClient.initClient(requireContext())
        setupTopBar()
        setupView()
        setupListener()
        setupViewModel()
        setupLoadingState()
        doScrollToBottom(
            smooth = false,
            hideBeforeScrollDone = false
        )
        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                chatViewModel.conversationId = 0
                chatViewModel.updateShareIntent("",emptyList())
                (activity as AIPageNewActivity).tabNavigator.pop()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    fun showCustomSnackBar(
        @StringRes messageResId: Int,
        iconResId: Int = 0,
        btnText: String = "",
        duration: Long = DEFAULT_DURATION
    ) {
        // A call while a snackbar is showing is dropped, not queued.
        if (currentSnackBar?.isShown == true) return

        val snackBar = CustomSnackBarView(requireContext()).apply {
            setText(getString(messageResId))
            if (iconResId != 0) {
                setIcon(iconResId)
            }
            // The action button, which opens Wi-Fi settings, is added only when button text is
            // given.
            if (btnText.isNotBlank()) {
                setBtnText(btnText)
                setAction(btnText) {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            }

            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                // Clearing the reference on detach lets the next call show a new snackbar.
                override fun onViewDetachedFromWindow(v: View) {
                    currentSnackBar = null
                    removeOnAttachStateChangeListener(this)
                }
            })
        }
        snackBar.show(binding.root, duration, true)
        currentSnackBar = snackBar

        // A snackbar with a non-default duration is hidden once the network is back
        if (duration != DEFAULT_DURATION) {
            observeNetworkAndAutoHide(snackBar, duration)
        }
    }

    companion object {
        private const val DEFAULT_DURATION = 3000L // 3 seconds
    }

    override fun loadModelData(
        modelId: String?,
        callback: (entity: ModelItem?) -> Unit
    ) {
        // Any exception from the lookup is reported to the callback as a null model.
        lifecycleScope.launch {
            try {
                val model = chatViewModel.getModelItem(modelId)
                callback(model)
            } catch (e: Exception) {
                callback(null)
            }
        }
    }
}
