/*
 * Shows a generated image from a URL in a centered dialog with a close button and a generate
 * button. Call setUp before showing, because it supplies the callback and the URLs. onViewCreated
 * loads the image and wires the clicks, and onStart sizes and dims the window. Every dismissal
 * posts a fragment result to the activity. After recreation the URLs come back from the saved
 * state, but the dialog closes at once because the callback was never saved.
 */
package com.elsanor.common.ai_lib.ui.image_generation

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.databinding.FragmentDialogImageGenerationBinding
import com.elsanor.common.ai_lib.extentions.setDebouncedClickListener
import com.elsanor.common.ai_lib.utils.ImageLoaderUtil
import com.quaravex.eventlog.lib.common.EventScreen

class ImageGenerationDialogFragment : DialogFragment(), EventScreen {

    companion object {
        const val TAG = "ImageGenerationFragment"
        private const val KEY_IMAGE_URL = "key_image_url"
        private const val KEY_THUMB_URL = "key_thumb_url"
    }

    interface IActionDialog {
        fun onImageGeneration()
        fun onCloseImage()
    }

    /**
     * Set only through setUp and never saved in the Bundle, so it is null after recreation or if
     * setUp was skipped.
     */
    private var _action: IActionDialog? = null
    private lateinit var binding: FragmentDialogImageGenerationBinding
    private var imageUrl: String? = null
    private var thumbUrl: String? = null


    fun setUp(action: IActionDialog, imageUrl: String, thumbUrl: String? = null) {
        this._action = action
        this.imageUrl = imageUrl
        this.thumbUrl = thumbUrl
    }

    override fun getScreen(): String = "image_generation"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDialogImageGenerationBinding.inflate(inflater, container, false)
        
        // Restore state from savedInstanceState
        if (savedInstanceState != null) {
            // A key that was never written, because its URL was null at save time, reads back as
            // null here.
            imageUrl = savedInstanceState.getString(KEY_IMAGE_URL)
            thumbUrl = savedInstanceState.getString(KEY_THUMB_URL)
        }
        
        // A recreated dialog has lost its action callback, so dismiss it
        if (savedInstanceState != null) {
            dismiss()
        }
        
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on every dismissal, including the forced one during recreation. A listener
        // registered on the activity's fragment manager under request_key_blur then receives
        // bundle_value_image = false. requireActivity throws if the fragment is already detached.
        requireActivity().supportFragmentManager.setFragmentResult(
            "request_key_blur",
            bundleOf("bundle_value_image" to false)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null URLs are skipped rather than stored, which matches the null read-back in
        // onCreateView.
        imageUrl?.let { outState.putString(KEY_IMAGE_URL, it) }
        thumbUrl?.let { outState.putString(KEY_THUMB_URL, it) }
    }

    @SuppressLint("ResourceType")
    override fun onStart() {
        super.onStart()

        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        dialog?.window?.let { window ->
            // Tính width theo tỉ lệ đã setup ở Resources
            val ratioString = getResources().getString(R.dimen.size_dialog)
            // The dimen resource is read as raw text, the literal "dimen" is stripped, and the
            // rest is parsed as a width factor. For example, 0.9 on a 1080 px wide screen gives
            // 972 px. Text that does not parse throws NumberFormatException.
            val widthFactor = ratioString.replace("dimen", "").trim().toFloat()
            // Uses the whole physical display width from the system metrics, not the width of the
            // fragment's own context.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            val dialogWidth = (screenWidth * widthFactor).toInt()
            val dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT

            // Thiết lập kích thước
            window.setLayout(dialogWidth, dialogHeight)

            // Nền trong suốt
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Bật lớp làm mờ phía sau dialog
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            // Thiết lập overlay mờ
            window.setDimAmount(0.5f)

            // Gravity về giữa màn hình
            window.setGravity(Gravity.CENTER)

            // Bỏ hiệu ứng chuyển động
            window.setWindowAnimations(0)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null){
            // Only a fresh dialog logs the impression, so rotation or restore does not count the
            // screen twice.
            pushImpEvent()
        }
        setupView()
        loadImage()
    }

    private fun loadImage() {
        imageUrl?.let {
            // Does nothing when imageUrl is null, leaving the view empty.
            ImageLoaderUtil.loadImageWithRoundedCorners(binding.ivGeneration, it, placeholder = R.drawable.ai_image_placeholder)
        }
    }

    fun setupView() {
        binding.ivClose.setDebouncedClickListener {
            dismissWithAnimation()
        }
        // Any tap on the root view outside the inner controls also closes the dialog.
        binding.root.setDebouncedClickListener {
            dismissWithAnimation()
        }
        binding.btnGenerate.setDebouncedClickListener {
            // The callback runs before dismiss, so the host acts while this dialog is still
            // attached. If no callback was set, the dialog only closes.
            _action?.onImageGeneration()
            dismissWithAnimation()
        }
    }


    private fun dismissWithAnimation() {
        dismiss()
    }
}
