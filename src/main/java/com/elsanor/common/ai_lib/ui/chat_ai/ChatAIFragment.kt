/*
 * Runs the chat screen: the user types, dictates or attaches images, a camera photo or a document,
 * the prompt goes to the activity-scoped ChatViewModel, and the paged conversation shows in a
 * reversed RecyclerView. onViewCreated sets up views, listeners, view-model collectors and the
 * border in that order, and the collector objects call back into internal members such as
 * handleLoadState, updateUIBasedOnStatus and firstItemPosition. A StatusInput value held by the
 * view model decides which of the mic, stop and send buttons shows. The send and regenerate
 * buttons check credit and premium status first and open an upgrade sheet when the user may not
 * send. Each new scroll request cancels the one held in scrollJob, so only the latest scroll runs.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.billing.viewmodel.PurchaseCreditViewModel
import com.norravo.common.ads.adapter.billing.viewmodel.purchaseCreditViewModel
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.viewlib.UiThreadHelper
import com.norravo.common.viewlib.getGlobalLayoutChangeFlow
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.common.ChatLinearLayoutManager
import com.elsanor.common.ai_lib.common.DisabledItemChangeAnimator
import com.elsanor.common.ai_lib.common.getAppFirebaseShowFile
import com.elsanor.common.ai_lib.common.isFirstAnimationBorder
import com.elsanor.common.ai_lib.common.setFirstAnimationBorder
import com.elsanor.common.ai_lib.customView.CustomSnackBarView
import com.elsanor.common.ai_lib.data.local.entity.ChatMessage
import com.elsanor.common.ai_lib.databinding.FragmentChatAiBinding
import com.elsanor.common.ai_lib.databinding.PickerMenuViewBinding
import com.elsanor.common.ai_lib.databinding.PopupMenuChatBinding
import com.elsanor.common.ai_lib.extentions.copyToClipboard
import com.elsanor.common.ai_lib.extentions.isEventOverView
import com.elsanor.common.ai_lib.extentions.setDebouncedClickListener
import com.elsanor.common.ai_lib.extentions.sharePlainText
import com.elsanor.common.ai_lib.extentions.suspendPost
import com.elsanor.common.ai_lib.extentions.tryScrollToBottomReversely
import com.elsanor.common.ai_lib.model.ChatItem
import com.elsanor.common.ai_lib.model.FileType
import com.elsanor.common.ai_lib.state.StatusInput
import com.elsanor.common.ai_lib.ui.adapter.ChatAdapter
import com.elsanor.common.ai_lib.ui.adapter.FileAdapter
import com.elsanor.common.ai_lib.ui.chat_ai.lister.ChatStopHandler
import com.elsanor.common.ai_lib.ui.dialog.BottomSheetExpandText
import com.elsanor.common.ai_lib.ui.dialog.BottomSheetUpgradePro
import com.elsanor.common.ai_lib.ui.dialog.BottomSheetUpgradeProNoAds
import com.elsanor.common.ai_lib.ui.dialog.PermissionsDialog
import com.elsanor.common.ai_lib.ui.dialog.ReportDialog
import com.elsanor.common.ai_lib.ui.home.HomeViewModel
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import com.elsanor.common.ai_lib.utils.FileHelper
import com.elsanor.common.ai_lib.utils.dpToPx
import com.elsanor.common.ai_lib.utils.setCharacterLimitCount
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Implements EventScreen through getScreen, the expand-text sheet callbacks onCloseExpandText and
 * onSendTextExpand, and ChatStopHandler through onChatStop.
 */
class ChatAIFragment : Fragment(), EventScreen,
    BottomSheetExpandText.IActionExpandBottomSheet, ChatStopHandler {

    /**
     * Assigned in onCreateView. onDestroy checks isInitialized before using it for the scroll
     * listener, because onDestroy can run when no view was ever created.
     */
    lateinit var binding: FragmentChatAiBinding
    /**
     * Both view models are scoped to the host activity, so their state, such as input text and
     * status, outlives this fragment's view and is shared with anything else in the same activity.
     */
    internal val chatViewModel: ChatViewModel by activityViewModels { ChatViewModel.Factory(requireContext()) }
    internal val homeViewModel: HomeViewModel by activityViewModels { HomeViewModel.Factory(requireContext()) }
    /**
     * Used only by the ad-view action of the upgrade sheet, to grant credit.
     */
    private val purchaseViewModel: PurchaseCreditViewModel by purchaseCreditViewModel()
    /**
     * Holds only the attach menu, so proceedWithTakingPicture and onStop can dismiss it. The
     * message-options popup is kept in a local and is not stored here.
     */
    private var popupWindow: PopupWindow? = null
    internal lateinit var fileAdapter: FileAdapter
    /**
     * All result launchers are registered as property initializers. The Activity Result API
     * requires registration before the fragment is created, so moving them into a click handler
     * would throw.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onImagePicked(result)
    }

    private val documentPicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onDocumentPicked(result)
    }
    /**
     * TakePicturePreview returns a small Bitmap, or null if the user cancels. onPictureTaken
     * writes it to a file so the photo joins the picked items as a Uri, like the other
     * attachments.
     */
    private val takePicture =
        registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
            onPictureTaken(bitmap)
        }

    private val subscLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSubscribeResult(result)
    }

    /**
     * Lazy, so the recognizer is created on first use from the activity context rather than at
     * construction.
     */
    private val speechRecognizer: SpeechRecognizer by lazy {
        SpeechRecognizer.createSpeechRecognizer(requireActivity())
    }

    /**
     * A grant goes straight to the capture flow. A refusal shows the dialog that leads to the app
     * settings page.
     */
    private val requestCameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            proceedWithTakingPicture()
        } else {
            showPermissionDeniedDialogCamera()
        }
    }

    /**
     * Overwritten in onCreate with the host activity's locale and sent as EXTRA_LANGUAGE when
     * listening starts.
     */
    private var currentLanguage = "vi-VN"
    /**
     * A snapshot of the input taken when speech begins. Each partial result is written as snapshot
     * plus the recognized text, so partials replace one another instead of piling up. For example,
     * with "Hi" and partials "how" then "how are", the field shows "Hi how" and then "Hi how are".
     */
    private var currentText = ""
    /**
     * A grant does not start listening by itself; the user taps the mic again. A refusal shows the
     * settings dialog.
     */
    private val requestPermission: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (!isGranted) {
                showPermissionDeniedDialog()
            }
        }
    /**
     * Gates only the keyboard send action in setupListener.
     */
    internal var canChat = true
    /**
     * Every scroll request cancels this job before launching its own, so scrolls never run against
     * each other.
     */
    private var scrollJob: Job? = null
    /**
     * doScrollToBottom joins this before scrolling. It stays null unless something assigns it, and
     * join on null is skipped.
     */
    private var promptAnimatorJob: Job? = null
    /**
     * Holds the single network collector, which setupNetwork restarts on each send tap.
     */
    private var networkJob: Job? = null
    /**
     * Set while a custom snackbar is on screen and cleared when that view detaches.
     * showCustomSnackbar uses it to refuse a second snackbar.
     */
    private var currentSnackBar: CustomSnackBarView? = null

    /**
     * When true, the next refresh that finishes with the end of pagination reached jumps to the
     * newest message with an alpha fade, and handleLoadState then clears it.
     */
    internal var conversationIdChanged = false

    companion object {
        /**
         * The length of a plain snackbar. Any other length also makes the snackbar hide itself
         * once the network comes back.
         */
        private const val DEFAULT_DURATION = 3000L
        private const val TAG = "AIPageFragment"
    }

    private lateinit var itemAnimator: RecyclerView.ItemAnimator

    /**
     * Impression events are sent only when savedInstanceState is null, so recreation after
     * rotation or process restore does not count the screen twice. The cast assumes the host is
     * always AIPageNewActivity and throws otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentLanguage = (activity as AIPageNewActivity).getCurrentLocale(requireActivity())
        if (savedInstanceState == null) {
            pushImpEvent()
            pushActionEvent(
                "view",
                "impression"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatAiBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A 45 degree turn over 300 ms makes the plus icon look like a close cross while the attach
     * menu is open. animateCloseButtonToAdd turns it back to 0.
     */
    private fun animateAddButtonToClose() {
        binding.btnAdd.animate()
            .rotation(45f)
            .setDuration(300)
            .start()
    }

    private fun animateCloseButtonToAdd() {
        binding.btnAdd.animate()
            .rotation(0f)
            .setDuration(300)
            .start()
    }

    /**
     * There are three outcomes. If permission is already held, it shows the border, sets
     * START_VOICE and listens. If a rationale should be shown, meaning an earlier refusal, it
     * shows the settings dialog. Otherwise it asks the system for the permission.
     */
    private fun checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            binding.gradientBorder.visibility = View.VISIBLE
            chatViewModel.setStatusInput(StatusInput.START_VOICE)
            startListen()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            showPermissionDeniedDialog()
        } else {
            requestPermission.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * Same three-way flow as the audio check, for the camera, ending in proceedWithTakingPicture
     * when permission is held.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            proceedWithTakingPicture()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CAMERA
            )
        ) {
            showPermissionDeniedDialogCamera()
        } else {
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Lazy so the adapter and its handler objects are built once per fragment instance. Each
     * handler receives the fragment and calls its internal members, such as handleChatAction or
     * showMessageOptionDialog.
     */
    internal val adapter by lazy {
        ChatAdapter(
            MessageOptionsHandler(this),
            SeeMoreHandler(this),
            UpgradeClickHandler(this),
            ShareLastHandler(this),
            RegenerateLastHandler(this),
            RegenerateFailedHandler(this),
            ExpandHandler(this),
            ContinueHandler(this),
            CopyHandler(this),
            SuggestionClickHandler(this),
            ScrollToBottomOnLaunch(this)
        )
    }

    /**
     * Scrolls to adapter position 0, which is the visual bottom because the layout is reversed. It
     * waits for any prompt animation and one frame, then tries up to maxRetries + 1 times and
     * waits 200 ms (smooth) or 100 ms between failed tries. With the default of 3 there are at
     * most 4 tries and 3 waits. A negative maxRetries skips scrolling and only resets
     * firstItemPosition.
     */
    private fun doScrollToBottom(
        isSmooth: Boolean, animateAlpha: Boolean, maxRetries: Int = 3
    ) {
        // Cancelling first means a newer request wins. With animateAlpha, invokeOnCompletion still
        // fades the list in when the job is cancelled.
        scrollJob?.cancel()
        scrollJob = lifecycleScope.launch {
            promptAnimatorJob?.join()
            binding.rcvChat.suspendPost(0L)
            if (maxRetries < 0) {
                firstItemPosition = 0
                return@launch
            }
            for (attempt in 0..maxRetries) {
                val didScroll = binding.rcvChat.tryScrollToBottomReversely(isSmooth)
                if (didScroll) break
                if (attempt != maxRetries) {
                    binding.rcvChat.suspendPost(if (isSmooth) 200L else 100L)
                }
            }
            firstItemPosition = 0
        }.apply {
            // invokeOnCompletion also fires on cancellation, so a list faded out before the scroll
            // is always brought back to alpha 1.
            if (animateAlpha) {
                invokeOnCompletion {
                    binding.rcvChat.animate().alpha(1f).setDuration(200L).start()
                }
            }
        }
    }

    /**
     * A credit of 0 without premium opens the upgrade sheet with this message, so one of its
     * actions can retry through this method. A pro model without premium opens the no-ads sheet.
     * Otherwise it regenerates, and it scrolls to the bottom after 300 ms only when the
     * regenerated message is the newest one.
     */
    internal fun handleChatAction(chatModel: ChatMessage) {
        val isPremium = RemoteClient.isPremium()
        val credit = RemoteClient.getCredit()
        val isOut = credit == 0 && !isPremium
        val isPro = chatViewModel.modelItemSelect.value?.isPro == true
        if (isOut) {
            showUpgradeProDialog(false, chatModel)
            return
        }
        if (isPro && !isPremium) {
            showUpgradeProNoAdsDialog()
            return
        }
        pushCustomActionEvent("send_regenerate_message")
        chatViewModel.regenerate(chatModel)
        if (chatModel.id == chatViewModel.lastMessageChatId.value) {
            lifecycleScope.launch {
                delay(300L)
                doScrollToBottom(true, false)
            }
        }
    }

    /**
     * Reacts to paging load states and acts on the first matching case only. Case one is a
     * finished refresh with pagination ended after a conversation switch: it jumps to the bottom
     * without animation and fades in. Case two is a finished append after a new chat or a new
     * generated answer.
     */
    internal fun handleLoadState(loadState: CombinedLoadStates) {
        when {
            loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached
                    && conversationIdChanged -> {
                doScrollToBottom(false, true)
                conversationIdChanged = false
            }

            loadState.source.append is LoadState.NotLoading && (chatViewModel.newChat
                    || chatViewModel.newGeneratedChat) -> {
                // While a generation is in progress (first is not -1), it returns without clearing
                // newChat or newGeneratedChat, so a later load state retries the scroll.
                if (chatViewModel.isGenerationChat.value.first != -1) return

                // A new chat smooth-scrolls to position 0 after one frame, 300 ms and a yield. A
                // newly generated answer uses doScrollToBottom with maxRetries 1, so at most 2
                // tries.
                if (chatViewModel.newChat) {
                    scrollJob?.cancel()
                    scrollJob = lifecycleScope.launch {
                        binding.rcvChat.suspendPost(0L)
                        delay(300L)
                        yield()
                        binding.rcvChat.smoothScrollToPosition(0)
                        firstItemPosition = 0
                    }
                    chatViewModel.resetNewChat()
                } else if (chatViewModel.newGeneratedChat) {
                    doScrollToBottom(true, false, 1)
                    chatViewModel.resetNewGeneratedChat()
                }
            }
        }
    }

    /**
     * Collects network state in the fragment's lifecycleScope, not the view's, and hides the given
     * snackbar on each connected emission. Each call starts its own collector, which runs until
     * the fragment is destroyed.
     */
    private fun observeNetworkAndAutoHide(customSnackbar: CustomSnackBarView) {
        lifecycleScope.launch {
            chatViewModel.isNetWork.collectLatest { isConnected ->
                if (isConnected) {
                    customSnackbar.hide()
                }
            }
        }
    }

    /**
     * Only a RESULT_OK with a Uri does anything. FileHelper decides whether the size is allowed,
     * and a file that is too large shows an error snackbar instead of being added.
     */
    private fun onDocumentPicked(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val selectedFileUri = activityResult.data?.data
            selectedFileUri?.let {
                if (FileHelper.isFileSizeAllowed(requireContext(), selectedFileUri)) {
                    chatViewModel.addUri(selectedFileUri)
                } else {
                    showCustomSnackbar(
                        com.elsanor.common.ai_lib.R.string.error_file_lagre,
                        com.elsanor.common.ai_lib.R.drawable.ai_ic_report
                    )
                }
            }
        }
    }

    /**
     * Caps images at 10 in total. Multi-select results come in clipData, and a single pick falls
     * back to data. For example, with 7 images already picked and 5 chosen, remaining is 3, the
     * error snackbar shows and only the first 3 are added. When 10 are already picked, the result
     * is dropped silently.
     */
    private fun onImagePicked(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val imageCount = chatViewModel.pickedItems.value.count { it.type == FileType.IMAGE }
        if (imageCount >= 10) return
        val uris = mutableListOf<Uri>()
        data.clipData?.let { clipData ->
            for (i in 0 until clipData.itemCount) {
                uris.add(clipData.getItemAt(i).uri)
            }
        } ?: data.data?.let { uris.add(it) }
        val remaining = 10 - imageCount
        if (uris.size > remaining) {
            showCustomSnackbar(
                com.elsanor.common.ai_lib.R.string.error_up_image,
                com.elsanor.common.ai_lib.R.drawable.ai_ic_report
            )
        }
        uris.take(remaining).forEach { chatViewModel.addUri(it) }
    }

    /**
     * A null bitmap from a cancelled capture is ignored, and so is a failed save that returns a
     * null Uri.
     */
    private fun onPictureTaken(bitmap: Bitmap?) {
        bitmap?.let {
            val uri = saveBitmapToAppFolder(it)
            uri?.let { chatViewModel.addUri(it) }
        }
    }

    /**
     * When online, it reloads the failed message. When offline, the isSeverFall flag picks between
     * the network-error snackbar with its icon and a plain server-failure message.
     */
    internal fun onRegenerateClickedFall(chatItem: ChatItem.Failed) {
        if (ConnectivityManagerNetworkMonitor(requireContext()).isCurrentlyConnected) {
            chatViewModel.reloadFailedMessage()
        } else if (chatItem.isSeverFall) {
            showCustomSnackbar(
                com.elsanor.common.ai_lib.R.string.network_error,
                com.elsanor.common.ai_lib.R.drawable.ai_ic_network_error
            )
        } else {
            showCustomSnackbar(R.string.content_server_fall)
        }
    }

    /**
     * Runs on return from the subscription screen. A pending "see more" message with a prompt is
     * resent only if the user is now premium, but the pending message is cleared whenever it has a
     * prompt, even without premium.
     */
    private fun onSubscribeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            chatViewModel.seeingMoreMessage?.let {
                val prompt = it.prompt
                prompt?.let { prompt ->
                    if (RemoteClient.isPremium()) {
                        chatViewModel.sendChat(prompt, chatViewModel.seeingMoreMessage)
                    }
                    chatViewModel.setSeeingMoreMessage(null)
                }
            }
        }
    }

    /**
     * Opens this app's system details page, where the user can grant permissions that were
     * refused.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity?.packageName, null)
        }
        startActivity(intent)
    }

    /**
     * Called from both the already-granted path and the permission callback. It closes the attach
     * menu and turns the add icon back, since the camera click handler itself does not dismiss the
     * menu.
     */
    private fun proceedWithTakingPicture() {
        startTakePicture()
        popupWindow?.dismiss()
        animateCloseButtonToAdd()
    }

    /**
     * The dialog's confirm action sends the report through the view model and shows the reported
     * snackbar. The dialog also receives the root view.
     */
    internal fun reportConfirmDialog(chatItem: ChatItem.AIChatMessage) {
        ReportDialog.showDialog(
            parentFragmentManager,
            {
                chatViewModel.reportAnswer(chatItem.model)
                chatItem.model.copy(isReported = true)
                showCustomSnackbar(
                    com.elsanor.common.ai_lib.R.string.message_reported,
                    com.elsanor.common.ai_lib.R.drawable.ai_ic_reported_message
                )
            },
            binding.root
        )
    }

    /**
     * reverseLayout with stackFromEnd puts adapter position 0, the newest message, at the bottom
     * and keeps a short list anchored there. The custom item animator replaces the default one.
     */
    private fun setUpAdapter() {
        binding.rcvChat.adapter = adapter
        binding.rcvChat.setHasFixedSize(true)
        binding.rcvChat.layoutManager = ChatLinearLayoutManager(requireContext()).apply {
            reverseLayout = true
            stackFromEnd = true
            initialPrefetchItemCount = 20
        }
        itemAnimator = DisabledItemChangeAnimator()
        binding.rcvChat.itemAnimator = itemAnimator
    }

    /**
     * Removing a chip goes back through the view model, and the list flows back in through
     * pickedItems. A copy is submitted, so the adapter gets a new list instance on each emission.
     */
    private fun setUpListInPut() {
        fileAdapter = FileAdapter {
            chatViewModel.removeItem(it)
        }
        binding.recyclerPickedFiles.adapter = fileAdapter
        binding.recyclerPickedFiles.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.pickedItems.collectLatest { items ->
                fileAdapter.submitList(items.toList())
            }
        }
    }

    /**
     * The outer border is fully rounded and the input border uses a 30dp radius, both with a 1dp
     * edge. The input border animates only while the first-animation flag is set, and the flag is
     * cleared right after, so later views skip the animation.
     */
    private fun setupGradientBorder() {
        binding.gradientBorder.apply {
            radius = 100f
            edgeWidth = context.resources.displayMetrics.density * 1
            softLightOffset = 1f
            gradientRotation = 0f
            isSmall = false
        }
        binding.gradientBorderInPut.apply {
            radius = 30 * context.resources.displayMetrics.density
            edgeWidth = context.resources.displayMetrics.density * 1
            softLightOffset = 1f
            gradientRotation = 0f
            isSmall = false
            if (isFirstAnimationBorder(context)) {
                startAnimation()
                setFirstAnimationBorder(context, false)
            }
        }
    }

    private fun setupListener() {
        // The menu opens only when mainContent sits at x 0, so taps while the content is shifted
        // sideways are ignored.
        binding.btnAdd.setDebouncedClickListener {
            if (binding.mainContent.x == 0f) {
                pushActionEvent("click", "select_image")
                showPopupMenu(binding.btnAdd)
                animateAddButtonToClose()
            }
        }
        binding.btnMic.setDebouncedClickListener {
            pushActionEvent("click", "btn_mic")
            // The same button acts on the current status. DEFAULT starts dictation through the
            // permission check, START_VOICE stops listening and moves to STOP_VOICE, and SEND
            // stops the streaming answer. Any other status only hides the border.
            when (chatViewModel.statusInput.value) {
                StatusInput.DEFAULT -> {
                    checkAudioPermission()
                }

                StatusInput.START_VOICE -> {
                    binding.gradientBorder.visibility = View.GONE
                    try {
                        speechRecognizer.stopListening()
                    } catch (e: Exception) {
                        Log.w(TAG, "setupListener: ", e)
                    }
                    chatViewModel.setStatusInput(StatusInput.STOP_VOICE)

                }

                // Stopping a stream first freezes the typewriter. The text shown so far and its
                // index are saved to history when both exist, and then streaming stops and the
                // status returns to DEFAULT.
                StatusInput.SEND -> {
                    binding.gradientBorder.visibility = View.GONE
                    val adapterData = adapter.stopTypewriterAnimation()
                    val data = adapterData.first
                    val index = adapterData.second
                    if (!data.isNullOrEmpty() && index != null) {
                        chatViewModel.updateDataHistoryStop(data, index)
                    }
                    chatViewModel.stopStreaming()
                    chatViewModel.setStatusInput(StatusInput.DEFAULT)

                }

                else -> {
                    binding.gradientBorder.visibility = View.GONE
                }
            }
        }

        // setupNetwork runs first, so an offline state can raise its snackbar. Out of credit opens
        // the upgrade sheet with isSendChat true, which keeps the typed text for a later send from
        // the sheet. A pro model without premium opens the no-ads sheet. Otherwise the trimmed
        // text, cut to 2000 characters, is sent and the field cleared. The keyboard hides in every
        // branch.
        binding.btnSend.setDebouncedClickListener {
            setupNetwork()
            pushActionEvent("click", "btn_send")
            val isOut =
                RemoteClient.getCredit() == 0 && !RemoteClient.isPremium()
            if (isOut) {
                showUpgradeProDialog(true)
            } else {
                val isPro = chatViewModel.modelItemSelect.value?.isPro == true
                if (isPro && !RemoteClient.isPremium()) {
                    showUpgradeProNoAdsDialog()
                } else {
                    pushCustomActionEvent("send_btn_click")
                    chatViewModel.sendChat(
                        binding.edtMessage.text.toString().trim().take(2000)
                    )
                    binding.edtMessage.setText(null)
                }
            }
            val context = requireActivity()
            UiThreadHelper.hideKeyboardAsync(context, binding.edtMessage.windowToken)
            clearFocusText()
        }

        binding.edtMessage.apply {
            // The 2000-character filter matches the take(2000) in every send path and the limit
            // passed to the counter.
            val lengthFilter = InputFilter.LengthFilter(2000)
            filters = arrayOf(lengthFilter)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // No implementation needed
                }

                // The counter appears from 1990 characters. For example, 1995 typed characters
                // show it and 1989 hide it. Each change posts a ScrollOnTextChange to run after
                // the field lays out.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val text = s?.toString().orEmpty()
                    val currentLength = text.length
                    // Flips between DEFAULT and ADD_TEXT, and also leaves STOP_VOICE, so typing never
                    // overrides a recording or sending state.
                    if (chatViewModel.statusInput.value == StatusInput.DEFAULT || chatViewModel.statusInput.value == StatusInput.ADD_TEXT || chatViewModel.statusInput.value == StatusInput.STOP_VOICE) {
                        chatViewModel.setStatusInput(if (text.trim().isNotEmpty()) StatusInput.ADD_TEXT else StatusInput.DEFAULT)
                    }
                    binding.tvCharactersLimit.isVisible = currentLength >= 1990
                    binding.tvCharactersLimit.setCharacterLimitCount(currentLength, 2000)
                    post(ScrollOnTextChange(this@ChatAIFragment, this@apply))
                }

                override fun afterTextChanged(s: Editable?) {
                    // No implementation needed
                }
            })
        }

        // Opens the full-screen editor with the current text. Its results come back through
        // onCloseExpandText or onSendTextExpand.
        binding.btnExpand.setDebouncedClickListener {
            val textTemp = binding.edtMessage.text.toString()
            val bottomSheetExpandText = BottomSheetExpandText.newInstance(textTemp)
            bottomSheetExpandText.show(childFragmentManager, "BottomSheetExpandText")
            chatViewModel.resetErrorState()
        }

        // It acts only for the send action while canChat is true and there is text or an
        // attachment. Returning true consumes the action, and any other case returns false so the
        // keyboard handles it as usual.
        binding.edtMessage.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND && canChat) {
                if (!binding.edtMessage.text.isNullOrEmpty() || chatViewModel.pickedItems.value.isNotEmpty()) {
                    pushActionEvent("click", "btn_ime_done")
                    pushCustomActionEvent("send_ime_action")

                    chatViewModel.sendChat(
                        binding.edtMessage.text.toString().trim().take(2000)
                    )
                    binding.edtMessage.setText(null)
                    return@setOnEditorActionListener true
                }
            }
            false
        }

        // Focus is mirrored into the view model so other observers can react to the keyboard being
        // in use.
        binding.edtMessage.setOnFocusChangeListener { _, hasFocus ->
            chatViewModel.setEditTextFocus(hasFocus)
        }

        // Both collectors are tied to the view lifecycle and stop when the view is destroyed. The
        // second turns global layout changes of the list into keyboard-height handling.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest(LoadStateCollector(this@ChatAIFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            binding.rcvChat.getGlobalLayoutChangeFlow().collectLatest(KeyboardHeightCollector(this@ChatAIFragment))
        }

    }

    internal var lastHeight = -1

    /**
     * Starts at -1 and is set to 0 after each scroll to the newest message completes, whether by
     * doScrollToBottom or by the new-chat scroll.
     */
    internal var firstItemPosition: Int = -1
    /**
     * Shows the scroll-to-bottom button unless the view is within 150 px of the end, or the
     * content fits without scrolling. For example, with range 5000, extent 1800 and offset 3100,
     * 4900 >= 4850, so the button hides. A change of scroll state repeats the check with zero
     * deltas.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            onScrolled(recyclerView, 0, 0)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val offset = recyclerView.computeVerticalScrollOffset()
            val extent = recyclerView.computeVerticalScrollExtent()
            val range = recyclerView.computeVerticalScrollRange()
            val isAtBottom = offset + extent >= range - 150 || range <= extent
            binding.btnScrollToBottom.isVisible = !isAtBottom
        }
    }

    /**
     * Cancelling the old job keeps a single collector alive, however many times send is tapped. It
     * runs in the fragment's lifecycleScope, so it outlives the view.
     */
    private fun setupNetwork() {
        networkJob?.cancel()
        networkJob = lifecycleScope.launch {
            chatViewModel.isNetWork.collectLatest(NoInternetCollector(this@ChatAIFragment))
        }
    }

    /**
     * A single tap over the chat list while the input has focus hides the keyboard. Taps elsewhere
     * leave it open.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupView() {
        setUpAdapter()
        binding.mainContent.setHandleSingleTapUp { point ->
            if (binding.edtMessage.isFocused) {
                if (isEventOverView(binding.mainContent, binding.rcvChat, point.x, point.y)) {
                    val context = requireActivity()
                    UiThreadHelper.hideKeyboardAsync(context, binding.edtMessage.windowToken)
                }
            }
        }
        binding.rcvChat.addOnScrollListener(onScrollListener)
        binding.btnScrollToBottom.setDebouncedClickListener {
            doScrollToBottom(true, false)
        }
        setUpListInPut()
    }

    /**
     * Keeps up to 20 off-screen item views ready for reuse. Each collector object is scoped to the
     * view lifecycle and feeds paging data, the generation state, conversation switches, load
     * states, input status and input text back into this fragment.
     */
    private fun setupViewModel() {
        binding.rcvChat.setItemViewCacheSize(20)
        binding.rcvChat.setHasFixedSize(true)
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.chatItems.collectLatest(PagingDataCollector(this@ChatAIFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.isGenerationChat.collectLatest(AnimationPairCollector(this@ChatAIFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.conversationId.collectLatest(ChatResetCollector(this@ChatAIFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest(AdapterLoadStateCollector(this@ChatAIFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.statusInput.collectLatest(StatusInputCollector(this@ChatAIFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.inputText.collectLatest(InputTextUpdater(this@ChatAIFragment))
        }
    }

    /**
     * Shows a custom snackbar; nothing happens while one is already showing.
     * @param messageResId The string resource ID for the message
     * @param iconResId The drawable resource ID for the icon, 0 for none
     * @param btnText Optional action button text; the action opens the Wi-Fi settings
     * @param duration Duration for the snackbar; any other than DEFAULT_DURATION also hides it once the network is back
     */
    fun showCustomSnackbar(
        @StringRes messageResId: Int,
        iconResId: Int = 0,
        btnText: String = "",
        duration: Long = DEFAULT_DURATION
    ) {
        // Don't show new snackbar if one is already showing
        if (currentSnackBar?.isShown == true) return

        // Built fresh on every call. The icon is set only for a non-zero id, and the action button
        // only when btnText is not blank.
        val customSnackbar = CustomSnackBarView(requireContext()).apply {
            setText(getString(messageResId))

            // Set icon if provided
            if (iconResId != 0) {
                setIcon(iconResId)
            }

            if (btnText.isNotBlank()) {
                setBtnText(btnText)
                setAction(btnText) {
                    // Handle action button click
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            }

            // Clearing currentSnackBar on detach lets the next call show a new snackbar, and the
            // listener removes itself so it runs only once.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    currentSnackBar = null
                    removeOnAttachStateChangeListener(this)
                }
            })
        }
        customSnackbar.show(
            binding.root,
            duration,
            true
        )
        // Stored after show, so a second call during this one's life returns early at the isShown
        // check.
        currentSnackBar = customSnackbar
        if (duration != DEFAULT_DURATION) {
            observeNetworkAndAutoHide(customSnackbar)
        }
    }

    /**
     * Nothing happens while the view model reports that chatting is not possible, or when the
     * fragment is detached. Regenerate and report appear only for AI messages. Each action logs an
     * event, runs and dismisses the popup.
     */
    internal fun showMessageOptionDialog(chatItem: ChatItem, itemView: View, x: Float, y: Float) {
        if (!chatViewModel.canChatNow()) {
            return
        }
        val ctx = context ?: return
        if (!isAdded) return
        val popupMenuWindow = PopupWindow(ctx)
        val popupMenuBinding = PopupMenuChatBinding.inflate(LayoutInflater.from(ctx), null, false)
        with(popupMenuBinding.root) {
            elevation = 16.dpToPx(ctx).toFloat()
            outlineProvider = ChatMessageOutlineProvider(ctx)
        }
        popupMenuBinding.tvCopy.setDebouncedClickListener {
            pushActionEvent(
                "click",
                "copy_text"
            )
            onCopyTextClicked(chatItem)
            popupMenuWindow.dismiss()
        }

        popupMenuBinding.tvShare.setDebouncedClickListener {
            pushActionEvent(
                "click",
                "share"
            )
            openBottomSheetShareDialog(chatItem)
            popupMenuWindow.dismiss()
        }
        // The blur layer samples the fragment's root view, so the content behind the menu shows
        // blurred.
        var updateBlurTarget = popupMenuBinding.blurMenuChat
        val isAiMessage = chatItem is ChatItem.AIChatMessage
        updateBlurTarget.updateBlurTargetView(binding.root)
        popupMenuBinding.tvRegenerate.isVisible = isAiMessage
        popupMenuBinding.tvReport.isVisible = isAiMessage
        if (isAiMessage) {
            popupMenuBinding.tvRegenerate.setDebouncedClickListener {
                pushActionEvent("click", "regenerate")
                onRegenerateClicked(chatItem as ChatItem.AIChatMessage)
                popupMenuWindow.dismiss()
            }
            popupMenuBinding.tvReport.setDebouncedClickListener {
                pushActionEvent("click", "report_answer")
                onReportAnswerClicked(chatItem as ChatItem.AIChatMessage)
                popupMenuWindow.dismiss()
            }
        }
        // Focusable so a back press or an outside tap closes the popup. The transparent background
        // lets the rounded outline and elevation show.
        with(popupMenuWindow) {
            elevation = 32.dpToPx(ctx).toFloat()
            isFocusable = true
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            contentView = popupMenuBinding.root
            setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    itemView.resources,
                    com.elsanor.common.ai_lib.R.drawable.transparent_bg,
                    null
                )
            )
        }
        popupMenuBinding.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val loc = IntArray(2)
        itemView.getLocationOnScreen(loc)

        // Placed at the raw touch coordinates from the adapter, relative to the root with no
        // gravity.
        popupMenuWindow.showAtLocation(binding.root, Gravity.NO_GRAVITY, x.toInt(), y.toInt())
    }

    private fun showPermissionDeniedDialog() {
        PermissionsDialog.showDialog(
            parentFragmentManager,
            { openAppSettings() },
            binding.root
        )
    }

    private fun showPermissionDeniedDialogCamera() {
        PermissionsDialog.showDialog(
            parentFragmentManager,
            { openAppSettings() },
            binding.root,
            R.string.title_permissions_camera,
            R.string.content_permission_camera
        )
    }

    /**
     * Builds the attach menu above the add button. The image and file counts are read once when
     * the menu opens, and items at their limit (10 images or 1 file) fade to 0.5 alpha but still
     * respond with an error snackbar.
     */
    private fun showPopupMenu(itemView: View) {
        val ctx = context ?: return
        val menuWindow = PopupWindow(ctx)
        popupWindow = menuWindow
        val attachPopupMenuBinding = PickerMenuViewBinding.inflate(LayoutInflater.from(ctx), null, false)
        menuWindow.isFocusable = true
        menuWindow.isOutsideTouchable = true
        menuWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        with(attachPopupMenuBinding.root) {
            elevation = 16.dpToPx(ctx).toFloat()
            outlineProvider = PopupMenuOutlineProvider(ctx)
        }

        val imageCount = chatViewModel.pickedItems.value.count { it.type == FileType.IMAGE }
        val fileSize = chatViewModel.pickedItems.value.count { it.type == FileType.FILE }

        // The file entry shows only when the app-level show-file flag allows it.
        attachPopupMenuBinding.tvFile.isVisible = requireContext().getAppFirebaseShowFile()
        attachPopupMenuBinding.tvCamera.alpha = if (imageCount == 10) 0.5f else 1.0f
        attachPopupMenuBinding.tvImage.alpha = if (imageCount == 10) 0.5f else 1.0f
        attachPopupMenuBinding.tvFile.alpha = if (fileSize == 1) 0.5f else 1.0f

        var updateTarget = attachPopupMenuBinding.blurMenuChat
        updateTarget.updateBlurTargetView(binding.root)
        // The camera entry does not dismiss the menu here. proceedWithTakingPicture does, once
        // permission is held.
        attachPopupMenuBinding.tvCamera.setOnClickListener {
            if (imageCount >= 10) {
                showCustomSnackbar(
                    com.elsanor.common.ai_lib.R.string.error_up_image,
                    com.elsanor.common.ai_lib.R.drawable.ai_ic_report
                )
            } else {
                checkCameraPermission()
            }
        }

        attachPopupMenuBinding.tvImage.setOnClickListener {
            if (imageCount >= 10) {
                showCustomSnackbar(
                    com.elsanor.common.ai_lib.R.string.error_up_image,
                    com.elsanor.common.ai_lib.R.drawable.ai_ic_report
                )
            } else {
                startPickImage()
                menuWindow.dismiss()
                animateCloseButtonToAdd()
            }
        }

        attachPopupMenuBinding.tvFile.setOnClickListener {
            if (fileSize >= 1) {
                showCustomSnackbar(
                    com.elsanor.common.ai_lib.R.string.error_up_file,
                    com.elsanor.common.ai_lib.R.drawable.ai_ic_report
                )

            } else {
                startPickDocument()
                menuWindow.dismiss()
                animateCloseButtonToAdd()
            }
        }

        with(menuWindow) {
            elevation = 32.dpToPx(ctx).toFloat()
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            contentView = attachPopupMenuBinding.root
            setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    itemView.resources,
                    R.drawable.transparent_bg,
                    null
                )
            )
        }

        attachPopupMenuBinding.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val loc = IntArray(2)
        itemView.getLocationOnScreen(loc)

        // The x value is the anchor's left minus the menu's start padding minus 8dp. The y value
        // is the anchor's top minus the measured menu height plus its top padding minus 28dp, so
        // the menu sits just above the add button. The measure call beforehand is what makes
        // measuredHeight valid.
        menuWindow.showAtLocation(
            itemView,
            Gravity.TOP or Gravity.START,
            loc[0] - attachPopupMenuBinding.root.paddingStart - 8.dpToPx(ctx),
            loc[1] - attachPopupMenuBinding.root.measuredHeight + attachPopupMenuBinding.root.paddingTop - 28.dpToPx(ctx)
        )

        // The input gets focus while the menu is open.
        binding.edtMessage.requestFocus()

        // Any dismissal, including an outside tap, turns the add icon back to a plus.
        menuWindow.setOnDismissListener {
            animateCloseButtonToAdd()
        }
    }

    /**
     * The entry tag is "ai_page_" followed by the method, for example "ai_page_exceed_credit". The
     * result returns through subscLauncher to onSubscribeResult.
     */
    internal fun showSubscActivity(showMethod: String) {
        val intent = Intent(requireContext(), SubscActivity::class.java)
        intent.putExtra("extra_subsc_entry", "ai_page_${showMethod}")
        intent.putExtra("extra_enable_time_close_entry", true)
        subscLauncher.launch(intent)
    }

    /**
     * There are four callbacks. The first opens the subscription screen, and the second shows a
     * toast and credits coin_per_ads_view coins (5 if unset) under the view_ad task. The last two
     * resend the kept input text when isSendChat is set, and the fourth otherwise retries
     * handleChatAction for the given message.
     */
    internal fun showUpgradeProDialog(isSendChat: Boolean = false, chatItem: ChatMessage? = null) {
        BottomSheetUpgradePro.showDialog(
            parentFragmentManager,
            { showSubscActivity("exceed_credit") },
            {
                Toast.makeText(requireContext(), getString(R.string.text_see_more_credit_free), Toast.LENGTH_SHORT).show()
                purchaseViewModel.updateCreditFromTask(
                    AppConfig.getInstance().getNumber("coin_per_ads_view", 5L).toInt(),
                    "view_ad"
                )
            },
            {
                if (isSendChat) {
                    chatViewModel.sendChat(binding.edtMessage.text.toString().trim().take(2000))
                    binding.edtMessage.setText(null)
                }
            },
            {
                if (isSendChat) {
                    chatViewModel.sendChat(binding.edtMessage.text.toString().trim().take(2000))
                    binding.edtMessage.setText(null)
                } else {
                    chatItem?.let { handleChatAction(it) }
                }
            }
        )
    }

    /**
     * The only action offered opens the subscription screen with the exceed_credit entry.
     */
    internal fun showUpgradeProNoAdsDialog() {
        BottomSheetUpgradeProNoAds.showDialog(parentFragmentManager) {
            showSubscActivity("exceed_credit")
        }
    }

    /**
     * Asks for free-form recognition in currentLanguage with partial results. It stops after 3
     * seconds of silence, with a requested minimum input length of 5 seconds. The listener moves
     * the status from START_VOICE to STOP_VOICE on a result, to ADD_TEXT on an empty result, or to
     * DEFAULT on error.
     */
    private fun startListen() {
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, currentLanguage)
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 5000)
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 3000)
            putExtra(
                RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS,
                3000
            )
        }

        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
                binding.btnMic.setImageResource(com.elsanor.common.ai_lib.R.drawable.ai_ic_stop_button)
            }

            // The snapshot is taken here, when speech actually begins, so text typed before
            // dictation is kept as the prefix.
            override fun onBeginningOfSpeech() {
                chatViewModel.setStatusInput(StatusInput.START_VOICE)
                binding.gradientBorder.visibility = View.VISIBLE
                currentText = binding.edtMessage.text.toString()
            }

            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray?) {}
            // Any recognizer error, including no match or a timeout, resets to DEFAULT and
            // restores the mic icon.
            override fun onError(error: Int) {
                chatViewModel.setStatusInput(StatusInput.DEFAULT)
                binding.btnMic.setImageResource(com.elsanor.common.ai_lib.R.drawable.ai_ic_mic)
            }

            override fun onEndOfSpeech() {}
            // Empty partials are ignored, so the field keeps the last non-empty partial.
            override fun onPartialResults(partial: Bundle?) {
                val foundResult =
                    partial?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                        ?: ""
                if (foundResult.isNotEmpty()) {
                    binding.edtMessage.setText(
                        "$currentText $foundResult"
                    )
                    binding.edtMessage.requestFocus()
                }
            }

            // A final result becomes the new snapshot, so another dictation session appends after
            // it. STOP_VOICE then shows the send button. An empty result goes to ADD_TEXT instead.
            override fun onResults(results: Bundle?) {
                val matches =
                    results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                        ?: ""
                if (matches.isNotEmpty()) {
                    binding.edtMessage.setText("$currentText $matches")
                    currentText = binding.edtMessage.text.toString()
                    binding.edtMessage.requestFocus()
                    binding.gradientBorder.visibility = View.GONE
                    chatViewModel.setStatusInput(StatusInput.STOP_VOICE)
                } else {
                    binding.gradientBorder.visibility = View.GONE
                    chatViewModel.setStatusInput(StatusInput.ADD_TEXT)

                }

            }

            override fun onEvent(eventType: Int, params: Bundle?) {}
        })

        // startListening can throw, for example when no recognition service is available. The
        // failure is only logged.
        try {
            speechRecognizer.startListening(speechRecognizerIntent)
        } catch (e: Exception) {
            Log.w(TAG, "startListen: ", e)
        }
    }

    private fun startPickDocument() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf(
                    "application/pdf",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                )
            )
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        documentPicker.launch(intent)
    }

    /**
     * Multi-select JPEG and PNG images through a chooser. Several picks arrive in clipData, which
     * onImagePicked reads.
     */
    private fun startPickImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))

        }

        pickImageLauncher.launch(Intent.createChooser(intent, "Select Images"))
    }

    private fun startTakePicture() {
        takePicture.launch(null)
    }

    /**
     * Returns when detached, because colors need a context. Each status sets the mic, send, input
     * field and border directly; START_VOICE, for example, disables the field while listening.
     */
    internal fun updateUIBasedOnStatus(status: StatusInput) {
        val ctx = context ?: return
        when (status) {
            StatusInput.DEFAULT -> {
                binding.btnMic.setImageResource(com.elsanor.common.ai_lib.R.drawable.ai_ic_mic)
                // In DEFAULT, mic and send take turns: empty trimmed text shows the mic, and any
                // text shows send.
                binding.btnMic.isInvisible = binding.edtMessage.text.toString().trim().isNotEmpty()
                binding.btnSend.isInvisible = binding.edtMessage.text.toString().trim().isEmpty()
                binding.btnMic.setBackgroundResource(R.drawable.bg_micro)
                binding.edtMessage.isEnabled = true
                binding.edtMessage.isCursorVisible = true
                binding.gradientBorder.visibility = View.GONE
                binding.btnAdd.imageTintList =
                    ColorStateList.valueOf(ctx.getColor(R.color.contentsecond))
            }

            // While an answer streams, the mic button becomes the stop control on a pause
            // background, send hides, and the add icon is tinted with the third content color.
            StatusInput.SEND -> {
                binding.gradientBorder.visibility = View.GONE
                binding.btnSend.isVisible = true
                binding.btnMic.setImageResource(com.elsanor.common.ai_lib.R.drawable.ai_ic_stop_button)
                binding.btnMic.setBackgroundResource(R.drawable.bg_pause_chat)
                binding.btnMic.isVisible = true
                binding.btnSend.isInvisible = true
                binding.btnAdd.imageTintList =
                    ColorStateList.valueOf(ctx.getColor(R.color.contentthird))
            }

            StatusInput.START_VOICE -> {
                binding.btnMic.setImageResource(com.elsanor.common.ai_lib.R.drawable.ai_ic_stop_button)
                binding.btnMic.isVisible = true
                binding.btnSend.isInvisible = true
                binding.edtMessage.isEnabled = false
                binding.edtMessage.isCursorVisible = false
            }

            // After dictation, the mic hides and send shows so the user can send the dictated
            // text.
            StatusInput.STOP_VOICE -> {
                binding.btnMic.setImageResource(com.elsanor.common.ai_lib.R.drawable.ai_ic_mic)
                binding.btnMic.isInvisible = true
                binding.btnSend.isInvisible = false
                binding.edtMessage.isEnabled = true
                binding.edtMessage.isCursorVisible = true
                binding.gradientBorder.visibility = View.GONE
            }

            StatusInput.ADD_TEXT -> {
                binding.btnSend.isVisible = true
                binding.gradientBorder.visibility = View.GONE
                binding.btnMic.isInvisible = true
                binding.edtMessage.isEnabled = true
                binding.edtMessage.isCursorVisible = true
            }
        }
    }

    fun clearFocusText() {
        binding.edtMessage.clearFocus()
    }

    /**
     * The screen name this fragment reports through EventScreen.
     */
    override fun getScreen(): String = "ai_chat_fragment"

    /**
     * Does the same stop sequence as the mic button in SEND, but for callers outside this
     * fragment. Any exception is swallowed, so a call with no view never crashes.
     */
    override fun onChatStop() {
        try {
            binding.gradientBorder.visibility = View.GONE
            val adapterData = adapter.stopTypewriterAnimation()
            val data = adapterData.first
            val index = adapterData.second
            if (!data.isNullOrEmpty() && index != null) {
                chatViewModel.updateDataHistoryStop(data, index)
            }
            chatViewModel.stopStreaming()
            chatViewModel.setStatusInput(StatusInput.DEFAULT)
        } catch (e: Exception) {
        }
    }

    /**
     * The cursor goes to the end of the returned text.
     */
    override fun onCloseExpandText(text: String) {
        binding.edtMessage.setText(text)
        binding.edtMessage.setSelection(text.length)
    }

    /**
     * Only AI and user messages are copied, but the "copied" snackbar shows for every item type.
     */
    fun onCopyTextClicked(chatItem: ChatItem) {
        if (chatItem is ChatItem.AIChatMessage) {
            context?.copyToClipboard(chatItem.model.text)
        } else if (chatItem is ChatItem.MyChatMessage) {
            context?.copyToClipboard(chatItem.model.text)
        }
        showCustomSnackbar(
            com.elsanor.common.ai_lib.R.string.ai_copied,
            com.elsanor.common.ai_lib.R.drawable.ai_ic_copy_text
        )
    }

    /**
     * Cancels the fragment's jobs, detaches the scroll listener only if a view was built, and
     * releases the recognizer, with failures only logged. Clearing inputText in the
     * activity-scoped view model keeps stale text out of the next instance of this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        promptAnimatorJob?.cancel()
        scrollJob?.cancel()
        if (::binding.isInitialized) {
            binding.rcvChat.removeOnScrollListener(onScrollListener)
        }
        try {
            speechRecognizer.setRecognitionListener(null)
            speechRecognizer.destroy()
        } catch (e: Exception) {
            Log.w(TAG, "onDestroy: ", e)
        }
        currentSnackBar?.hide()
        currentSnackBar = null
        chatViewModel.setInputText("")
    }

    /**
     * A quick offline check shows the network snackbar, and a connected device goes through
     * handleChatAction's credit and model checks.
     */
    fun onRegenerateClicked(chatItem: ChatItem.AIChatMessage) {
        if (ConnectivityManagerNetworkMonitor(requireContext()).isCurrentlyConnected) {
            handleChatAction(chatItem.model)
        } else {
            showCustomSnackbar(
                com.elsanor.common.ai_lib.R.string.network_error,
                com.elsanor.common.ai_lib.R.drawable.ai_ic_network_error
            )
        }
    }

    fun onReportAnswerClicked(chatItem: ChatItem.AIChatMessage) {
        reportConfirmDialog(chatItem)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The text from the expand sheet goes straight to sendChat.
     */
    override fun onSendTextExpand(text: String) {
        pushCustomActionEvent("send_from_expand_text")
        chatViewModel.sendChat(text)
    }

    /**
     * Opens the system share sheet with the message text, for AI and user messages only.
     */
    fun onShareClicked(chatItem: ChatItem) {
        if (chatItem is ChatItem.AIChatMessage) {
            context?.sharePlainText(chatItem.model.text)
        } else if (chatItem is ChatItem.MyChatMessage) {
            context?.sharePlainText(chatItem.model.text)
        }
    }

    /**
     * Closes the attach menu when the screen leaves view, so it never stays over another screen.
     */
    override fun onStop() {
        super.onStop()
        popupWindow?.dismiss()
    }

    /**
     * setupView attaches the adapter and layout manager before setupListener and setupViewModel
     * start their collectors. setupGradientBorder runs last, once binding views exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupListener()
        setupViewModel()
        setupGradientBorder()
    }

    /**
     * The share sheet is opened from a job in the view's lifecycle scope, so it is cancelled if
     * the view goes away first.
     */
    fun openBottomSheetShareDialog(chatItem: ChatItem) {
        viewLifecycleOwner.lifecycleScope.launch(block = ShareBottomSheetJob(chatItem, this@ChatAIFragment))
    }

    /**
     * Returns null when the fragment has no context. Otherwise it returns whatever FileHelper's
     * save returns.
     */
    fun saveBitmapToAppFolder(bitmap: Bitmap): Uri? {
        val context = context ?: return null
        return FileHelper.saveBitmapToFile(context, bitmap)
    }

}
