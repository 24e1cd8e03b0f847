/*
 * Every state from the view model passes through onState, which sets the Save button and shows a
 * toast for failures. On Success, onState loads the result URL with Glide into edited, which
 * replaces the preview.
 */
package upscale

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ai.dialogs.UpscaleImageDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elsanor.common.ai_lib.R
import kotlinx.coroutines.launch
import state.AdSourceType
import tools.ImageToolFragment

/**
 * Upscales the picture on the AI server: "Upscale" opens UpscaleImageDialog (HD or 4K, with their
 * credit cost), UpscaleViewModel sends it, and the bigger picture replaces the preview; Save keeps it.
 */
class UpscaleFragment : ImageToolFragment() {
    /**
     * The factory is given the application context rather than the fragment's own context.
     */
    val viewModel: UpscaleViewModel by viewModels {
        UpscaleViewModel.UpscaleViewModelFactory(requireContext().applicationContext)
    }

    override fun addOptions() {
        addOption("Upscale") {
            val url = imageUrl ?: return@addOption
            // The quality picked in the dialog supplies the scale factor that is sent with the
            // image URL.
            UpscaleImageDialog.show(parentFragmentManager) { quality -> viewModel.upscaleImage(url, quality.scale) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { onState(it) }
        }
    }

    private fun onState(state: AdSourceType) {
        // Loading turns Save off. In every other state Save follows whether an edited picture
        // exists; ImageToolFragment sets edited once the source has loaded.
        saveButton.isEnabled = state !is AdSourceType.Loading && edited != null
        // Error uses the server's message unless that message is empty. Unexpected errors and
        // timeouts share the try-later text, and Idle and Loading show no toast.
        val message = when (state) {
            is AdSourceType.Success -> {
                loadResult(state.imageUrl)
                null
            }
            is AdSourceType.Error -> state.message.ifEmpty { getString(R.string.please_try_later) }
            is AdSourceType.UnexpectedError -> getString(R.string.please_try_later)
            AdSourceType.NoInternet -> getString(R.string.no_internet_connection)
            AdSourceType.Timeout -> getString(R.string.please_try_later)
            else -> null
        }
        message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    }

    private fun loadResult(url: String) {
        // The load is tied to this fragment through Glide.with(this), so it is dropped if the
        // fragment goes away.
        Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                edited = resource
                saveButton.isEnabled = true
            }

            override fun onLoadCleared(placeholder: Drawable?) = Unit
        })
    }

    companion object {
        fun newInstance(imageUrl: String) = UpscaleFragment().withImage(imageUrl)
    }
}
