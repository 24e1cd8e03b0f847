/*
 * Shows one image full screen as a shared-element destination, with copy, share, download and back
 * controls. newInstance packs the URL and optional aspect ratio into arguments, and onCreate reads
 * them back and postpones the enter transition. onViewCreated then applies the layout ratio, zoom
 * callback and click listeners, and posts loadImage, which resumes the transition once the image
 * loader reports completion. Download passes a network check and, on API 28 or lower, a
 * storage-permission flow that ends in either downloadImage or a dialog leading to app settings.
 * Snackbars are tracked through currentSnackBar so that only one is shown at a time.
 */
package com.elsanor.common.ai_lib.ui.image_preview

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
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.customView.CustomSnackBarView
import com.elsanor.common.ai_lib.databinding.FragmentImagePreviewBinding
import com.elsanor.common.ai_lib.extentions.copyImageUrlToClipboard
import com.elsanor.common.ai_lib.extentions.downloadImageToGallery
import com.elsanor.common.ai_lib.extentions.setDebouncedClickListener
import com.elsanor.common.ai_lib.extentions.shareImageFromUrl
import com.elsanor.common.ai_lib.ui.dialog.PermissionsDialog
import com.elsanor.common.ai_lib.utils.ConnectivityManagerNetworkMonitor
import com.elsanor.common.ai_lib.utils.ImageLoaderUtil
import com.quaravex.eventlog.lib.common.EventScreen

class ImagePreviewFragment : Fragment(), EventScreen {
    /**
     * Set right after a snackbar is shown and cleared when its view detaches; while it is shown,
     * showCustomSnackBar drops new messages rather than queueing them.
     */
    private var currentSnackBar: CustomSnackBarView? = null

    /**
     * Written only by the zoom callback: true at scale 1.2 or below, so pinching to 1.5 makes it
     * false and zooming back to 1.0 makes it true again.
     */
    private var areControlsVisible = true
    private lateinit var binding: FragmentImagePreviewBinding
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started; if the user chose "Don't ask again", launch reports denied
     * without showing a prompt, so the settings dialog appears instead.
     */
    private val requestStoragePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                downloadImage()
            } else {
                showPermissionDeniedDownloadDialog()
            }
        }
    private var imageUrl: String? = null
    private var aspectRatio: String? = null

    /**
     * The snackbar follows the download call without checking its outcome; the download button
     * already returns early when imageUrl is null.
     */
    fun downloadImage() {
        pushActionEvent("click", "image_preview_download")
        imageUrl?.let { downloadImageToGallery(requireContext(), it) }
        showCustomSnackBar(R.string.ai_image_downloaded, R.drawable.ai_ic_download)
    }

    /**
     * The order of checks matters: granted downloads at once, a true rationale means an earlier
     * plain denial, and only the remaining case launches the system request.
     */
    private fun checkStoragePermissionAndDownload() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) { // Android 9 (API 28)
            when {
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED -> {
                    downloadImage()
                }

                // Kiểm tra xem người dùng đã từ chối trước đó chưa
                ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) -> {
                    // Người dùng đã từ chối, hiển thị giải thích hoặc dialog lần 2
                    showPermissionDeniedDownloadDialog()
                }

                else -> {
                    // Lần đầu yêu cầu hoặc người dùng chọn "Don't ask again"
                    requestStoragePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        } else {
            // Trên Android 10 trở lên, không xin quyền WRITE_EXTERNAL_STORAGE
            downloadImage()
        }
    }

    private fun loadImage() {
        if (imageUrl != null) {
            var imageLoaded = false
            // After the initial matrix is set, the view gets 50 ms before the postponed enter
            // transition resumes, so the shared element animates with the matrix already applied.
            val runMatrix = {
                binding.ivPreview.setupInitialMatrix()
                binding.ivPreview.postDelayed({
                    startPostponedEnterTransition()
                }, 50)
            }
            // onLoadComplete fires on success and on failure, so a failed load still starts the
            // transition; it may fire more than once, so the flag limits matrix setup and the
            // transition start to the first call.
            val successCb = {
                if (!imageLoaded) {
                    imageLoaded = true
                    // Posted so matrix setup runs on a later message, after the loader callback
                    // has returned.
                    binding.ivPreview.post { runMatrix.invoke() }
                }
            }
            // A corner radius of 0f gives square corners in the full-screen preview.
            ImageLoaderUtil.loadImageWithRoundedCorners(
                binding.ivPreview,
                imageUrl!!,
                0f,
                onLoadComplete = successCb
            )
        } else {
            // With no URL there is nothing to wait for, and leaving the transition postponed would
            // keep the fragment from appearing.
            startPostponedEnterTransition()
        }
    }

    /**
     * The cast throws ClassCastException if the host activity is not AIPageNewActivity; the tab
     * navigator is told after the back stack pop is requested.
     */
    private fun navigateBackWithAnimation() {
        parentFragmentManager.popBackStack()
        (activity as AIPageNewActivity).tabNavigator.popElementEnterTransition()
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // Targets this app's own details page, where a previously denied storage permission
            // can be granted by hand.
            data = Uri.fromParts("package", activity?.packageName, null)
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retrieve the image URL and aspect ratio from arguments
        arguments?.let {
            imageUrl = it.getString(ARG_IMAGE_URL)
            aspectRatio = it.getString(ARG_ASPECT_RATIO)
        }
        // Postpone the entering transition to wait for the image load
        postponeEnterTransition()
        // Define the shared element transition
        sharedElementReturnTransition = TransitionSet().apply {
            // Bounds, transform and image matrix animate together over the same 200 ms, so size,
            // position and zoom return in step.
            addTransition(ChangeBounds())
            addTransition(ChangeTransform())
            addTransition(ChangeImageTransform())
            duration = 200
        }

        // Define the return transition
        returnTransition = TransitionSet().apply {
            addTransition(ChangeBounds())
            duration = 200
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentImagePreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the impression only on first creation, not when the fragment is recreated with
        // saved state.
        if (savedInstanceState == null) {
            pushImpEvent()
        }
        // Set the shared element transition name on the preview image
        binding.ivPreview.transitionName = SHARED_ELEMENT_IMAGE

        binding.ivPreview.setAllowFullScreenZoom(true)

        // The dimension ratio is set before the posted loadImage, so the initial matrix is
        // computed against the final view size.
        setupImageLayout()

        setupZoomCallback()

        setupView()

        // Posting defers loading until after the current layout pass, when the view has its
        // measured size.
        binding.ivPreview.post {
            loadImage()
        }
    }

    private fun setupImageLayout() {
        aspectRatio?.let { targetAspectRatio ->
            val layoutParams = binding.ivPreview.layoutParams as ConstraintLayout.LayoutParams

            // Only these three ratios are accepted; any other value, such as "4:3", returns from
            // the function and keeps the ratio from the layout XML.
            val newRatio = when (targetAspectRatio) {
                "1:1", "16:9", "9:16" -> targetAspectRatio
                else -> return
            }

            // Reassigning params and requesting layout only on a change avoids an extra layout
            // pass when the XML ratio already matches.
            if (layoutParams.dimensionRatio != newRatio) {
                layoutParams.dimensionRatio = newRatio

                binding.ivPreview.layoutParams = layoutParams

                binding.ivPreview.requestLayout()
            }
        }
    }

    private fun setupView() {
        binding.ivCopy.setOnClickListener {
            imageUrl?.let {
                copyImageUrlToClipboard(requireContext(), it)
                pushActionEvent("click", "image_preview_copy")
                showCustomSnackBar(R.string.copy_to_clipboard, R.drawable.ai_ic_copy_text)
            }
        }

        // Setup click listener for Share button
        binding.ivShare.setOnClickListener {
            // A new monitor is built on each tap and queried once, so the check reflects
            // connectivity at the moment of the click.
            val networkMonitor = ConnectivityManagerNetworkMonitor(context = requireContext())
            val isNetworkAvailable = networkMonitor.isCurrentlyConnected()
            if (!isNetworkAvailable) {
                showCustomSnackBar(
                    R.string.network_error,
                    R.drawable.ai_ic_network_error
                )
            } else {
                // The share event is logged even if imageUrl is null, in which case nothing is
                // shared.
                pushActionEvent("click", "image_preview_share")
                imageUrl?.let { shareImageFromUrl(requireContext(), it) }
            }
        }

        // Setup click listener for Download button
        binding.ivDownload.setOnClickListener {
            // Returns before the network check, so a missing URL shows no snackbar at all.
            if (imageUrl == null) return@setOnClickListener
            val networkMonitor = ConnectivityManagerNetworkMonitor(context = requireContext())
            val isNetworkAvailable = networkMonitor.isCurrentlyConnected()
            if (!isNetworkAvailable) {
                showCustomSnackBar(
                    R.string.network_error,
                    R.drawable.ai_ic_network_error
                )
            } else checkStoragePermissionAndDownload()
        }
        // Back navigation
        binding.ivBack.setDebouncedClickListener {
            navigateBackWithAnimation()
        }

        binding.ivPreview.setOnSingleTapListener { navigateBackWithAnimation() }
    }

    private fun setupZoomCallback() {
        binding.ivPreview.setOnScaleChangeListener { checkScale ->
            areControlsVisible = checkScale <= 1.2f
        }
    }

    private fun showPermissionDeniedDownloadDialog() {
        // Confirming opens app settings, since after a denial the permission can no longer be
        // requested in place.
        PermissionsDialog.showDialog(
            parentFragmentManager,
            onConfirm = {
                openAppSettings()
            }, view = binding.root, title = R.string.title_permissions_media, content = R.string.content_permission_media
        )
    }

    companion object {
        private const val ARG_IMAGE_URL = "arg_image_url"
        private const val ARG_ASPECT_RATIO = "arg_aspect_ratio"
        private const val SHARED_ELEMENT_IMAGE = "shared_element_image"

        /**
         * Creates a new instance of ImagePreviewFragment with the provided image URL.
         *
         * @param imageUrl The URL of the image to display.
         * @param aspectRatio Optional aspect ratio of the image ("1:1", "16:9" or "9:16").
         * @return A configured ImagePreviewFragment instance.
         */
        fun newInstance(imageUrl: String, aspectRatio: String? = null): ImagePreviewFragment {
            // The aspect ratio is stored only when non-null, so onCreate reads null and
            // setupImageLayout leaves the layout unchanged.
            return ImagePreviewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_IMAGE_URL, imageUrl)
                    aspectRatio?.let { putString(ARG_ASPECT_RATIO, it) }
                }
            }
        }
    }

    /**
     * An iconResId of 0 means no icon and a blank btnText means no action button; every call in
     * this class passes only a message and an icon.
     */
    fun showCustomSnackBar(
        @StringRes messageResId: Int,
        iconResId: Int = 0,
        btnText: String = "",
        duration: Long = 3_000L
    ) {
        if (currentSnackBar?.isShown == true) return

        val snackBarView = CustomSnackBarView(requireContext())
        snackBarView.setText(getString(messageResId))

        if (iconResId != 0) {
            snackBarView.setIcon(iconResId)
        }

        if (btnText.isNotBlank()) {
            snackBarView.setBtnText(btnText)
            snackBarView.setAction(btnText) {
                // Whatever text the button shows, its action always opens Wi-Fi settings.
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }

        snackBarView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            // Clearing the field on detach lets the next message show once this one is gone, and
            // the listener removes itself so it runs only once.
            override fun onViewDetachedFromWindow(v: View) {
                currentSnackBar = null
                snackBarView.removeOnAttachStateChangeListener(this)
            }
        })

        snackBarView.show(binding.root, duration, true, 66)
        // Assigned after show, so the isShown guard applies to this snackbar from then on.
        currentSnackBar = snackBarView
    }

    /**
     * Screen name reported through EventScreen for this preview.
     */
    override fun getScreen(): String {
        return "image_preview"
    }
}
