/*
 * Shows a grid of media items in a bottom-anchored layout, with a top bar and header that follow
 * the view model's filter state, a popup menu for each item and a "more" menu for the current
 * selection. setupGrid builds the adapter and grid layout manager, while onCreateView inflates the
 * binding and attaches the scroll listener. observeState then runs three collectors: filtered
 * items update the list and titles, the filter state sets the header height and grid padding, and
 * the column count swaps titles and thumbnail size. _binding exists only while the view does, so
 * code that may run after the view is gone checks it first. viewModel.selectedIndex carries the
 * first visible position from onDestroyView to the next list submission.
 */
package app.gallery3

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.bindings.LoadingListBinding
import app.gallery.list.Outcome
import app.gallery2.EventLocation
import app.gallery2.ScreenAware
import app.gallery2.getDayLabel
import app.gallery2.logOverlayEvent
import app.gallery2.shareFiles
import app.gallery2.shareText
import app.gallery2.showSetWallpaperAd
import app.photogrid.ItemSelectionListener
import app.photogrid.SimpleGridAdapter
import app.popup.PopupMenu
import app.popup2.CustomPadding
import app.popup2.PopupMenuItem
import app.ui.dialog.AppUtils
import app.util.dpToPxInt
import app.device.DeviceUtils
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.layoutmanager.SafeGridLayoutManager
import kotlinx.coroutines.launch
import app.media.MediaItem
import app.media.MediaType
import app.data.FavoriteRepository

class GridFragment : BaseGalleryFragment<LoadingListBinding>(), ItemSelectionListener, ScreenAware {

    companion object

    private var _binding: LoadingListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; callbacks that can outlive the
     * view read _binding instead.
     */
    private val binding get() = _binding!!
    private var isGridAll = false

    private var spanCount = 3

    override fun getBinding(): LoadingListBinding = binding
    override fun getTopBar() = binding.topBar
    override fun getScreen() = "gallery_grid_fragment"

    override fun setupGrid() {
        super.setupGrid()

        isGridAll = arguments?.getBoolean("is_grid_all") ?: false

        val ctx = context ?: return
        val act = activity ?: return


        binding.topBar.root.setPadding(0, AppUtils.getStatusBarHeight(ctx), 0, 0)

        // The column count comes from one of two integer resources, chosen by the current value of
        // refreshTrigger.
        spanCount = if(viewModel.refreshTrigger.value){
            act.resources.getInteger(R.integer.e)
        } else{
            act.resources.getInteger(R.integer.c)
        }


        adapter = SimpleGridAdapter(requireActivity(), this,spanCount,   viewModel.filter.value)
        adapter.setSelectionListener(this)


        val lm = SafeGridLayoutManager(act, spanCount)
        lm.reverseLayout = true

        // Reads lm.spanCount on each call rather than the local spanCount, so full-row items keep
        // filling the row if the manager's span count changes; with 3 columns a type-17 item spans
        // 3 and a normal cell spans 1.
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view types 17 and 18 take the whole row
                return when (adapter.currentList[position].viewType) {
                    17,
                    18 -> lm.spanCount
                    else -> 1
                }
            }
        }
        binding.grid.layoutManager = lm

        binding.grid.adapter = adapter

        // The bottom padding of 48 is raw pixels, not dp. The filter collector later replaces both
        // top and bottom padding whenever they differ from its values.
        binding.grid.setPadding(1.dpToPxInt(act),
            AppUtils.getStatusBarHeight(ctx),

        1.dpToPxInt(act),48)

        binding.topBar.moreButton.setOnClickListener { view ->
            showMoreMenu(act, view)
        }

        attachGridDecorations(binding.grid)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // onDestroyView nulls _binding, so each new view gets a fresh inflation and the old
        // binding is never reused.
        if (_binding == null) {
            _binding = LoadingListBinding.inflate(inflater, container, false)
        }
        // Paired with the removal in onDestroyView so each view holds one registration of the
        // listener.
        binding.grid.addOnScrollListener(scrollListener)
        return binding.root
    }

    override fun onDestroyView() {
        // Runs before the binding is cleared. The saved position is restored and reset to -1 by
        // the submitList callback in observeState, and only for the all-items grid.
        if (isGridAll && binding.grid.layoutManager is GridLayoutManager) {
            viewModel.selectedIndex =
                (binding.grid.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
        }
        binding.grid.removeOnScrollListener(scrollListener)

        // The superclass is destroyed while _binding is still set, so base code that calls
        // getBinding during teardown still works.
        super.onDestroyView()
        _binding = null
    }

    override fun isSelectionMode(): Boolean {
        return viewModel.filter.value == Outcome.Idle
    }

    override fun showItemMenu(anchor: View, item: MediaItem) {
        val context = this.context ?: return

        // Both photo-only entries are null for other media types, and listOfNotNull drops them; a
        // video therefore gets share, favorite and delete above the divider. The favorite label
        // and icon reflect isFavorite at the moment the menu opens.
        val isPhoto = item.mediaType == MediaType.PHOTO
        val popup = PopupMenu.factory.create(context)
            .addItems(listOfNotNull(

                if(isPhoto) PopupMenuItem(context.getString(R.string.r), R.drawable.G) { _, _ ->
                    copyItemPath(context, item)
                } else null,

                PopupMenuItem(context.getString(R.string.K0), R.drawable.P) { _, _ ->
                    shareSingleItem(context, item)
                },

                PopupMenuItem(
                    context.getString(if(item.isFavorite) R.string.U0 else R.string.O),
                    if(item.isFavorite) R.drawable.O else R.drawable.B
                ) { _, _ ->
                    toggleFavorite(context, item)
                },
                if(isPhoto)PopupMenuItem(context.getString(R.string.I0), R.drawable.S) { _, _ ->
                    openPhotoViewer(item)
                } else null,
                PopupMenuItem(context.getString(R.string.b), R.drawable.L) { _, _ ->
                    deleteItem(item)
                }
            )).setWidth(197.dpToPxInt(context))

            // Add divider here
            .apply {
                // A full-width line one pixel high, added after the listed items and before the
                // last entry, which opens further options for the item.
                val dividerView = View(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1
                    )
                    setBackgroundColor(context.getColor(R.color.z))
                }
                addCustomView(dividerView)
            }
            .addItem(
                PopupMenuItem(
                    context.getString(R.string.t), R.drawable.M,
                    padding = CustomPadding(8, 16, 8, 16),
                    iconTint = context.getColor(R.color.C),
                    onClicked = { _, _ -> showItemOptions(item, anchor) }
                )
            )
            .setUseCardView(true)
            .setWrapHeight(true)

            .setCornerRadius(DeviceUtils.dp(24f))
            .setBackgroundRes(R.drawable.F)
            .setDefaultBlurColor(context.getColor(R.color.y))
            .setBlurView(binding.root)


        popup.buildPopupWindow().showAsDropDown(anchor)
    }

    /**
     * Every item action ends selection mode after doing its work.
     */
    private fun deleteItem(item: MediaItem) {
        moveToTrash(listOf(item))
        adapter.setSelectionMode(false)
    }

    private fun openPhotoViewer(item: MediaItem) {
        if (item.mediaType == MediaType.PHOTO) {
            activity?.let { showSetWallpaperAd(it, item) }
            adapter.setSelectionMode(false)
        }
    }

    private fun toggleFavorite(context: Context, item: MediaItem) {
        val repository = FavoriteRepository.getInstance(context)
        // Runs in the fragment's own scope, not the view's. Selection mode is switched off at
        // once, without waiting for the repository call to finish.
        lifecycleScope.launch {
            if (item.isFavorite) {
                repository.removeFavorites(setOf(item.id))
            } else {
                repository.addFavorites(listOf(item.id))
            }
        }

        adapter.setSelectionMode(false)
    }

    private fun shareSingleItem(context: Context, item: MediaItem) {
        shareFiles(context, listOf(item))
        adapter.setSelectionMode(false)
    }

    private fun copyItemPath(context: Context, item: MediaItem) {
        shareText(context,item.path)
        adapter.setSelectionMode(false)
        // Uses the fragment's getString, so the fragment must still be attached when the menu
        // entry is tapped.
        Toast.makeText(context, getString(R.string.q), Toast.LENGTH_SHORT).show()
    }

    override fun observeState() {
        super.observeState()

        // Collection stops when the view is destroyed because it is tied to viewLifecycleOwner.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filteredItems.collect { st ->
                if(st.isNotEmpty()){
                    _binding?.emptyText?.visibility = View.GONE
                }
                // The callback runs after the adapter applies the new list, possibly after the
                // view has gone, hence the fresh _binding check.
                adapter.submitList(st) {
                    val b = _binding ?: return@submitList
                    updateGridDecorations(b.grid)

                    if(isGridAll && viewModel.selectedIndex != -1){
                        b.grid.scrollToPosition(viewModel.selectedIndex)
                        viewModel.selectedIndex = -1
                    }

                    b.topBar.topAction.visibility = if(st.isNotEmpty()) View.VISIBLE else View.GONE
                   val ctx = b.root.context

                    // Non-empty list with three or fewer columns: 120 items at 3 columns shows
                    // titleThree formatted with 120 and hides titleFour; an empty list or more
                    // columns shows titleFour instead.
                    if(st.isNotEmpty() && spanCountFlow.value <= 3){
                        b.topBar.titleThree.visibility = View.VISIBLE
                        b.topBar.titleThree.text = ctx.getString(R.string.h0, st.size)

                        b.topBar.titleFour.visibility = View.GONE
                    } else{
                        b.topBar.titleThree.visibility = View.GONE
                        b.topBar.titleFour.visibility = View.VISIBLE
                    }

                }
            }
        }

        // The base class receives the same item flow plus the views for empty, no-permission,
        // access and loading states.
        bindState(
            viewModel.filteredItems,
            viewModel.showAlbumDialog,
            binding.emptyText,
            binding.noPermission,
            binding.accessButton,
            binding.ivLoadingView
        )

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filter.collect { state ->
                val b = _binding ?: return@collect
                adapter.setOutcome(state)

                val ctx = b.root.context
                val headerIdleHeight = ctx.resources.getDimensionPixelSize(R.dimen.m)
                val pageHeight = ctx.resources.getDimensionPixelSize(R.dimen.o)


                // Success and Transient both use the header height from R.dimen.m, and every other
                // state uses R.dimen.o. Only Success can show the more button, and only when its
                // flag is true.
                val headerHeight =
                    when (state) {
                        is Outcome.Success -> {
                            b.topBar.moreButton.visibility = if(state.flag) View.VISIBLE else View.GONE
                            b.subtitleText.text = state.name
                            headerIdleHeight
                        }
                        is Outcome.Transient -> {

                            b.topBar.moreButton.visibility =  View.GONE

                            b.subtitleText.text = ctx.getString(R.string.w0)
                            headerIdleHeight
                        }
                        else -> {
                            b.topBar.moreButton.visibility =  View.GONE
                            b.subtitleText.text = ""
                            pageHeight
                        }
                    }
                // The Idle state gets the bottom inset from R.dimen.t, and all other states get it
                // from R.dimen.k.
                val bottomInset = if (state is Outcome.Idle)
                    ctx.resources.getDimensionPixelSize(R.dimen.t)
                else
                    ctx.resources.getDimensionPixelSize(R.dimen.k)

                // Padding is reset only on a change, and the left and right padding set in
                // setupGrid are kept.
                if(bottomInset != b.grid.paddingBottom || headerHeight != b.grid.paddingTop){
                    b.grid.setPadding(
                        b.grid.paddingLeft,
                        headerHeight,
                        b.grid.paddingRight,
                        bottomInset
                    )
                }

                // The overlay height follows the header height. Reassigning layoutParams makes the
                // view lay out again with the new height, and a null params object is left as is.
                val overlayParams = b.overlay.layoutParams
                overlayParams?.height = headerHeight
                b.overlay.layoutParams = overlayParams
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            spanCountFlow.collect { count ->
                val b = _binding ?: return@collect

                // The thumbnail size is updated on every column-count emission, before the titles
                // are switched.
                viewModel.setThumbnailSize(count)

                // Above three columns, titleFour shows the day label for the id that getItemIdAt
                // returns for this count; a null id leaves the title empty.
                if(count > 3){
                    val time = viewModel.getItemIdAt(count)?.let {
                        b.root.context.getDayLabel(it)
                    }
                    b.topBar.titleFour.text = time
                    b.topBar.titleFour.visibility = View.VISIBLE
                    b.topBar.titleThree.visibility = View.GONE
                }
                else{
                    b.topBar.titleThree.visibility = View.VISIBLE
                    b.topBar.titleFour.visibility = View.GONE
                }


            }
        }
    }


    /**
     * The overlay fades in with progress, which is used directly as alpha, while the subtitle and
     * both top-bar buttons take the style's colors.
     */
    override fun applyTopBarStyle(state: BaseGalleryFragment.TopBarStyle, progress: Float) {
        val b = _binding ?: return

        b.subtitleText.setTextColor(state.textColor)
        b.topBar.topAction.backgroundTintList = ColorStateList.valueOf(state.tintColor)
        b.topBar.moreButton.backgroundTintList = ColorStateList.valueOf(state.tintColor)
        b.overlay.alpha = progress
    }

    override fun onSelectedChanged(selected: Boolean) {
        super.onSelectedChanged(selected)
        // The albums screen opens only if pendingScreen holds text, and pendingScreen is cleared
        // on every call either way.
        if (selected && pendingScreen.isNotEmpty()) {
            openAlbumsScreen()
        }
        pendingScreen = ""
    }

    private var pendingScreen = ""
    /**
     * Replaces the content of container R.id.W0 with AlbumsFragment without adding the transaction
     * to the back stack.
     */
    private fun openAlbumsScreen() {
        adapter.setSelectionMode(false)


        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.a, R.anim.d)
            .replace(R.id.W0, AlbumsFragment::class.java, null)
            .commit()
    }

    override fun onUserVisibleChanged(isVisible: Boolean) {
        super.onUserVisibleChanged(isVisible)
        // Favorites for an album filter load in the background, while openAlbumsScreen runs right
        // away without waiting for them.
        if (isVisible) {
            lifecycleScope.launch {
                context?.let { c ->
                    (viewModel.filter.value as? Outcome.Success)?.let { albumFilter ->
                        FavoriteRepository.getInstance(c).loadAlbumFavorites(albumFilter.name)
                    }
                }
            }

            openAlbumsScreen()

        }
    }

    /**
     * The base class handles back first. Otherwise any filter other than Idle returns to the
     * albums screen and consumes the event, while Idle lets the host handle it.
     */
    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) {
            return true
        }

        if (viewModel.filter.value !is Outcome.Idle) {
            openAlbumsScreen()
            return true
        }
        return false
    }

    private fun showMoreMenu(act: FragmentActivity, anchor: View) {
        val context = this.context ?: return

        logOverlayEvent(context, getScreen(), "more_album", EventLocation.POPUP)
        // The selection is captured when the menu opens, so every entry acts on this snapshot even
        // if the selection changes later.
        val selectedMedia = adapter.getSelectedItems()
        val selectedPaths = selectedMedia.map { it.path }

        val popup = PopupMenu.factory.create(context)
            .addItems(
                listOfNotNull(
                    PopupMenuItem(context.getString(R.string.r), R.drawable.G) { _, _ ->
                        shareText(context, selectedPaths.joinToString("\n"))
                        adapter.setSelectionMode(false)
                        Toast.makeText(context, getString(R.string.q), Toast.LENGTH_SHORT).show()
                    },

                    PopupMenuItem(context.getString(R.string.R), R.drawable.B) { _, _ ->
                        lifecycleScope.launch {
                            val repository = FavoriteRepository.getInstance(context)

                            val ids = selectedMedia.map { it.id }
                            repository.addFavorites(ids)

                            // Selection mode ends only after addFavorites returns, unlike the
                            // single-item toggle.
                            adapter.setSelectionMode(false)
                        }
                    },
                    if (selectedMedia.size == 1 && selectedMedia[0].mediaType == MediaType.PHOTO)
                        PopupMenuItem(context.getString(R.string.I0), R.drawable.S) { _, _ ->
                            val selectedMediaFilter = selectedMedia.firstOrNull { it.mediaType == MediaType.PHOTO }
                            if (selectedMediaFilter != null) {
                                (act as? Activity)?.let { act ->
                                    showSetWallpaperAd(act, selectedMediaFilter!!)
                                }
                                adapter.setSelectionMode(false)
                            }
                        }
                    else null,
                    PopupMenuItem(context.getString(R.string.b), R.drawable.L) { _, _ ->
                        moveToTrash(selectedMedia)
                        adapter.setSelectionMode(false)
                    },
                )
            )
            .setUseCardView(true)
            .setBackgroundRes(R.drawable.F)
            .setCornerRadius(DeviceUtils.dp(24f))
            .setDefaultBlurColor(context.getColor(R.color.y))
            .setBlurView(binding.root)


        // Positions the popup in screen coordinates at the button's top edge, shifted left from
        // its right edge: a button at x=900 px and 100 px wide, with 160 dp equal to 320 px, gives
        // x=680.
        val location = IntArray(2)
        binding.topBar.moreButton.getLocationOnScreen(location)

        val y = location[1]
        val x = location[0] + binding.topBar.moreButton.width - 160.dpToPxInt(context)

        popup.buildPopupWindow().showAtLocation(binding.topBar.moreButton, Gravity.NO_GRAVITY, x, y)
    }

}
