/*
 * Shows the chat history in a reversed list where the user picks messages, and turns the share
 * button on once any are picked. The ChatViewModel is held by the activity. It supplies the
 * history flow, the flow of picked messages and the share intent, so the selection outlives this
 * fragment's view. onViewCreated wires the back text, the list and the share button, starts
 * collecting both flows, registers the back handler, then scrolls to shareIdFocus. The back text
 * and system back both clear the selection before leaving.
 */
package com.elsanor.common.ai_lib.ui.share

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.common.NpaLinearLayoutManager
import com.elsanor.common.ai_lib.databinding.FragmentAiShareBinding
import com.elsanor.common.ai_lib.extentions.setDebouncedClickListener
import com.elsanor.common.ai_lib.extentions.suspendPost
import com.elsanor.common.ai_lib.extentions.tryScrollToPositionReversely
import com.elsanor.common.ai_lib.ui.adapter.ChatAdapter
import com.elsanor.common.ai_lib.ui.chat_ai.ChatViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AiShareFragment : Fragment(), EventScreen {

    private lateinit var binding: FragmentAiShareBinding

    private val chatViewModel: ChatViewModel by activityViewModels {
        ChatViewModel.Factory(requireContext())
    }

    // In share mode only the selection callback does anything; the other callbacks are no-ops.
    private val adapter by lazy {
        ChatAdapter(
            { _, _, _, _ -> },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            { },
            true,
            { chatViewModel.addItemMessageShare(it) }
        )
    }
    /**
     * Holds the pending scroll so that a new request cancels the one before it.
     */
    private var scrollJob: Job? = null


    /**
     * Waits 100 ms, scrolls to pos using the helper for reversed lists, then suspends another 100
     * ms. The job runs in the fragment's scope, not the view's.
     */
    private fun doScrollToPosition(pos: Int) {
        scrollJob?.cancel()
        scrollJob = lifecycleScope.launch {
            delay(100)
            binding.rcvChat.tryScrollToPositionReversely(pos, false)
            binding.rcvChat.suspendPost(100)
        }
    }

    /**
     * Feeds each history emission to the adapter for as long as the view lives.
     */
    private fun setupListener() {
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.chatMessageHistoryFlow.collect {
                adapter.submitData(it)
            }
        }
    }

    private fun setupTopBar() {
        // The cast requires the host activity to be AIPageNewActivity. The selection is cleared
        // before the tab is popped.
        binding.tvBack.setOnClickListener {
            chatViewModel.clearItem()
            (activity as AIPageNewActivity).tabNavigator.pop()
        }
    }

    private fun setupView() {
        binding.rcvChat.adapter = adapter
        binding.rcvChat.setHasFixedSize(true)
        // With reverseLayout, adapter position 0 is drawn at the bottom of the list.
        binding.rcvChat.layoutManager = NpaLinearLayoutManager(requireContext()).apply {
            reverseLayout = true
            stackFromEnd = true
        }
        binding.btnShare.setDebouncedClickListener {
            // With nothing selected, a tap does nothing. The button stays clickable, and only its
            // colors mark it as disabled.
            if (chatViewModel.itemMessageShare.value.isNotEmpty()) {
                val shareIntent = chatViewModel.shareIntent()
                startActivity(shareIntent)
                // Reached only when a share activity has actually been started.
                AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
            }
        }
    }

    private fun setupViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view, so it ends when the view is destroyed and starts
            // again with the next view.
            chatViewModel.itemMessageShare.collect { value ->
                val ctx = context ?: return@collect
                // One or more picked messages give brand text, icon and button colors. An empty
                // selection gives the disabled colors.
                if (value.isNotEmpty()) {
                    binding.tvShare.setTextColor(
                        ctx.getColor(R.color.contentonbrand)
                    )
                    binding.ivIconShare.imageTintList =
                        ColorStateList.valueOf(
                            ctx.getColor(R.color.contentonbrand)
                        )
                    binding.btnShare.backgroundTintList =
                        ColorStateList.valueOf(
                            ctx.getColor(R.color.ai_button_color)
                        )
                } else {
                    binding.tvShare.setTextColor(
                        ctx.getColor(R.color.ondisabled)
                    )
                    binding.ivIconShare.imageTintList =
                        ColorStateList.valueOf(
                            ctx.getColor(R.color.ondisabled)
                        )
                    binding.btnShare.backgroundTintList =
                        ColorStateList.valueOf(
                            ctx.getColor(R.color.disabled)
                        )
                }
            }
        }
    }

    override fun getScreen(): String {
        return "ai_share_fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The impression event fires only on first creation, not when the fragment is restored
        // from saved state.
        if (savedInstanceState == null) {
            pushImpEvent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAiShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Every call to updateBack adds another callback. The dispatcher runs the most recently
        // added enabled one, and all of them are removed when the view is destroyed.
        updateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTopBar()
        setupView()
        setupListener()
        setupViewModel()
        updateBack()
        // Scrolls to the position that the view model keeps as shareIdFocus.
        doScrollToPosition(chatViewModel.shareIdFocus)
    }

    fun updateBack() {
        // This callback is tied to the view's lifecycle, so it only intercepts back while the view
        // exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    chatViewModel.clearItem()
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
        )
    }
}
