/*
 * Shows a gallery grid of photos and videos for the current filter (all items, a custom album or
 * the trash) and runs the album actions: add photos, rename, and delete with or without the items.
 * initViews builds the adapter and a reversed grid whose span count comes from resources, and
 * initListeners feeds the view model's grid list and filter flows into the adapter, top bar and
 * paddings. Album changes go through inherited copy and remove helpers, and their completion
 * callbacks remove the old album record and return to AlbumListFragment. Permanent deletion asks
 * MediaStore for user consent on API 30 and above, or hands ids to DeleteService below that after
 * the storage permission is granted.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.common.viewlib.dialog.ConfirmDialogFragment
import com.norravo.common.viewlib.dialog.ConfirmVerticalDialogFragment
import com.norravo.common.viewlib.dialog.DialogOptionItem
import com.norravo.common.viewlib.safeShow
import com.norravo.common.viewlib.view.OverlayOptionMenu
import com.norravo.common.viewlib.view.OverlayOptionMenu.OptionItem
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.BackPressHandler
import com.elsanor.iosgallery.lib.common.hasPermission
import com.elsanor.iosgallery.lib.common.isSPlus
import com.elsanor.iosgallery.lib.common.safeStartService
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.model.GalleryType
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.databinding.FragmentGalleryGridBinding
import com.elsanor.iosgallery.lib.databinding.GalleryTopBarBinding
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.elsanor.iosgallery.lib.list.adapter.GalleryGridAdapter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem
import com.elsanor.iosgallery.lib.service.DeleteService
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GalleryGridFragment : GallerySelectionFragment(), BackPressHandler{
    companion object{
        const val TAG = "GalleryGridFragment"

        /**
         * Fragment tags for the dialogs, so an already shown dialog is found again by tag and
         * reused instead of a second one being stacked.
         */
        private const val SELECT_PHOTOS_DIALOG = "select_photos_dialog"
        private const val RENAME_ALBUM_DIALOG = "rename_album_dialog"
        private const val CONFIRM_DELETE_ALBUM_DIALOG = "confirm_delete_album_dialog"
    }
    lateinit var binding: FragmentGalleryGridBinding

    /**
     * Items kept while the storage permission request is outstanding; the permission callback
     * deletes them and then sets this back to null.
     */
    var pendingDeleteAlbumItemsModel: List<GalleryModel>? = null
    /**
     * Non-empty while a rename or "move items" delete is in progress; the add and remove
     * completion callbacks check it and then reset it to an empty string.
     */
    var updatingAlbumName: String = ""

    /**
     * Replaced in initViews by the phone or tablet span count from resources; 3 only holds until
     * then.
     */
    private var spanCount = 3

    /**
     * True when the fragment was opened with the "is_grid_all" argument; only then is the scroll
     * position saved in onDestroyView and restored after the next list submission.
     */
    private var isGridAll = false

    /**
     * The time tab is shown only while the grid filter is All; album and trash views hide it.
     */
    override val showTimeTab: Boolean get() {
        return viewModel.gridFilter.value == GalleryFilter.All
    }

    /**
     * Created on first use because requireContext throws before the fragment is attached.
     */
    private val albumOverlayMenu: OverlayOptionMenu by lazy {
        OverlayOptionMenu(requireContext())
    }

    override val topBar: GalleryTopBarBinding get() {
        return binding.topBar
    }

    override fun getScreen(): String {
        return "gallery_grid_fragment"
    }

    /**
     * Receives the result of the MediaStore delete consent dialog launched by
     * performDeleteAlbumItems.
     */
    private val deleteAlbumItemsLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            handleDeleteAlbumItemsResult(it)
        }
    private val writeExternalPermissionDeleteAlbumItemsRequester =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()){
            // An empty result map means the request was cancelled, so deletion goes ahead only
            // when the map is non-empty and at least one requested permission was granted.
            if (it.isNotEmpty() && it.values.toList().any{ isGranted ->
                    isGranted
                }) {
                pendingDeleteAlbumItemsModel?.let {
                    lifecycleScope.launch {
                        // Uses the pending list captured when the request was launched, then
                        // clears it so a later grant cannot delete the same items again.
                        deleteAlbumItemsBellowR(it)
                        pendingDeleteAlbumItemsModel = null
                    }
                }
            }
        }

    override fun initListeners() {
        super.initListeners()
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops the work for an older list when a newer one arrives.
            viewModel.galleryGrid.collectLatest {
                if (it.isNotEmpty()) {
                    binding.emptyText.visibility = View.GONE
                }
                // The commit callback runs after the adapter has applied the list, so scrolling
                // and the top action's visibility refer to the rows that are actually shown.
                adapter.submitList(it) {
                    binding.grid.calculateColorState()
                    // Restores the position saved in onDestroyView once, then sets it to -1 so
                    // later list updates do not jump back.
                    if (isGridAll && viewModel.currentAllPhotoPosition != -1) {
                        binding.grid.scrollToPosition(viewModel.currentAllPhotoPosition)
                        viewModel.currentAllPhotoPosition = -1
                    }
                    // Hides the top action when the list is empty, since there is nothing to act
                    // on.
                    binding.topBar.topAction.visibility = if (it.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }
        observeEmptyText(viewModel.galleryGrid, viewModel.updatingGalleryGrid, binding.emptyText, binding.noPermission, binding.accessButton)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.gridFilter.collectLatest {
                // The adapter is told the filter first so rows bind for the new mode even if the
                // fragment has lost its context and the view updates below are skipped.
                adapter.filter = it
                val ctx = context ?: return@collectLatest
                // Album and Trash show the back button and a title and share the album top
                // padding; All hides both and uses the plain grid padding. The more button appears
                // only for albums whose canModify is true.
                val topPadding = when (it) {
                    is GalleryFilter.Album -> {
                        binding.topBar.backButton.visibility = View.VISIBLE
                        binding.topBar.moreButton.visibility = if (it.canModify) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        binding.albumName.text = it.name
                        ctx.resources.getDimensionPixelSize(R.dimen.gallery_grid_album_list_padding_top)
                    }
                    is GalleryFilter.Trash -> {
                        binding.topBar.backButton.visibility = View.VISIBLE
                        binding.topBar.moreButton.visibility = View.GONE
                        binding.albumName.text = ctx.getString(R.string.recently_deleted)
                        ctx.resources.getDimensionPixelSize(R.dimen.gallery_grid_album_list_padding_top)
                    }
                    else -> {
                        binding.topBar.backButton.visibility = View.GONE
                        binding.topBar.moreButton.visibility = View.GONE
                        binding.albumName.text = ""
                        ctx.resources.getDimensionPixelSize(R.dimen.gallery_grid_list_padding_top)
                    }
                }
                // Bottom padding depends only on whether the filter is All, so Album and Trash
                // share the album value.
                val bottomPadding = if (it is GalleryFilter.All) {
                    ctx.resources.getDimensionPixelSize(R.dimen.gallery_time_grid_bottom_padding)
                } else {
                    ctx.resources.getDimensionPixelSize(R.dimen.gallery_album_grid_bottom_padding)
                }

                val grid = binding.grid
                // Padding is set only when a value differs, which avoids a relayout of the grid on
                // every filter emission.
                if (bottomPadding != grid.paddingBottom || topPadding != grid.paddingTop) {
                    grid.setPadding(grid.paddingLeft, topPadding, grid.paddingRight, bottomPadding)
                }
                // The shadow view's height follows the top padding so the shadow covers exactly
                // the space reserved above the first row.
                binding.shadowView.layoutParams.let { lp ->
                    lp?.height = topPadding
                    binding.shadowView.layoutParams = lp
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        isGridAll = arguments?.getBoolean("is_grid_all") == true
        val activity = activity ?: return
        val repo = GalleryRepository.getInstance(activity)
        // The span count is read once here; the adapter and the layout manager both receive this
        // value and must agree for full-width rows to line up.
        spanCount = if (viewModel.isTablet.value) {
            activity.resources.getInteger(R.integer.span_count_image_tablet)
        } else {
            activity.resources.getInteger(R.integer.span_count_image_phone)
        }
        adapter = GalleryGridAdapter(
            requireActivity(), this, spanCount, viewModel.gridFilter.value
        )

        binding.grid.also {
            it.layoutManager = SafeGridLayoutManager(activity, spanCount).apply {
                // With reverseLayout the first adapter position sits at the bottom of the grid and
                // later positions stack upward.
                reverseLayout = true
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Native ads and items of type 18 fill the whole row
                        val isSpanGroup = when (adapter.currentList[position].type) {
                            GalleryItem.NativeAds.type -> {
                                true
                            }
                            18 -> {
                                true
                            }
                            else -> {
                                false
                            }
                        }
                        // Full-width rows take all spanCount columns; with 3 columns an ad row
                        // takes 3 and each photo takes 1.
                        return if (isSpanGroup) {
                            spanCount
                        } else {
                            1
                        }
                    }
                }
            }
        }.adapter = adapter
        binding.topBar.backButton.setOnClickListener {
            // The back button has no effect in the All view; elsewhere it leaves select mode and
            // returns to the album list.
            if (viewModel.gridFilter.value !is GalleryFilter.All) {
                if (adapter.isSelectMode) {
                    adapter.isSelectMode = false
                }
                backToAlbumList()
            }
        }

        binding.topBar.moreButton.setOnClickListener { v ->
            val options = listOf(
                OptionItem(
                    activity.getString(R.string.add_photos),
                    R.drawable.gallery_album_add,
                    R.color.gallery_main_text_color
                ) {
                    // The overlay menu is removed before the bottom sheet opens so the two do not
                    // overlap.
                    albumOverlayMenu.forceRemove(false)
                    val selectPhotosDialog = SelectPhotosBottomSheet(viewModel.galleryList) { items ->
                        val filter = viewModel.gridFilter.value
                        // The filter is read again when the picker returns, so the items are added
                        // only if the grid still shows an album.
                        if (filter is GalleryFilter.Album) {
                            handleAddToAlbum(items, filter.name)
                        }
                    }
                    selectPhotosDialog.safeShow(parentFragmentManager, SELECT_PHOTOS_DIALOG)
                },
                OptionItem(
                    activity.getString(R.string.rename_album),
                    R.drawable.gallery_album_rename,
                    R.color.gallery_main_text_color
                ) {
                    // The rename action does nothing unless the current filter is an album, and it
                    // captures that album for the dialog's callback.
                    val filter = viewModel.gridFilter.value as? GalleryFilter.Album ?: return@OptionItem
                    albumOverlayMenu.forceRemove(false)
                    ((parentFragmentManager.findFragmentByTag(
                        RENAME_ALBUM_DIALOG
                    ) as? ConfirmDialogFragment) ?: ConfirmDialogFragment()).apply {
                        setContent(
                            R.string.rename_album,
                            R.string.enter_a_name_for_this_album,
                            true,
                            filter.name,
                            R.string.title,
                            { newName ->
                                val trimmedName = newName.trim()
                                // The name is trimmed before the checks, so "  Trip  " becomes
                                // "Trip" with length 4; a trimmed name longer than 30 characters
                                // or an empty one shows a toast and the lambda returns false, and
                                // any other name returns true.
                                if (trimmedName.length > 30) {
                                    Toast.makeText(
                                        this@GalleryGridFragment.context,
                                        R.string.album_name_should_not_be_too_long,
                                        Toast.LENGTH_LONG
                                    ).show()
                                    false
                                } else {
                                    if (trimmedName.isNotEmpty()) {
                                        // An album with items is renamed by copying its items into
                                        // an album under the new name; updatingAlbumName holds the
                                        // old name so onAddToAlbumDone can delete the old album
                                        // afterwards.
                                        if (adapter.currentList.isNotEmpty()) {
                                            updatingAlbumName = filter.name
                                            // Only photo and video rows carry a model; other row
                                            // types such as ads are dropped from the list that is
                                            // copied.
                                            handleAddToAlbum(adapter.currentList.mapNotNull {
                                                when (it) {
                                                    is GalleryItem.Photo -> it.model
                                                    is GalleryItem.Video -> it.model
                                                    else -> {
                                                        null
                                                    }
                                                }
                                            }, trimmedName)
                                        } else {
                                            // An empty album has nothing to copy, so the
                                            // repository renames it directly and the fragment
                                            // returns to the album list.
                                            this@GalleryGridFragment.lifecycleScope.launch {
                                                repo.renameCustomAlbum(filter.name, trimmedName)
                                                backToAlbumList()
                                            }
                                        }
                                        true
                                    } else {
                                        Toast.makeText(
                                            this@GalleryGridFragment.context,
                                            R.string.album_name_should_not_be_blank,
                                            Toast.LENGTH_LONG
                                        ).show()
                                        false
                                    }
                                }
                            }
                        )
                    }.safeShow(
                        parentFragmentManager,
                        RENAME_ALBUM_DIALOG
                    )
                },
                OptionItem(
                    activity.getString(R.string.delete),
                    R.drawable.gallery_album_delete,
                    com.norravo.common.viewlib.R.color.red_color
                ) {
                    albumOverlayMenu.forceRemove(false)
                    // The delete flow reads the filter itself and does nothing unless an album is
                    // shown.
                    handleDeleteAlbum(activity)
                },
            )
            albumOverlayMenu.show(
                v, Gravity.END or Gravity.TOP, options
            )
        }
    }

    fun handleDeleteAlbum(activity: Activity) {
        val filter = viewModel.gridFilter.value
        if (filter is GalleryFilter.Album) {
            // A non-empty album asks whether to delete its items too; an empty album is removed at
            // once without a dialog.
            if (adapter.currentList.isNotEmpty()) {
                ((parentFragmentManager.findFragmentByTag(
                    CONFIRM_DELETE_ALBUM_DIALOG
                ) as? ConfirmVerticalDialogFragment) ?: ConfirmVerticalDialogFragment()).apply {
                    title = (
                        activity.getString(R.string.delete_s, filter.name)
                    )
                    content = (
                        activity.getString(R.string.do_you_want_to_delete_album, filter.name)
                    )
                    optionItems = (listOf(
                        DialogOptionItem(
                            activity.getString(R.string.delete_album_and_items),
                            activity.getColor(com.norravo.common.viewlib.R.color.red_color)
                        ) {
                            // Deletes the album's photos and videos themselves; rows without a
                            // model are skipped.
                            deleteAlbumItemsPermanently(adapter.currentList.mapNotNull {
                                when (it) {
                                    is GalleryItem.Photo -> {
                                        it.model
                                    }
                                    is GalleryItem.Video -> {
                                        it.model
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            })
                        },
                        DialogOptionItem(
                            activity.getString(R.string.delete_album_and_move_items),
                            activity.getColor(com.norravo.common.viewlib.R.color.ios_button_color)
                        ) {
                            // Passes "Recents" as the target name. onRemoveFromAlbumDone resets
                            // updatingAlbumName.
                            updatingAlbumName = "Recents"
                            handleDeleteAlbumKeepItem(adapter.currentList.mapNotNull {
                                when (it) {
                                    is GalleryItem.Photo -> {
                                        it.model
                                    }
                                    is GalleryItem.Video -> {
                                        it.model
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            }, updatingAlbumName)
                        },
                        DialogOptionItem(
                            activity.getString(R.string.cancel),
                            activity.getColor(com.norravo.common.viewlib.R.color.ios_button_color),
                            true
                        ) { }
                    ))
                    // Applies the title, content and options just set on the dialog, which may be
                    // a reused instance found by tag.
                    setContentIfNeeded()
                }.safeShow(
                    parentFragmentManager,
                    CONFIRM_DELETE_ALBUM_DIALOG
                )
            } else {
                lifecycleScope.launch {
                    val success = GalleryRepository.getInstance(activity).removeCustomAlbum(filter.name)
                    // The grid stays on the album when the repository reports that removal failed.
                    if (success) {
                        backToAlbumList()
                    }
                }
            }
        }
    }

    fun backToAlbumList() {
        // Select mode is turned off first so the selection state is not left on when the album
        // list replaces this fragment.
        adapter.isSelectMode = false
        parentFragmentManager.beginTransaction().apply {
            // The slide-in-left and slide-out-right animations make the move read as going back.
            setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
            replace(R.id.main_frame, AlbumListFragment::class.java, null)
            commit()
        }
    }

    override fun onBackPressed(): Boolean {
        // The superclass gets the back press first; only if it does not handle it does an album or
        // trash view return to the album list.
        if (!super.onBackPressed()) {
            if (viewModel.gridFilter.value !is GalleryFilter.All) {
                backToAlbumList()
                return true
            }
            // Returning false in the All view leaves the back press to the caller.
            return false
        }
        return true
    }

    override fun setButtonsColor(state: ColorState, progress: Float) {
        // Every top bar button and the album title take their colors from the given ColorState.
        binding.topBar.backIcon.imageTintList = ColorStateList.valueOf(state.buttonTextColor)
        binding.topBar.backText.setTextColor(state.buttonTextColor)
        binding.topBar.topAction.setTextColor(state.buttonTextColor)
        binding.topBar.moreButton.imageTintList =  ColorStateList.valueOf(state.buttonTextColor)
        binding.albumName.setTextColor(state.albumNameColor)

        binding.topBar.topAction.backgroundTintList = ColorStateList.valueOf(state.buttonBgColor)
        binding.topBar.moreButton.backgroundTintList =
            ColorStateList.valueOf(state.buttonBgColor)
        // progress drives the shadow directly: 0 hides it and 1 shows it fully.
        binding.shadowView.alpha = progress
    }

    private fun handleDeleteAlbumItemsResult(activityResult: ActivityResult?) {
        // Anything but RESULT_OK, including a null result or the user refusing, leaves the album
        // and the grid unchanged.
        if (activityResult?.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                context?.let {
                    val filter = viewModel.gridFilter.value
                    if (filter is GalleryFilter.Album) {
                        // After the user confirms, the album record is removed as well, because
                        // its items have been deleted.
                        GalleryRepository.getInstance(it).removeCustomAlbum(filter.name)
                    }
                }
            }
            backToAlbumList()
        }
    }

    private fun deleteAlbumItemsPermanently(storagePermissionModel: List<GalleryModel>) {
        val ctx = context ?: return
        lifecycleScope.launch {
            // Sets the inherited pendingDeleteModel to the items before any branch runs;
            // performDeleteAlbumItems clears it again if building the request fails.
            pendingDeleteModel = storagePermissionModel
            // Both the S-and-above and the R-and-above branches use the MediaStore consent
            // request; below R the files are deleted by DeleteService, which first needs the
            // write-storage permission.
            if (isSPlus()) {
                performDeleteAlbumItems(storagePermissionModel)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                performDeleteAlbumItems(storagePermissionModel)
            } else if (ctx.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                deleteAlbumItemsBellowR(storagePermissionModel)
            } else {
                // Saved so the permission callback can finish the deletion once access is granted.
                pendingDeleteAlbumItemsModel = storagePermissionModel
                val permissionAllowed = arrayListOf<String>()
                context?.let {
                    if (!it.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionAllowed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    if (permissionAllowed.isNotEmpty()) {
                        writeExternalPermissionDeleteAlbumItemsRequester.launch(permissionAllowed.toTypedArray())
                    }
                }
            }
        }
    }

    /**
     * MediaStore.createDeleteRequest exists only from API 30, so callers reach this only on R or
     * newer.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun performDeleteAlbumItems(storagePermissionModel: List<GalleryModel>) {
        val ctx = context ?: return
        try {
            // Builds one content URI per item from its type and id; a photo with id 42 becomes the
            // images collection URI with "/42" appended, and any non-photo type uses the video
            // collection.
            val uris = storagePermissionModel.map {
                val uri = if (it.type == GalleryType.PHOTO) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                Uri.withAppendedPath(uri, it.id.toString())
            }
            val deleteRequest: android.app.PendingIntent =
                MediaStore.createDeleteRequest(ctx.contentResolver, uris)
            val intentSenderRequest = IntentSenderRequest.Builder(deleteRequest).build()
            // The system shows the consent dialog and the answer comes back through
            // deleteAlbumItemsLauncher.
            deleteAlbumItemsLauncher.launch(intentSenderRequest)
        } catch (e: Exception) {
            pendingDeleteModel = null
            Toast.makeText(
                ctx,
                com.elsanor.iosgallery.lib.R.string.cant_delete_item,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun deleteAlbumItemsBellowR(storagePermissionModel: List<GalleryModel>) {
        // requireContext throws if the fragment is no longer attached when this runs.
        val intent = Intent("action_delete_permanently")
        intent.setClass(requireContext(), DeleteService::class.java)
        // Ids and type ordinals go as two parallel arrays with the same order; photo 5 and video 9
        // become extra_id [5, 9] and extra_type with the PHOTO and VIDEO ordinals at the same
        // indexes.
        intent.putExtra("extra_id", storagePermissionModel.map {
            it.id
        }.toLongArray())
        intent.putExtra("extra_type", storagePermissionModel.map {
            it.type.ordinal
        }.toIntArray())
        context?.let {
            it.safeStartService(intent)
        }
        // The service is started before the album record is removed and the grid returns to the
        // album list.
        lifecycleScope.launch {
            context?.let {
                val filter = viewModel.gridFilter.value
                if (filter is GalleryFilter.Album) {
                    GalleryRepository.getInstance(it).removeCustomAlbum(filter.name)
                }
            }
        }
        backToAlbumList()
    }

    override fun onAddToAlbumDone(success: Boolean) {
        super.onAddToAlbumDone(success)
        // The rename flow sets updatingAlbumName to the old name before copying, so a successful
        // copy removes the old album and returns to the album list. It is reset on every result,
        // success or not.
        if (success && updatingAlbumName.isNotEmpty()) {
            val filter = viewModel.gridFilter.value
            if (filter is GalleryFilter.Album && filter.name == updatingAlbumName) {
                lifecycleScope.launch {
                    context?.let {
                        GalleryRepository.getInstance(it).removeCustomAlbum(filter.name)
                    }
                }
            }
            backToAlbumList()
        }
        updatingAlbumName = ""
    }

    override fun onRemoveFromAlbumDone(success: Boolean) {
        super.onRemoveFromAlbumDone(success)
        updatingAlbumName = ""
        // On success the album that was shown is removed after its items were moved out, as in the
        // "move items" delete flow, and the grid returns to the album list; on failure it stays
        // open.
        if (success) {
            lifecycleScope.launch {
                context?.let {
                    val filter = viewModel.gridFilter.value
                    if (filter is GalleryFilter.Album) {
                        GalleryRepository.getInstance(it).removeCustomAlbum(filter.name)
                    }
                }
            }
            backToAlbumList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGalleryGridBinding.inflate(inflater, container, false)
        // The scroll listener is added here and removed in onDestroyView, so each view instance
        // gets exactly one.
        binding.grid.addOnScrollListener(onScrollListener)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saves the first visible position while the layout manager still exists, so the next All
        // grid can restore it after its first list submission.
        if (isGridAll) {
            val layoutManager = binding.grid.layoutManager
            if (layoutManager is GridLayoutManager) {
                viewModel.currentAllPhotoPosition = layoutManager.findFirstVisibleItemPosition()
            }
        }
        binding.grid.removeOnScrollListener(onScrollListener)
    }
}
