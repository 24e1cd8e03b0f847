/*
 * Adds three options: one that confirms and then removes the background, and two that pick the
 * backdrop. The view model holds both the removal state and the chosen backdrop. Their combined
 * flow redraws the preview whenever either one changes, so picking a backdrop after a removal
 * redraws the last cut-out over it.
 */
package tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ai.dialogs.ModelAiDownloadDialog
import app.ai.dialogs.RemoveBackgroundDialog
import app.media.OfflineModelHelper
import background.BackgroundType
import background.RemoveBackgroundState
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.activity.remove_background.RemoveBackgroundViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Removes the picture's background with the offline model: "Remove background" asks first
 * (RemoveBackgroundDialog); without the model on the device ModelAiDownloadDialog downloads it
 * (DownloadModelAiOfflineModelWorker) and the removal starts once it is in. The cut-out shows on a
 * transparent or a white background.
 */
class RemoveBackgroundFragment : ImageToolFragment() {
    /**
     * The factory calls requireContext, so viewModel must not be read before the fragment is
     * attached.
     */
    val viewModel: RemoveBackgroundViewModel by viewModels {
        RemoveBackgroundViewModel.RemoveImageBackgroundViewModelFactory(requireContext())
    }

    override fun addOptions() {
        addOption(getString(R.string.remove_background_action)) {
            RemoveBackgroundDialog.show(parentFragmentManager, { removeWhenModelIsIn() }, view as? android.view.ViewGroup)
        }
        addOption("Transparent") { viewModel.setBackground(BackgroundType.TRANSPARENT) }
        addOption("White") { viewModel.setBackground(BackgroundType.WHITE) }
        // The flow is collected in the view lifecycle's scope, so collection ends with the view;
        // addOptions runs from onViewCreated, so each new view starts collecting again.
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits once both flows have a value and again on every change of either one.
            // A Success without a bitmap shows the failure text, an Error shows its message, and
            // other states are ignored.
            viewModel.state.combine(viewModel.background) { state, background -> state to background }.collect { (state, background) ->
                when (state) {
                    is RemoveBackgroundState.Success ->
                        state.bitmap?.let { edited = onBackground(it, background) }
                            ?: toast(getString(R.string.fail_message))
                    is RemoveBackgroundState.Error -> toast(state.message)
                    else -> Unit
                }
            }
        }
    }

    private fun removeWhenModelIsIn() {
        // Returns without doing anything when no image URL was given; otherwise the URL string is
        // parsed into the uri that the view model receives.
        val uri = Uri.parse(imageUrl ?: return)
        if (OfflineModelHelper.isModelAvailable(requireContext())) {
            viewModel.removeImageBackground(uri)
        } else {
            // Here the removal starts inside the callback, so it runs only when the dialog invokes
            // that callback.
            ModelAiDownloadDialog.getOrCreate(parentFragmentManager, view as? android.view.ViewGroup) {
                viewModel.removeImageBackground(uri)
            }
        }
    }

    private fun toast(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()

    companion object {
        fun newInstance(imageUrl: String) = RemoveBackgroundFragment().withImage(imageUrl)

        /** The cut-out as it is (transparent) or drawn over white. */
        fun onBackground(cutOut: Bitmap, background: BackgroundType): Bitmap {
            // TRANSPARENT returns the same bitmap object. WHITE fills a new bitmap of equal size
            // with white and draws the cut-out on top, so the cut-out's transparent pixels turn
            // white.
            if (background == BackgroundType.TRANSPARENT) return cutOut
            val out = Bitmap.createBitmap(cutOut.width, cutOut.height, Bitmap.Config.ARGB_8888)
            Canvas(out).apply { drawColor(Color.WHITE); drawBitmap(cutOut, 0f, 0f, null) }
            return out
        }
    }
}
