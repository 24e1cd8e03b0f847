/*
 * Drives the chat composer screen. It offers a text field capped at 2000 characters, voice
 * dictation, an attachment popup for camera shots, gallery images and one document, and a
 * horizontal strip of prompt categories. Most UI state lives in the activity-scoped ChatViewModel:
 * the fragment writes send modes, attachments and prompts into it, and redraws the mic, send,
 * border and file chips from its flows. Sending checks credit and model tier through RemoteClient
 * and may open an upgrade or payment sheet; otherwise it hands the trimmed text to the view model
 * and pushes AIPageFragment. Result launchers are registered as fields, views are wired in
 * onViewCreated, and the popup, layout listener and recognizer are released in onStop and
 * onDestroyView.
 */
package ai.chat2

import app.chat.AttachmentAdapter
import app.chat.PromptGroupAdapter
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ai.chat.AIPageFragment
import chat.ChatViewModel
import com.norravo.common.ads.adapter.billing.ui.activity.PaymentAiActivity
import com.norravo.common.ads.adapter.billing.viewmodel.BuyCreditViewModel
import com.norravo.common.ads.adapter.billing.viewmodel.buyCreditViewModel
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.common.NpaLinearLayoutManager
import com.quaravex.eventlog.lib.common.EventScreen
import app.settings2.NoChangeItemAnimator
import app.settings2.isShowBorderInput
import app.settings2.isShowFileData
import app.settings2.setShowBorderInput
import app.ui.binding3.BlurThreeLabelBinding
import app.ui.binding3.ChatInputBinding
import app.ai.isPointInDescendant
import app.ai.logOverlayEvent
import app.ai.setThrottledClickListener
import app.widget.paging.UMKN.YvKpHnkhz
import app.upload.FileItem
import app.upload.MediaKind
import app.media.FileHelper
import com.norravo.common.ads.adapter.common.dpToPx
import helpers.isPopupShowing
import app.media.setTextCountColor as updateCounter
import app.util.UiThreadHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.quanotor.PromptCategoryItem
import com.norravo.common.ads.adapter.remote.RemoteClient
import promptcategory.PromptCategoryDialog
import ads3.AppConfig as RemoteConfigHelper
import app.ai.dialogs.CreditUpgradeSheet
import app.ai.dialogs.ExpandTextSheet
import app.ai.dialogs.PermissionsDialog
import com.elsanor.common.ai_lib.ui.dialog.BottomSheetUpgradePro
import snackbar2.SnackbarView
import state.OverlayType
import state.VisibilityMode

/**
 * Implements ExpandTextSheet.Listener, so the expand sheet shown from this fragment can either
 * send its text directly or write it back into the input field.
 */
class AiChatFragment :
    Fragment(), ExpandTextSheet.Listener, EventScreen {
    override fun getScreen(): String = "ai_home_chat_fragment"

    /* ===================== Binding ===================== */

    private lateinit var binding: ChatInputBinding

    /**
     * Scoped to the activity rather than this fragment, so the same instance, with its
     * attachments, send mode and current chat, outlives this fragment and is shared with any other
     * fragment of the host that asks for it through activityViewModels.
     */
    private val chatViewModel: ChatViewModel
        by activityViewModels { createChatViewModelFactory() }

    /**
     * The factory receives the application context, so the view model keeps no reference to this
     * fragment or its activity.
     */
    private fun createChatViewModelFactory(): ViewModelProvider.Factory {
        val appContext = requireContext().applicationContext
        return ChatViewModel.ChatViewModelFactory(appContext)
    }

    /**
     * Fragment-scoped view model that supplies the prompt categories for messageList and holds the
     * category last chosen in onPromptCategorySelected.
     */
    private val promptViewModel by viewModels<UpgradeViewModel>(
        factoryProducer = {
            UpgradeViewModel.Factory(requireContext().applicationContext)
        }
    )

    /**
     * Created on the first dictation and reused by later ones; onDestroyView clears its listener,
     * destroys it and sets this back to null, so the next view builds a fresh one.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * Builds a new PopupWindow on every call, then counts the current attachments by kind to dim
     * and guard the options: images stop at 10, documents at 1. The counts are read once, when the
     * popup opens, and the click guards use those values. For example, with 10 images attached,
     * the camera and gallery labels are drawn at half alpha, and tapping them shows the limit
     * snackbar instead of opening anything.
     */
    private fun showAttachmentPopup(anchorView: View) {
        val context = context ?: return

        // Tạo popup mới
        attachmentPopup = PopupWindow(context)

        // Inflate layout - sử dụng context từ fragment
        val inflater = LayoutInflater.from(context)
        val popupBinding = BlurThreeLabelBinding.inflate(inflater, null, false)

        // Cấu hình popup
        attachmentPopup?.apply {
            // Quan trọng: set isFocusable = false để không chiếm focus từ bàn phím
            isFocusable = false
            // Taps outside do not close it. The add button toggle, a global layout change or
            // onStop closes it instead.
            isOutsideTouchable = false
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

            // Set elevation cho popup để luôn nằm trên cùng
            popupBinding.root.apply {
                elevation = 16.dpToPx(context).toFloat() // Đủ cao để hiển thị trên các view khác
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        // Giữ nguyên outline mặc định
                        ViewOutlineProvider.BACKGROUND.getOutline(view, outline)
                    }
                }
            }
        }

        // Tạo mới biến đếm cục bộ
        var imageCount = 0
        // Two passes over the same snapshot of chatItemsFlow: this one counts images and the next
        // one counts documents. addExact makes an overflow throw instead of wrapping.
        for (file in chatViewModel.chatItemsFlow.value) {
            if (file.kind == MediaKind.IMAGE) {
                imageCount = Math.addExact(imageCount, 1)
            }
        }
        var contextualResourceTypeCount: Int = 0
        for (file in chatViewModel.chatItemsFlow.value) {
            if (file.kind == MediaKind.FILE) {
                contextualResourceTypeCount = Math.addExact(contextualResourceTypeCount, 1)
            }
        }

        // The document option is hidden entirely unless isShowFileData() is true, but its click
        // guard is still set up below.
        popupBinding.tvFile.visibility =
            if (isShowFileData()) View.VISIBLE else View.GONE
        // Half alpha marks an option at its limit: exactly 10 images for the camera and gallery
        // labels, or exactly 1 document for the file label.
        popupBinding.firstLabel.alpha = if (imageCount == 10) 0.5f else 1f
        popupBinding.thirdLabel.alpha = if (imageCount == 10) 0.5f else 1f
        popupBinding.tvFile.alpha = if (contextualResourceTypeCount == 1) 0.5f else 1f
        popupBinding.blurLayout.setBlurTarget(binding.root)

        // Thêm sự kiện click cho các nút trong popup
        popupBinding.firstLabel.setOnClickListener {
            if (imageCount >= 10) {
                showToast(
                    R.string.image_limit_reached,
                    R.drawable.ic_warning, actionText = "", 3000,
                )
                return@setOnClickListener
            }
            // The camera path does not dismiss the popup here. openCamera dismisses it only once
            // permission is granted, so the popup stays open while a permission request or dialog
            // runs.
            checkCameraPermission()
        }

        popupBinding.thirdLabel.setOnClickListener {
            if (imageCount >= 10) {
                showToast(
                    R.string.image_limit_reached,
                    R.drawable.ic_warning, actionText = "", 3000,
                )
                return@setOnClickListener
            }
            // The picker is launched before the popup closes. Dismissing also fires
            // onPopupDismissed, which repeats the same closing rotation.
            openImagePicker()
            attachmentPopup?.dismiss()
            rotateAddButtonClosed()
        }

        popupBinding.tvFile.setOnClickListener {
            if (contextualResourceTypeCount >= 1) {
                showToast(
                    R.string.file_limit_reached,
                    R.drawable.ic_warning, actionText = "", 3000,
                )
                return@setOnClickListener
            }
            openDocumentPicker()
            attachmentPopup?.dismiss()
            rotateAddButtonClosed()
        }
        // Elevation of the popup window itself, set above the 16dp given to its content view.
        attachmentPopup?.elevation = 32.dpToPx(context).toFloat()
        // Đặt kích thước popup
        attachmentPopup?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        attachmentPopup?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Đặt nội dung popup
        attachmentPopup?.contentView = popupBinding.root

        // Đặt background cho popup
        attachmentPopup?.setBackgroundDrawable(
            ResourcesCompat.getDrawable(
                anchorView.resources,
                R.drawable.bg_attachment_popup,
                null
            )
        )

        // Đo kích thước của popup
        popupBinding.root.measure(0, 0)

        // The position comes from the anchor's screen coordinates. x moves left by the content's
        // start padding plus 8dp. y lifts the popup by its measured height, minus top padding,
        // plus 28dp, so it opens above the add button. Example at density 2 with the anchor at
        // (40, 1500), zero padding and a height of 300: x = 40 - 0 - 16 = 24, and y = 1500 - 300 +
        // 0 - 56 = 1144.
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val x = location[0] - popupBinding.root.paddingStart - 8.dpToPx(context)
        // measuredHeight is only valid because of the unspecified measure(0, 0) call made just
        // before.
        val y = location[1] - popupBinding.root.measuredHeight + popupBinding.root.paddingTop -
                28.dpToPx(context)
        // Hiển thị popup
        attachmentPopup?.showAtLocation(
            anchorView, Gravity.TOP or Gravity.START, x, y
        )
        // Request focus cho EditText
        binding.inputText.requestFocus()
        // Set listener khi popup bị dismiss
        attachmentPopup?.setOnDismissListener {
            onPopupDismissed()
        }
    }

    /**
     * Turns the plus icon 45 degrees to mark the popup as open. rotateAddButtonClosed animates it
     * back to 0 over the same 300 ms.
     */
    private fun rotateAddButtonOpen() {
        binding.btnAdd.animate()
            .rotation(45f)
            .setDuration(300)
            .start()
    }

    // Sự kiện khi popup bị dismiss
    private fun onPopupDismissed() {
        rotateAddButtonClosed()
    }

    /**
     * A three-way choice on the microphone permission: start dictating, explain why it is needed,
     * or ask for it. It returns early when the fragment is detached.
     */
    private fun checkRecordAudioPermission() {
        val host = activity ?: return
        if (ContextCompat.checkSelfPermission(
                host,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // On grant, the dictation border shows and the mode switches to START_VOICE before
            // listening starts, so the next mic tap takes the stop-dictation branch.
            binding.gradientBorder.visibility = View.VISIBLE
            chatViewModel.setSendMode(VisibilityMode.START_VOICE)
            startSpeechRecognition()
        } else if (ActivityCompat
                .shouldShowRequestPermissionRationale(host, Manifest.permission.RECORD_AUDIO)
        ) {
            // When a rationale is due, the settings dialog opens instead of another system
            // request.
            showPermissionSheet()
        } else {
            // Covers the first request and a permanent denial. onAudioPermissionResult only reacts
            // to a denial, so after a grant the user taps the mic again to start.
            recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * Handles the return from the payment screen. It only continues on RESULT_OK when currentChat
     * holds a prompt. That prompt is resent only if the user is premium now, and the pending chat
     * is cleared in both cases.
     */
    private val subscribeLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            // If there is no pending chat or prompt, the launcher returns before
            // setCurrentChat(null), so nothing is cleared.
            val pendingPrompt = chatViewModel.currentChat?.prompt ?: return@registerForActivityResult

            if (RemoteClient.instance.isPremiumAiUser()) {
                pushActionEvent("click", "home_chat_send_from_subscribe_result")
                chatViewModel.sendPrompt(
                    pendingPrompt,
                    chatViewModel.currentChat
                )
            }

            chatViewModel.setCurrentChat(null)
        }

    /**
     * placement names the entry point passed to PaymentAiActivity. The result arrives in
     * subscribeLauncher above.
     */
    private fun openPaymentScreen(placement: String) {
        val activity = activity ?: return
        subscribeLauncher.launch(
            PaymentAiActivity.createIntent(
                activity,
                placement,
                true,
            )
        )
    }

    /**
     * Works like checkRecordAudioPermission, but for the camera: on grant it opens the camera
     * directly.
     */
    private fun checkCameraPermission() {
        val host = activity ?: return
        if (ContextCompat.checkSelfPermission(
                host,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        } else if (ActivityCompat
                .shouldShowRequestPermissionRationale(host, Manifest.permission.CAMERA)
        ) {
            // In the rationale case, showSubscribeSheet shows PermissionsDialog with the camera
            // title and message, which links to the app settings page.
            showSubscribeSheet()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * The four lambdas are passed by position and must stay in the order showDialog expects:
     * payment after credit runs out, ad reward, send after the dialog closes, and send after the
     * reward. The overlay is logged after the sheet is requested.
     */
    private fun showUpgradeSheet() {
        BottomSheetUpgradePro.showDialog(
            parentFragmentManager,
            { onUpgradeCreditExceeded() },
            { onWatchAdForCredit() },
            { onUpgradeDialogSend() },
            { onRewardWatchSend() }
        )

        context?.let {
            it.logOverlayEvent(
                screen,
                "BottomSheetUpgradePro",
                OverlayType.BOTTOM_SHEET
            )
        }
    }


    private fun onUpgradeCreditExceeded() {
        openPaymentScreen("home_update_exceed_credit")
    }

    /**
     * The confirmation toast shows before redeemReward is called, and its outcome is not checked
     * here. The amount comes from the remote config key coin_per_ads_view, defaulting to 5, and is
     * narrowed from Long to Int.
     */
    private fun onWatchAdForCredit() {

        context?.let {
            Toast.makeText(it, getString(R.string.reward_credit_received), Toast.LENGTH_SHORT).show()
        }
        billingViewModel.redeemReward(
            RemoteConfigHelper.getInstance().getLong("coin_per_ads_view", 5L).toInt(),
            "view_ad"
        )
    }

    /**
     * Sends the current field, clears it and pushes the chat page, as btnSend does, but without
     * resetChat(0) or the credit and Pro checks.
     */
    private fun onUpgradeDialogSend() {
        pushActionEvent("click", "home_chat_send_after_upgrade_dialog_close")

        sendCurrentInput()
        // reset UI
        binding.inputText.setText(null)

        (activity as? AIPageNewActivity)?.tabNavigator?.pushFragment(AIPageFragment())
    }
    private fun onRewardWatchSend() {
        pushActionEvent("click", "home_chat_send_after_reward_watch")
        sendCurrentInput()
        binding.inputText.setText(null)
        (activity as? AIPageNewActivity)?.tabNavigator?.pushFragment(AIPageFragment())
    }

    /**
     * Trims the text, then cuts it to 2000 characters to match the field's LengthFilter. For
     * example, "  hi  " is sent as "hi", and an empty field sends an empty string.
     */
    private fun sendCurrentInput() {
        chatViewModel.sendPrompt(
            binding.inputText.text.toString().trim().take(2000)
        )
    }

    /**
     * Measures the width of the header label's current text and spans a three-colour gradient from
     * (0, 0) to (width, textSize), so it runs diagonally over the first line. REPEAT tiles it
     * beyond that box. It runs once during setup, so a later text change keeps the old width.
     */
    private fun applyGradientText() {
        val widthF = binding.headerInclude.firstLabel.paint.measureText(
            binding.headerInclude.firstLabel.text.toString()
        )
        val textSize = binding.headerInclude.firstLabel.textSize
        val gradient = LinearGradient(
            0f,
            0f,
            widthF,
            textSize,
            intArrayOf(
                Color.parseColor("#0B95FF"),
                Color.parseColor("#FF09EF"),
                Color.parseColor("#F6B46A")
            ),
            null,
            Shader.TileMode.REPEAT
        )
        binding.headerInclude.firstLabel.paint.shader = gradient
    }

    /**
     * Used when the selected model is Pro and the user is not premium. Its only action opens the
     * payment screen with the same placement as the credit-exhausted path.
     */
    private fun showProUpgradeSheet() {
        CreditUpgradeSheet.show(
            parentFragmentManager
        ) { onUpgradeCreditExceeded() }

        context?.let {
            it.logOverlayEvent(
                screen,
                "BottomSheetUpgradePro",
                OverlayType.BOTTOM_SHEET
            )
        }

    }

    /**
     * Null until the first open and again after onStop. isPopupShowing is called on this nullable
     * value.
     */
    private var attachmentPopup: PopupWindow? = null

    /**
     * Created in setupFileList during onViewCreated. handleFileListUpdate must not run before
     * that.
     */
    private lateinit var fileAdapter: AttachmentAdapter
    /**
     * Kept so that onDestroyView removes the layout listener from the same observer it was added
     * to, and only while that observer is alive.
     */
    private var viewTreeObserver: ViewTreeObserver? = null
    /**
     * Built with the fragment, not with the view, so it survives view recreation. setupChatList
     * attaches it to each new messageList, and onDestroy detaches it.
     */
    private val promptCategoryAdapter = PromptGroupAdapter {
        onPromptCategorySelected(it)
    }
    private val billingViewModel: BuyCreditViewModel by buyCreditViewModel(this)
    /**
     * Locale passed to the recognizer. It stays vi-VN unless the host activity provides a value in
     * onCreate.
     */
    private var language = "vi-VN"
    /**
     * The snackbar currently on screen. The detach listener clears it, and showToast uses it to
     * allow only one at a time.
     */
    private var snackBar: SnackbarView? = null

    // Launchers
    private val imagePickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onImagePicked(result) }

    /**
     * Like the other launchers, this is registered in a field initializer, so registration happens
     * before the fragment starts, as registerForActivityResult requires.
     */
    private val documentPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onDocumentPicked(result) }

    private val cameraPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { result -> onCameraPermissionResult(result) }

    private val recordAudioPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { result -> onAudioPermissionResult(result) }

    /**
     * TakePicturePreview returns a small Bitmap, or null when the user backs out without taking a
     * picture.
     */
    private val cameraLauncher =
        registerForActivityResult(
            ActivityResultContracts.TakePicturePreview()
        ) { bitmap -> onPictureTaken(bitmap) }

    /**
     * A single listener instance, so observeKeyboardLayout and onDestroyView add and remove the
     * same object.
     */
    private val viewTreeObserverListener = ViewTreeObserver.OnGlobalLayoutListener {
        onGlobalLayoutChanged()
    }
    private var sendOnImeEnabled: Boolean = true
    /**
     * The network collector started by the latest send tap. It is cancelled and replaced on each
     * new tap.
     */
    private var sendNetworkJob: Job? = null

    // ------------------- Save bitmap -------------------
    private suspend fun saveBitmapToUri(bitmap: Bitmap): Uri? =
        withContext(Dispatchers.IO) {
            // Returns null when the fragment has been detached by the time the IO block runs, and
            // then nothing is imported.
            val ctx = context ?: return@withContext null
            FileHelper.saveBitmap(ctx, bitmap)
        }

    /**
     * The event is logged even when the bitmap is null. The bitmap is written to storage off the
     * main thread, and the resulting Uri is attached through importSharedChat. The view lifecycle
     * scope drops the work if the view goes away first.
     */
    private fun onPictureTaken(bitmap: Bitmap?) {
        pushActionEvent("click", "home_chat_open_camera")
        bitmap?.let {
            viewLifecycleOwner.lifecycleScope.launch {
                val uri = saveBitmapToUri(it)
                uri?.let(chatViewModel::importSharedChat)
            }
        }
    }

    // Permission callbacks
    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) openCamera() else showSubscribeSheet()
    }

    private fun onAudioPermissionResult(isGranted: Boolean) {
        if (!isGranted) showPermissionSheet()
    }

    /* ===================== Speech ===================== */

    private fun startSpeechRecognition() {
        // The recognizer and its listener are built only once per view. The callbacks read the
        // binding property, so they always work on the view that is current.
        if (speechRecognizer == null) {
            activity?.let { host ->
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(host)?.apply {
                    setRecognitionListener(object : RecognitionListener {
                        override fun onReadyForSpeech(params: Bundle?) {
                            binding.btnMic.setImageResource(R.drawable.ic_mic_recording)
                        }

                        override fun onBeginningOfSpeech() {
                            chatViewModel.setSendMode(VisibilityMode.START_VOICE)
                            binding.gradientBorder.visibility = View.VISIBLE
                            // Snapshot of the typed text at the start of speech. Partial and final
                            // results are appended to this snapshot instead of replacing the
                            // field.
                            pendingVoiceText = binding.inputText.text.toString()
                        }

                        override fun onEndOfSpeech() = Unit

                        // Any recognizer error returns to DEFAULT. setInputState then hides the
                        // border and re-enables the field through the sendMode collector.
                        override fun onError(error: Int) {
                            chatViewModel.setSendMode(VisibilityMode.DEFAULT)
                            binding.btnMic.setImageResource(R.drawable.ic_mic)
                        }

                        override fun onResults(results: Bundle?) {
                            val texts =
                                results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                            // Takes the top hypothesis. A null bundle or an empty list gives an
                            // empty string, which leads to the else branch.
                            val recognized = texts?.firstOrNull().orEmpty()
                            if (recognized.isNotEmpty()) {
                                // Example: a field holding "hello" plus the result "world" gives
                                // "hello world", which becomes the base for the next session. With
                                // an empty field the text starts with a space.
                                binding.inputText.setText(pendingVoiceText + " " + recognized)
                                pendingVoiceText = binding.inputText.text.toString()
                                binding.inputText.requestFocus()
                                binding.gradientBorder.visibility = View.GONE
                                // STOP_VOICE hides the mic and shows the send button, so the
                                // dictated text can be sent.
                                chatViewModel.setSendMode(VisibilityMode.STOP_VOICE)
                            } else {
                                binding.gradientBorder.visibility = View.GONE
                                // When nothing was recognized, the mode moves to ADD_TEXT, which
                                // shows the send button whatever the field contains.
                                chatViewModel.setSendMode(VisibilityMode.ADD_TEXT)
                            }
                        }

                        override fun onPartialResults(partialResults: Bundle?) {
                            val texts =
                                partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                            val recognized = texts?.firstOrNull().orEmpty()
                            if (recognized.isNotEmpty()) {
                                // Partial results always rebuild from the same base without moving
                                // it, so each update replaces the previous partial text instead of
                                // stacking on it.
                                binding.inputText.setText(pendingVoiceText + " " + recognized)
                                binding.inputText.requestFocus()
                            }
                        }

                        override fun onRmsChanged(rmsdB: Float) = Unit
                        override fun onBufferReceived(buffer: ByteArray?) = Unit
                        override fun onEvent(eventType: Int, params: Bundle?) = Unit
                    })
                }
            }
        }
        // Free-form recognition in the chosen language, with partial results turned on. The 5000
        // ms minimum and 3000 ms silence values are hints that the recognition service may ignore.
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 5000)
            putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 3000)
            putExtra(
                RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS,
                3000
            )

        }
        // A failure to start is only logged. The mode the caller set, START_VOICE, stays as it is.
        try {
            speechRecognizer?.startListening(intent)
        } catch (e: Exception) {
            Log.e("AIPageFragment", "startListen: ", e)
        }
    }

    // Input text captured when a voice session starts; recognized speech is appended to it
    private var pendingVoiceText: String = ""

    /* ===================== IME / Keyboard ===================== */
    private fun onGlobalLayoutChanged() {
        val rect = Rect()
        binding.root.getWindowVisibleDisplayFrame(rect)
        // Any global layout pass closes the popup and plays the closing rotation, even when the
        // popup was already closed.
        attachmentPopup?.dismiss()
        rotateAddButtonClosed()
    }

    private fun observeKeyboardLayout() {
        // doOnAttach runs at once if the root is already attached, otherwise when it attaches.
        // Removing before adding keeps a single registration if this runs again on the same
        // observer.
        binding.root.doOnAttach { root ->
            viewTreeObserver = root.viewTreeObserver
            viewTreeObserver?.removeOnGlobalLayoutListener(viewTreeObserverListener)
            viewTreeObserver?.addOnGlobalLayoutListener(viewTreeObserverListener)
        }
    }

    /**
     * Public so the host can drop the field's focus. The focus listener then passes false to
     * setWaiting.
     */
    fun clearInputFocus() {
        binding.inputText.clearFocus()
    }

    /* ===================== Pickers ===================== */
    private fun openImagePicker() {
        // GET_CONTENT with EXTRA_ALLOW_MULTIPLE returns clipData when several images are picked,
        // or data when one is picked. onImagePicked reads both.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        imagePickerLauncher.launch(Intent.createChooser(intent, "Select Images"))
    }

    private fun openDocumentPicker() {
        // The wildcard type combined with EXTRA_MIME_TYPES limits choices to PDF, Word, plain text
        // and Excel files. CATEGORY_OPENABLE asks for items that can be opened as streams. Only a
        // single uri is read back.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            putExtra(
                Intent.EXTRA_MIME_TYPES, arrayOf(
                    "application/pdf",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "text/plain",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                )
            )
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        documentPickerLauncher.launch(intent)
    }


    /**
     * The launcher takes null because TakePicturePreview needs no target Uri.
     */
    private fun openCamera() {
        cameraLauncher.launch(null)
        attachmentPopup?.dismiss()
        rotateAddButtonClosed()
    }

    private fun rotateAddButtonClosed() {
        binding.btnAdd.animate()
            .rotation(0f)
            .setDuration(300)
            .start()
    }

    /* ===================== UI State ===================== */
    private fun setInputState(mode: VisibilityMode) {
        // Maps each send mode to the mic and send visibility, mic icon and background, field
        // editability, dictation border and add-button tint. It returns early when detached,
        // because the tints need a context. VOICE_ERROR changes nothing and leaves the previous
        // state on screen.
        val ctx = context ?: return
        when (mode) {
            VisibilityMode.DEFAULT -> {
                binding.btnMic.setImageResource(R.drawable.ic_mic)
                binding.btnMic.visibility = View.VISIBLE
                binding.btnSend.visibility = View.INVISIBLE
                binding.btnMic.setBackgroundResource(R.drawable.bg_mic_default)
                binding.inputText.isEnabled = true
                binding.inputText.isCursorVisible = true
                binding.gradientBorder.visibility = View.GONE
                binding.btnAdd.imageTintList =
                    ColorStateList.valueOf(ctx.getColor(R.color.add_button_default))
            }

            VisibilityMode.START_VOICE -> {
                binding.btnMic.setImageResource(R.drawable.ic_mic_recording)
                binding.btnMic.visibility = View.VISIBLE
                binding.btnSend.visibility = View.INVISIBLE
                // The field is disabled while listening, so only speech results change its text
                // until dictation ends.
                binding.inputText.isEnabled = false
                binding.inputText.isCursorVisible = false
            }

            // In this mode a mic tap cancels the view model's active job and returns to DEFAULT.
            // The add button takes the active tint.
            VisibilityMode.SEND -> {
                binding.gradientBorder.visibility = View.GONE
                binding.btnSend.visibility = View.VISIBLE
                binding.btnMic.setImageResource(R.drawable.ic_mic_recording)
                binding.btnMic.setBackgroundResource(R.drawable.bg_mic_send)
                binding.btnMic.visibility = View.VISIBLE
                binding.btnSend.visibility = View.INVISIBLE
                binding.btnAdd.imageTintList =
                    ColorStateList.valueOf(ctx.getColor(R.color.add_button_active))
            }

            // ADD_TEXT does not touch the add-button tint, so it keeps whatever the previous mode
            // set.
            VisibilityMode.ADD_TEXT -> {
                binding.btnSend.visibility = View.VISIBLE
                binding.gradientBorder.visibility = View.GONE
                binding.btnMic.visibility = View.INVISIBLE
                binding.inputText.isEnabled = true
                binding.inputText.isCursorVisible = true
            }

            VisibilityMode.STOP_VOICE -> {
                binding.btnMic.setImageResource(R.drawable.ic_mic)
                binding.btnMic.visibility = View.INVISIBLE
                binding.btnSend.visibility = View.VISIBLE
                binding.inputText.isEnabled = true
                binding.inputText.isCursorVisible = true
                binding.gradientBorder.visibility = View.GONE
            }

            VisibilityMode.VOICE_ERROR -> Unit
        }
    }

    /* ===================== Handlers ===================== */
    private fun onImagePicked(result: ActivityResult) {
        // The event is logged before the result code is checked, so cancelled picks are counted as
        // well.
        pushActionEvent("click", "home_chat_open_image_album")
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return

        // Tạo biến đếm cục bộ
        var localImageCount = 0
        for (file in chatViewModel.chatItemsFlow.value) {
            if (file.kind == MediaKind.IMAGE) {
                localImageCount = Math.addExact(localImageCount, 1)
            }
        }
        // With 10 images already attached there is no room, and the picked images are dropped
        // without a message.
        if (localImageCount >= 10) return

        val clip = data.clipData
        val uris = arrayListOf<Uri?>()
        // A multi-select result arrives as clipData. A single pick may arrive only in data, so
        // both are read.
        if (clip != null) {
            for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
        } else {
            data.data?.let(uris::add)
        }
        // Example: with 7 images attached and 5 picked, there are 3 free slots, the limit snackbar
        // shows, and only the first 3 are imported.
        val remainingSlots = 10 - localImageCount
        if (uris.size > remainingSlots) {
            showToast(R.string.image_limit_reached, R.drawable.ic_warning, actionText = "", 3000)
        }
        uris.take(remainingSlots).forEach {
            // Each uri goes through importSharedChat, the same entry point used for camera shots
            // and documents.
            chatViewModel.importSharedChat(it!!)
        }
    }

    /**
     * The one-document limit is enforced by the popup's click guard, not here.
     */
    private fun onDocumentPicked(result: ActivityResult) {
        pushActionEvent("click", "home_chat_open_picked_file")
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return

        // The MIME lookup runs on IO. If the view is destroyed before the result comes back, the
        // coroutine is cancelled and nothing is imported.
        viewLifecycleOwner.lifecycleScope.launch {
            val ctx = context ?: return@launch
            val isValid = withContext(Dispatchers.IO) {
                isSupportedFile(ctx, uri)
            }

            if (isValid) {
                chatViewModel.importSharedChat(uri)
            } else {
                showToast(
                    R.string.file_not_supported,
                    R.drawable.ic_warning,
                    actionText = "",
                    3000L
                )
            }
        }
    }

    /**
     * Any uri for which the content resolver reports a MIME type passes. The picker's type list is
     * not checked again here.
     */
    private fun isSupportedFile(context: Context, uri: Uri): Boolean =
        context.contentResolver.getType(uri) != null

    private fun removeFile(file: FileItem) {
        chatViewModel.onItemRemoved(file)
    }

    private fun showToast(textId: Int, iconId: Int, actionText: String, time: Long) {
        // Only one snackbar at a time: a call made while one is shown is dropped, not queued.
        if (snackBar?.isShown == true) return
        val ctx = context ?: return
        val snackbar = SnackbarView(ctx).apply {
            setMessage(getString(textId))
            // An icon id of 0 means no icon.
            if (iconId != 0) {
                setIconResource(iconId)
            }
            // Blank action text means no action button. When text is given, the button opens the
            // Wi-Fi settings.
            if (actionText.isNotBlank()) {
                setActionText(actionText)
                setActionButton(actionText) { openWifiSettings() }
            }
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                // Detaching clears the field so the next call can show a bar, and removes this
                // listener from the view.
                override fun onViewDetachedFromWindow(v: View) {
                    snackBar = null
                    removeOnAttachStateChangeListener(this)
                }
            })
        }
        snackbar.show(binding.root, time, true)
        snackBar = snackbar
        // Only durations other than 3000 ms are tied to the network flow, which dismisses the bar
        // once the connection is back.
        if (time != 3000L) {
            observeSnackbar(snackbar)
        }
    }

    /**
     * Uses the fragment's lifecycleScope, so the collector keeps running past the view until the
     * fragment is destroyed.
     */
    private fun observeSnackbar(snackbar: SnackbarView) {
        lifecycleScope.launch {
            chatViewModel.networkStatusFlow.collectLatest { connected ->
                if (connected) {
                    snackbar.dismiss()
                }
            }
        }
    }

    private fun openWifiSettings() {
        // Open Wi-Fi settings
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }


    /**
     * Logs the dialog as an overlay, then shows PermissionsDialog with the camera title and
     * message. Its callback opens the app settings page.
     */
    private fun showSubscribeSheet() {
        context?.let {
            it.logOverlayEvent(
                screen,
                PermissionsDialog.TAG,
                OverlayType.DIALOG
            )
        }
        val openSettingsCallback = {
            openAppSettings()
        }
        PermissionsDialog.show(
            parentFragmentManager,
            openSettingsCallback,
            binding.root,
            R.string.camera_permission_title,
            R.string.camera_permission_message
        )
    }

    /**
     * The microphone variant: the same dialog and settings callback, with the dialog's default
     * texts.
     */
    private fun showPermissionSheet() {

        context?.let {
            it.logOverlayEvent(
                screen,
                PermissionsDialog.TAG,
                OverlayType.DIALOG
            )
        }

        val openSettingsCallback = {
            openAppSettings()
        }
        PermissionsDialog.show(
            parentFragmentManager, openSettingsCallback, binding.root
        )
    }

    /**
     * Opens this app's details page, where a permanently denied permission can be granted by hand.
     */
    private fun openAppSettings() {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", activity?.packageName, null)
            }
        )
    }

    /**
     * The sheet is shown on childFragmentManager under the same tag used in the overlay log.
     */
    private fun showExpandTextSheet(text: String) {
        context?.let {
            it.logOverlayEvent(
                screen,
                "BottomSheetExpandText",
                OverlayType.BOTTOM_SHEET
            )
        }
        val sheet = ExpandTextSheet.create(text)
        sheet.show(childFragmentManager, "BottomSheetExpandText")
    }

    /**
     * Sends without the credit and Pro checks done by btnSend, then pushes the chat page.
     */
    override fun onSendText(text: String) {
        pushActionEvent("click", "home_chat_send_from_expand_text")
        chatViewModel.sendPrompt(text)
        // As the other sends: the answer shows on the chat page.
        (activity as? AIPageNewActivity)?.tabNavigator?.pushFragment(AIPageFragment())
    }

    /**
     * Puts the cursor at the end of the applied text. setText also fires the TextWatcher, so the
     * mode and counter update.
     */
    override fun onTextApplied(text: String) {
        binding.inputText.setText(text)
        binding.inputText.setSelection(text.length)
    }

    /* ===================== Lifecycle ===================== */

    override fun onCreate(savedInstanceState: Bundle?) {
        // Replaces the default locale with the host's pair key when the host is an
        // AIPageNewActivity that returns a non-null value.
        super.onCreate(savedInstanceState)
        activity?.let { host ->
            (host as? AIPageNewActivity)?.getPairKey(host)?.let { language = it }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reassigned every time the view is created. Handlers read this property, so they work on
        // the current view.
        binding = ChatInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after onDestroyView. It detaches both adapters so the fragment-owned
     * promptCategoryAdapter releases the last RecyclerView, guarding against a binding that was
     * never created.
     */
    override fun onDestroy() {
        super.onDestroy()
        snackBar?.dismiss()
        snackBar = null

        if (::binding.isInitialized) {
            binding.messageList.adapter = null
            binding.suggestionList.adapter = null

            binding.inputText.clearFocus()
            binding.inputText.setText("")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A ViewTreeObserver that is no longer alive throws on removal, so the listener is removed
        // only while the observer is alive.
        if (viewTreeObserver?.isAlive == true)
            viewTreeObserver?.removeOnGlobalLayoutListener(viewTreeObserverListener)
        viewTreeObserver = null

        try {
            // The listener is cleared before destroy so no late callback touches the view. Any
            // exception is logged and the reference is still cleared.
            speechRecognizer?.setRecognitionListener(null)
            speechRecognizer?.destroy()
        } catch (e: Exception) {
            Log.e("AIPageFragment", "onDestroy: ", e)
        }
        speechRecognizer = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the header blur each time the screen comes back to the foreground.
        binding.headerInclude.blurLayout.refreshBlur()
    }

    override fun onStop() {
        super.onStop()
        // The popup is dropped here, so the next tap on the add button builds a new one.
        attachmentPopup?.dismiss()
        attachmentPopup = null
        clearInputFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must run first: it creates fileAdapter and attaches the adapters that the
        // collectors feed.
        setupViews()
        setupListeners()
        observeViewModelFlows()
        // The borders are set up after the collectors start, so the first sendMode emission may
        // already have set the visibility of gradientBorder.
        setupGradientBorders()

        pushImpEvent()

        // Listens on the parent fragment manager for the key request_text_input. Because it is
        // tied to viewLifecycleOwner, it is removed together with the view.
        parentFragmentManager.setFragmentResultListener(
            "request_text_input", viewLifecycleOwner
        ) { key, bundle ->
            onTextInputResult(key, bundle)
        }
        // Observe global layout changes to dismiss popup when keyboard opens
        observeKeyboardLayout()
    }

    /* ===================== Setup ===================== */

    private fun setupViews() {
        setupChatList()
        applyGradientText()
        // The listener returns false, so clicks and scrolling underneath still receive the event.
        binding.mainContent.setOnTouchListener { _, event -> onMainContentTouch(event) }
        binding.inputText.setOnFocusChangeListener { _, hasFocus ->
            chatViewModel.setWaiting(hasFocus)
            if (!hasFocus) {
                activity?.let {
                    UiThreadHelper.hideSoftInput(it, binding.inputText.windowToken)
                }
            }
        }
        binding.headerInclude.root.setOnClickListener { onRootClick(it) }
        setupFileList()
    }


    // Sự kiện khi hộp thoại văn bản trả về kết quả
    private fun onTextInputResult(requestKey: String, bundle: Bundle) {
        // A missing key or a null string does nothing. Any other text opens the expand sheet.
        val resultText = bundle.getString("input_text_key")

        resultText?.let {

            showExpandTextSheet(it)
        }
    }


    // Sự kiện khi nhận và xử lý cập nhật danh sách file
    private fun handleFileListUpdate(files: List<FileItem>) {
        // Runs for each emission of chatItemsFlow collected in setupFileList, including the empty
        // list after the last attachment is removed.
        fileAdapter.submitList(files)
    }

    private fun onInputFocusChange(inputText: EditText) {
        inputText.requestFocus()
    }
    /**
     * Mirrors the field's focus into the view model's waiting flag.
     */
    private fun onInputFocusChanged(view: View, hasFocus: Boolean) {
        chatViewModel.setWaiting(hasFocus)
    }

    /**
     * Only ACTION_DOWN while the field has focus is checked. A press outside the input card clears
     * focus and hides the keyboard, and a press inside it leaves both alone.
     */
    private fun onMainContentTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && binding.inputText.isFocused) {
            // The coordinates are local to mainContent. isPointInDescendant tests them against
            // cardViewEditContent.
            val isOutside = !binding.mainContent.isPointInDescendant(
                binding.cardViewEditContent,
                event.x.toInt(),
                event.y.toInt()
            )

            if (isOutside) {
                binding.inputText.clearFocus()
                activity?.let {
                    UiThreadHelper.hideSoftInput(it, binding.inputText.windowToken)
                }
            }
        }
        return false
    }

    /**
     * A click on the header hides the keyboard only when the field has focus. Otherwise it does
     * nothing.
     */
    private fun onRootClick(view: View) {
        if (binding.inputText.isFocused) {
            binding.inputText.clearFocus()
            activity?.let {
                UiThreadHelper.hideSoftInput(it, binding.inputText.windowToken)
            }
        }
    }

    /**
     * gradientBorder is the dictation border, while secondBorderView frames the input while
     * attachments exist. Both edge widths equal 1dp in pixels.
     */
    private fun setupGradientBorders() {
        binding.gradientBorder.apply {
            setRadius(100f)
            setEdgeWidth(context.resources.displayMetrics.density)
            setSoftLightOffset(1.0f)
            setGradientRotation(0f)
            setSmall(false)
        }

        binding.secondBorderView.apply {
            // A 30dp radius converted to pixels, whereas gradientBorder uses a raw 100.
            setRadius(30 * context.resources.displayMetrics.density)
            setEdgeWidth(context.resources.displayMetrics.density)
            setSoftLightOffset(1.0f)
            setGradientRotation(0f)
            setSmall(false)
            // One-time animation: the flag is cleared after the first start, so later views skip
            // it.
            if (context.isShowBorderInput()) {
                startAnimation()
                context.setShowBorderInput(false)
            }
        }
    }

    private fun setupFileList() {
        fileAdapter = AttachmentAdapter { file ->
            removeFile(file)
        }
        binding.suggestionList.adapter = fileAdapter
        // Attachment chips scroll horizontally. The layout manager is skipped when the context is
        // null.
        context?.let { binding.suggestionList.layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false) }

        // Observe ChatViewModel.chatItemsFlow to update suggestion list
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished handler when a newer list arrives.
            chatViewModel.chatItemsFlow.collectLatest { files ->
                handleFileListUpdate(files)
            }
        }
    }

    private fun setupListeners() {
        binding.btnAdd.setThrottledClickListener {
            // Taps are ignored unless mainContent is at x = 0. Otherwise each tap toggles the
            // popup and the button rotation together.
            if (binding.mainContent.x == 0f) {
                if (attachmentPopup.isPopupShowing()) {
                    attachmentPopup?.dismiss()
                    rotateAddButtonClosed()
                } else {
                    pushActionEvent("click", "select_image")
                    context?.let {
                        it.logOverlayEvent(
                            screen,
                            "popup_select_image",
                            OverlayType.POPUP,
                            "btnAdd"
                        )
                    }
                    showAttachmentPopup(anchorView = binding.btnAdd)
                    rotateAddButtonOpen()
                }
            }
        }

        binding.btnMic.setThrottledClickListener {
            pushActionEvent("click", YvKpHnkhz.xkFVQbKb)

            // A state machine on the current send mode. DEFAULT checks the permission and may
            // start dictating. START_VOICE stops listening and moves to STOP_VOICE. SEND cancels
            // the view model's active job. Any other mode only hides the border.
            when (chatViewModel.sendModeFlow.value) {
                VisibilityMode.DEFAULT -> {
                    checkRecordAudioPermission()
                }

                VisibilityMode.START_VOICE -> {
                    binding.gradientBorder.visibility = View.GONE
                    speechRecognizer?.stopListening()
                    chatViewModel.setSendMode(VisibilityMode.STOP_VOICE)
                }

                VisibilityMode.SEND -> {
                    binding.gradientBorder.visibility = View.GONE
                    chatViewModel.cancelActiveJob()
                    chatViewModel.setSendMode(VisibilityMode.DEFAULT)
                }

                else -> {
                    binding.gradientBorder.visibility = View.GONE
                }
            }
        }

        binding.btnSend.setThrottledClickListener {
            // Restarts the network collector first, so an open snackbar is dismissed once the
            // connection returns.
            checkRecordAudioPermissionAfterSend()
            pushActionEvent("click", "btn_send")
            val client = RemoteClient.instance

            // Model free dùng hết credit → bắt nâng cấp
            if (client.getTotalCredit() == 0 && !client.isPremiumAiUser()) {
                // Example: 0 credit and not premium opens the upgrade sheet. 3 credit with a Pro
                // model and not premium opens the Pro sheet. A premium user goes straight to
                // sending.
                showUpgradeSheet()
            } else {
                // A null model counts as not Pro, so sending goes ahead.
                val currentModel = chatViewModel.currentModelFlow.value
                // Model Pro bắt buộc trả phí
                if (currentModel != null && currentModel.isPro && !client.isPremiumAiUser()) {
                    showProUpgradeSheet()
                } else {
                    // Gửi prompt bình thường
                    pushActionEvent("click", "home_chat_send_btn_click")

                    // Unlike the sheet and IME send paths, this one calls resetChat(0) before
                    // sending.
                    chatViewModel.resetChat(0)
                    sendCurrentInput()
                    // reset UI
                    binding.inputText.setText(null)
                    (activity as? AIPageNewActivity)?.tabNavigator?.pushFragment(AIPageFragment())
                }
            }

            // In every branch, including those that open a sheet, the keyboard is hidden and the
            // field loses focus.
            activity?.let {
                UiThreadHelper.hideSoftInput(it, binding.inputText.windowToken)
            }
            clearInputFocus()
        }

        // A hard cap of 2000 characters that matches the take(2000) in sendCurrentInput and the
        // counter's maximum.
        binding.inputText.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(2000)
        )

        binding.inputText.addTextChangedListener(
            object : android.text.TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                    val text = s?.toString().orEmpty()
                    val len = text.length

                    // Typing switches between DEFAULT and ADD_TEXT, and also leaves STOP_VOICE.
                    // START_VOICE and SEND are left alone, so partial speech results do not change
                    // the mode.
                    if (chatViewModel.sendModeFlow.value == VisibilityMode.DEFAULT ||
                        chatViewModel.sendModeFlow.value == VisibilityMode.ADD_TEXT ||
                        chatViewModel.sendModeFlow.value == VisibilityMode.STOP_VOICE
                    ) {
                        // Whitespace-only text counts as empty: "   " gives DEFAULT, and " a "
                        // gives ADD_TEXT.
                        chatViewModel.setSendMode(
                            if (text.trim().isNotEmpty()) VisibilityMode.ADD_TEXT else VisibilityMode.DEFAULT
                        )
                    }

                    // The counter appears within 10 characters of the limit: from 1990 of 2000
                    // characters upward.
                    binding.titleText.isVisible = len >= 1990

                    binding.titleText.updateCounter(len, 2000)


                    // Posted so it runs after the current change completes. Text set from code,
                    // such as query text or speech results, also leaves the field focused.
                    binding.inputText.post {
                        onInputFocusChange(binding.inputText)
                    }
                }

                override fun afterTextChanged(s: Editable?) = Unit
            }
        )

        // Opens the sheet with the current text and clears any error held by the view model.
        binding.btnExpand.setThrottledClickListener {
            val current = binding.inputText.text.toString()
            showExpandTextSheet(current)
            chatViewModel.clearError()
        }

        binding.inputText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND && sendOnImeEnabled) {
                val text = binding.inputText.text
                // Sends when the field has text or at least one attachment exists. For example, an
                // empty field with one image still sends.
                if (!text.isNullOrEmpty() || chatViewModel.chatItemsFlow.value.isNotEmpty()) {
                    pushActionEvent("click", "home_chat_send_ime_action")
                    sendCurrentInput()
                    binding.inputText.setText(null)
                    (activity as? AIPageNewActivity)?.tabNavigator?.pushFragment(AIPageFragment())
                    true
                } else false
            } else false
        }

        binding.inputText.setOnFocusChangeListener { v, hasFocus ->
            onInputFocusChanged(v, hasFocus)
        }
    }
    private fun checkRecordAudioPermissionAfterSend() {
        // Each send tap replaces the previous collector; the latest lives until the fragment's
        // lifecycleScope ends.
        sendNetworkJob?.cancel()
        // Collects on the fragment's lifecycleScope, not the view's, and dismisses the snackbar on
        // each connected emission.
        sendNetworkJob = lifecycleScope.launch {
            chatViewModel.networkStatusFlow.collectLatest { connected ->
                handleNetworkStatus(connected)
            }
        }
    }

    private fun setupChatList() {
        // messageList shows the prompt categories in a single horizontal row.
        binding.messageList.adapter = promptCategoryAdapter
        context?.let {
            binding.messageList.layoutManager =
                NpaLinearLayoutManager(it).apply { orientation = RecyclerView.HORIZONTAL }
        }
        binding.messageList.itemAnimator = NoChangeItemAnimator()
    }

    /* ===================== Observers ===================== */

    private fun observeViewModelFlows() {
        // These run in the view lifecycle scope and stop when the view is destroyed. Handlers read
        // binding, which is reassigned whenever the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            promptViewModel.categories.collectLatest { categories ->
                handlePromptCategoryAdapter(categories)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.pageIndexFlow.collectLatest { pageIndex ->
                handlePageIndex(pageIndex)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only toggles secondBorderView. The chip list is updated separately by the collector
            // in setupFileList.
            chatViewModel.chatItemsFlow.collectLatest { chatItems ->
                handleChatItems(chatItems)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Overwrites the field with the view model's query and moves the cursor to the end.
            // This fires the TextWatcher, which updates the mode and counter.
            chatViewModel.queryTextFlow.collectLatest { queryText ->
                handleQueryText(queryText)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Every mode change goes through setInputState, which is the single place where the
            // mic, send and border views are switched.
            chatViewModel.sendModeFlow.collectLatest { mode ->
                handleSendMode(mode)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Dismisses an open snackbar once the connection is back. A false value leaves it on
            // screen.
            chatViewModel.networkStatusFlow.collectLatest { networkStatus ->
                handleNetworkStatus(networkStatus)
            }
        }
    }

    private fun handlePageIndex(index: Int) {
    }

    private fun handlePromptCategoryAdapter(prompts: List<PromptCategoryItem>) {
        promptCategoryAdapter.submitList(prompts)
    }

    /**
     * Logs an event whose name includes the category's icon and id, opens its dialog on the parent
     * manager, and then stores the selection in promptViewModel.
     */
    private fun onPromptCategorySelected(pair: Pair<PromptCategoryItem, Int>) {
        val category = pair.first
        pushActionEvent(
            "click",
            "home_chat_to_open_prompt_category_${category.icon}_${category.id}"
        )
        context?.let {
            it.logOverlayEvent(
                screen,
                "PromptCategoryDialog",
                OverlayType.DIALOG
            )
        }

        PromptCategoryDialog.show(
            parentFragmentManager,
            category.id,
            category.icon
        )
        promptViewModel.selectedCategory.value = category
    }


    private fun handleQueryText(query: String) {
        binding.inputText.setText(query)
        binding.inputText.setSelection(query.length)
    }

    private fun handleSendMode(mode: VisibilityMode) {
        setInputState(mode)
    }

    private fun handleChatItems(
        chatItems: List<FileItem>
    ) {
        // The border that frames the input is shown only while at least one attachment is present.
        binding.secondBorderView.visibility = if (chatItems.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun handleNetworkStatus(connected: Boolean) {
        if (connected) {
            snackBar?.dismiss()
        }
    }

    companion object
}
