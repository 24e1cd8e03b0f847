/*
 * A bottom sheet that lists the prompts of one category and cannot be dragged or cancelled. Its
 * view model is built from the fragment's arguments, and the view model's promptSubCategory flow
 * feeds the adapter. Tapping a prompt logs an event and opens BottomSheetPromptSuggest, passing a
 * callback that dismisses this sheet. The companion showDialog reuses a fragment already
 * registered under TAG, or else builds the argument bundle and shows a new one.
 */
package com.elsanor.common.ai_lib.ui.prompt_category

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.utils.safeShow
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.common.DisabledItemChangeAnimator
import com.elsanor.common.ai_lib.common.NpaLinearLayoutManager
import com.elsanor.common.ai_lib.databinding.BottomSheetPromptCategoryBinding
import com.elsanor.common.ai_lib.extentions.setDebouncedClickListener
import com.elsanor.common.ai_lib.ui.adapter.PromptAdapter
import com.elsanor.common.ai_lib.ui.prompt.BottomSheetPromptSuggest
import com.quaravex.eventlog.lib.common.EventScreen
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BottomSheetPromptCategoryFragment : BottomSheetDialogFragment(), EventScreen {

    private var _binding: BottomSheetPromptCategoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: BottomSheetPromptCategoryBinding get() = _binding!!

    /**
     * The arguments bundle filled by showDialog is handed to the factory, so the id and name must
     * be set before the first access.
     */
    private val promptSuggestViewModel: PromptCategorySuggestViewModel by viewModels {
        PromptCategorySuggestViewModel.Factory(
            requireContext(), this, arguments
        )
    }

    override fun getScreen(): String {
        return "PromptCategoryDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.TransparentBottomSheetDialog
        )

        // When the fragment is recreated from saved state, the sheet closes itself instead of
        // being restored.
        savedInstanceState?.let {
            dismiss()
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container is looked up only once the dialog is showing; if it is not found,
        // the default draggable behaviour stays.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Consume touches on the sheet container so it cannot be dragged
                bottomSheet.setOnTouchListener { _, _ -> true }
            }
        }

        // With both turned off, back presses and outside taps do nothing, so only the close button
        // or a prompt selection ends the sheet.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetPromptCategoryBinding.inflate(inflater, container, false)
        // Attaches the adapter and layout manager before onViewCreated starts collecting, so the
        // first list emitted has a target.
        setupView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the impression event only on first creation, not on recreation.
        if (savedInstanceState == null) {
            pushImpEvent()
        }

        setupViewModel()
    }

    private fun setupView() {
        binding.rcvPrompt.adapter = promptAdapter
        binding.rcvPrompt.layoutManager = NpaLinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.rcvPrompt.itemAnimator = DisabledItemChangeAnimator()

        binding.ivClose.setDebouncedClickListener {
            dismiss()
        }
    }

    private fun setupViewModel() {
        binding.tvTitle.text = arguments?.getString("arg_prompt_category_name")
        // Uses the fragment's lifecycleScope rather than the view's, and collectLatest cancels a
        // previous handler when a newer list arrives.
        lifecycleScope.launch {
            promptSuggestViewModel.promptSubCategory.collectLatest {
                promptAdapter.setListPrompt(it)
            }
        }
    }

    /**
     * Created when the fragment is constructed, so it already exists when setupView runs.
     */
    private val promptAdapter = PromptAdapter {
        // For example, a prompt with id 7 logs "category_select_7".
        pushCustomActionEvent("category_select_${it.id}")
        // Shown on the parent manager, beside this sheet. The callback dismisses this sheet when
        // the suggest dialog asks.
        BottomSheetPromptSuggest.showDialog(
            this.parentFragmentManager,
            {
                dismiss()
            },
            it.id,
            it
        )
    }

    companion object {
        const val TAG = "BottomSheetPrompt"

        fun showDialog(
            fragmentManager: FragmentManager,
            selectedPromptId: Int? = null,
            selectedPromptName: String? = null,
        ): BottomSheetPromptCategoryFragment {
            val existingFragment =
                fragmentManager.findFragmentByTag(TAG) as? BottomSheetPromptCategoryFragment
            // A reused fragment keeps its old arguments, so a new id or name passed here is
            // ignored.
            if (existingFragment != null) {
                if (existingFragment.isHidden || existingFragment.isVisible.not()) {
                    existingFragment.safeShow(fragmentManager, TAG)
                }
                return existingFragment
            }
            val fragment = BottomSheetPromptCategoryFragment()
            val bundle = Bundle()
            // Null values are left out of the bundle; the title then shows no text.
            selectedPromptId?.let {
                bundle.putInt("arg_prompt_category_id", it)
            }

            selectedPromptName?.let {
                bundle.putString("arg_prompt_category_name", it)
            }

            fragment.arguments = bundle
            fragment.safeShow(fragmentManager, TAG)
            return fragment
        }
    }
}
