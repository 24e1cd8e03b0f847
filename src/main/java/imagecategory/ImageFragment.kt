package imagecategory

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.imagehistory.ImageHistoryFragment
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.databinding.FragmentImageAiBinding
import com.elsanor.common.ai_lib.domain.model.ImageAiItem
import com.elsanor.common.ai_lib.ui.image_ai.CategoryImageAiSectionAdapter
import com.elsanor.common.ai_lib.ui.image_generation.ImageGenerationDialogFragment
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.launch

/**
 * The AI page's Image tab: the image categories, each a row of suggested prompts with their sample
 * pictures. A suggestion (through its ImageGenerationDialogFragment) or the generate button opens
 * the image result screen with its id, prompt and credit on the tab's stack, through AIPageNewActivity.navigateToImageResult.
 */
class ImageFragment : Fragment(), EventScreen {
    private var binding: FragmentImageAiBinding? = null
    private val viewModel: ImageCategoryViewModel by viewModels { ImageCategoryViewModel.Factory(requireContext()) }

    override fun getScreen(): String = "image_ai"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentImageAiBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val adapter = CategoryImageAiSectionAdapter(
            viewLifecycleOwner,
            onImageClick = { showGenerationDialog(it) },
            onGenerateClick = { openResult(null, null, null) },
            getImagesForCategory = { viewModel.getStyle(it) },
        )
        binding.rvMain.layoutManager = LinearLayoutManager(view.context)
        binding.rvMain.adapter = adapter
        binding.btnRetry.setOnClickListener { viewModel.refresh() }
        // The top bar's history button opens the user's pictures on this tab, as ImageAiFragment does.
        binding.topBar.ivHistory.setOnClickListener { (activity as? AIPageNewActivity)?.tabNavigator?.pushFragment(ImageHistoryFragment(), null, true) }
        // The image credit in the top bar; a tap opens the subscription screen (not for premium users), as ImageAiFragment does.
        binding.topBar.ivNewChat.isVisible = false
        binding.topBar.tvCoin.setOnClickListener {
            if (RemoteClient.isPremium()) return@setOnClickListener
            startActivity(Intent(requireActivity(), SubscActivity::class.java).putExtra("extra_subsc_entry", "ai_page_coin").putExtra("extra_enable_time_close_entry", true))
        }
        viewLifecycleOwner.lifecycleScope.launch { RemoteClient.userDataFlow.collect { binding.topBar.tvCoin.text = it.imageCredit.coerceAtLeast(0).toString() } }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                binding.loadingView.isVisible = state.isInitialLoading
                binding.errorView.isVisible = !state.isInitialLoading && state.errorMessage != null
                binding.rvMain.isVisible = !state.isInitialLoading && state.errorMessage == null
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.categories.collect { adapter.submitList(it) } }
    }

    /** A tapped suggestion shows its picture first; the dialog's generate button opens its result, as ImageAiFragment does. */
    private fun showGenerationDialog(item: ImageAiItem) {
        ImageGenerationDialogFragment().apply {
            setUp(object : ImageGenerationDialogFragment.IActionDialog {
                override fun onImageGeneration() = openResult(item.id, item.prompt, item.credit)
                override fun onCloseImage() {}
            }, item.image, item.thumb)
        }.show(childFragmentManager, "image_generation_dialog")
    }

    /** The result screen for a suggestion (id, prompt, credit) or an empty one, pushed on the Image tab's stack. */
    private fun openResult(id: Int?, prompt: String?, credit: Int?) {
        pushActionEvent("click", "image_ai_to_image_result")
        (activity as? AIPageNewActivity)?.navigateToImageResult(id, prompt, credit)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
