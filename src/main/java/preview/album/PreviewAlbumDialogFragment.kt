/*
 * Shows the media of one album as a grid and lets the user manage that album and its items through
 * popups and dialogs. In observeViewModel, filteredItems is turned into a list that starts with a
 * header, has section entries removed and, for custom albums, ends with a footer; that list goes
 * to GridAdapter. The filter state controls the more button, the adapter's filter and whether back
 * navigation is consumed. The more menu leads to rename, add photos and delete album, and each
 * item's popup leads to per-item actions. Every way out calls returnToAlbums, which swaps the
 * container to AlbumsFragment and sets the view model ready again after observeViewModel cleared
 * it.
 */
package preview.album

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.bindings.LoadingPanelBinding
import app.bindings.QuadGalleryBinding
import app.data.FavoriteRepository
import app.extensions.dp
import app.extensions.isLargeScreenWithLandscape
import app.extensions.safeShow
import app.gallery2.ScreenAware
import app.gallery.core.copyToClipboard
import app.gallery.core.openInViewer
import app.gallery.core.removeFromAlbum
import app.gallery.list.ListItem
import app.gallery.list.Outcome
import app.gallery.screens.AlbumsFragment
import app.gallery.screens.BaseGalleryFragment
import app.gallery.screens.SelectPhotosDialog
import ui.input.BorderedEditText
import app.media.MediaItem
import app.media.MediaType
import app.photogrid.GridAdapter
import app.photogrid.ItemSelectionListener
import app.popup.PopupMenu
import app.popup2.CustomPadding
import app.popup2.PopupMenuItem
import app.text.TextAlign
import app.ui.DialogBuilder
import app.util.DeviceUtils
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The fragment is its own ItemSelectionListener: setupViews registers it with the adapter and
 * onDestroyView unregisters it, so the adapter holds no reference to a destroyed view.
 */
class PreviewAlbumDialogFragment : BaseGalleryFragment<LoadingPanelBinding>(), ScreenAware,
    ItemSelectionListener {

    /**
     * Inflated only when null in onCreateView, so one binding object is reused across view
     * recreations; the binding getter throws until this is set.
     */
    private var _binding: LoadingPanelBinding? = null
    /**
     * Assigned only in showRenameAlbumDialog; the Save callback reads it to close the dialog, so
     * it is always set before it is read.
     */
    private lateinit var dialog: DialogBuilder
    /**
     * Nullable so showDeleteAlbumDialog can check whether an earlier delete dialog is still
     * showing before it builds a new one.
     */
    private var deleteDialog: DialogBuilder? = null

    /**
     * Default only; setupViews replaces it with a resource value before the adapter and layout
     * manager are built.
     */
    private var spanCount = 5
    /**
     * Set to "Recents" before items are moved out on album delete, and to the current album name
     * when Save is pressed in the rename dialog.
     */
    private var selectedAlbumName: String = ""

    /**
     * Read from the "is_grid_all" argument; when true, the first visible position is saved on view
     * destroy and scrolled back to after the next list submission.
     */
    private var isGridAll: Boolean = false

    /**
     * Only the item is used; the popup entry and position are ignored and the item goes to the
     * fixed album name "Recents".
     */
    private fun moveToRecents(
        item: MediaItem, view: PopupMenuItem, position: Int
    ) {
        moveToAlbum(item, "Recents")
    }

    /**
     * Bound to the destructive Delete entry of the item popup; the item's anchor view is forwarded
     * to confirmDeleteItem.
     */
    private fun onItemMenuClick(
        item: MediaItem, view: View, i: Int, view1: PopupMenuItem
    ) {
        confirmDeleteItem(item, view)
    }

    /**
     * Selection mode is cleared first so the adapter does not keep selection state while the
     * container switches to a new AlbumsFragment, which is created from its class with no
     * arguments.
     */
    private fun returnToAlbums() {
        adapter.setSelectionMode(false)
        parentFragmentManager.beginTransaction().replace(
            R.id.gallery_container, AlbumsFragment::class.java, null,
        ).commit()
        // Restores the ready flag that observeViewModel set to false when this screen started
        // observing.
        viewModel.setReady(true)
    }

    /**
     * Does nothing unless the filter is a Success. The submitted list holds a header and, for a
     * custom album, a footer, so a size above 2 means media is present. With 3 photos the size is
     * 5, and every photo and video is moved to "Recents". With size 2 or less, the album is
     * deleted through the repository.
     */
    private fun handleDeleteAlbum(it: Activity) {
        val filter = viewModel.filter.value
        if (filter !is Outcome.Success) return
        Log.d("PreviewAlbumDialogFragment", "handleDeleteAlbum: ")

        if (adapter.currentList.size > 2) {
            if (context == null) return
            selectedAlbumName = "Recents"
            moveItemsToAlbum(
                items = adapter.currentList.mapNotNull {
                    when (it) {
                        is ListItem.Photo -> it.photo
                        is ListItem.Video -> it.video
                        else -> null
                    }
                },
                albumName = selectedAlbumName,
            )
        } else {
            // deleteAlbum is suspending and returns a Boolean; the screen navigates back only when
            // it reports success.
            lifecycleScope.launch {
                if (FavoriteRepository.getInstance(it)
                        .deleteAlbum(filter.name)
                ) returnToAlbums()
            }
        }
    }

    /**
     * Lists every item from the view model; the picked items come back through onPhotosSelected.
     * The adapter gets the same function as its callback.
     */
    private fun openSelectPhotosDialog() {
        SelectPhotosDialog(
            albums = viewModel.items, onClick = ::onPhotosSelected
        ).safeShow(parentFragmentManager, "select_photos_dialog")
    }

    /**
     * The selection is dropped if the filter is no longer a Success by the time the picker
     * returns, because there is then no album name to add to.
     */
    private fun onPhotosSelected(selected: List<MediaItem>) {
        (viewModel.filter.value as? Outcome.Success)?.let { filter ->
            onPhotosPickedForAlbum(selected, filter.name)
        }
    }

    /**
     * Builds the album menu: a header view with title and item count that opens the rename dialog,
     * then Add photos and Delete album, each preceded by a divider. The rename text field and
     * dialog width are prepared here so the header click can hand them on.
     */
    private fun showMoreMenu(
        repo: FavoriteRepository,
        it: FragmentActivity,
        anchor: View
    ) {
        // A detached fragment has no context, so the menu is not shown at all.
        val textInput = context ?: return
        val filter = viewModel.filter.value

        val dialogTextInput = BorderedEditText(textInput).apply {
            textSize = 14f
            // Falls back to the default album name string when no album is loaded.
            val name = (filter as? Outcome.Success)?.name
                ?: textInput.getString(R.string.album_default_name)
            setText(name)
            setHintTextColor(
                this@PreviewAlbumDialogFragment.resources.getColor(
                    R.color.hint_text,
                    null
                )
            )
            // 9dp is converted to pixels and applied on all four sides.
            val padding = DeviceUtils.dpToPx(9f).toInt()
            setPadding(padding, padding, padding, padding)
        }

        // Rename dialog width in dp: a fixed 260 on large landscape screens, otherwise the screen
        // width in dp minus 80, so a 360dp-wide phone gets 280.
        val popWindowWidth: Int = if (binding.root.context.isLargeScreenWithLandscape()) {
            260
        } else {
            DeviceUtils.pxToDp(textInput.resources.displayMetrics.widthPixels).toInt() - 80
        }

        dialogTextInput.requestFocus()

        // Declared before assignment so the header's click lambda can capture the popup being
        // built; the lambda only runs after the assignment has completed.
        lateinit var popupMenu: PopupMenu

        popupMenu = PopupMenu.create(textInput).addContent(
            AlbumActionView(textInput).apply {
                albumTitle = (filter as? Outcome.Success)?.name
                    ?: textInput.getString(R.string.album_default_name)
                // Counts the album's items when loaded, otherwise 0.
                itemCount = (filter as? Outcome.Success)?.items?.size
                    ?: 0

                onClick = {
                    showRenameAlbumDialog(
                        textInput,
                        dialogTextInput,
                        popWindowWidth,
                        popupMenu,
                        repo
                    )
                }
            }
        ).addContent(
            View(textInput).apply {
                // Full width, 1 pixel high, used as a divider between menu sections.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1
                )
                setBackgroundColor(resources.getColor(R.color.divider, null))
            }
        )
            .addItem(
                PopupMenuItem(
                    title = getString(R.string.add_photos),
                    icon = R.drawable.ic_add_photo,
                    padding = CustomPadding(16, 16, 8, 16),
                    onClick = { _, _ ->
                        openSelectPhotosDialog()
                    },
                )
            )
            .setMenuWidth(197.dp(textInput))
            .addContent(
                View(textInput).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1
                    )
                    setBackgroundColor(resources.getColor(R.color.divider, null))
                }
            )
            .addItem(
                PopupMenuItem(
                    title = getString(R.string.delete_album),
                    icon = R.drawable.ic_delete,
                    padding = CustomPadding(16, 16, 8, 16),
                    color = textInput.getColor(R.color.destructive),
                    onClick = { position, item ->
                        showDeleteAlbumDialog(textInput, filter, it, position, item)
                    },
                )
            )
            .setDisableShadow(true)
            .setMenuBackground(R.drawable.bg_popup)
            .setMenuColor(textInput.getColor(R.color.popup_background))
            .setRadius(DeviceUtils.dpToPx(24f))
        // build must run before getPopupWindow, which the positioning below relies on.
        popupMenu.build(binding.root)

        var y = 0
        var x = 0
        // Screen coordinates of the more button: x becomes its right edge and y its top.
        val location = IntArray(2)
        binding.topBar.moreButton.getLocationOnScreen(location)
        y = location[1]
        x = location[0] + binding.topBar.moreButton.width

        // Subtracting the 197dp menu width right-aligns the menu with the button. If the button's
        // right edge is at 1000px and 197dp is 591px, the menu starts at x 409.
        popupMenu.getPopupWindow().showAtLocation(
            binding.topBar.moreButton, Gravity.NO_GRAVITY, x - 197.dp(textInput), y
        )
    }

    /**
     * Shows a dialog that edits the name in the prepared text field. Save checks the input, then
     * either hands all media to addItemsToAlbum under the new name or renames the empty album in
     * the repository.
     */
    private fun showRenameAlbumDialog(
        textInput: Context,
        dialogTextInput: BorderedEditText,
        popWindowWidth: Int,
        popupMenu: PopupMenu,
        repo: FavoriteRepository
    ) {
        // Stored in the field so the Save lambda below can dismiss this same dialog.
        dialog = DialogBuilder.create(textInput)
            .setLifecycleOwner(this)
            .setTitle(getString(R.string.rename_album))
            .setMessage(getString(R.string.rename_album_message))
            .setMessageAlign(TextAlign.CENTER)
            .setCanceledOnTouchOutside(true)
            .setContentView(dialogTextInput)
            .setTitleStyle(
                textStyle = Typeface.DEFAULT_BOLD,
                textColor = textInput.getColor(R.color.text_primary),
            )
            .setMessageStyle(
                textStyle = Typeface.DEFAULT,
                textColor = textInput.getColor(R.color.text_secondary),
            ).setContentPadding(CustomPadding(16, 16, 16, 16))
            .setParentView(binding.root).setMaxWidth(popWindowWidth)
            .setBackground(R.drawable.bg_popup)
            .setBackgroundColor(textInput.getColor(R.color.popup_background)).setElevation(0)
            .addButton(
                text = getString(R.string.cancel),
                onClick = { },
                textColor = textInput.getColor(R.color.text_primary),
                backgroundColor = textInput.getColor(R.color.button_secondary),
                width = 124.dp(textInput)
            ).addButton(
                text = getString(R.string.save),
                onClick = {
                    (viewModel.filter.value as? Outcome.Success)?.let {
                        // Records the current album name before validation, so it is updated even
                        // when the new name is rejected.
                        selectedAlbumName = it.name
                        // Trimmed first, so "  " becomes empty and is rejected, and surrounding
                        // spaces do not count toward the limit.
                        val albumName = dialogTextInput.text.toString().trim()
                        // More than 30 characters after trimming shows a toast and returns without
                        // dismissing; a 31-character name is refused.
                        if (albumName.length > 30) {
                            Toast.makeText(
                                textInput,
                                R.string.album_name_too_long,
                                Toast.LENGTH_LONG
                            ).show()
                            return@addButton
                        }
                        if (albumName.isEmpty()) {
                            Toast.makeText(
                                textInput,
                                R.string.album_name_empty,
                                Toast.LENGTH_LONG
                            ).show()
                            return@addButton
                        }
                        // Uses the same size-above-2 test as album delete: with media present, the
                        // items are passed to addItemsToAlbum with the new name; otherwise the
                        // repository rename runs.
                        if (adapter.currentList.size > 2) {
                            addItemsToAlbum(
                                items = adapter.currentList.mapNotNull {
                                    when (it) {
                                        is ListItem.Photo -> it.photo
                                        is ListItem.Video -> it.video
                                        else -> null
                                    }
                                },
                                albumName = albumName
                            )
                        } else {
                            // renameAlbum is suspending and returns a Boolean; the adapter's album
                            // name is updated only on success, after the dialog has already
                            // closed.
                            lifecycleScope.launch {
                                if (repo.renameAlbum(
                                        oldName = it.name,
                                        newName = albumName
                                    )
                                ) adapter.updateAlbumName(albumName)
                            }
                        }
                        // Reached only when both checks pass, because autoDismiss is off and each
                        // rejection returns before this line.
                        dialog.dismiss()
                    }
                },
                textColor = textInput.getColor(R.color.button_primary_text),
                backgroundColor = textInput.getColor(R.color.button_primary),
                width = 124.dp(textInput),
                // Invalid input keeps the dialog open
                autoDismiss = false
            ).show()
        // The more menu closes as soon as the rename dialog is shown.
        popupMenu.dismiss()
    }

    /**
     * Builds a confirmation whose title and message are formatted with the album name, or with an
     * empty string when no album is loaded. Its single Delete button calls handleDeleteAlbum, and
     * touching outside cancels.
     */
    private fun showDeleteAlbumDialog(
        context: Context,
        value: Outcome,
        it: FragmentActivity,
        position: Int,
        item: PopupMenuItem
    ) {
        // Prevents stacking a second delete dialog when the menu entry is tapped again.
        if (deleteDialog?.isShowing() == true) return
        deleteDialog = DialogBuilder.create(context)
            .setLifecycleOwner(this)
            .setTitle(
                context.getString(
                    R.string.delete_album_title,
                    (value as? Outcome.Success)?.name ?: ""
                )
            )
            .setMessage(
                context.getString(
                    R.string.delete_album_message,
                    (value as? Outcome.Success)?.name ?: ""
                )
            )
            .setMessageAlign(TextAlign.CENTER)
            .setCanceledOnTouchOutside(true)
            .setTitleStyle(
                textStyle = Typeface.DEFAULT_BOLD,
                textSize = 16,
                gravity = Gravity.START
            )
            .setMessageStyle(
                textStyle = Typeface.DEFAULT,
                textSize = 14,
                textColor = context.getColor(R.color.text_secondary),
                gravity = Gravity.START
            )
            .setContentPadding(CustomPadding(16, 16, 16, 16))
            .setParentView(binding.root)
            .setMaxWidth(248)
            .setBackground(R.drawable.bg_popup)
            .setBackgroundColor(context.getColor(R.color.popup_background))
            .addButton(
                text = context.getString(R.string.delete_album),
                onClick = {
                    handleDeleteAlbum(it)
                },
                textColor = context.getColor(R.color.destructive),
                backgroundColor = context.getColor(R.color.button_secondary),
                textStyle = Typeface.DEFAULT_BOLD
            )
            .build()
        // Shown only after build so the dialog is fully configured.
        deleteDialog?.show()
    }

    private fun onBackButtonClick(view: View) {
        // With an Idle filter there is no album open, so back does nothing here; otherwise
        // selection is cleared and the screen leaves.
        if (viewModel.filter.value !is Outcome.Idle) {
            if (adapter.isSelectionMode()) {
                adapter.setSelectionMode(false)
            }
            returnToAlbums()
        }
    }

    private fun toggleSelectionMode(it: View) {
        // Flips the adapter's own selection flag on each tap of the select button.
        adapter.setSelectionMode(!adapter.isSelectionMode())
    }

    /**
     * Copies the item's url to the clipboard, leaves selection mode and confirms with a short
     * toast; the view, position and entry parameters are not used.
     */
    private fun copyItemLink(
        ctx: Context,
        model: MediaItem,
        view: PreviewAlbumDialogFragment,
        i: Int,
        item: PopupMenuItem
    ) {
        copyToClipboard(
            ctx, model.url
        )
        adapter.setSelectionMode(false)
        Toast.makeText(ctx, getString(R.string.copied), Toast.LENGTH_SHORT).show()
    }

    private fun removeItemFromAlbum(
        ctx: Context,
        model: MediaItem,
        view: PreviewAlbumDialogFragment,
        i: Int,
        item: PopupMenuItem
    ) {
        // Wraps the single item in a list for the bulk remove helper.
        removeFromAlbum(
            ctx, listOf(model)
        )
        adapter.setSelectionMode(false)
    }

    /**
     * Uses isFavorite as it was when the popup opened to choose between removing (by id set) and
     * adding (by id list). Selection mode is cleared at once, without waiting for the launched
     * write.
     */
    private fun toggleItemFavorite(
        ctx: Context,
        view: PreviewAlbumDialogFragment,
        model: MediaItem,
        i: Int,
        item: PopupMenuItem
    ) {
        val favoriteRepository = FavoriteRepository.getInstance(ctx)
        lifecycleScope.launch {
            if (model.isFavorite) {
                favoriteRepository.removeFavorites(setOf(model.id))
            } else {
                favoriteRepository.addFavorites(listOf(model.id))
            }
        }
        adapter.setSelectionMode(false)
    }

    private fun openPhotoInViewer(
        model: MediaItem,
        view: PreviewAlbumDialogFragment,
        i: Int,
        it: PopupMenuItem
    ) {
        // Only photos open; for a video nothing happens, not even leaving selection mode. The
        // popup offers Open only for photos.
        if (model.type == MediaType.PHOTO) {
            (activity as? Activity)?.let {
                openInViewer(it, model)
            }
            adapter.setSelectionMode(false)
        }
    }

    private fun deleteItem(
        view: PreviewAlbumDialogFragment, model: MediaItem, i: Int, it: PopupMenuItem
    ) {
        // Wraps the single item in a list for the bulk delete helper, then leaves selection mode.
        deleteItems(listOf(model))
        adapter.setSelectionMode(false)
    }

    /**
     * listOfNotNull drops the conditional entries. A photo in a named album gets Copy, Remove,
     * Favorite, Open, Delete from album and Move to Recents. A video in "Recents" gets only Remove
     * and Favorite. Every popup then ends with a divider and a destructive Delete entry.
     */
    override fun showItemPopup(view: View, model: MediaItem) {
        val ctx = context ?: return
        val isPhoto = model.type == MediaType.PHOTO

        val popupMenu = PopupMenu.create(ctx).simpleViewItems(
            listOfNotNull(
                if (isPhoto) PopupMenuItem(title = ctx.getString(R.string.copy),
                    icon = R.drawable.ic_copy,
                    onClick = { v, item ->
                        copyItemLink(ctx, model, this, v, item)
                    }) else null,
                PopupMenuItem(title = ctx.getString(R.string.remove_from_album),
                    icon = R.drawable.ic_remove,
                    onClick = { v, item ->
                        removeItemFromAlbum(ctx, model, this, v, item)
                    }),
                PopupMenuItem(
                    title = if (!model.isFavorite) ctx.getString(R.string.add_to_favorites)
                    else ctx.getString(R.string.remove_from_favorites),
                    icon = if (!model.isFavorite) R.drawable.ic_favorite
                    else R.drawable.ic_unfavorite,
                    onClick = { v, item ->
                        toggleItemFavorite(ctx, this, model, v, item)
                    }),
                if (isPhoto) PopupMenuItem(title = ctx.getString(R.string.open),
                    icon = R.drawable.ic_open,
                    onClick = { v, item -> openPhotoInViewer(model, this, v, item) }) else null,
                if (viewModel.filter.value.let { it is Outcome.Success && it.name != "Recents" }) PopupMenuItem(title = ctx.getString(
                    R.string.delete_from_album
                ), icon = R.drawable.ic_album_remove, onClick = { v, item ->
                    deleteItem(this@PreviewAlbumDialogFragment, model, v, item)
                }) else null,
                if (viewModel.filter.value.let { it is Outcome.Success && it.name != "Recents" }) PopupMenuItem(
                    title = ctx.getString(
                        R.string.move_to_recents
                    ), icon = R.drawable.ic_move, onClick = { v, item ->
                        moveToRecents(model, item, v)
                    }) else null
            )
        ).setMenuWidth(197.dp(ctx)).addContent(
            View(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1
                )
                setBackgroundColor(ctx.getColor(R.color.popup_divider))
            }
        ).addItem(
            PopupMenuItem(
                title = ctx.getString(R.string.delete),
                icon = R.drawable.ic_delete,
                padding = CustomPadding(8, 16, 8, 16),
                color = ctx.getColor(R.color.destructive),
                onClick = { v, item ->
                    onItemMenuClick(model, view, v, item)
                })
        )
            .setDisableShadow(true)
            .setClipEdge(true)
            .setRadius(DeviceUtils.dpToPx(24f))
            .setMenuBackground(R.drawable.bg_popup)
            .setMenuColor(ctx.getColor(R.color.popup_background))
        // build is needed before getPopupWindow below.
        popupMenu.build(binding.root)

        // Anchored under the item view that was passed in.
        popupMenu.getPopupWindow().showAsDropDown(view)
    }

    /**
     * Derived from the filter, not from the adapter flag: true exactly when the filter is Idle.
     */
    override fun isSelectionMode(): Boolean {
        return viewModel.filter.value is Outcome.Idle
    }

    /**
     * Starts three observers: the list collector, the shared list-state helper and the filter
     * collector. The ready flag is cleared first and restored by returnToAlbums.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.setReady(false)
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest lets a newer list replace the handling of an older one.
            viewModel.filteredItems.collectLatest { items ->
                if (items.isEmpty()) {
                    // Hides the empty text for an empty list; nothing in this collector restores
                    // its alpha.
                    binding.emptyText.alpha = 0f
                }
                // A fresh list per emission, so the adapter's diff compares against its previous
                // list instead of a mutated one.
                val list = ArrayList<ListItem>()
                list.clear()
                // Section entries are removed, leaving only media and any existing header.
                list.addAll(items.filter { it.viewType != ListItem.ViewType.SECTION.id })
                // The list always starts with a header item
                if (list.firstOrNull { it.viewType == 18 } == null) {
                    list.add(0, ListItem.Header(0, 0))
                }
                val filter = viewModel.filter.value
                // The footer is appended unless a non-custom album is loaded; a custom album of 3
                // photos becomes header, 3 photos and footer, 5 entries in all.
                if (filter !is Outcome.Success || filter.isCustom) {
                    list.add(ListItem.Footer())
                }
                // The callback runs after the diff is applied, so grid adjustment and scrolling
                // see the new positions.
                adapter.submitList(list) {
                    adjustGrid(binding.grid)
                    // -1 means no saved position; restoring is limited to grid-all mode, which is
                    // the mode that saved it.
                    if (isGridAll && viewModel.getSelectedIndex() != -1) {
                        binding.grid.scrollToPosition(viewModel.getSelectedIndex())
                    }
                    binding.topBar.topAction.visibility =
                        if (items.isNotEmpty()) View.VISIBLE else View.GONE
                    // Rebinds the header so it reflects the new list even when the diff left
                    // position 0 unchanged.
                    adapter.notifyItemChanged(0)
                }
            }
        }

        observeListState(
            filteredItems = viewModel.filteredItems,
            showAlbumDialog = viewModel.showAlbumDialog,
            emptyText = binding.emptyText,
            noPermission = binding.noPermission,
            accessButton = binding.accessButton,
            loadingView = binding.ivLoadingView
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // The more button appears only for a custom album that is loaded; the Idle state also
            // clears the header title.
            viewModel.filter.collectLatest { state ->
                adapter.setFilter(state)
                if (state is Outcome.Success) {
                    binding.topBar.moreButton.visibility =
                        if (state.isCustom) View.VISIBLE else View.GONE
                } else if (state is Outcome.Failure) {
                    binding.topBar.moreButton.visibility = View.GONE
                } else {
                    binding.topBar.moreButton.visibility = View.GONE
                    binding.headerTitle.text = ""
                }
            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        // A missing argument or missing bundle both mean not grid-all.
        isGridAll = arguments?.getBoolean("is_grid_all") ?: false
        val act = activity ?: return
        val favoriteRepository = FavoriteRepository.getInstance(act)
        // refreshTrigger chooses between the expanded and normal span-count resources.
        spanCount = if (viewModel.refreshTrigger.value) act.resources.getInteger(R.integer.span_count_expanded)
        else act.resources.getInteger(R.integer.span_count)
        // Receives the filter as it is now; later changes reach it through setFilter in the filter
        // collector.
        adapter = GridAdapter(
            requireActivity(),
            this,
            spanCount,
            viewModel.filter.value,
            ::openSelectPhotosDialog
        )
        adapter.setSelectionListener(this)
        val gridLayoutManager = SafeGridLayoutManager(act, spanCount)
        // View types 17 and 18 fill a whole row and everything else takes one cell, so with 5
        // spans the header spans the row and photos sit five across.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.currentList[position].viewType) {
                    17, 18 -> gridLayoutManager.spanCount
                    else -> 1
                }
            }
        }
        binding.grid.layoutManager = gridLayoutManager
        binding.grid.adapter = adapter

        binding.topBar.apply {
            DeviceUtils.styleBackButton(backButton)
            DeviceUtils.styleTopBarText(title)
            DeviceUtils.styleTopBarText(tvGalleryDesTime)
            DeviceUtils.styleTopBarText(tvGalleryDes)
            backButton.setOnClickListener { onBackButtonClick(it) }
            selectButton.setOnClickListener { toggleSelectionMode(it) }
            // The activity and repository are captured once at setup for every later tap.
            moreButton.setOnClickListener { showMoreMenu(favoriteRepository, act, it) }
        }
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
        super.onUserVisibilityChanged(isVisible)
        // On becoming visible, a loaded album is deleted by name in a launched coroutine, and the
        // screen returns to albums at once without waiting for that result.
        if (isVisible) {
            lifecycleScope.launch {
                context?.let {
                    (viewModel.filter.value as? Outcome.Success)?.let {
                        albumFilter ->
                        FavoriteRepository.getInstance(it).deleteAlbum(albumFilter.name)
                    }
                }
            }
            returnToAlbums()
        }
    }

    override fun getScreen(): String {
        return "gallery_grid_fragment"
    }

    /**
     * Throws if read before onCreateView has inflated the binding.
     */
    override val binding: LoadingPanelBinding
        get() = _binding!!

    override fun getTopBar(): QuadGalleryBinding {
        return binding.topBar
    }

    /**
     * thumbnail is ignored; only colors from the state are applied to the title and two buttons.
     */
    override fun applyHeaderState(state: BaseGalleryFragment.HeaderState, thumbnail: Float) {
        binding.headerTitle.setTextColor(state.textColor)
        binding.topBar.topAction.backgroundTintList = ColorStateList.valueOf(state.tintColor)
        binding.topBar.moreButton.backgroundTintList = ColorStateList.valueOf(state.tintColor)
    }

    override fun onBackPressed(): Boolean {
        // Returning false leaves the back press to the caller when no album is open; otherwise the
        // press is consumed after navigating away.
        if (viewModel.filter.value is Outcome.Idle) {
            return false
        }
        returnToAlbums()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Reuses the existing binding, so the same view tree is returned if the view is created
        // again.
        if (_binding == null) {
            _binding = LoadingPanelBinding.inflate(inflater, container, false)
        }

        // Paired with the removal in onDestroyView so repeated view creation does not stack
        // listeners.
        binding.grid.addOnScrollListener(scrollListener)
        activity?.let {
            DeviceUtils.fitStatusBar(it, binding.topBar.root)
        }
        binding.topBar.root.setBackgroundColor(Color.TRANSPARENT)

        return binding.root
    }

    /**
     * The binding is kept, so it is still readable after super.onDestroyView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter.setSelectionListener(null)
        if (isGridAll) {
            // The first visible position is saved only in grid-all mode, for observeViewModel to
            // scroll back to.
            if (binding.grid.layoutManager is GridLayoutManager) {
                viewModel.setSelectedIndex(
                    (binding.grid.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                )
            }
        }
        binding.grid.removeOnScrollListener(scrollListener)
        // Detaches the adapter so the cached RecyclerView no longer holds it while the view is
        // gone.
        binding.grid.adapter = null
    }

    companion object
}
