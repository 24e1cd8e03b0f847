/*
 * Sets up the wallpaper picker pager. It attaches the looping adapter, starts in the middle of the
 * repeated range, then moves to the given wallpaper if it is in the list. A layout listener waits
 * for a real pager size before installing a page transformer sized from it. onDestroy must be
 * called to detach that listener. The current selection is read back from the pager position by
 * taking the remainder.
 */
package com.norravo.common.startpage.startpage.wallpaper

import android.content.Context
import android.util.Size
import android.view.ViewTreeObserver
import com.norravo.common.startpage.R
import com.norravo.common.startpage.databinding.StartPageWallpaperContentBinding
import com.norravo.common.viewlib.scrollToPosition
import kotlin.math.abs

class WallpaperViewHolder(
    val context: Context,
    val binding: StartPageWallpaperContentBinding,
    initSelectedWallpaper: Int
) {
    private val itemWallpapers = listOf(
        R.drawable.start_wallpaper_0_dark,
        R.drawable.start_wallpaper_0_light,
        R.drawable.start_wallpaper_1_dark,
        R.drawable.start_wallpaper_1_light,
        R.drawable.start_wallpaper_2_dark,
        R.drawable.start_wallpaper_2_light,
        R.drawable.start_wallpaper_3,
        R.drawable.start_wallpaper_4,
    )

    private val adapter by lazy { WallpaperAdapter(itemWallpapers) }

    /**
     * Item 4005 with 8 wallpapers gives 5.
     */
    val realPos: Int get() = binding.viewPager.currentItem % itemWallpapers.size
    val selectedWallpaperRes: Int get() = itemWallpapers.getOrNull(realPos) ?: -1

    // Page transformer that shows the neighbouring wallpapers scaled down beside the current one
    private val wallpaperPagerGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            var size: Size? = null

            override fun onGlobalLayout() {
                // Passes made before measurement report zero sizes, which would give meaningless
                // margins.
                if (binding.viewPager.width > 0 && binding.viewPager.height > 0) {
                    if ((size == null || size?.width != binding.viewPager.width) &&
                        (size == null || size?.height != binding.viewPager.height)
                    ) {

                        val s = Size(binding.viewPager.width, binding.viewPager.height)
                        val currentMargin = context.resources.getDimensionPixelSize(
                            R.dimen.start_wallpaper_item_margin
                        )
                        val maxHeight = s.height - 2f * currentMargin
                        val maxWidth = maxHeight * 0.56f

                        val margin = (s.width - maxWidth) / 2f
                        val sRealMargin = (s.width - MIN_SCALE * maxWidth) / 2f

                        // Example: width 1080, height 1000 and item margin 20 give maxHeight 960,
                        // maxWidth 537.6 and margin 271.2. They also give sRealMargin of about
                        // 327.9 and a totalMargin of about 477.1 pixels of shift per page of
                        // offset.
                        val totalMargin = sRealMargin + margin * MARGIN_SPACE_RATIO
                        size = s

                        binding.viewPager.setPageTransformer { page, position ->
                            page.translationX = -totalMargin * position
                            // The centred page at position 0 keeps scale 1, while a page one step
                            // away shrinks to MIN_SCALE, 0.789.
                            val scale = 1 - abs(position) * (1 - MIN_SCALE)
                            page.scaleY = scale
                            page.scaleX = scale
                        }
                    }
                }
            }
        }

    init {
        // Keeps two pages on each side laid out, so the neighbours exist for the transformer to
        // show.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = adapter
        // 8 × 500 = 4000, which maps to index 0 and leaves 4000 items to scroll either way.
        binding.viewPager.setCurrentItem(itemWallpapers.size * 500, false)

        val viewTreeObserver = binding.viewPager.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(wallpaperPagerGlobalLayoutListener)

        // A resource not in the list gives -1, so the pager stays on the first wallpaper.
        val selectedPos = itemWallpapers.indexOf(initSelectedWallpaper)
        if (selectedPos >= 0 && selectedPos < itemWallpapers.size) {
            binding.viewPager.scrollToPosition(selectedPos, false)
        }
    }


    /**
     * Detaches the listener added in init, which holds this holder's binding and context.
     */
    fun onDestroy() {
        val viewTreeObserver = binding.viewPager.viewTreeObserver
        viewTreeObserver.removeOnGlobalLayoutListener(wallpaperPagerGlobalLayoutListener)
    }

    companion object {
        private const val MARGIN_SPACE_RATIO = 0.55f
        private const val MIN_SCALE = 0.789f

    }
}
