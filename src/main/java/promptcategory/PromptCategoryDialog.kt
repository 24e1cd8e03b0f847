/*
 * show() stores the category id and name in the fragment arguments; onViewCreated reads them back,
 * sets the title and fetches that category's prompts in a coroutine tied to the view's lifecycle.
 * A failed fetch shows a toast and leaves an empty list, while cancellation is passed on so the
 * work stops with the view. isLocked is used twice: to dim locked rows in the adapter and to
 * refuse their taps in onPromptClick.
 */
package promptcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.data.remote.api.promptApi
import com.elsanor.common.ai_lib.data.remote.model.PromptDto
import com.elsanor.common.ai_lib.databinding.BottomSheetPromptCategoryBinding
import com.elsanor.common.ai_lib.databinding.PromptItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norravo.common.ads.adapter.remote.RemoteClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The suggested prompts of one prompt category (server suggested_prompt). A tap hands the prompt to
 * the chat as the fragment result "request_text_input" ("input_text_key"), which opens it in the
 * expanded input; a Pro prompt not unlocked needs the AI subscription.
 */
class PromptCategoryDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and read from onViewCreated on; touching it earlier throws.
     */
    private lateinit var binding: BottomSheetPromptCategoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is created, which is why it is in onCreate.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetPromptCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = arguments?.getString(ARG_NAME)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.rcvPrompt.layoutManager = LinearLayoutManager(requireContext())
        // Only a missing arguments bundle stops here; a bundle without the id gives getInt's
        // default of 0, which is then requested.
        val categoryId = arguments?.getInt(ARG_ID) ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // Taken before the network call, so the toast after it does not need requireContext to
            // succeed once the call returns.
            val ctx = requireContext().applicationContext
            val prompts = runCatching {
                // Sends the category id, the user data from RemoteClient and the device's language
                // code, such as "en".
                RemoteClient.promptApi.getSuggestedPrompt(categoryId, RemoteClient.instance.loadUserData(ctx), Locale.getDefault().language)
            }.onFailure {
                // runCatching also catches CancellationException; rethrowing it lets the coroutine
                // end when the view is destroyed instead of showing a toast.
                if (it is CancellationException) throw it
                Toast.makeText(ctx, R.string.please_try_later, Toast.LENGTH_SHORT).show()
            }.getOrNull()?.data?.prompts.orEmpty()
            // On a failure or a response without data the adapter still gets an empty list, so the
            // sheet shows no rows.
            binding.rcvPrompt.adapter = Adapter(prompts) { onPromptClick(it) }
        }
    }

    private fun onPromptClick(prompt: PromptDto) {
        // A locked prompt keeps the sheet open and shows only a toast.
        if (isLocked(prompt)) {
            Toast.makeText(requireContext(), R.string.please_try_later, Toast.LENGTH_SHORT).show()
            return
        }
        // A prompt without text is sent as an empty string; the request and bundle keys must match
        // the ones the chat listens on.
        setFragmentResult("request_text_input", bundleOf("input_text_key" to prompt.suggestedPrompt.orEmpty()))
        dismiss()
    }

    private class Adapter(val prompts: List<PromptDto>, val onClick: (PromptDto) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(PromptItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val prompt = prompts[position]
            // The holder keeps no binding, so the row binding is looked up again on each bind.
            val row = PromptItemBinding.bind(holder.itemView)
            row.name.text = prompt.suggestedPrompt
            // Locked rows are drawn at half opacity but stay clickable; the tap is refused in
            // onPromptClick.
            row.root.alpha = if (isLocked(prompt)) 0.5f else 1f
            row.root.setOnClickListener { onClick(prompt) }
        }

        override fun getItemCount() = prompts.size
    }

    companion object {
        const val TAG = "PromptCategoryDialog"
        private const val ARG_ID = "arg_prompt_category_id"
        private const val ARG_NAME = "arg_prompt_category_name"

        /** A Pro prompt the user has neither unlocked nor subscribed for. */
        fun isLocked(prompt: PromptDto): Boolean =
            prompt.isPro == true && prompt.isUnlock != true && !RemoteClient.instance.isPremiumAiUser()

        /**
         * Arguments are set before show, so they are in place when onViewCreated reads them; TAG
         * is the fragment manager tag.
         */
        fun show(fragmentManager: FragmentManager, categoryId: Int, name: String?): PromptCategoryDialog {
            val dialog = PromptCategoryDialog()
            dialog.arguments = bundleOf(ARG_ID to categoryId, ARG_NAME to name)
            dialog.show(fragmentManager, TAG)
            return dialog
        }
    }
}
