/*
 * Shows an image loaded from a URL in a zoomable full-screen view, with actions to copy the URL,
 * share it, open it as a wallpaper preview and save it. newInstance packs the URL and optional
 * aspect ratio into the arguments, and onCreate reads them back and postpones the enter
 * transition. onViewCreated sizes the view, wires the buttons and posts the image load, whose
 * first callback resumes the postponed transition. The loading overlay's visibility doubles as a
 * busy flag for sharing, and the snackbar field keeps a second message from stacking on one still
 * shown.
 */
package imagepreview

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionSet
import app.ai.copyToClipboard
import app.ai.logOverlayEvent
import app.ai.saveImageFromUrl
import app.ai.setThrottledClickListener as setOnSafeClickListener
import app.ai.shareImageFromUrl
import app.ai.dialogs.PermissionsDialog
import app.constants4.StringConstants
import app.media.ImageRequestHelper
import app.media.NetworkChecker
import app.ui.binding3.ImagePreviewBinding
import com.norravo.common.viewlib.activity.wallpaper_preview.WallpaperPreviewActivity
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.quaravex.eventlog.lib.common.EventScreen
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import snackbar2.SnackbarView
import tracking.OverlayType

class ImagePreviewFragment : Fragment(), EventScreen {

    /**
     * Assigned in onCreateView; listener and transition callbacks use it, so none may run before
     * the view exists.
     */
    private lateinit var binding: ImagePreviewBinding
    private var imageUrl: String? = null
    private var aspectRatio: String? = null
    /**
     * Non-null only while a snackbar is attached; the detach listener in showSnackbar resets it.
     */
    private var snackbar: SnackbarView? = null
    /**
     * Updated by onScaleChanged; true while the zoom scale is at most 1.2.
     */
    private var isScaleFit = true
    /**
     * Registered as a field initializer so registration happens before the fragment is started, as
     * the Activity Result API requires; a denial routes to the settings dialog instead of asking
     * again.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                downloadImage()
            } else {
                showSettingsDialog()
            }
        }

    companion object {
        /**
         * The aspect ratio key is left out when null, so onCreate reads it back as null.
         */
        fun newInstance(
            imageUrl: String,
            aspectRatio: String?
        ): ImagePreviewFragment {
            val fragment = ImagePreviewFragment()
            val args = Bundle()
            args.putString("arg_image_url", imageUrl)
            if (aspectRatio != null) {
                args.putString("arg_aspect_ratio", aspectRatio)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getScreen(): String {
        return "image_preview"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageUrl = arguments?.getString("arg_image_url")
        aspectRatio = arguments?.getString("arg_aspect_ratio")

        // Holds the enter transition until the image has loaded; loadImage or
        // startPostponedTransition must later release it, or the screen stays postponed.
        postponeEnterTransition()

        val transition = TransitionSet().apply {
            addTransition(androidx.transition.ChangeBounds())
            addTransition(androidx.transition.ChangeTransform())
            addTransition(androidx.transition.ChangeImageTransform())
            setDuration(200)
        }
        sharedElementReturnTransition = transition

        val returnTransition = TransitionSet().apply {
            addTransition(androidx.transition.ChangeBounds())
            setDuration(200)
        }
        setReturnTransition(returnTransition)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ImagePreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The transition name must be set before the transition runs, and the load is posted so it
     * happens after the first layout pass with the aspect ratio already applied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        binding.ivPreview.transitionName = "shared_element_image"
        binding.ivPreview.setAllowFullScreenZoom(true)
        applyAspectRatio()
        setupScaleListener()
        setupListeners()
        binding.ivPreview.post { loadImageAfterLayout() }
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // Builds a "package:" URI for this app so the system settings open its own details
            // page, where storage access can be granted by hand.
            data = Uri.fromParts("package", activity?.packageName, null)
        }
        startActivity(intent)
    }

    /**
     * Only the three listed ratios are applied; any other value such as "4:3", or null, keeps the
     * layout's default ratio, and an unchanged ratio skips the relayout.
     */
    private fun applyAspectRatio() {
        val ratio = aspectRatio
        if (ratio != null && (ratio == "1:1" || ratio == "16:9" || ratio == "9:16")) {
            val currentParams = binding.ivPreview.layoutParams as ConstraintLayout.LayoutParams
            if (currentParams.dimensionRatio != ratio) {
                currentParams.dimensionRatio = ratio
                binding.ivPreview.layoutParams = currentParams
                binding.ivPreview.requestLayout()
            }
        }
    }

    private fun setupListeners() {
        binding.loadingView.isVisible = false
        // Swallows clicks while the loading overlay is shown
        binding.loadingView.setOnClickListener { }
        binding.secondImage.setOnClickListener {
            val url = imageUrl ?: return@setOnClickListener
            context?.let { ctx ->
                ctx.copyToClipboard(url)
            }
            pushActionEvent(StringConstants.COPY_EVENT_ACTION, "image_preview_copy")
            showSnackbar(R.string.copied_to_clipboard, R.drawable.ic_copy_success)
        }
        binding.fifthImage.setOnClickListener {
            // The overlay doubles as a busy flag, so a second tap while a share is running is
            // ignored.
            if (binding.loadingView.isVisible) return@setOnClickListener
            val ctx = context ?: return@setOnClickListener
            if (!NetworkChecker(ctx).isConnected()) {
                showSnackbar(R.string.no_internet_connection, R.drawable.ic_no_internet)
                return@setOnClickListener
            }
            pushActionEvent("click", "image_preview_share")
            val url = imageUrl ?: return@setOnClickListener
            // invokeOnCompletion runs on success, failure or cancellation, so the overlay is
            // hidden even when the view's scope is cancelled mid-share.
            binding.loadingView.isVisible = true
            viewLifecycleOwner.lifecycleScope.launch {
                shareImageFromUrl(ctx, url)
            }.invokeOnCompletion { binding.loadingView.isVisible = false }
        }
        binding.fourthImage.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            val intent = Intent(activity, WallpaperPreviewActivity::class.java).apply {
                // The extra is set from imageUrl as it is, so it is null when no URL was passed.
                putExtra("extra_wallpaper_uri", imageUrl)
            }
            startActivity(intent)
        }
        binding.thirdImage.setOnClickListener {
            val ctx = context ?: return@setOnClickListener
            // Connectivity is checked before any permission prompt, so offline taps only show the
            // no-internet snackbar.
            if (!NetworkChecker(ctx).isConnected()) {
                showSnackbar(R.string.no_internet_connection, R.drawable.ic_no_internet)
            } else {
                checkStoragePermissionAndDownload()
            }
        }
        // Back uses the throttled listener; a single tap on the image closes the screen the same
        // way.
        binding.ivBack.setOnSafeClickListener {
            popAndClose()
        }

        binding.ivPreview.setOnSingleTapListener {
            popAndClose()
        }
    }

    /**
     * Only API 28 and below need WRITE_EXTERNAL_STORAGE; newer versions save straight away. When
     * granted it downloads, when a rationale is due it shows the dialog, and otherwise it asks the
     * system, whose answer arrives in permissionLauncher.
     */
    private fun checkStoragePermissionAndDownload() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val activity = activity ?: return
            val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            when {
                ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) == PackageManager.PERMISSION_GRANTED -> {
                    downloadImage()
                }

                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> {
                    showStoragePermissionDialog()
                }

                else -> {
                    permissionLauncher.launch(permission)
                }
            }
        } else {
            downloadImage()
        }
    }

    /**
     * Shown when a rationale is due; confirming leads to the app's settings page.
     */
    private fun showStoragePermissionDialog() {
        context?.logOverlayEvent(getScreen(), PermissionsDialog.TAG, OverlayType.DIALOG)
        PermissionsDialog.show(
            fragmentManager = parentFragmentManager,
            onGoToSettings = { onStoragePermissionDialogConfirmed() },
            container = binding.root,
            titleRes = R.string.storage_permission_title,
            confirmTextRes = R.string.storage_permission_message
        )
    }

    private fun onStoragePermissionDialogConfirmed() {
        openAppSettings()
    }

    /**
     * Logs the download action, then hands the URL to saveImageFromUrl on the current context.
     */
    private fun downloadImage() {
        pushActionEvent("click", "image_preview_download")
        imageUrl?.let { url ->
            context?.saveImageFromUrl(url)
        }
        showSnackbar(R.string.download_success, R.drawable.ic_download_success)
    }

    private fun loadImageAfterLayout() {
        loadImage()
    }

    /**
     * A fresh flag is made per load and captured by the callback; with no URL the transition is
     * released at once so the screen is not left postponed.
     */
    private fun loadImage() {
        imageUrl?.let { url ->
            val hasCompleted = Ref.BooleanRef()
            ImageRequestHelper.loadImage(binding.ivPreview, url, 0f) {
                onImageLoaded(hasCompleted)
            }
        } ?: run {
            startPostponedEnterTransition()
        }
    }

    // The load callback may fire more than once; only the first starts the transition
    private fun onImageLoaded(hasCompleted: Ref.BooleanRef) {
        if (!hasCompleted.element) {
            hasCompleted.element = true
            // Posted so the view can lay out the new drawable before the transition measures it.
            binding.ivPreview.post {
                startTransitionAfterLayout()
            }
        }
    }

    /**
     * Zoom is reset first so the transition starts from the unzoomed image, then the postponed
     * transition is released 50 ms later.
     */
    private fun startTransitionAfterLayout() {
        binding.ivPreview.resetZoom()
        binding.ivPreview.postDelayed({
            startPostponedTransition()
        }, 50)
    }

    private fun startPostponedTransition() {
        startPostponedEnterTransition()
    }

    /**
     * Pops this fragment and then the current tab; the host must be AIPageNewActivity, since the
     * cast throws otherwise.
     */
    private fun popAndClose() {
        parentFragmentManager.popBackStack()
        (activity as AIPageNewActivity).tabNavigator.popTab()
    }

    private fun setupScaleListener() {
        binding.ivPreview.setOnScaleChangeListener { scaleFactor ->
            onScaleChanged(scaleFactor)
        }
    }

    /**
     * With the 1.2 threshold, a scale of 1.1 counts as fit and 1.5 does not; the field is written
     * only when that state flips.
     */
    private fun onScaleChanged(scale: Float) {
        val isFit = scale <= 1.2f
        if (isFit != isScaleFit) {
            isScaleFit = isFit
        }
    }

    /**
     * Reached only from the snackbar's action button, which exists only when btnText is not blank.
     */
    private fun openWifiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * Shown after the system prompt is denied; like the rationale dialog, confirming opens the
     * app's settings.
     */
    private fun showSettingsDialog() {
        context?.logOverlayEvent(getScreen(), PermissionsDialog.TAG, OverlayType.DIALOG)
        PermissionsDialog.show(
            fragmentManager = parentFragmentManager,
            onGoToSettings = { onSettingsDialogConfirmed() },
            container = binding.root,
            titleRes = R.string.storage_permission_title,
            confirmTextRes = R.string.storage_permission_message
        )
    }

    private fun onSettingsDialogConfirmed() {
        openAppSettings()
    }

    /**
     * Returns early while a snackbar is shown, so two quick copy taps produce one message. An
     * iconRes of 0 means no icon, and a blank btnText means no action button.
     */
    fun showSnackbar(
        @StringRes message: Int,
        @DrawableRes iconRes: Int = 0,
        btnText: String = "",
        duration: Long = 3000L,
    ) {
        if (snackbar?.isShown == true) return
        val ctx = context ?: return
        val snackbar = SnackbarView(ctx)
        snackbar.setMessage(getString(message))

        if (iconRes != 0) {
            snackbar.setIconResource(iconRes)
        }

        if (btnText.isNotBlank()) {
            snackbar.setActionText(btnText)
            snackbar.setActionButton(btnText) { openWifiSettings() }
        }

        snackbar.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // The qualified reference is needed because the local val snackbar shadows the
                // field; clearing it lets the next call show again, and the listener removes
                // itself so it runs once.
                this@ImagePreviewFragment.snackbar = null
                snackbar.removeOnAttachStateChangeListener(this)
            }
        })

        snackbar.show(binding.root, duration, false, 66)
        // Stored after show so the isShown check at the top sees this snackbar on later calls.
        this.snackbar = snackbar
    }
}
