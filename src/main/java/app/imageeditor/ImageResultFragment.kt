package app.imageeditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import com.elsanor.common.ai_lib.AIPageNewActivity
import imagepreview.ImagePreviewFragment
import imagegallery.ImageGalleryFragment
import tools.CropFragment
import tools.FilterFragment
import tools.ImageToolFragment
import tools.RemoveBackgroundFragment
import upscale.UpscaleFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.generation.GenerationState
import app.ui.adapter.ColorOptionAdapter
import app.ui.binding3.ChatScreenBinding
import com.bumptech.glide.Glide
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The image result screen of the AI page's Image tab: a prompt in the input, a category and a style
 * to pick, the picture generate_image makes of it (its panels: idle, error, loading with the
 * seconds left, no network), the credit one picture costs and the user's image credit.
 * Opened by AIPageNewActivity.navigateToImageResult (a suggestion: id, prompt, credit) and by the
 * image history (newInstance: the picture shown again).
 */
class ImageResultFragment : Fragment(), EventScreen {
    private var binding: ChatScreenBinding? = null
    val viewModel: ImageResultViewModel by viewModels { ImageResultViewModel.Factory(requireContext(), arguments) }
    private val categoryAdapter = ColorOptionAdapter { viewModel.selectCategory(it.id) }
    private val styleAdapter = ColorOptionAdapter { viewModel.selectStyle(it.id) }

    override fun getScreen(): String = "image_result"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ChatScreenBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) pushImpEvent()
        val binding = getBinding(this)
        binding.firstList.adapter = categoryAdapter
        binding.secondList.adapter = styleAdapter
        binding.inputCustom.setFilePickerEnabled(false)
        binding.inputCustom.setVoiceEnabled(false)
        binding.inputCustom.onSendMessage = { prompt ->
            pushActionEvent("click", "send_image")
            viewModel.generate(prompt)
        }
        binding.inputCustom.onStopGeneration = { viewModel.stop() }
        UserImageCreditLoader(this)(RemoteClient.userData)

        collect(viewModel.state, GenerationStateObserver(this))
        collect(viewModel.remainingSeconds, RemainingTextUpdater(this))
        collect(viewModel.creditCost, CountTextUpdater(this))
        collect(viewModel.categories, CategoryListSubmitter(this))
        collect(viewModel.selectedCategoryId, CategoryStyleUpdater(this))
        collect(viewModel.styles) { styleAdapter.submitList(it) }
        collect(viewModel.selectedStyleId, StyleImageUpdater(this))
        collect(viewModel.selectedModel, ItemImageLoader(this))
        collect(RemoteClient.userDataFlow, UserImageCreditObserver(this))
        viewLifecycleOwner.lifecycleScope.launch { viewModel.filePreview.collect { it?.let { item -> PromptInputCollector(this@ImageResultFragment)(item) } } }
        // After the state is observed, as the older ImageResultFragment sets its prompt: Idle hides send with voice off, the prompt shows it.
        viewModel.prompt?.let { binding.inputCustom.setText(it) }
        // A tool's saved picture, or one picked in the gallery, takes the result row's place.
        parentFragmentManager.setFragmentResultListener(ImageToolFragment.REQUEST_KEY, this) { _, result ->
            result.getString(ImageToolFragment.KEY_RESULT_URI)?.let(::showPicture)
        }
        parentFragmentManager.setFragmentResultListener(ImageGalleryFragment.REQUEST_KEY, this) { _, result ->
            result.getString(ImageGalleryFragment.KEY_IMAGE_URI)?.let(::showPicture)
        }
    }

    /** The picture in the result row; a tap previews it, a long press opens the image tools. */
    var shownImageUrl: String? = null
        private set

    private fun showPicture(url: String) {
        shownImageUrl = url
        val image = getBinding(this).includeBinding.imageOne
        image.visibility = View.VISIBLE
        Glide.with(image).load(url).into(image)
        image.setOnLongClickListener { openTools(it); true }
        // A tap previews the picture on the Image tab, as the older ImageResultFragment's result tap does.
        image.setOnClickListener { (activity as? AIPageNewActivity)?.tabNavigator?.pushFragment(ImagePreviewFragment.newInstance(url, null), null, true) }
    }

    /** Each tool is pushed on the Image tab with the picture; Gallery picks one saved before. */
    private fun openTools(anchor: View) {
        val url = shownImageUrl ?: return
        val host = activity as? AIPageNewActivity ?: return
        PopupMenu(requireContext(), anchor).apply {
            TOOLS.forEachIndexed { i, (label, _) -> menu.add(0, i, i, label) }
            setOnMenuItemClickListener { item ->
                host.tabNavigator.pushFragment(TOOLS[item.itemId].second(url), null, true)
                true
            }
        }.show()
    }

    private fun <T> collect(flow: Flow<T>, action: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch { flow.collect { action(it) } }
    }

    /** The picture made: shown in the result row. */
    fun showLoadingState(state: GenerationState.Success) {
        showPicture(state.imageUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        val TOOLS: List<Pair<String, (String) -> Fragment>> = listOf(
            "Crop" to { url -> CropFragment.newInstance(url) },
            "Filter" to { url -> FilterFragment.newInstance(url) },
            "Upscale" to { url -> UpscaleFragment.newInstance(url) },
            "Remove background" to { url -> RemoveBackgroundFragment.newInstance(url) },
            "Gallery" to { _ -> ImageGalleryFragment() },
        )

        fun getBinding(fragment: ImageResultFragment): ChatScreenBinding = fragment.binding!!

        fun getCategoryAdapter(fragment: ImageResultFragment): ColorOptionAdapter = fragment.categoryAdapter

        fun getStyleAdapter(fragment: ImageResultFragment): ColorOptionAdapter = fragment.styleAdapter

        fun dispatchCategoryScroll(fragment: ImageResultFragment, position: Int) =
            getBinding(fragment).firstList.scrollToPosition(position)

        /** The user's image credit; none shows as 0. */
        fun dispatchCreditCount(fragment: ImageResultFragment, credit: Int) {
            fragment.binding?.firstFont?.text = credit.coerceAtLeast(0).toString()
        }

        /** Hides the four panels (idle, error, loading, no network) before a state shows its own. */
        fun resetLoadingViews(fragment: ImageResultFragment) {
            val binding = getBinding(fragment)
            binding.firstInclude.root.visibility = View.GONE
            binding.secondInclude.root.visibility = View.GONE
            binding.thirdInclude.root.visibility = View.GONE
            binding.fourthInclude.root.visibility = View.GONE
        }

        /** A picture of the image history shown again, with the prompt it was made from. */
        fun newInstance(
            prompt: String?, seed: Any?, imageUrl: String?, width: Int, hight: Any?, type: Any?,
            id: Any?, negativePrompt: String?, historyId: Any?,
        ) = ImageResultFragment().apply {
            arguments = Bundle().apply {
                putString("prompt", prompt)
                putString("imageUrl", imageUrl)
                putString("negativePrompt", negativePrompt)
                putString("seed", seed?.toString())
                putInt("width", width)
                putString("height", hight?.toString())
                putString("type", type?.toString())
                putString("historyId", (historyId ?: id)?.toString())
            }
        }
    }
}
