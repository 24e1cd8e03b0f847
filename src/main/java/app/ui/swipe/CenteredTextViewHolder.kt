/*
 * Inflates a page title row and pushes its title down so that it sits vertically centred in the
 * height left over after the top bar, the bottom bar and an optional extra bottom height. The
 * companion factory inflates the binding and passes it to the constructor, which does all the
 * sizing once.
 */
package app.ui.swipe

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.PageTitleBinding
import app.util.viewHolderContext
import com.elsanor.clockios.lib.R

class CenteredTextViewHolder(
    binding: PageTitleBinding,
    titleResId: Int,
    extraSpacing: Boolean
) : RecyclerView.ViewHolder(binding.root) {
    init {

        val screenHeight = viewHolderContext.resources.displayMetrics.heightPixels
        val topBar = viewHolderContext.resources.getDimensionPixelSize(R.dimen.top_bar_height)
        val bottomBar = viewHolderContext.resources.getDimensionPixelSize(R.dimen.bottom_bar_height) +
                if (extraSpacing) viewHolderContext.resources.getDimensionPixelSize(R.dimen.bottom_bar_extra_height) else 0
        val titleHeight = viewHolderContext.resources.getDimensionPixelSize(R.dimen.page_title_height)
        // Half of the leftover height becomes the top margin. For example, a 2000 px screen with a
        // 150 px top bar, a 200 px bottom bar and a 100 px title gives (2000-150-200-100)/2 = 775
        // px. If the title's layout params are not margin params, the value is dropped.
        val topMargin = (screenHeight - topBar - bottomBar - titleHeight) / 2
        (binding.titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = topMargin
        binding.titleView.setText(titleResId)
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            titleResId: Int,
            extraSpacing: Boolean
        ): CenteredTextViewHolder {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            val binding = PageTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CenteredTextViewHolder(binding, titleResId, extraSpacing)
        }
    }
}
