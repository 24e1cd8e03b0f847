/*
 * Drives one image-generation screen. The user types a prompt, picks an aspect ratio and sends it.
 * The fragment then draws whatever ImageResultState the view model emits into one of three image
 * slots (square, portrait, widescreen), chosen by viewModel.currentAspectRatio. Control flows from
 * the listeners set in setupView into view-model calls, and comes back through the flows collected
 * in observeViewModel, which switch the loading, error, timeout and default panels. Two popup
 * windows, one for image actions and one for the aspect-ratio list, are kept in fields and never
 * open together: opening either while the other shows only closes it. Actions that would interrupt
 * a running generation first ask through ExitDialog, whose confirm callbacks are the inner
 * Function0 classes near the end.
 */
package com.elsanor.common.ai_lib.ui.image_result

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Outline
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.customView.CustomSnackBarView
import com.elsanor.common.ai_lib.databinding.FragmentImageResultBinding
import com.elsanor.common.ai_lib.databinding.PopupMenuAspectRationBinding
import com.elsanor.common.ai_lib.databinding.PopupMenuImageBinding
import com.elsanor.common.ai_lib.extentions.copyImageUrlToClipboard
import com.elsanor.common.ai_lib.extentions.downloadImageToGallery
import com.elsanor.common.ai_lib.extentions.setDebouncedClickListener
import com.elsanor.common.ai_lib.extentions.shareImageFromUrl
import com.elsanor.common.ai_lib.ui.dialog.ExitDialog
import com.elsanor.common.ai_lib.ui.dialog.PermissionsDialog
import com.elsanor.common.ai_lib.ui.dialog.ReportDialog
import com.elsanor.common.ai_lib.ui.image_history.ImageHistoryFragment
import com.elsanor.common.ai_lib.ui.image_preview.ImagePreviewFragment
import com.elsanor.common.ai_lib.ui.image_result.adapter.AspectRatioAdapter
import com.elsanor.common.ai_lib.ui.image_result.state.AspectRatio
import com.elsanor.common.ai_lib.ui.image_result.state.ImageResultState
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import com.elsanor.common.ai_lib.utils.ImageLoaderUtil
import com.elsanor.common.ai_lib.utils.dpToPx
import com.elsanor.common.ai_lib.utils.isShowingAndValid
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements EventScreen, whose getScreen supplies the screen name for this fragment.
 */
class ImageResultFragment : Fragment(), EventScreen {

    /**
     * Assigned in onCreateView; every method that reads it assumes the view has already been
     * inflated.
     */
    private lateinit var binding: FragmentImageResultBinding
    /**
     * Holds a default locale until onCreate replaces it with the activity's current locale, which
     * setupView hands to the input view.
     */
    private var currentLanguage: String = "vi-VN"
    /**
     * Image-actions popup (copy, share, download, report). Each showPopupMenu call replaces it
     * with a new window, and onDestroy clears it.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Aspect-ratio list popup. The other popup's show method checks it, so only one of the two is
     * open at a time.
     */
    private var aspectRatioPopupWindow: PopupWindow? = null
    /**
     * Snackbar currently shown, or null. showCustomSnackBar refuses a second message while this
     * one reports isShown, and its detach listener resets the field.
     */
    private var currentSnackBar: CustomSnackBarView? = null
    /**
     * Bundle key under which onSaveInstanceState stores the visible aspect-ratio label.
     */
    private val SAVED_ASPECT_RATIO = "saved_aspect_ratio"

    /**
     * The factory receives the fragment arguments, so the view model can read the keys written by
     * newInstanceFromHistory.
     */
    val viewModel: ImageResultViewModel by viewModels {
        ImageResultViewModel.Factory(requireContext(), this, arguments)
    }

    companion object {
        const val ARG_IMAGE_URL = "arg_image_url"
        const val ARG_ASPECT_RATIO = "arg_aspect_ratio"
        const val ARG_PROMPT = "arg_prompt"
        const val SHARED_ELEMENT_IMAGE = "shared_element_image"

        /**
         * Builds a fragment for reopening an earlier image. The URL, prompt and credit always go
         * into the arguments, but the aspect-ratio key is written only when a value is given, so
         * readers must treat it as optional. The credit uses the literal key extra_credit rather
         * than a companion constant.
         */
        fun newInstanceFromHistory(
            imageUrl: String,
            prompt: String,
            aspectRatio: String? = null,
            credit: Int
        ): ImageResultFragment {
            val fragment = ImageResultFragment()
            val args = Bundle().apply {
                putString(ARG_IMAGE_URL, imageUrl)
                putString(ARG_PROMPT, prompt)
                aspectRatio?.let { putString(ARG_ASPECT_RATIO, it) }
                putInt("extra_credit", credit)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Sets only the return shared-element transition, so the animation plays when this screen
     * comes back from a pushed preview. The bounds, transform and image-matrix changes run
     * together for 300 ms.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the host is any activity other than
        // AIPageNewActivity; the same cast recurs in navigation code below.
        currentLanguage = (getActivity() as AIPageNewActivity).getCurrentLocale(requireActivity())
        val transitionSet = TransitionSet().apply {
            // Một số hiệu ứng tập trung duy nhất vào image
            addTransition(ChangeBounds())
            addTransition(ChangeTransform())
            addTransition(ChangeImageTransform())
            duration = 300
        }
        sharedElementReturnTransition = transitionSet
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImageResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the visible label rather than the enum value, so restoring depends on an exact
        // match against AspectRatio.label.
        outState.putString(SAVED_ASPECT_RATIO, binding.tvAspect.text.toString())
    }

    /**
     * Runs after onViewCreated, so a restored label overwrites the 1:1 default and the argument
     * label written by setupInitialState. If the label matches no AspectRatio entry, return@let
     * skips the view-model update, but the text has already been set.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.getString(SAVED_ASPECT_RATIO)?.let {
            binding.tvAspect.text = it
            // Update viewModel state if needed
            viewModel.setSelectedAspectRatio(AspectRatio.entries.find { aspectRatio ->
                aspectRatio.label == it
            } ?: return@let)
        }
    }

    /**
     * The impression event is pushed only on a fresh creation, not when the fragment is recreated
     * with saved state. Listeners and collectors are set up before setupInitialState writes the
     * default label, prompt, credit and any existing image.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            pushImpEvent()
        }
        setupView()
        observeViewModel()
        setupInitialState()
    }

    /**
     * Fills the screen from view-model data in a fixed order: the default 1:1 label, then the
     * prompt, credit, history button, argument aspect ratio and transition names, and finally an
     * existing image.
     */
    private fun setupInitialState() {
        // Set default aspect ratio.
        binding.tvAspect.text = "1:1"

        // Set default prompt if available.
        if (!viewModel.getPromptImage().isNullOrEmpty()) {
            binding.edtInputImage.setText(viewModel.getPromptImage() ?: "")
        }

        // Checked after the image prompt, so when both prompts are present the history prompt is
        // the text that remains.
        if (!viewModel.getPromptHistory().isNullOrEmpty()) {
            binding.edtInputImage.setText(viewModel.getPromptHistory() ?: "")
        }

        viewModel.updateCreditImage(viewModel.extraCredit)
        // The history entry is offered only when the view model has no image URL.
        binding.topBar.ivHistory.isVisible = viewModel.imageUrl == null

        // The arguments store the ratio string, so it is looked up by AspectRatio.ratio and shown
        // by its label. An unknown ratio leaves the 1:1 text in place.
        viewModel.getAspectRatio()?.let { aspectRatioString ->
            AspectRatio.entries.find { it.ratio == aspectRatioString }?.let { aspectRatio ->
                binding.tvAspect.text = aspectRatio.label
            }
        }

        // All three slots share one transition name; resultImage later sets the same value on the
        // slot it fills.
        val transitionName = "shared_element_image"
        binding.ivResult.transitionName = transitionName
        binding.ivResultPortrait.transitionName = transitionName
        binding.ivResultWidescreen.transitionName = transitionName

        val imageUrl = viewModel.currentResultImage
        // An empty URL means there is no image to show yet, so the default panel stays visible.
        if (imageUrl.isEmpty()) return

        binding.viewDefault.root.visibility = View.GONE
        imageDefaultUrl(imageUrl)
    }

    /**
     * Shows an already-known image in the slot for the current ratio: SQUARE, PORTRAIT, or the
     * widescreen slot for every other value. Unlike resultImage, the shimmer is stopped straight
     * after the load call rather than in a completion callback, so no loading shimmer appears.
     */
    fun imageDefaultUrl(url: String) {
        when (viewModel.currentAspectRatio) {
            AspectRatio.SQUARE -> {
                binding.shimmerContainer.visibility = View.VISIBLE
                binding.ivMore.visibility = View.VISIBLE
                ImageLoaderUtil.loadImageWithRoundedCorners(binding.ivResult, url, placeholder = R.drawable.ai_image_placeholder)
                binding.shimmerContainer.stopShimmer()
                binding.shimmerContainer.hideShimmer()
            }
            AspectRatio.PORTRAIT -> {
                binding.shimmerContainerPortrait.visibility = View.VISIBLE
                binding.ivMorePortrait.visibility = View.VISIBLE
                ImageLoaderUtil.loadImageWithRoundedCorners(binding.ivResultPortrait, url, placeholder = R.drawable.ai_image_placeholder)
                binding.shimmerContainerPortrait.stopShimmer()
                binding.shimmerContainerPortrait.hideShimmer()
            }
            else -> {
                binding.shimmerContainerWidescreen.visibility = View.VISIBLE
                binding.ivMoreWidescreen.visibility = View.VISIBLE
                ImageLoaderUtil.loadImageWithRoundedCorners(binding.ivResultWidescreen, url, placeholder = R.drawable.ai_image_placeholder)
                binding.shimmerContainerWidescreen.stopShimmer()
                binding.shimmerContainerWidescreen.hideShimmer()
            }
        }
    }

    /**
     * The root touch listener below only observes events and always returns false, so clicks still
     * reach the root's click listener; this is why the accessibility lint is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupView() {
        binding.apply {
            topBar.title.isVisible = false
            topBar.actionBack.isVisible = true
            // Both the error and timeout retry buttons make the same view-model retry call.
            viewError.btnRetry.setOnClickListener {
                viewModel.retry()
            }
            viewTimeout.btnRetry.setOnClickListener {
                viewModel.retry()
            }
            ivMore.setOnClickListener {
                clickViewMore(binding.ivMore)
            }
            ivMoreWidescreen.setOnClickListener {
                clickViewMore(binding.ivMoreWidescreen)
            }
            ivMorePortrait.setOnClickListener {
                clickViewMore(binding.ivMorePortrait)
            }
            ivResult.setOnClickListener {
                clickViewData()
            }
            ivResultPortrait.setOnClickListener {
                clickViewData()
            }
            ivResultWidescreen.setOnClickListener {
                clickViewData()
            }
            // While generating, a new chat needs confirmation through NewChatExitAction; otherwise
            // the reset happens at once.
            topBar.ivNewChat.setOnClickListener {
                if (isGenerating()) {
                    showExitDialog(NewChatExitAction(this@ImageResultFragment))
                } else {
                    handleNewChat()
                }
            }

            topBar.tvCoin.setDebouncedClickListener {
                // Premium users get no action from tapping the coin count.
                if (!RemoteClient.isPremium()) {
                    pushActionEvent("click", "open_payment")
                    pushCustomActionEvent("open_payment")
                    showSubscActivity("exceed_credit")
                }
            }
        }

        binding.edtInputImage.apply {
            setFilePickerEnabled(false)
            setLanguage(currentLanguage)
            setOnSendMessage { message ->
                if (this@ImageResultFragment.popupWindow.isShowingAndValid()) {
                    dismissPopupMenu()
                }
                hideKeyboard()
                // Send decision, traced: with 5 credits and a cost of 3, the image is generated. A
                // pro user with 2 credits and a cost of 3 sees the out-of-coin snackbar. A non-pro
                // user with 2 credits is sent to the subscription screen. A balance of 0 never
                // generates, even when the cost is 0, because of the second check.
                if (RemoteClient.userData.imageCredit >= viewModel.creditSendImage.value && RemoteClient.userData.imageCredit > 0) {
                    pushActionEvent("click", "send_image")
                    pushCustomActionEvent("send_image")
                    viewModel.generateImage(message)
                } else if ((RemoteClient.userData.isPro && RemoteClient.userData.imageCredit <= 0) || (RemoteClient.userData.isPro && RemoteClient.userData.imageCredit < viewModel.creditSendImage.value)) {
                    pushActionEvent("click", "credit_over")
                    pushCustomActionEvent("credit_over")
                    showCustomSnackBar(R.string.user_over_coin, R.drawable.ai_ic_reported_message)
                } else {
                    pushActionEvent("click", "send_image_payment")
                    pushCustomActionEvent("send_image_payment")
                    showSubscActivity("exceed_credit")
                }
            }
            // Only RECORD_AUDIO requests are handled; requests for any other permission are
            // ignored.
            setOnRequestPermission { permission ->
                if (permission == android.Manifest.permission.RECORD_AUDIO) {
                    checkAudioPermission()
                }
            }
            // Voice start and stop need no work from the fragment.
            setOnStartVoiceRecognition { }
            setOnStopVoiceRecognition { }
            // Stop is offered only in the Loading state; at any other time the tap does nothing.
            setOnStopGeneration {
                if (isGenerating()) {
                    showExitDialog(StopExitAction(this@ImageResultFragment))
                }
            }
        }

        // The tapped view is passed along, but setupViewAspectClick anchors the list to llAspect
        // either way.
        binding.llAspect.setOnClickListener { setupViewAspectClick(it) }

        // The initial text uses the literal 25 until the timeRemaining collector replaces it.
        binding.viewLoading.tvGeneratingMessage.text = getString(R.string.generating_estimated_time, "25")

        // Back while generating asks first, and BackExitAction then stops the generation and pops
        // the screen; otherwise the screen is popped directly.
        binding.topBar.actionBack.setDebouncedClickListener {
            if (isGenerating()) {
                showExitDialog(BackExitAction(this@ImageResultFragment))
            } else {
                (getActivity() as AIPageNewActivity).tabNavigator.pop()
            }
        }

        // The keyboard is hidden before either branch, so it is gone whether the history screen
        // opens now or after confirmation.
        binding.topBar.ivHistory.setDebouncedClickListener {
            hideKeyboard()
            if (isGenerating()) {
                showExitDialog(HistoryExitAction(this@ImageResultFragment))
            } else {
                pushActionEvent("click", "history")
                pushCustomActionEvent("history")
                val historyFragment = ImageHistoryFragment()
                (getActivity() as AIPageNewActivity).tabNavigator.push(historyFragment)
            }
        }

        // A tap on empty root area closes both popups and the keyboard.
        binding.root.setOnClickListener {
            dismissPopupMenu()
            hideKeyboard()
        }
        binding.root.setOnTouchListener { _, event ->
            handleTouchOutside(event)
        }
    }

    /**
     * Tapping the aspect row while its list is showing just closes it. Otherwise, during
     * generation, the list opens only after the user confirms stopping.
     */
    private fun setupViewAspectClick(view: View) {
        if (aspectRatioPopupWindow.isShowingAndValid()) {
            dismissPopupMenu()
            return
        }
        if (isGenerating()) {
            showExitDialog(AspectExitAction(this@ImageResultFragment))
        } else {
            showPopupMenuAspectRation(binding.llAspect)
        }
    }

    /**
     * Generation counts as running exactly when the state flow's current value is Loading; every
     * guard in this fragment relies on this check.
     */
    private fun isGenerating(): Boolean {
        return viewModel.state.value is ImageResultState.Loading
    }

    /**
     * onExit runs only on confirmation. Every caller gets the same stop-the-process title,
     * description and confirm text, with binding.root passed as the view to blur.
     */
    private fun showExitDialog(onExit: () -> Unit) {
        ExitDialog.showDialog(
            parentFragmentManager,
            onExit,
            binding.root,
            R.string.stop_the_process,
            R.string.stop_the_process_des,
            R.string.confirm
        )
    }

    /**
     * Only ACTION_DOWN events count, and only when a popup is showing or some view holds focus.
     * Event coordinates are relative to the root, so the root's screen position is added before
     * hit-testing against on-screen rects: a root at (0, 80) and a touch at (100, 200) give (100,
     * 280). The function always returns false, so the touch is never consumed.
     */
    private fun handleTouchOutside(event: MotionEvent): Boolean {
        if ((popupWindow.isShowingAndValid() ||
                    aspectRatioPopupWindow.isShowingAndValid() ||
                    activity?.currentFocus != null)
            && event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            val rootLocation = IntArray(2)
            binding.root.getLocationOnScreen(rootLocation)
            val globalX = rootLocation[0] + x
            val globalY = rootLocation[1] + y

            val editTextLocation = IntArray(2)
            binding.edtInputImage.getLocationOnScreen(editTextLocation)
            val editTextRect = Rect(
                editTextLocation[0],
                editTextLocation[1],
                editTextLocation[0] + binding.edtInputImage.width,
                editTextLocation[1] + binding.edtInputImage.height
            )

            val aspectTextLocation = IntArray(2)
            binding.llAspect.getLocationOnScreen(aspectTextLocation)
            val aspectRatioRect = Rect(
                aspectTextLocation[0],
                aspectTextLocation[1],
                aspectTextLocation[0] + binding.llAspect.width,
                aspectTextLocation[1] + binding.llAspect.height
            )

            val viewMoreLocation = IntArray(2)
            binding.ivMore.getLocationOnScreen(viewMoreLocation)
            val viewMoreRect = Rect(
                viewMoreLocation[0],
                viewMoreLocation[1],
                viewMoreLocation[0] + binding.ivMore.width,
                viewMoreLocation[1] + binding.ivMore.height
            )

            // Nếu chạm vào EditText hoặc Aspect Ratio, giữ trạng thái hiện tại
            if (editTextRect.contains(globalX, globalY) || aspectRatioRect.contains(globalX, globalY)) {
                return false
            }

            // Only the square slot's more button is exempt, leaving its popup toggle to
            // clickViewMore. A hidden button still has a rect, so visibility is checked first.
            if (binding.ivMore.isVisible && viewMoreRect.contains(globalX, globalY)) {
                return false
            }

            // Nếu click ra ngoài, ẩn popup và EditText
            dismissPopupMenu()
            hideKeyboard()
        }
        return false
    }

    /**
     * Works when either popup is null or already closed. Both windows are dismissed, but the
     * fields keep their references.
     */
    private fun dismissPopupMenu() {
        popupWindow?.let {
            if (it.isShowingAndValid()) {
                it.dismiss()
            }
        }
        aspectRatioPopupWindow?.let {
            if (it.isShowingAndValid()) {
                it.dismiss()
            }
        }
    }

    /**
     * Hides the soft keyboard for whichever view holds focus in the activity, then clears that
     * focus so later outside-touch checks find none. Does nothing when no view is focused.
     */
    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity?.currentFocus
        view?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
            it.clearFocus()
        }
    }

    /**
     * All collectors run in the view lifecycle scope, so they are cancelled when the view is
     * destroyed and restarted with the next view. collectLatest drops work for a stale value as
     * soon as a newer one arrives.
     */
    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.creditSendImage.collectLatest { credit ->
                updateCreditInfo(credit)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collectLatest { state ->
                when (state) {
                    is ImageResultState.Success -> {
                        resultImage(state)
                    }
                    is ImageResultState.Error -> {
                        // Only the square shimmer is stopped here, and panels from earlier states
                        // are not hidden first. The error type selects either the timeout panel or
                        // the error panel showing the state's message.
                        binding.shimmerContainer.stopShimmer()
                        when (state.errorType) {
                            ImageResultState.ERROR_TIMEOUT -> {
                                binding.viewTimeout.root.isVisible = true
                            }
                            ImageResultState.ERROR_NETWORK -> {
                                binding.viewError.root.isVisible = true
                                binding.viewError.tvErrorLabel.text = state.message
                            }
                            else -> {
                                binding.viewError.root.isVisible = true
                                binding.viewError.tvErrorLabel.text = state.message
                            }
                        }
                    }
                    // Loading clears every other panel and slot, shows the loading panel, then
                    // calls startLoadingImage on the view model.
                    ImageResultState.Loading -> {
                        hideAllViews()
                        binding.viewLoading.root.isVisible = true
                        viewModel.startLoadingImage()
                    }
                    // Init also clears everything and shows only the default panel.
                    ImageResultState.Init -> {
                        hideAllViews()
                        binding.viewDefault.root.isVisible = true
                    }
                    else -> {

                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Replaces the estimate text with each emitted remaining-time value.
            viewModel.timeRemaining.collectLatest { time ->
                binding.viewLoading.tvGeneratingMessage.text = getString(R.string.generating_estimated_time, time.toString())
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs again on each user-data emission but always writes the fixed 0/5 count text.
            RemoteClient.userDataFlow.collectLatest { user ->
                val acceptImage = getString(R.string.accept_images)
                binding.edtInputImage.setFileCountText("0/5 $acceptImage")
            }
        }
    }

    /**
     * Resets all four panels and all three image slots, including their shimmers and more buttons,
     * so that only the next state's views end up visible.
     */
    private fun hideAllViews() {
        binding.viewLoading.root.isVisible = false
        binding.viewError.root.isVisible = false
        binding.viewTimeout.root.isVisible = false
        binding.viewDefault.root.isVisible = false
        binding.shimmerContainer.isVisible = false
        binding.shimmerContainer.stopShimmer()
        binding.shimmerContainer.hideShimmer()
        binding.ivMore.isVisible = false
        binding.shimmerContainerPortrait.isVisible = false
        binding.shimmerContainerPortrait.stopShimmer()
        binding.shimmerContainerPortrait.hideShimmer()
        binding.ivMorePortrait.isVisible = false
        binding.shimmerContainerWidescreen.isVisible = false
        binding.shimmerContainerWidescreen.stopShimmer()
        binding.shimmerContainerWidescreen.hideShimmer()
        binding.ivMoreWidescreen.isVisible = false
    }

    /**
     * Uses the image view of the active slot as the shared element, matching the slot that
     * resultImage filled. The transaction name includes the current time, so each push is
     * distinct.
     */
    private fun navigateToImagePreview(imageUrl: String, aspectRatio: String) {
        val imagePreviewFragment = ImagePreviewFragment.newInstance(imageUrl, aspectRatio)
        when (viewModel.currentAspectRatio) {
            AspectRatio.SQUARE -> {
                (getActivity() as AIPageNewActivity).tabNavigator.pushElementEnterTransition(
                    imagePreviewFragment,
                    null,
                    binding.ivResult,
                    "image_preview_${System.currentTimeMillis()}",
                )
            }
            AspectRatio.PORTRAIT -> {
                (getActivity() as AIPageNewActivity).tabNavigator.pushElementEnterTransition(
                    imagePreviewFragment,
                    null,
                    binding.ivResultPortrait,
                    "image_preview_${System.currentTimeMillis()}",
                )
            }
            else -> {
                (getActivity() as AIPageNewActivity).tabNavigator.pushElementEnterTransition(
                    imagePreviewFragment,
                    null,
                    binding.ivResultWidescreen,
                    "image_preview_${System.currentTimeMillis()}",
                )
            }
        }
    }

    /**
     * Does nothing when the permission is already granted. If the user denied it before, a dialog
     * leading to app settings is shown instead of asking again; otherwise the system prompt is
     * launched.
     */
    private fun checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    android.Manifest.permission.RECORD_AUDIO
                )
            ) {
                showPermissionDeniedDialog()
            } else {
                requestPermission.launch(android.Manifest.permission.RECORD_AUDIO)
            }
        }
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires. A denial from the prompt leads to the settings dialog.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                showPermissionDeniedDialog()
            }
        }

    /**
     * On API 28 and lower, saving to the gallery needs WRITE_EXTERNAL_STORAGE. If it is granted,
     * the download starts now; a previous denial shows the media-permission dialog; otherwise the
     * prompt is launched and its result decides.
     */
    private fun checkStoragePermissionAndDownload() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            when {
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED -> {
                    // Đã có quyền, bắt đầu tải ảnh
                    downloadImage()
                }
                ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) -> {
                    // Người dùng từ chối trước đó, hiển thị dialog hướng dẫn
                    showPermissionDeniedDownloadDialog()
                }
                else -> {
                    // Yêu cầu quyền
                    requestStoragePermissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        } else {
            // Android 10+ (Scoped Storage), không cần quyền WRITE_EXTERNAL_STORAGE
            downloadImage()
        }
    }

    /**
     * Generic permission dialog; confirming it opens the app settings page.
     */
    private fun showPermissionDeniedDialog() {
        PermissionsDialog.showDialog(
            parentFragmentManager,
            OpenSettingsAction(this@ImageResultFragment),
            binding.root
        )
    }

    /**
     * Same registration rule as requestPermission. A grant starts the download and a denial shows
     * the media dialog.
     */
    private val requestStoragePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                downloadImage()
            } else {
                showPermissionDeniedDownloadDialog()
            }
        }

    /**
     * Same settings action as the generic dialog, but with media-specific title and content.
     */
    private fun showPermissionDeniedDownloadDialog() {
        PermissionsDialog.showDialog(
            parentFragmentManager,
            OpenSettingsAction(this@ImageResultFragment),
            binding.root,
            R.string.title_permissions_media,
            R.string.content_permission_media
        )
    }

    /**
     * Opens this app's system details page through a package: URI built from the activity's
     * package name.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Builds a new image-actions popup anchored to itemView. If the aspect list is open, this call
     * only closes the popups and returns, so a second tap is needed to open the menu.
     */
    private fun showPopupMenu(itemView: View) {
        // Dismiss existing popup if showing
        if (aspectRatioPopupWindow.isShowingAndValid()) {
            dismissPopupMenu()
            return
        }

        // Without an attached context, nothing is shown.
        val context = context ?: return
        val popup = PopupWindow(context)
        popupWindow = popup
        val popupViewBinding = PopupMenuImageBinding.inflate(LayoutInflater.from(context), null, false)

        // Set popup properties
        popupViewBinding.root.elevation = dpToPx(16, context).toFloat()
        // Rounded outline so the elevation shadow follows the popup's shape
        popupViewBinding.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, dpToPx(16, context).toFloat())
            }
        }

        // The menu blurs the fragment root behind it.
        popupViewBinding.blurMenuChat.updateBlurTargetView(binding.root)

        // Copy puts the current result URL on the clipboard, confirms with a snackbar and closes
        // the popup.
        popupViewBinding.tvCopy.setOnClickListener {
            pushActionEvent("click", "copy")
            pushCustomActionEvent("copy")
            copyImageUrlToClipboard(requireContext(), viewModel.currentResultImage)
            showCustomSnackBar(R.string.copy_to_clipboard, R.drawable.ai_ic_copy_text)
            popup.dismiss()
        }

        // Share and download check connectivity first. When offline, they keep the popup open and
        // show a network snackbar instead.
        popupViewBinding.tvShare.setOnClickListener {
            val connectivityManager = ConnectivityManagerNetworkMonitor(requireContext())
            val isConnected = connectivityManager.isCurrentlyConnected()
            if (!isConnected) {
                showCustomSnackBar(R.string.network_error, R.drawable.ai_ic_network_error)
            } else {
                pushActionEvent("click", "share")
                pushCustomActionEvent("share")
                shareImageFromUrl(requireContext(), viewModel.currentResultImage)
                popup.dismiss()
            }
        }

        // Download does not dismiss the popup here; downloadImage closes popupWindow once it runs,
        // which on the permission path happens from the launcher callback.
        popupViewBinding.tvDownload.setOnClickListener {
            val connectivityManager = ConnectivityManagerNetworkMonitor(requireContext())
            val isConnected = connectivityManager.isCurrentlyConnected()
            if (!isConnected) {
                showCustomSnackBar(R.string.network_error, R.drawable.ai_ic_network_error)
            } else {
                checkStoragePermissionAndDownload()
            }
        }

        // The report event is logged even when the image is already reported; in that case the
        // popup simply closes.
        popupViewBinding.tvReport.setOnClickListener {
            pushActionEvent("click", "report")
            pushCustomActionEvent("report")
            if (viewModel.isCurrentImageReported) {
                popup.dismiss()
                return@setOnClickListener
            }
            ReportDialog.showDialog(
                parentFragmentManager,
                onExit = ReportImageAction(this@ImageResultFragment),
                viewBlur = binding.root
            )
            popup.dismiss()
        }

        // The label, enabled state, icon tint and text color all follow isCurrentImageReported at
        // build time. mutate gives this popup its own drawable state, so the tint does not change
        // other users of the same resource.
        if (viewModel.isCurrentImageReported) {
            popupViewBinding.tvReport.apply {
                text = getString(R.string.reported)
                isEnabled = false
            }
            val drawable = ContextCompat.getDrawable(context, R.drawable.ai_ic_reported_message)?.mutate()
            drawable?.setTint(ContextCompat.getColor(context, R.color.warning))
            popupViewBinding.tvReport.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            popupViewBinding.tvReport.setTextColor(context.getColor(R.color.warning))
        } else {
            popupViewBinding.tvReport.apply {
                text = getString(R.string.report)
                isEnabled = true
            }
            val drawable = ContextCompat.getDrawable(context, R.drawable.ai_ic_reported_message)?.mutate()
            drawable?.setTint(ContextCompat.getColor(context, R.color.content))
            popupViewBinding.tvReport.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            popupViewBinding.tvReport.setTextColor(context.getColor(R.color.content))
        }

        // The transparent background lets the rounded content and its elevation shadow show
        // through.
        popup.apply {
            elevation = dpToPx(32, context).toFloat()
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            contentView = popupViewBinding.root
            setBackgroundDrawable(ResourcesCompat.getDrawable(itemView.resources, R.drawable.transparent_bg, null))

            // Measure view để lấy kích thước chính xác
            popupViewBinding.root.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )

            val location = IntArray(2)
            itemView.getLocationOnScreen(location)
            // Places the popup above and to the left of the anchor. x puts its right edge 36 dp
            // past the anchor's left edge, and y puts its bottom 16 dp above the anchor's top,
            // adjusted by the top padding. For example, with the anchor at (900, 1200), a 400×300
            // measured view, 0 padding, and dpToPx returning 108 and 48, the popup lands at (608,
            // 852).
            val popupX = location[0] - popupViewBinding.root.measuredWidth + dpToPx(36, context)
            val popupY = location[1] -
                    popupViewBinding.root.measuredHeight +
                    popupViewBinding.root.paddingTop -
                    dpToPx(16, context)

            showAtLocation(itemView, Gravity.NO_GRAVITY, popupX, popupY)
        }
    }

    /**
     * Opens the subscription screen with the entry tag ai_page_ plus showMethod, so exceed_credit
     * becomes ai_page_exceed_credit. The result is delivered to onSubscribeResult.
     */
    private fun showSubscActivity(showMethod: String) {
        val intent = Intent(requireActivity(), SubscActivity::class.java)
        intent.putExtra("extra_subsc_entry",
            "ai_page_${showMethod}"
        )
        intent.putExtra("extra_enable_time_close_entry", true)
        subscLauncher.launch(intent)
    }

    /**
     * Registered at construction for the same reason as the permission launchers.
     */
    private val subscLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSubscribeResult(result)
    }

    private fun onSubscribeResult(result: ActivityResult) {}

    /**
     * Logs the action, saves currentResultImage to the gallery, confirms with a snackbar and
     * closes the actions popup.
     */
    fun downloadImage() {
        pushActionEvent("click", "download")
        pushCustomActionEvent("download")
        downloadImageToGallery(requireContext(), viewModel.currentResultImage)
        showCustomSnackBar(R.string.ai_image_downloaded, R.drawable.ai_ic_download)
        popupWindow?.dismiss()
    }

    /**
     * Ignored while generating. A tap while a popup is open only closes it; otherwise the current
     * image URL and ratio string open the preview.
     */
    fun clickViewData() {
        if (isGenerating()) return
        if (popupWindow.isShowingAndValid() || aspectRatioPopupWindow.isShowingAndValid()) {
            dismissPopupMenu()
        } else {
            val imageUrl = viewModel.currentResultImage
            val aspectRatio = viewModel.currentAspectRatio.ratio
            hideKeyboard()
            navigateToImagePreview(imageUrl, aspectRatio)
        }
    }

    /**
     * Toggles the actions menu for the tapped slot's button. During generation, the menu opens
     * only after confirmation, and the lambda stops the generation before showing it.
     */
    fun clickViewMore(view: View) {
        if (popupWindow.isShowingAndValid()) {
            dismissPopupMenu()
            return
        }
        if (isGenerating()) {
            showExitDialog { // stop action
                viewModel.stopGeneration()
                showPopupMenu(view)
            }
        } else {
            showPopupMenu(view)
        }
    }

    /**
     * Builds the aspect-ratio list popup under the same one-at-a-time rule as showPopupMenu.
     * Because it is focusable and outside-touchable, it dismisses itself on outside taps, and its
     * dismiss listener turns the arrow back.
     */
    private fun showPopupMenuAspectRation(itemView: View) {
        if (popupWindow.isShowingAndValid()) {
            dismissPopupMenu()
            return
        }

        val context = context ?: return
        val popup = PopupWindow(context)
        aspectRatioPopupWindow = popup
        val popupViewBinding = PopupMenuAspectRationBinding.inflate(LayoutInflater.from(context), null, false)

        popup.apply {
            isFocusable = true
            isOutsideTouchable = true
            isTouchable = true

            setBackgroundDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.transparent_bg, null))
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            elevation = dpToPx(32, context).toFloat()
            contentView = popupViewBinding.root

            // The arrow rotates from 180 to 0 on any dismissal, mirroring the 0 to 180 rotation
            // played when the list opens.
            setOnDismissListener {
                val rotationAnimator = ObjectAnimator.ofFloat(binding.ivArrowAspect, "rotation", 180f, 0f)
                rotationAnimator.duration = 300
                rotationAnimator.start()
            }
        }

        val rotationAnimator = ObjectAnimator.ofFloat(binding.ivArrowAspect, "rotation", 0f, 180f)
        rotationAnimator.duration = 300
        rotationAnimator.start()

        // Set popup properties
        popupViewBinding.root.elevation = dpToPx(16, context).toFloat()
        // Rounded outline so the elevation shadow follows the popup's shape
        popupViewBinding.root.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, dpToPx(16, context).toFloat())
            }
        }

        // Every AspectRatio entry is listed, and the view model's current selection is passed as
        // the initial choice.
        val aspectRatiosListChild = AspectRatio.entries
        val defaultAspectRatio = viewModel.selectedAspectRatio.value
        // A selection updates the view model first, then the label, then closes the popup, which
        // also triggers the arrow animation.
        val aspectRatioAdapter = AspectRatioAdapter(aspectRatiosListChild, defaultAspectRatio) { selectedAspectRatio ->
            viewModel.setSelectedAspectRatio(selectedAspectRatio)
            binding.tvAspect.text = selectedAspectRatio.label
            popup.dismiss()
        }
        popupViewBinding.rvListAspect.layoutManager = LinearLayoutManager(context)
        popupViewBinding.rvListAspect.adapter = aspectRatioAdapter

        // Measure view để lấy kích thước chính xác
        popupViewBinding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val location = IntArray(2)
        itemView.getLocationOnScreen(location)
        // x shifts left by the start padding plus 8 dp so the content lines up with the anchor. y
        // lifts the popup so its bottom sits 28 dp above the anchor's top, adjusted by the top
        // padding. With the anchor at (40, 1500), a measured height of 500, padding of 12, and
        // dpToPx returning 24 and 84, the result is (4, 928).
        val popupX = location[0] -
                popupViewBinding.root.paddingStart -
                dpToPx(8, context)
        val popupY = location[1] -
                popupViewBinding.root.measuredHeight +
                popupViewBinding.root.paddingTop -
                dpToPx(28, context)
        popup.showAtLocation(itemView, Gravity.TOP or Gravity.START, popupX, popupY)
    }

    /**
     * Confirm callback for ReportDialog. It marks the image as reported, so the next actions popup
     * shows the disabled Reported state, then thanks the user.
     */
    inner class ReportImageAction(val fragment: ImageResultFragment) : Function0<Unit> {

        override fun invoke() {
            hideKeyboard()
            fragment.pushActionEvent("click",
                "report-confirm")
            fragment.pushCustomActionEvent("report-confirm")
            fragment.viewModel.isCurrentImageReported = true
            fragment.showCustomSnackBar(
                R.string.thank_you_for_your_report, R.drawable.ai_ic_reported_message)
        }
    }

    /**
     * Stops generation, logs both the stop and the history action, then pushes a new history
     * screen.
     */
    private inner class HistoryExitAction(private val fragment: ImageResultFragment) :
        Function0<Unit> {
        override fun invoke() {
            fragment.pushActionEvent("click",
                "stop-confirm")
            fragment.pushCustomActionEvent("stop-confirm")
            fragment.viewModel.stopGeneration()
            fragment.pushActionEvent("click", "history")
            fragment.pushCustomActionEvent("history")
            hideKeyboard()
            val historyFragment = ImageHistoryFragment()
            (getActivity() as AIPageNewActivity).tabNavigator.push(historyFragment)
        }
    }

    /**
     * Lets either permission dialog open the app settings through the fragment.
     */
    private inner class OpenSettingsAction(private val fragment: ImageResultFragment) :
        Function0<Unit> {
        override fun invoke() {
            fragment.openAppSettings()
        }
    }

    /**
     * Confirming only stops the generation; the screen stays as it is.
     */
    private inner class StopExitAction(val fragment: ImageResultFragment) : Function0<Unit> {
        override fun invoke() {
            fragment.pushActionEvent("click",
                "stop-confirm")
            fragment.pushCustomActionEvent("stop-confirm")
            fragment.viewModel.stopGeneration()
        }
    }

    /**
     * Stops generation before popping the screen with pop(false).
     */
    private inner class BackExitAction(private val fragment: ImageResultFragment) : Function0<Unit> {
        override fun invoke() {
            fragment.pushActionEvent("click",
                "stop-confirm")
            fragment.pushCustomActionEvent("stop-confirm")
            fragment.viewModel.stopGeneration()
            (fragment.activity as AIPageNewActivity).tabNavigator.pop(false)
        }
    }

    /**
     * handleNewChat itself calls stopGeneration, and the stop is called once more after the input
     * has been cleared.
     */
    private inner class NewChatExitAction(private val fragment: ImageResultFragment) : Function0<Unit> {
        override fun invoke() {
            fragment.pushActionEvent("click",
                "stop-confirm")
            fragment.pushCustomActionEvent("stop-confirm")
            fragment.handleNewChat()
            fragment.viewModel.stopGeneration()
        }
    }

    /**
     * Confirming stops the generation, then opens the aspect list the tap asked for.
     */
    private inner class AspectExitAction(private val fragment: ImageResultFragment) : Function0<Unit> {
        override fun invoke() {
            fragment.pushActionEvent("click",
                "stop-confirm")
            fragment.pushCustomActionEvent("stop-confirm")
            fragment.viewModel.stopGeneration()
            fragment.showPopupMenuAspectRation(binding.llAspect)
        }
    }

    /**
     * Logs the action, stops generation, clears the prompt, drops the current image id and passes
     * 3 to updateCreditImage.
     */
    private fun handleNewChat() {
        pushActionEvent("click", "new_image_ai")
        pushCustomActionEvent("new_image_ai")
        viewModel.stopGeneration()
        binding.edtInputImage.clearText()
        viewModel.setCurrentImageId(null)
        viewModel.updateCreditImage(3)
    }

    /**
     * Counts at or below zero show as 0: -2 gives "0", while 4 gives "4".
     */
    private fun updateCreditInfo(newCredit: Int) {
        if (newCredit <= 0) {
            binding.topBar.tvCoin.text = "0"
            return
        }
        binding.topBar.tvCoin.text = newCredit.toString()
    }

    /**
     * Draws a Success state into the slot for the current ratio. The shimmer runs while loading
     * and stops in the load callback. The image view gets the shared-element name so the
     * transition back from the preview can match it.
     */
    fun resultImage(state: ImageResultState.Success) {
        when (viewModel.currentAspectRatio) {
            AspectRatio.SQUARE -> {
                binding.shimmerContainer.visibility = View.VISIBLE
                binding.ivMore.visibility = View.VISIBLE
                binding.ivResult.transitionName = SHARED_ELEMENT_IMAGE
                binding.shimmerContainer.showShimmer(true)
                binding.shimmerContainer.startShimmer()
                ImageLoaderUtil.loadImageWithRoundedCorners(
                    binding.ivResult,
                    state.imageUrl,
                    placeholder = R.drawable.ai_image_placeholder
                ) {
                    binding.shimmerContainer.stopShimmer()
                    binding.shimmerContainer.hideShimmer()
                }
            }
            AspectRatio.PORTRAIT -> {
                binding.shimmerContainerPortrait.visibility = View.VISIBLE
                binding.ivMorePortrait.visibility = View.VISIBLE
                binding.ivResultPortrait.transitionName = SHARED_ELEMENT_IMAGE
                binding.shimmerContainerPortrait.showShimmer(true)
                binding.shimmerContainerPortrait.startShimmer()
                ImageLoaderUtil.loadImageWithRoundedCorners(
                    binding.ivResultPortrait,
                    state.imageUrl,
                    placeholder = R.drawable.ai_image_placeholder
                ) {
                    binding.shimmerContainerPortrait.stopShimmer()
                    binding.shimmerContainerPortrait.hideShimmer()
                }
            }
            else -> {
                binding.shimmerContainerWidescreen.visibility = View.VISIBLE
                binding.ivMoreWidescreen.visibility = View.VISIBLE
                binding.ivResultWidescreen.transitionName = SHARED_ELEMENT_IMAGE
                binding.shimmerContainerWidescreen.showShimmer(true)
                binding.shimmerContainerWidescreen.startShimmer()
                ImageLoaderUtil.loadImageWithRoundedCorners(
                    binding.ivResultWidescreen,
                    state.imageUrl,
                    placeholder = R.drawable.ai_image_placeholder
                ) {
                    binding.shimmerContainerWidescreen.stopShimmer()
                    binding.shimmerContainerWidescreen.hideShimmer()
                }
            }
        }
    }

    /**
     * Shows at most one snackbar: while one is shown, a new message is dropped rather than queued.
     * An icon id of 0 means no icon. A non-blank btnText adds a button that opens Wi-Fi settings,
     * but every call in this fragment omits btnText.
     */
    private fun showCustomSnackBar(
        @StringRes messageResId: Int,
        iconResId: Int = 0,
        btnText: String = "",
        duration: Long = 3000L
    ) {
        if (currentSnackBar?.isShown == true) return

        val snackBarView = CustomSnackBarView(requireContext()).apply {
            setText(getString(messageResId))
            if (iconResId != 0) setIcon(iconResId)
            if (btnText.isNotBlank()) {
                setBtnText(btnText)
                setAction(btnText) {
                    val intent = Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }
            }
        }

        // Clears currentSnackBar when the view leaves the window, so the next message can be
        // shown, and removes itself so it runs only once.
        snackBarView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                currentSnackBar = null
                snackBarView.removeOnAttachStateChangeListener(this)
            }
        })

        snackBarView.show(
            binding.frameLayout,
            duration,
            true
        )

        // Stored after show; the isShown check at the top relies on this reference.
        currentSnackBar = snackBarView
    }

    /**
     * Fixed screen name for this fragment.
     */
    override fun getScreen(): String {
        return "image_result"
    }

    /**
     * Runs after onDestroyView. Besides closing the popups and snackbar again, it drops the window
     * references.
     */
    override fun onDestroy() {
        super.onDestroy()
        popupWindow?.dismiss()
        popupWindow = null
        aspectRatioPopupWindow?.dismiss()
        aspectRatioPopupWindow = null
        currentSnackBar?.hide()
        currentSnackBar = null
    }

    /**
     * Stops every shimmer, closes the popups and keyboard, and hides any snackbar while the
     * binding still refers to this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.shimmerContainer.stopShimmer()
        binding.shimmerContainer.hideShimmer()
        binding.shimmerContainerPortrait.stopShimmer()
        binding.shimmerContainerPortrait.hideShimmer()
        binding.shimmerContainerWidescreen.stopShimmer()
        binding.shimmerContainerWidescreen.hideShimmer()
        dismissPopupMenu()
        hideKeyboard()
        currentSnackBar?.hide()
        currentSnackBar = null
    }
}
