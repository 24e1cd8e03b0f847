/*
 * Shows a list of image-generation categories, switching among a loading view, an error or empty
 * view and the list according to view-model state, and keeps the top-bar credit count in sync with
 * the remote user data. Tapping an item opens a generation dialog whose confirm action moves to
 * the result screen, while the credit counter opens a subscription screen for non-premium users.
 * onCreateView must create the binding first, and setupView must create the adapter before
 * observeViewModel starts the collectors that call submitList on it.
 */
package com.elsanor.common.ai_lib.ui.image_ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.databinding.FragmentImageAiBinding
import com.elsanor.common.ai_lib.domain.model.ImageAiItem
import com.elsanor.common.ai_lib.extentions.setDebouncedClickListener
import com.elsanor.common.ai_lib.ui.image_generation.ImageGenerationDialogFragment
import com.elsanor.common.ai_lib.ui.image_history.ImageHistoryFragment
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ImageAiFragment : Fragment(), EventScreen {

    /**
     * Assigned in onCreateView, so any view access before that throws.
     */
    private lateinit var binding: FragmentImageAiBinding

    /**
     * The factory reads requireContext, so the view model must first be reached after the fragment
     * is attached, which setupView and observeViewModel satisfy.
     */
    private val viewModel: ImageAiViewModel by viewModels {
        ImageAiViewModel.Factory(requireContext())
    }

    /**
     * Assigned only in setupView, and the categories collector would fail if it ran before that
     * assignment.
     */
    lateinit var categoryImageAiSectionAdapter: CategoryImageAiSectionAdapter

    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the activity-result API requires; showSubscActivity launches it.
     */
    private val subscLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSubscribeResult(result)
    }

    /**
     * With no arguments, as from onClickMore, null prompt, credit and id are passed on; a host
     * other than AIPageNewActivity makes the call do nothing.
     */
    private fun navigateToImageResult(
        prompt: String? = null,
        credit: Int? = null,
        id: Int? = null
    ) {
        (activity as? AIPageNewActivity)?.navigateToImageResult(id, prompt, credit) ?: return
    }

    private fun observeViewModel() {
        // Collectors run in the view lifecycle scope, so they stop when the view is destroyed and
        // never touch an old binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // Loading is checked before error, so a state with isLoading true and an error set
            // still shows only the loading view.
            viewModel.uiState.collectLatest { uiState ->
                when {
                    uiState.isLoading -> {
                        binding.errorView.isVisible = false
                        binding.rvMain.isVisible = false
                        binding.loadingView.isVisible = true
                    }

                    uiState.error != null -> {
                        binding.errorView.isVisible = true
                        binding.rvMain.isVisible = false
                        binding.loadingView.isVisible = false
                    }

                    else -> {
                        binding.errorView.isVisible = false
                        binding.rvMain.isVisible = true
                        binding.loadingView.isVisible = false
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // This collector reads a snapshot of uiState, so an empty list with no loading and no
            // error shows the error view as an empty state. While loading or on error it leaves
            // visibility to the uiState collector, whichever of the two emits last decides what is
            // shown.
            viewModel.categories.collectLatest { section ->
                categoryImageAiSectionAdapter.submitList(section)
                // Kiểm tra để hiển thị empty state
                val state = viewModel.uiState.value
                if (section.isEmpty() && !state.isLoading && state.error == null) {
                    binding.errorView.isVisible = true
                    binding.rvMain.isVisible = false
                } else if (section.isNotEmpty()) {
                    binding.errorView.isVisible = false
                    binding.rvMain.isVisible = true
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            RemoteClient.userDataFlow.collectLatest { userData ->
                updateCreditInfo(userData.imageCredit)
            }
        }

    }


    private fun onSubscribeResult(result: ActivityResult) {
        result.resultCode
    }


    private fun setUpListener() {
        // A plain cast is used here, so the host must be AIPageNewActivity for the history screen
        // to be pushed onto its tabNavigator.
        binding.topBar.ivHistory.setDebouncedClickListener {
            (activity as AIPageNewActivity).tabNavigator.push(
                ImageHistoryFragment()
            )
        }
    }

    private fun setupView() {
        binding.rvMain.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(binding.rvMain.context)

        // An item tap logs two events that carry the item id, for example image_click7, before
        // opening the dialog. The more action opens the result screen without a prompt, and
        // onLoadMore passes the category id to the view model.
        categoryImageAiSectionAdapter = CategoryImageAiSectionAdapter(
            lifecycleOwner = viewLifecycleOwner,
            onItemClick = {
                pushActionEvent("click", "image_click${it.id}")
                pushCustomActionEvent("generation_prompt_click_${it.id}")
                showImageGenerationDialog(it)
            },
            onClickMore = {
                pushActionEvent("click", "image_result")
                pushCustomActionEvent("generation_normal")
                navigateToImageResult()
            },
            onLoadMore = { categoryId -> viewModel.getImagesForCategory(categoryId) }
        )

        binding.rvMain.adapter = categoryImageAiSectionAdapter
        binding.rvMain.setHasFixedSize(true)
        // Keeps up to 20 off-screen rows built, and blocking descendant focus stops nested views
        // from taking focus and scrolling the list.
        binding.rvMain.setItemViewCacheSize(ITEM_VIEW_CACHE_SIZE)
        binding.rvMain.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        binding.btnRetry.setOnClickListener {
            // The new state reaches the screen through the uiState collector, not through this
            // listener.
            viewModel.refresh()
        }

        binding.topBar.ivNewChat.isVisible = false


        binding.topBar.tvCoin.setDebouncedClickListener {
            // Premium users get no action, while others log the event and open the subscription
            // screen with entry ai_page_coin.
            if (RemoteClient.isPremium()) {
                return@setDebouncedClickListener
            }
            pushCustomActionEvent("open_payment_credit")
            showSubscActivity("coin")
        }
    }

    private fun showImageGenerationDialog(imageAiItem: ImageAiItem) {
        val fragment = ImageGenerationDialogFragment()

        // Sends blur true on the activity's fragment manager before the dialog shows, and
        // onCloseImage sends false to undo it.
        requireActivity().supportFragmentManager.setFragmentResult(
            "request_key_blur",
            bundleOf("bundle_value_image" to true)
        )
        // Setup listener đợi kết quả từ Dialog
        fragment.setUp(
            object : ImageGenerationDialogFragment.IActionDialog {
                override fun onImageGeneration() {
                    // Passes the tapped item's prompt, credit and id, so the result screen starts
                    // from that template.
                    navigateToImageResult(imageAiItem.prompt, imageAiItem.credit, imageAiItem.id)
                }

                override fun onCloseImage() {
                    fragment.requireActivity().supportFragmentManager.setFragmentResult(
                        "request_key_blur",
                        bundleOf("bundle_value_image" to false)
                    )
                }

            },
            updatedImagePath = imageAiItem.image,
            initImage = imageAiItem.thumb
        )

        // Show fragment
        fragment.show(
            childFragmentManager,
            TAG_DIALOG
        )
    }

    //region Checking
    private fun showSubscActivity(
        showMethod: String,
    ) {
        val intent = android.content.Intent(
            requireActivity(),
            SubscActivity::class.java
        )
        intent.putExtra(
            "extra_subsc_entry",
            "ai_page_$showMethod"
        )
        intent.putExtra("extra_enable_time_close_entry", true)
        subscLauncher.launch(intent)
    }

    internal fun updateCreditInfo(credit: Int) {
        // Clamps the display at zero, so -3 shows "0" and 5 shows "5".
        if (credit <= 0) {
            binding.topBar.tvCoin.text = "0"
        } else {
            binding.topBar.tvCoin.text = "$credit"
        }
    }
    //endregion

    override fun getScreen(): String {
        return SCREEN_NAME
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentImageAiBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The impression event is logged only when there is no saved state, so a restore from
        // saved state does not log it again.
        if (savedInstanceState == null) {
            pushImpEvent()
        }
        // The order matters because setupView creates the adapter that observeViewModel's
        // collectors use.
        setupView()
        observeViewModel()
        setUpListener()
    }

    companion object {
        private const val ITEM_VIEW_CACHE_SIZE = 20
        private const val SCREEN_NAME = "image_ai"
        private const val TAG_DIALOG = "image_generation_dialog"

    }
}
