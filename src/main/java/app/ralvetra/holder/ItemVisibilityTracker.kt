package app.ralvetra.holder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports each PlayerViewHolder once when at least 25% of its area is inside the list
 * (onItemVisible), and once when it drops below that (onItemHidden). shownPositions holds the
 * adapter positions that are currently reported as visible.
 */
class ItemVisibilityTracker(private val recyclerView: RecyclerView) {

    companion object {

    }

    // Danh sách các vị trí đã được xử lý
    private val shownPositions = SelectionSet()

    /**
     * Tính phần trăm diện tích của view đang hiển thị trong RecyclerView
     */

    private fun calculateVisibleFraction(view: View, recyclerView: RecyclerView): Float {
        // Returns a percentage from 0 to 100, not a fraction. For example, a 200x100 px view with
        // 200x50 px inside the list gives 10000 / 20000 * 100 = 50. The full view size is the
        // divisor, so any part clipped by a parent also lowers the value.
        val viewRect = Rect()
        val recyclerViewRect = Rect()

        view.getGlobalVisibleRect(viewRect)
        recyclerView.getGlobalVisibleRect(recyclerViewRect)

        val intersectRect = Rect(viewRect)
        // If there is no overlap with the list's rect, the result is 0.
        if (intersectRect.intersect(recyclerViewRect)) {
            val intersectArea = intersectRect.width() * intersectRect.height()
            val viewArea = view.width * view.height
            // A view with zero width or height gives 0 instead of dividing by zero.
            return if (viewArea > 0) (intersectArea.toFloat() / viewArea) * 100f else 0f
        }

        return 0f
    }

    /**
     * Kiểm tra mức độ hiển thị của các items
     */
    fun checkVisibility() {
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are handled. Any
        // other layout manager makes this a no-op.
        val layoutManager = recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager
            ?: return

        // When no items are laid out, both ends are RecyclerView.NO_POSITION (-1).
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        for (position in firstVisible..lastVisible) {
            val view = recyclerView.findViewHolderForAdapterPosition(position)
            val holder = view as? PlayerViewHolder ?: continue
            val itemVisibility = calculateVisibleFraction(holder.itemView, recyclerView)

            when {
                // Callbacks fire only when an item crosses the 25% threshold, so an item that
                // stays visible while scrolling does not get onItemVisible again.
                itemVisibility >= 25f && !shownPositions.contains(position) -> {
                    holder.onItemVisible()
                    shownPositions.add(position)
                }

                itemVisibility < 25f && shownPositions.contains(position) -> {
                    holder.onItemHidden()
                    shownPositions.remove(position)
                }
            }
        }

        // Dọn dẹp shownPositions (nếu đã scroll quá xa)
        shownPositions.toSet().filterIsInstance<Int>().forEach { pos ->
            if (pos !in firstVisible..lastVisible) {
                // An out-of-range position whose holder is no longer found stays in the set until
                // a later pass finds it or clearShownPositions runs.
                val holder = recyclerView.findViewHolderForAdapterPosition(pos)
                if (holder is PlayerViewHolder) {
                    holder.onItemHidden()
                    shownPositions.remove(pos)
                }
            }
        }
    }

    /**
     * Xóa toàn bộ các vị trí đã hiển thị
     */
    fun clearShownPositions() {
        shownPositions.clear()
    }

    /**
     * Gọi kiểm tra visibility sau khi RecyclerView đã render xong layout.
     */
    fun postVisibilityCheck() {
        // Posting defers the check until after the current layout pass, when item positions and
        // rects are set.
        recyclerView.post {
            checkVisibility()
        }
    }

    /**
     * Gọi kiểm tra visibility sau khi RecyclerView đã render xong layout.
     */
    fun resetAndPostCheck() {
        // The set is cleared at once but no holder is told. The posted check then calls
        // onItemVisible again for items that are still at 25% or more.
        clearShownPositions()
        recyclerView.post {
            checkVisibility()
        }
    }

    /**
     * Refresh toàn bộ trạng thái hiển thị (ẩn các item đang hiển thị, xóa trạng thái)
     */
    fun refreshAll() {
        // hideVisibleItems ignores shownPositions, so every PlayerViewHolder in range gets
        // onItemHidden, including ones never reported visible.
        hideVisibleItems()
        clearShownPositions()
    }

    fun hideVisibleItems() {
        val layoutManager = recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager
            ?: return

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        for (position in firstVisible..lastVisible) {
            val view = recyclerView.findViewHolderForAdapterPosition(position)
            if (view is PlayerViewHolder) {
                view.onItemHidden()
            }
        }
    }

    /**
     * Gắn scroll listener để kiểm tra visibility mỗi khi cuộn.
     */
    fun attachScrollListener() {
        // Each call adds another listener, so calling this twice runs checkVisibility twice per
        // scroll.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkVisibility()
            }
        })
    }
}
