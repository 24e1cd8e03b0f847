/*
 * Shows the day view's photo list, fed by the view model's item flow, and scrolls to the row
 * nearest a requested time. onCreateView inflates the binding that the other members read through
 * the lateinit field. setupViews builds a PhotoGridAdapter with 5 or 3 columns, depending on
 * compact mode, and pads the list and top bar below the status bar. Each list from the flow goes
 * to the adapter; once it is committed, onListCommitted reads the view model's target time and
 * runs loadItems, which measures distances off the main thread and then scrolls. Tapping an item
 * stores the selection and shows GridFragment.
 */
package app.gallery3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.bindings.QuadGalleryBinding
import app.bindings.RecyclerLoadingBinding
import app.gallery.list.ListItem
import app.gallery2.getDayKey
import app.media.MediaItem
import app.photogrid.PhotoGridAdapter
import app.ui.dialog.AppUtils
import app.uikit.applyHeaderStyle
import com.elsanor.iosgallery.lib.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.math.abs

class GalleryDayFragment :
    BaseGalleryFragment<RecyclerLoadingBinding>() {
    /**
     * Starts at 3; setupViews replaces it before the adapter is built.
     */
    private var spanCount: Int = 3
    private lateinit var binding: RecyclerLoadingBinding
    override fun getScreen(): String = "gallery_day_fragment"
    override val viewBinding get() = binding
    override val topBar: QuadGalleryBinding get() = binding.topBar
    /**
     * Returns true in every case.
     */
    override fun shouldInterceptBack(): Boolean {
        return true
    }


    override fun setupViews() {
        super.setupViews()
        val ctx = activity ?: return
        // Compact mode is read once, when the adapter is created.
        spanCount =
            if (viewModel().compactMode().value) 5 else 3
        setGalleryAdapter(
            PhotoGridAdapter(
                ctx,
                this,
                spanCount,
                viewModel().displayConfig().value
            ) { m -> openDetail(m) })
        // The list scrolls vertically through rows, and each row type holds one or more items, so
        // the column count goes to the adapter and not to a grid layout manager.
        val layoutManager = LinearLayoutManager(context)
        binding.grid.layoutManager = layoutManager
        binding.grid.adapter = galleryAdapter()

        // The bottom padding falls back to 0 when there is no context.
        binding.grid.setPadding(
            0,
            AppUtils.getStatusBarHeight(context),
            0,
            context?.resources?.getDimensionPixelSize(R.dimen.grid_bottom_padding) ?: 0
        )

        binding.topBar.root.setPadding(
            0,
            AppUtils.getStatusBarHeight(context),
            0,
            0
        )

        binding.topBar.run {
            tvGalleryDes.applyHeaderStyle()
            tvGalleryDesTime.applyHeaderStyle()
            title.applyHeaderStyle()
            moreButton.applyHeaderStyle()
            moreSelected.applyHeaderStyle()
            llSelect.applyHeaderStyle()
        }
    }

    /**
     * Empty, so screen state and progress changes have no effect here.
     */
    override fun onStateChanged(
        state: BaseGalleryFragment.ScreenState,
        progressPercent: Float
    ) {


    }

    override fun onViewCreated() {
        super.onViewCreated()
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels unfinished work for an older list when a newer list arrives.
            // The submitList callback runs after the adapter commits the list, so scrolling uses
            // that list's positions.
            viewModel().itemsFlow().collectLatest { list ->
                if (list.isNotEmpty()){
                    binding.emptyText.visibility = View.GONE
                }
                galleryAdapter().submitList(list) {
                    onListCommitted(list)
                }
            }
        }
        bindStateViews(
            viewModel().itemsFlow(), viewModel().loadState(),
            binding.emptyText,
            binding.noPermission,
            binding.accessButton,
            binding.ivLoadingView
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerLoadingBinding.inflate(
            inflater, container, false
        )
        binding.grid.addOnScrollListener(
            scrollListener()
        )
        setupRecyclerView(binding.grid)

        return binding.root
    }


    private fun openDetail(media: MediaItem) {
        // The selection and tab are stored before the transaction starts.
        viewModel().setSelectedMedia(media.mediaId())
        viewModel().setTab(2)
        val tr = parentFragmentManager.beginTransaction()
        // Custom animations are applied only when a non-null pair comes back: first is the enter
        // animation, second the exit.
        FragmentTransitions.getCustomAnimations(
            this,
            GalleryDayFragment::class.java
        )?.let {
            tr.setCustomAnimations(
                it.first, it.second
            )
        }
        tr.u(
            R.id.fragment_container,
            GridFragment::class.java,
            bundleOf("is_grid_all" to true)
        )
        tr.i()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.grid.removeOnScrollListener(
            scrollListener()
        )
    }

    private fun onListCommitted(
        list: List<ListItem>
    ) {
        // Runs on every commit; the target search below runs only when a time is set.
        scrollToIndex(binding.grid)
        val timeInt = viewModel().targetTime()
        // A value of -1 means no target; an empty list is skipped because it has no row to scroll
        // to.
        if (timeInt != -1L && list.isNotEmpty()) {
            arguments?.remove("extra_time")
            loadItems(list, timeInt)
        }
    }

    /**
     * Calendar.MONTH counts from 0, so the +1 gives 1 to 12; for example, March gives 2 and
     * returns 3.
     */
    private fun getYearMonth(timestamp: Long): Pair<Int, Int> {
        val calendar = Calendar.getInstance().apply { timeInMillis = timestamp }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        return year to month
    }

    /**
     * Only days on or after the target count. With target key T, a row at T+2 scores 2, a row at T
     * scores 0, and a row at T-1 scores Integer.MAX_VALUE, so it can never be chosen here.
     */
    private fun distanceToDay(
        model: MediaItem, targetDayKey: Int
    ): Int = if (model.dateTaken().getDayKey() >= targetDayKey) abs(model.dateTaken().getDayKey() - targetDayKey)
    else Integer.MAX_VALUE


    // Scrolls to the item closest to the given day; falls back to the closest month of the same year.
    private fun loadItems(list: List<ListItem>, timeStamp: Long) {
        // Runs in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val targetCal = Calendar.getInstance().apply {
                timeInMillis = timeStamp
            }
            val targetDay = timeStamp.getDayKey()
            val targetYear = targetCal.get(Calendar.YEAR)
            val targetMonth = targetCal.get(Calendar.MONTH) + 1
            // Multi-item rows are judged by their first item; first() throws on an empty list, so
            // those rows must not be empty. Rows of any other type score Integer.MAX_VALUE.
            val bestDayDistance = withContext(Dispatchers.Default) {
                list.minOfOrNull {
                    when (it) {
                        is ListItem.GalleryItemOne -> distanceToDay(
                            it.galleryModel,
                            targetDay
                        )

                        is ListItem.GalleryItemTwo -> distanceToDay(
                            it.lists.first(),
                            targetDay
                        )

                        is ListItem.GalleryItemThree -> distanceToDay(
                            it.lists.first(),
                            targetDay
                        )

                        is ListItem.GalleryItemFour -> distanceToDay(
                            it.lists.first(),
                            targetDay
                        )

                        is ListItem.GalleryItemFive -> distanceToDay(
                            it.lists.first(),
                            targetDay
                        )

                        else -> Integer.MAX_VALUE
                    }
                }
            }

            // Picks the first row whose distance equals the minimum. When every row is before the
            // target day, the minimum is Integer.MAX_VALUE and no row matches, so the month
            // search runs.
            val exactIndex = withContext(Dispatchers.Default) {
                // Uses the same scoring as the minimum above, so the first row with the lowest
                // score wins when several rows tie.
                list.indexOfFirst {
                    val dist = when (it) {
                        is ListItem.GalleryItemOne -> distanceToDay(
                            it.galleryModel,
                            targetDay
                        )

                        is ListItem.GalleryItemTwo -> distanceToDay(
                            it.lists.first(),
                            targetDay
                        )

                        is ListItem.GalleryItemThree -> distanceToDay(
                            it.lists.first(),
                            targetDay
                        )

                        is ListItem.GalleryItemFour -> distanceToDay(
                            it.lists.first(),
                            targetDay
                        )

                        is ListItem.GalleryItemFive -> distanceToDay(
                            it.lists.first(),
                            targetDay
                        )

                        else -> Integer.MAX_VALUE
                    }
                    // The MAX_VALUE check stops a match when no row scored below MAX_VALUE.
                    dist == bestDayDistance && dist != Integer.MAX_VALUE
                }
            }

            val fallbackIndex = if (exactIndex != -1) exactIndex else {

                // Only the same year counts. For a March target, May and January of that year both
                // score 2, and any month in another year scores Integer.MAX_VALUE.
                fun distanceToMonth(model: MediaItem): Int {
                    val (y, m) = getYearMonth(model.dateTaken())
                    return if (y == targetYear) abs(m - targetMonth) else Integer.MAX_VALUE
                }

                val closestModel = withContext(Dispatchers.Default) {
                    list.minByOrNull {
                        when (it) {
                            is ListItem.GalleryItemOne -> distanceToMonth(it.galleryModel)
                            is ListItem.GalleryItemTwo -> distanceToMonth(it.lists.first())
                            is ListItem.GalleryItemThree -> distanceToMonth(it.lists.first())
                            is ListItem.GalleryItemFour -> distanceToMonth(it.lists.first())
                            is ListItem.GalleryItemFive -> distanceToMonth(it.lists.first())
                            else -> Integer.MAX_VALUE
                        }
                    }
                }
                // indexOf finds the position of the first row equal to the chosen row.
                if (closestModel != null) list.indexOf(closestModel) else -1
            }

            // -1 means no row was found, and the list stays where it is; scrollToPosition only
            // brings the row into view and applies no offset.
            if (fallbackIndex != -1) {
                binding.grid.scrollToPosition(fallbackIndex)
            }
        }
    }

    companion object


}
