/*
 * Shows a flow of gallery items in a selectable grid inside a bottom sheet and passes the chosen
 * items to a callback when the add button is pressed. The secondary constructor stores the flow
 * and the callback in fields. onCreate dismisses any instance recreated from saved state, because
 * the framework rebuilds it with the no-arg constructor, which leaves only the empty flow and the
 * no-op callback. onViewCreated builds the adapter, streams the flow into it, and keeps the label
 * and add button in step with the adapter's selection count.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.norravo.common.viewlib.dialog.BaseBottomSheet
import com.norravo.common.viewlib.isTablet
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.model.GalleryType
import com.elsanor.iosgallery.lib.databinding.BottomSheetSelectPhotosBinding
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.elsanor.iosgallery.lib.list.adapter.GalleryGridAdapter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

class SelectPhotosBottomSheet() : BaseBottomSheet(), EventScreen {
    lateinit var binding: BottomSheetSelectPhotosBinding
    /**
     * An empty default means an instance built with the no-arg constructor shows an empty grid.
     */
    private var allPhotosFlow: Flow<List<GalleryModel>> = emptyFlow()
    private var onDone: (List<GalleryModel>) -> Unit = {}

    /**
     * The arguments live only in fields, not in fragment arguments, so they are lost if the sheet
     * is recreated.
     */
    constructor(
        allPhotoFlow: Flow<List<GalleryModel>>,
        onDone: (List<GalleryModel>) -> Unit
    ) : this() {
        allPhotosFlow = allPhotoFlow
        this.onDone = onDone
    }

    override fun getScreen(): String = "gallery_select_photo"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.GalleryBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetSelectPhotosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        val context = context ?: return
        // The same span count goes to both the adapter and the layout manager, so their column
        // layouts agree.
        val spanCount = if (context.isTablet()) {
            resources.getInteger(R.integer.span_count_image_tablet)
        } else {
            resources.getInteger(R.integer.span_count_image_phone)
        }
        val adapter = GalleryGridAdapter(requireActivity(), this, spanCount, null)
        adapter.isSelectMode = true
        binding.grid.layoutManager = SafeGridLayoutManager(context, spanCount)
        binding.grid.adapter = adapter
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.add.setOnClickListener {
            // The callback runs before dismiss, while the adapter still holds the selection.
            onDone(adapter.getSelectedItems())
            dismiss()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels unfinished work for an older list when a newer list arrives.
            // Each model of type PHOTO becomes a Photo item, and every other type becomes a Video
            // item.
            allPhotosFlow.collectLatest {
                adapter.submitList(it.map { item ->
                    if (item.type == GalleryType.PHOTO) {
                        GalleryItem.Photo(item)
                    } else {
                        GalleryItem.Video(item)
                    }
                })
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // With zero items selected, the add button is disabled at half alpha and the prompt is
            // shown. With 3 selected, it is enabled at full alpha and the text is formatted with
            // 3.
            adapter.selectedItemsCount.collectLatest { selectedCount ->
                binding.selectionText.text =
                    if (selectedCount == 0) {
                        binding.add.alpha = 0.5f
                        binding.add.isEnabled = false
                        context.getString(R.string.select_items)
                    } else {
                        binding.add.alpha = 1.0f
                        binding.add.isEnabled = true
                        context.getString(R.string.n_items_selected, selectedCount)
                    }
            }
        }
    }

    override fun getHeightRatio(): Float {
        return 0.95f
    }
}
