/*
 * Keeps one dimmable icon per page in a vertical column. setIndicatorImages and setPageCount each
 * rebuild every icon from scratch, while setCurrentPage only re-dims the icons already there.
 * Either setter can come first: icons appear once both images and a positive count are set.
 */
package com.example.controlcenter.controlcenter.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Vertical column of page icons: the current page's icon is opaque, the others dimmed, and a tap
 * on an icon reports its page.
 */
class VerticalPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var images: List<Int> = emptyList()
    private var pageCount = 0
    private var currentPage = 0
    private var listener: ((Int) -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    /**
     * Icon resources by page; a page without its own icon reuses the last one.
     */
    fun setIndicatorImages(images: List<Int>) {
        this.images = images
        rebuild()
    }

    fun setPageCount(count: Int) {
        pageCount = count.coerceAtLeast(0)
        // Keeps the current page in range: at page 4, a new count of 3 moves it to 2, and a count
        // of 0 leaves it at 0.
        currentPage = currentPage.coerceIn(0, (pageCount - 1).coerceAtLeast(0))
        rebuild()
    }

    fun setCurrentPage(page: Int) {
        // Out-of-range pages are ignored, and so is every page while the count is 0.
        if (page !in 0 until pageCount) return
        currentPage = page
        updateSelection()
    }

    fun setOnPageIndicatorListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    private fun rebuild() {
        removeAllViews()
        // Without images no icons are made, whatever the page count.
        if (images.isEmpty()) return
        val size = (24 * resources.displayMetrics.density).toInt()
        val margin = (6 * resources.displayMetrics.density).toInt()
        for (page in 0 until pageCount) {
            val icon = ImageView(context)
            // With three pages and two images, page 2 takes images[1].
            icon.setImageResource(images[page.coerceAtMost(images.size - 1)])
            // The listener field is read at tap time, so a listener set after the icons were built
            // still gets the taps.
            icon.setOnClickListener { listener?.invoke(page) }
            addView(icon, LayoutParams(size, size).apply { setMargins(0, margin, 0, margin) })
        }
        updateSelection()
    }

    private fun updateSelection() {
        for (i in 0 until childCount) {
            getChildAt(i).alpha = if (i == currentPage) 1f else 0.4f
        }
    }
}
