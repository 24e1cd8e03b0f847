/*
 * Shows a bottom sheet that lists icons for one id in a five-column grid, passes the tapped icon
 * to a caller-supplied callback and then closes. show() reuses a sheet already registered under
 * the fixed tag, or else creates one that holds the id and callback. When the view is created, the
 * grid is set up, the view model is asked to load icons for that id, and the view model's state
 * flow drives the loading indicator and the list.
 */
package app.download.icons

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.common.settings.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.icon2.AppIcon
import app.icon2.IconDetailUiState
import app.icons.GridSpacingDecoration
import app.icons.IconListAdapter
import app.iconstate.DownloadedIconsViewModel
import app.settings.binding.LoadingListBinding

class DownloadedIconBottomSheet : BottomSheetDialogFragment() {

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            iconId: String?,
            onCLickIcon: ((AppIcon) -> Unit),
        ): DownloadedIconBottomSheet {
            // A sheet found under the tag keeps its own id and callback, and the arguments passed
            // to this call are ignored.
            val fragment = (fragmentManager.findFragmentByTag(
                "DownloadedIconBottomSheet"
            ) as? DownloadedIconBottomSheet)
                ?: DownloadedIconBottomSheet().apply {
                    this.iconId = iconId

                    this.setOnIconClick(onCLickIcon)
                }

            // This shows the sheet only when it is not on screen, so repeated calls do not add a
            // second instance.
            if (fragment.isHidden || !fragment.isVisible) {
                fragment.show(
                    fragmentManager, "DownloadedIconBottomSheet"
                )
            }

            return fragment
        }
    }

    private var iconId: String? = null

    private lateinit var adapter: IconListAdapter

    private var binding: LoadingListBinding? = null
    /**
     * This throws if it is read before onCreateView has assigned binding.
     */
    private val requireBinding get() = binding!!

    /**
     * The view model is created on first use, which happens in setupContent, so the fragment is
     * already attached when requireContext is called.
     */
    private val viewModel by lazy {
        DownloadedIconsViewModel.create(this, requireContext().applicationContext)
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogThemeGlobal
    }

    private var onIconClick: ((AppIcon) -> Unit)? = null

    fun setOnIconClick(callback: ((AppIcon) -> Unit)?) {
        onIconClick = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The icon id and callback are not saved: a recreated sheet closes instead of showing
        // without them.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context, the default dialog is returned and gets no show listener, so it is
        // neither resized nor expanded.
        val context = context
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        }

        val dialog = BottomSheetDialog(context, theme)
        dialog.setOnShowListener {
            expandSheet(it)
        }

        return dialog
    }

    private fun expandSheet(dialog: DialogInterface) {
        val d = dialog as BottomSheetDialog
        val bottomSheet = d.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        if (bottomSheet != null) {
            // Take up 90% of the screen height and open fully
            bottomSheet.layoutParams.height = (resources.displayMetrics.heightPixels * 0.9).toInt()
            bottomSheet.requestLayout()

            val behavior = BottomSheetBehavior.from(
                bottomSheet
            )
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = LoadingListBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupContent()
    }

    private fun setupContent() {
        adapter = IconListAdapter { onIconSelected(it) }

        with(requireBinding.recyclerView) {
            // The label is needed because, inside with, a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@DownloadedIconBottomSheet.adapter
            layoutManager = GridLayoutManager(requireContext(), 5)

            addItemDecoration(GridSpacingDecoration.create(requireContext()))
        }


        // The id must be a decimal number, or toLong throws; with a null id nothing is loaded.
        iconId?.let {
            viewModel.loadIcons(it.toLong())
        }

        // Collection is tied to the fragment's lifecycle scope, not the view's, so it runs until
        // the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.uiState().collect(StateCollector())
        }
    }

    private fun onIconSelected(icon: AppIcon) {
        // A null callback still dismisses the sheet.
        onIconClick?.invoke(icon)
        dismiss()
    }

    private inner class StateCollector : FlowCollector<IconDetailUiState> {

        /**
         * Each state replaces the whole list and shows the loading view only while isLoading is
         * true.
         */
        override suspend fun emit(value: IconDetailUiState) {
            requireBinding.loadingView.visibility = if (value.isLoading) {
                View.VISIBLE
            } else {
                View.GONE
            }

            adapter.submitList(value.iconList)
        }
    }
}
