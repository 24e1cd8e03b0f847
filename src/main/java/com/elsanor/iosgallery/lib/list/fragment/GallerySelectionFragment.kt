package com.elsanor.iosgallery.lib.list.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.BackPressHandler
import com.elsanor.iosgallery.lib.common.shareMedias
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.databinding.GallerySelectModeBarBinding
import com.elsanor.iosgallery.lib.databinding.GalleryTopBarBinding
import com.elsanor.iosgallery.lib.list.GalleryActivity
import com.elsanor.iosgallery.lib.list.adapter.GallerySelectionAdapter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter
import com.norravo.common.viewlib.view.OverlayOptionMenu
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * A gallery grid whose cells can be selected: the top bar's action enters and leaves select mode,
 * and while selecting the host's bottom bar is swapped for the selection bar (share, more
 * options, delete; in Recently Deleted: recover or delete for good).
 */
abstract class GallerySelectionFragment : BaseGalleryFragment(), BackPressHandler {

    lateinit var adapter: GallerySelectionAdapter

    abstract val topBar: GalleryTopBarBinding

    /** Set while an album change runs, cleared when its job completes (ClearUpdatingCallback). */
    var _isUpdating = false
    var _pendingAlbumName = ""
    var _pendingSelectedItems: List<GalleryModel> = emptyList()

    val overlayView: OverlayOptionMenu by lazy { OverlayOptionMenu(requireContext()) }

    val selectionBinding: GallerySelectModeBarBinding?
        get() = (activity as? GalleryActivity)?.binding?.bottomSelection

    val bottomNavBar: View?
        get() = (activity as? GalleryActivity)?.binding?.bottomNav

    private val repository get() = GalleryRepository.getInstance(requireContext())

    /** Write access granted (or refused) for an album move started by AddToAlbumJob. */
    val writeLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch { PendingAddToAlbumJob(repository, this@GallerySelectionFragment)(this) }
            } else {
                viewModel.resetPendingAlbumName()
                viewModel.resetPendingSelectedItems()
                onAddToAlbumDone(false)
            }
        }

    /** The same for a removal started by RemoveFromAlbumJob. */
    val writeToDeleteAlbumLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch { PendingRemoveFromAlbumJob(repository, this@GallerySelectionFragment)(this) }
            } else {
                _pendingAlbumName = ""
                _pendingSelectedItems = listOf()
                onRemoveFromAlbumDone(false)
            }
        }

    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            recyclerView.calculateColorState()
        }
    }

    /** Colours of the top bar's buttons and album name over the photos (dark) or the page (light). */
    class ColorState(val buttonTextColor: Int, val buttonBgColor: Int, val albumNameColor: Int)

    abstract fun setButtonsColor(state: ColorState, progress: Float)

    /**
     * The grids are laid out from the bottom; once photos sit under the top bar (scrolled more than
     * the top padding away from the oldest end), the bar switches to light buttons on a dark chip.
     */
    fun RecyclerView.calculateColorState() {
        // A short grid sits at the bottom with room above it: its offset is negative, and nothing is under the bar.
        val fromTop = computeVerticalScrollRange() - computeVerticalScrollExtent() - computeVerticalScrollOffset().coerceAtLeast(0)
        val progress = if (paddingTop <= 0) 1f else (1f - fromTop.toFloat() / paddingTop).coerceIn(0f, 1f)
        val underBar = progress < 1f
        setButtonsColor(
            if (underBar) ColorState(Color.WHITE, 0x66000000, Color.WHITE)
            else ColorState(context.getColor(R.color.ios_button_color), 0x1A808080, Color.BLACK),
            if (underBar) 1f else 0f
        )
    }

    open fun onAddToAlbumDone(success: Boolean) {
        _isUpdating = false
    }

    open fun onRemoveFromAlbumDone(success: Boolean) {
        _isUpdating = false
    }

    fun handleAddToAlbum(items: List<GalleryModel>, albumName: String) {
        _isUpdating = true
        lifecycleScope.launch { AddToAlbumJob(repository, items, albumName, this@GallerySelectionFragment)(this) }
            .invokeOnCompletion(ClearUpdatingCallback(this))
    }

    /** Deleting an album but keeping its photos: they move to albumName (Recents), then the album is removed. */
    fun handleDeleteAlbumKeepItem(items: List<GalleryModel>, albumName: String) {
        _isUpdating = true
        lifecycleScope.launch { RemoveFromAlbumJob(repository, items, albumName, this@GallerySelectionFragment)(this) }
            .invokeOnCompletion(ClearUpdatingCallback(this))
    }

    open fun initViews() = Unit

    open fun initListeners() {
        topBar.topAction.setOnClickListener { adapter.isSelectMode = !adapter.isSelectMode }
        viewLifecycleOwner.lifecycleScope.launch {
            combine(adapter.isSelectModeFlow, adapter.selectedItemsCount) { mode, count ->
                SelectModeStateMapper()(mode, count)
            }.collect { SelectModeUiUpdater(this@GallerySelectionFragment)(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // The selection bar belongs to the host and is shared: the fragment in front drives it.
        val bar = selectionBinding ?: return
        val activity = requireActivity()
        bar.leftButton.setOnClickListener { shareSelected(adapter.getSelectedItems()) }
        bar.deleteButton.setOnClickListener {
            val items = adapter.getSelectedItems()
            if (items.isNotEmpty() && moveToTrash(items)) adapter.isSelectMode = false
        }
        bar.rightButton.setOnClickListener { anchor ->
            val items = adapter.getSelectedItems()
            val options = if (viewModel.gridFilter.value is GalleryFilter.Trash) {
                val uris = (if (items.isEmpty()) adapter.currentList.mapNotNull { it.modelOrNull() } else items).map { it.uri }
                listOf(
                    OverlayOptionMenu.OptionItem(getString(R.string.recover), R.drawable.ic_copy) {
                        lifecycleScope.launch { RestoreFromTrashJob(items.ifEmpty { adapter.currentList.mapNotNull { it.modelOrNull() } }, this@GallerySelectionFragment).invoke("") }
                    },
                    OverlayOptionMenu.OptionItem(getString(R.string.delete), R.drawable.gallery_album_delete, R.color.red_color) {
                        lifecycleScope.launch { DeleteSelectedFromInternalJob(this@GallerySelectionFragment, uris.toTypedArray(), activity)("") }
                    }
                )
            } else listOf(
                OverlayOptionMenu.OptionItem(getString(R.string.add_to_favorites), R.drawable.ic_favorite) {
                    lifecycleScope.launch { AddToFavoriteJob(repository, items, this@GallerySelectionFragment)(this) }
                },
                OverlayOptionMenu.OptionItem(getString(R.string.copy), R.drawable.ic_copy, onClick = CopyUriAction(items, activity, this)),
                OverlayOptionMenu.OptionItem(getString(R.string.wallpaper), R.drawable.ic_function_wallpaper, onClick = SetWallpaperAction(items, activity, this))
            )
            overlayView.show(anchor, Gravity.END or Gravity.BOTTOM, options)
        }
    }

    /** The selected photos are file paths: shareMedias hands them on through the app's FileProvider. */
    private fun shareSelected(items: List<GalleryModel>) = requireContext().shareMedias(items)

    /** Back leaves select mode first. */
    override fun onBackPressed(): Boolean {
        if (adapter.isSelectMode) {
            adapter.isSelectMode = false
            return true
        }
        return false
    }
}

private fun com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem.modelOrNull(): GalleryModel? = when (this) {
    is com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem.Photo -> model
    is com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem.Video -> model
    else -> null
}
