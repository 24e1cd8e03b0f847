/*
 * Shows a searchable list of control items in a bottom sheet, backed by an AppListViewModel that
 * it shares with the rest of the activity. Text typed in the search field is written to
 * viewModel.searchQuery. The view model's filteredItems flow then fills the adapter and the
 * empty-state text, and its isLoading flow shows or hides the loading view. Tapping an item passes
 * it to onItemSelected and then dismisses the sheet. setBlurSource must be called before the view
 * is created, because onViewCreated reads backgroundView only once. onStart resizes the sheet and
 * opens it fully expanded.
 */
package app.controls.sheets

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.adapter.ControlAdapter
import app.controlcenter.apps.AppListViewModel
import app.controlcenter.binding.SearchBinding
import app.download.SpacingDecoration
import app.ui.dialog.dismissIfVisible
import com.elsanor.controlcenter.phone.ios.R
import com.example.controlcenter.util.ContextUtils
import com.example.controlcenter.util.DisplayUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.controlcenter.model.ControlItem
import com.example.controlcenter.R as ControlCenterR
import com.google.android.material.R as MaterialR

class ControllerSearchSheet : BottomSheetDialogFragment() {
    private lateinit var binding: SearchBinding
    private lateinit var textWatcher: TextWatcher

    /**
     * The host replaces this to receive the chosen item; the default does nothing, so a tap then
     * only dismisses the sheet.
     */
    var onItemSelected: (ControlItem) -> Unit = ::defaultItemHandler

    private var backgroundView: View? = null

    /**
     * Taken from requireActivity(), so the query and results outlive this sheet and are shared
     * with the activity's other users; lazy because requireActivity throws before the fragment is
     * attached.
     */
    private val viewModel: AppListViewModel by lazy {
        createViewModel()
    }

    /**
     * Lazy for the same reason: requireContext throws until the fragment is attached.
     */
    private val adapter by lazy { createAdapter() }

    override fun getTheme(): Int {
        return R.style.a
    }

    /**
     * Read only in onViewCreated, so a view set after that point does not change the current blur.
     */
    fun setBlurSource(view: View) {
        backgroundView = view
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The watcher is still attached when the text is cleared, so onTextChanged fires with
        // empty text and resets viewModel.searchQuery to "".
        binding.edtSearch.text?.clear()
        binding.edtSearch.removeTextChangedListener(textWatcher)
    }

    override fun onStart() {
        super.onStart()
        // The design_bottom_sheet container exists only once the dialog is showing, which is why
        // this sizing runs in onStart rather than onCreateView.
        val bottomSheet = (dialog as? BottomSheetDialog)?.findViewById<View>(MaterialR.id.design_bottom_sheet)
        bottomSheet?.apply {
            val lp = layoutParams
            // A comparison with == true makes a missing context count as false.
            val isTablet =
                this@ControllerSearchSheet.context?.resources?.getBoolean(ControlCenterR.bool.a) == true
            if (isTablet) {
                // On a 2000 x 1200 px screen the sheet is 1600 px tall and 720 px wide on the
                // isTablet path; otherwise it is 1800 px tall and keeps its width.
                lp.height = (this@ControllerSearchSheet.resources.displayMetrics.heightPixels * 0.8).toInt()
                lp.width = (this@ControllerSearchSheet.resources.displayMetrics.widthPixels * 0.6).toInt()
            } else {
                lp.height = (this@ControllerSearchSheet.resources.displayMetrics.heightPixels * 0.9).toInt()
            }
            layoutParams = lp
            val behavior = BottomSheetBehavior.from(this)
            // With skipCollapsed and isHideable both set, dragging down hides the sheet instead of
            // stopping at a peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = true
            behavior.skipCollapsed = true
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backgroundView?.also {
            binding.blurControl.blurFrom(it)
        }
        adapter.updateItemWidth(resources.displayMetrics.widthPixels)
        // Both spacings are given in dp and converted to whole pixels before SpacingDecoration
        // receives them.
        binding.resultList.addItemDecoration(
            SpacingDecoration(
                DisplayUtils.toPixelsFloat(6f).toInt(),
                DisplayUtils.toPixelsFloat(12f).toInt()
            )
        )
        binding.resultList.adapter = adapter

        setupCollectors()
    }

    private fun setupCollectors() {
        lifecycleScope.launch {
            // collectLatest drops work on an older list when a newer one arrives. The empty text
            // shows only when the list is empty and isLoading currently reads false.
            viewModel.filteredItems.collectLatest { items ->
                adapter.setItems(items)
                binding.emptyText.apply {
                    visibility =
                        if (items.isEmpty() && viewModel.isLoading.value == false) View.VISIBLE else View.GONE
                }
            }
        }
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                binding.tvSearch.apply {
                    // A null s gives a null length, which is not 0, so the label is hidden in that
                    // case.
                    visibility = if (s?.length == 0) View.VISIBLE else View.GONE
                }
                viewModel.searchQuery.value = s?.toString() ?: ""
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }
        // The watcher is attached before setText, so restoring the stored query runs onTextChanged
        // once. That sets tvSearch's visibility and writes the same query back.
        binding.edtSearch.addTextChangedListener(textWatcher)
        binding.edtSearch.setText(viewModel.searchQuery.value)

        binding.edtSearch.setOnFocusChangeListener { v, hasFocus -> onSearchFocusChanged(v, hasFocus) }

        lifecycleScope.launch {
            viewModel.isLoading.collectLatest { isLoading ->
                binding.loadingView.visibility =
                    if (isLoading) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Logs only when the field gains focus; losing focus does nothing.
     */
    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            context?.also {
                ContextUtils.logEvent(
                    context = it,
                    action = "click",
                    name = "btn_search",
                    originScreen = "customize_controllers_scr",
                )
            }
        }
    }

    private fun createAdapter(): ControlAdapter {
        return ControlAdapter(requireContext()) { onItemClicked(item = it) }
    }

    private fun onItemClicked(item: ControlItem) {
        onItemSelected(item)
        // Runs after the callback, so the host receives the item before the sheet closes.
        this.dismissIfVisible()
    }

    private fun defaultItemHandler(controlItem: ControlItem) = Unit

    private fun createViewModel(): AppListViewModel {
        return ViewModelProvider(requireActivity())[AppListViewModel::class.java]
    }
}
