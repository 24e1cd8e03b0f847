/*
 * Renders a home-screen-like preview of an icon pack: a paged icon grid, a dock row (hotseat), a
 * page indicator and a wallpaper. The column count is picked once from the screen size in
 * onViewCreated. After that, a flow joins the card view's layout size with the view model's
 * preview state into a PreviewUiState. Each emission is applied to the hotseat, indicator, pager
 * and wallpaper in that order. The binding is set in onCreateView and must exist before
 * initUIState or any apply method runs.
 */
package com.norravo.ralvetra.icon_studio.view.preview

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.FragmentIconPreviewBinding
import com.norravo.ralvetra.icon_studio.viewmodel.preview.IconsPreviewViewModel
import com.norravo.common.viewlib.globalLayoutChangeFlow
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

open class IconPreviewFragment : Fragment() {

    protected lateinit var binding: FragmentIconPreviewBinding

    /**
     * Scoped to the activity, so fragments of the same activity share one instance; the factory is
     * given the application context.
     */
    open val viewModel: IconsPreviewViewModel by activityViewModels {
        IconsPreviewViewModel.Factory(
            requireContext().applicationContext
        )
    }

    private val adapter = PreviewPagerAdapter()

    /**
     * Starts at 4 and is overwritten by configScreenSizes before initUIState reads it; it sets the
     * item width, the number of hotseat slots and the page size.
     */
    protected var columnCount = 4

    /**
     * Builds one slot per column; columns past the end of hotseatItems get blank Views of the same
     * size so spacing stays even, e.g. colCount 5 with 3 hotseat items gives 3 icons and 2 blanks.
     * Returns early if the fragment has no context.
     */
    private fun applyHotseat(uiState: PreviewUiState) {
        val context = context ?: return
        if (resources.getBoolean(R.bool.is_landscape)) {
            binding.hotseatContainer.removeAllViews()
            binding.hotseatContainer.visibility = View.GONE
            return
        }
        binding.hotseatContainer.visibility = View.VISIBLE
        binding.hotseatContainer.removeAllViews()
        for (i in 0 until uiState.colCount) {
            if (i >= 0 && i < uiState.hotseatItems.size) {
                binding.hotseatContainer.addView(
                    IconPreviewView(context).apply {
                        // Set to default when no icon model is selected.
                        isDefault = uiState.iconModel == null
                        defaultIcon = uiState.hotseatItems[i]
                        invalidate()
                    },
                    LinearLayout.LayoutParams(
                        uiState.itemSize, uiState.itemSize
                    ))
            } else {
                binding.hotseatContainer.addView(
                    View(context),
                    LinearLayout.LayoutParams(
                        uiState.itemSize, uiState.itemSize
                    ))
            }
        }
        binding.hotseatContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginStart = uiState.paddingHorizontal
            marginEnd = uiState.paddingHorizontal
            bottomMargin = uiState.paddingBottom
        }

        binding.hotseatContainer.background = GradientDrawable().apply {
            // Radius is one third of the item size, e.g. itemSize 90 gives 30px.
            cornerRadius = (uiState.itemSize * 0.33333333f)
            setColor(context.getColor(R.color.icon_pack_hotseat_bg))
        }
    }

    private fun applyIndicator(uiState: PreviewUiState) {
        if (resources.getBoolean(R.bool.is_landscape)) {
            binding.indicatorContainer.visibility = View.GONE
            return
        }
        binding.indicatorContainer.visibility = View.VISIBLE
        binding.indicatorContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Two thirds of the item size, the same share initUIState subtracts from the grid
            // height in portrait.
            height = (uiState.itemSize * 0.66666667f).toInt()
        }

    }

    private fun applyViewPager(uiState: PreviewUiState) {
        binding.viewPager.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = uiState.paddingTop
        }
        adapter.uiState = uiState
        // The page count is the number of chunks in defaultIcons; the selection is re-read from
        // the pager because the count may have changed.
        binding.pageIndicator.setItemCount(uiState.defaultIcons.size)
        binding.pageIndicator.setSelectedPosition(binding.viewPager.currentItem)

    }

    private fun applyWallpaper(uiState: PreviewUiState) {
        // With a null model the wallpaper is left unchanged; a null or empty path, or a Glide load
        // error, falls back to the default drawable.
        uiState.iconModel?.let { model ->
            if (model.wallpaper.isNullOrEmpty()) {
                binding.wallpaper.setImageResource(R.drawable.wallpaper_default_one)
            } else {
                Glide.with(binding.wallpaper)
                    .load(model.wallpaper)
                    .error(R.drawable.wallpaper_default_one)
                    .centerCrop()
                    .into(binding.wallpaper)
            }
        }
    }

    /**
     * Keeps the indicator in step with swipes; registered in onViewCreated and removed in
     * onDestroy.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding.pageIndicator.setSelectedPosition(position)
        }
    }

    private fun configScreenSizes() {
        val activity = activity ?: return
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val size = Point()
        // Real size includes system bar areas.
        windowManager.defaultDisplay.getRealSize(size)

        val width = size.x
        val height = size.y
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        val isLargeScreen = resources.getBoolean(R.bool.is_large_tablet)
        val landscape = resources.getBoolean(R.bool.is_landscape)
        // E.g. a 1600x1800 display gives ratio 0.89 and width 1600, so 6 columns; a 1080x2400
        // portrait phone gives ratio 0.45 and 4 columns unless the tablet or landscape flags are
        // set.
        columnCount = if (
            (width.toFloat() / height >= 0.8f && width >= 1600) ||
            isLargeScreen
        ) {
            6
        } else if (isTablet || landscape) {
            5
        } else {
            4
        }
    }

    /**
     * Emits again whenever the card's layout size or the preview state changes; an empty icon list
     * or no room for a single row yields a default PreviewUiState.
     */
    open fun initUIState(): Flow<PreviewUiState> {
        val bgChange = binding.cardView.globalLayoutChangeFlow
        return combine(bgChange, viewModel.previewState) { size, previewState ->
            val (model, icons, defaults) = previewState
            if (icons.isEmpty())
                return@combine PreviewUiState()
            val width = size.x
            val height = size.y
            // E.g. width 1000 with 4 columns gives itemSize 225.8.
            val itemSize = width * 0.90322581f / columnCount
            val isLandscape = context?.resources?.getBoolean(R.bool.is_landscape) ?: false
            // In portrait the hotseat and page indicator take part of the height
            val gridHeight =
                if (isLandscape) height.toFloat() else (height -
                        width * 0.129032258f - itemSize - 0.666666667f * itemSize)
            // Continuing the example with height 1600: 1600 - 129.0 - 225.8 - 150.5 = 1094.7, so 4
            // rows.
            val rowCount = (gridHeight / itemSize).toInt()
            if (rowCount <= 0)
                return@combine PreviewUiState()
            // In landscape both paddings are half the height left over after whole rows; in
            // portrait they are fixed shares of the width (96 and 32 for width 1000).
            val paddingHorizontal =
                if (isLandscape) ((gridHeight - rowCount * itemSize) / 2f).toInt() else (width * 0.0967741935f).toInt()
            val paddingBottom =
                if (isLandscape) ((gridHeight - rowCount * itemSize) / 2f).toInt() else (width * 0.0322580645f).toInt()
            val hotseatItems = defaults.take(columnCount)
            // Pages of columnCount * rowCount items, 16 in the example, so 40 defaults give pages
            // of 16, 16 and 8; the hotseat reuses the first columnCount defaults.
            val paginationItems = defaults.chunked(columnCount * rowCount)
            PreviewUiState(
                iconModel = model,
                activityInfos = icons,
                defaultIcons = paginationItems,
                hotseatItems = hotseatItems,
                rowCount = rowCount,
                colCount = columnCount,
                itemSize = itemSize.toInt(),
                containerWidth = width,
                containerHeight = height,
                paddingHorizontal = paddingHorizontal,
                paddingBottom = paddingBottom
            )
        }.flowOn(Dispatchers.IO)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIconPreviewBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback holds the binding, so it is unregistered here before the fragment goes
        // away.
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the UI state flow is collected, since the combine block reads
        // columnCount.
        configScreenSizes()
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        // Shows the loading view while the view model reports loading, updated on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoadingFlow.collectLatest { isLoading ->
                withContext(Dispatchers.Main) {
                    binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each new state is applied to the hotseat, indicator, pager and wallpaper in that
            // order.
            initUIState()
                .collectLatest { uiState ->
                    applyHotseat(uiState)
                    applyIndicator(uiState)
                    applyViewPager(uiState)
                    applyWallpaper(uiState)
                }
        }

    }

}
