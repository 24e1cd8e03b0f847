/*
 * Shows time-grouped gallery items in a bottom-up list, as a grid on tablets and a single column
 * otherwise. Subclasses supply the item flow, the tablet column count and the tap action.
 * onViewCreated builds the adapter and layout, streams each emitted list into the adapter while
 * the view lives, and hands the empty-state views to observeEmptyText with a combined updating
 * flag.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elsanor.iosgallery.lib.databinding.FragmentGalleryTimeBinding
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.elsanor.iosgallery.lib.list.adapter.GalleryTimeAdapter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

abstract class GalleryTimeFragment : BaseGalleryFragment() {

    override val showTimeTab: Boolean
        get() = true

    /**
     * Assigned in onCreateView, so it can only be used from then on.
     */
    protected lateinit var binding: FragmentGalleryTimeBinding
    lateinit var adapter: GalleryTimeAdapter

    abstract fun getItemFlow(): Flow<List<GalleryItem>>
    abstract fun getTabletSpanCount(): Int

    protected abstract fun onItemSelected(galleryItem: GalleryItem)

    protected open fun onListSubmitted(list: List<GalleryItem>) = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no context, the method returns before the adapter or layout is set up.
        val context = this.context ?: return
        adapter = GalleryTimeAdapter(
            requireActivity(),
            this,
            ::onItemSelected
        )
        binding.list.apply {
            layoutManager = if (viewModel.isTablet.value) {
                val spanCount = getTabletSpanCount()
                SafeGridLayoutManager(
                    context,
                    spanCount
                ).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // The with block makes adapter mean the fragment's GalleryTimeAdapter, not
                        // the RecyclerView adapter property in scope from binding.list.apply.
                        override fun getSpanSize(position: Int): Int = with(this@GalleryTimeFragment) {
                            when (adapter.getItemViewType(position)) {
                                // View types 0x7 and 0x11 span a whole row, and every other item
                                // takes one column, so with 3 columns three such items share a
                                // row.
                                0x7, 0x11 -> this.getTabletSpanCount()
                                else -> 1
                            }
                        }
                    }
                    // The reversed layout places the first list item at the bottom, as the linear
                    // case below does too.
                    reverseLayout = true
                }
            } else {
                LinearLayoutManager(context).apply {
                    reverseLayout = true
                }
            }
            adapter = this@GalleryTimeFragment.adapter
        }

        viewLifecycleOwner.lifecycleScope.launch {
            getItemFlow().collectLatest { items ->
                if (items.isNotEmpty()) {
                    binding.emptyText.isVisible = false
                }
                // onListSubmitted runs in the submit callback, after the adapter has taken this
                // list.
                adapter.submitList(items) {
                    onListSubmitted(items)
                }
            }
        }
        // This flag is true while either the year or the month data is updating, and combine emits
        // only after both flows have emitted once.
        val updatingFlow = viewModel.updatingGalleryYear.combine(viewModel.updatingGalleryMonth) { y, m ->
            y || m
        }
        observeEmptyText(
            getItemFlow(),
            updatingFlow,
            binding.emptyText,
            binding.noPermission,
            binding.accessButton
        )
    }
}
