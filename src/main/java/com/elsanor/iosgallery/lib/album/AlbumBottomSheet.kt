/*
 * Shows a picker sheet listing albums, built from a subclass-supplied flow of gallery models
 * merged with custom albums loaded from the repository. Tapping an album, or confirming a valid
 * new album name, passes the choice to onAlbumSelected and dismisses the sheet. A top area
 * summarises the current selection with photo and video counts and a thumbnail. Selections handed
 * in through updateSelectingModels are stored, so one passed before the view exists is drawn when
 * onViewCreated replays it.
 */
package com.elsanor.iosgallery.lib.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.norravo.common.viewlib.dialog.BaseBottomSheet
import com.norravo.common.viewlib.dialog.ConfirmDialogFragment
import com.norravo.common.viewlib.isTablet
import com.norravo.common.viewlib.safeShow
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.data.model.AlbumModel
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.model.GalleryType
import com.elsanor.iosgallery.lib.data.model.toAlbums
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.databinding.BottomSheetAlbumBinding
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

abstract class AlbumBottomSheet : BaseBottomSheet(), EventScreen {

    /**
     * Each emission rebuilds the whole album list; collectLatest abandons an older emission's list
     * as soon as a newer one arrives.
     */
    abstract val galleryModels: Flow<List<GalleryModel>>
    internal lateinit var adapter: AlbumAdapter

    private var selectingModels: List<GalleryModel> = emptyList()
    private lateinit var binding: BottomSheetAlbumBinding
    var onAlbumSelected: (AlbumModel) -> Unit = {}

    override fun getScreen(): String = "gallery_album_bottom_sheet"

    override fun getHeightRatio(): Float = 0.95f

    companion object {
        private const val NEW_ALBUM_DIALOG = "new_album_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet recreated from saved state closes at once, since onAlbumSelected is not saved
        // and would otherwise be the empty default lambda.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        setStyle(0, R.style.GalleryBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetAlbumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        val ctx = context ?: return

        // The first callback handles the new-album entry; the trailing one forwards the tapped
        // album and closes the sheet.
        adapter = AlbumAdapter(onNewAlbum = {
            handleNewAlbum()
        }) {
            onAlbumSelected(it)
            dismiss()
        }

        val spanCount = if (ctx.isTablet()) {
            resources.getInteger(R.integer.span_count_album_tablet)
        } else {
            resources.getInteger(R.integer.span_count_album_phone)
        }
        val layoutManager = SafeGridLayoutManager(ctx, spanCount).apply {
            // Header items take the full row and all others one cell, so with spanCount 3 a header
            // fills three cells and albums sit three per row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = adapter.currentList[position]
                    return if (item != null && item.isHeader) spanCount else 1
                }
            }
        }
        binding.albumsList.layoutManager = layoutManager
        binding.albumsList.adapter = adapter
        // Draws any selection stored before the view existed.
        updateSelectingModels()
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        val repository = GalleryRepository.getInstance(ctx)
        viewLifecycleOwner.lifecycleScope.launch {
            // Media albums come first and keep their order; custom names already used by a media
            // album are dropped. For custom {Trip, Camera} and media albums Camera and Recents the
            // result is Camera, Trip, because Recents is removed after merging, which also removes
            // a custom album of that name.
            galleryModels.map {
                val custom = repository.loadCustomAlbums()
                val albums = it.toAlbums()
                val allAlbums = mutableListOf<AlbumModel>()
                allAlbums.addAll(albums)
                val albumNames = albums.map { it.name }.toSet()
                // Custom albums not already present among the media albums are appended
                allAlbums.addAll((custom.toList() - albumNames).map { AlbumModel(name = it) })
                allAlbums.filter { album -> album.name != "Recents" }
            }.collectLatest { albums ->
                buildList {
                    // The list always starts with a header, then a My Albums item built with the
                    // positional true flag, then the merged albums.
                    add(AlbumAdapter.AlbumItem(isHeader = true))
                    val myAlbums = AlbumModel(name = ctx.getString(R.string.my_albums))

                    add(AlbumAdapter.AlbumItem(myAlbums, true))

                    addAll(albums.map { AlbumAdapter.AlbumItem(it) })
                }.also {
                    adapter.submitList(it)
                }
            }
        }
    }

    private fun handleNewAlbum() {
        // An existing fragment under the same tag is reused; if that tag holds some other fragment
        // type, a fresh dialog is made.
        val dialog = parentFragmentManager.findFragmentByTag(NEW_ALBUM_DIALOG)
            ?.let {
                it as? ConfirmDialogFragment
            } ?: ConfirmDialogFragment()
        dialog.setContent(
            R.string.add_to_album,
            R.string.enter_a_name_for_this_album,
            true
        ) {
            // The name is trimmed before checking, so "  Trip  " is saved as "Trip" and a name of
            // only spaces counts as blank.
            val text = it.trim().toString()
            when {
                // Exactly 30 characters is still accepted; 31 or more shows a toast and returns
                // false.
                text.length > 30 -> {
                    Toast.makeText(
                        context,
                        R.string.album_name_should_not_be_too_long,
                        Toast.LENGTH_LONG
                    )
                        .show()
                    false
                }

                text.isEmpty() -> {
                    Toast.makeText(
                        context,
                        R.string.album_name_should_not_be_blank,
                        Toast.LENGTH_LONG
                    )
                        .show()
                    false
                }

                else -> {
                    // A new album is reported as a plain AlbumModel carrying only its name, the
                    // same path as picking an existing album.
                    onAlbumSelected(AlbumModel(name = text))
                    dismiss()
                    true
                }
            }
        }
        dialog.safeShow(parentFragmentManager, NEW_ALBUM_DIALOG)
    }

    /**
     * Calling with no argument redraws the stored selection; passing a list replaces it.
     */
    fun updateSelectingModels(models: List<GalleryModel> = selectingModels) {
        // Stored before the context check so a selection given while detached is not lost.
        selectingModels = models
        val ctx = context ?: return
        if (selectingModels.isEmpty()) {
            binding.selectionArea.visibility = View.GONE
        } else {
            binding.selectionArea.visibility = View.VISIBLE
            val photoCount = selectingModels.count { it.type == GalleryType.PHOTO }
            val videoCount = selectingModels.count { it.type == GalleryType.VIDEO }
            // Two photos and no videos pick the photos-only text; a selection with neither type
            // falls to the videos text with a count of 0.
            binding.selectionText.text = if (photoCount > 0 && videoCount > 0) {
                String.format(ctx.getString(R.string.n_photos_n_videos), photoCount, videoCount)
            } else if (photoCount > 0) {
                String.format(ctx.getString(R.string.n_photos), photoCount)
            } else {
                String.format(ctx.getString(R.string.n_videos), videoCount)
            }
            // The thumbnail is always the first selected item, whatever its type.
            Glide.with(binding.selectionImage)
                .load(selectingModels.firstOrNull()?.uri)
                .centerCrop()
                .into(binding.selectionImage)
        }
    }
}
