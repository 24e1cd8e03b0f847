/*
 * Plugs theme pieces into BaseTopFragment to show themes on the top screen. It supplies a spacing
 * decoration, an activity-scoped view model, a view type, a screen name and a click handler that
 * opens ThemePreviewActivity for a tapped theme.
 */
package com.norravo.ralvetra.phase2.fragment.top

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.phase2.fragment.base.BaseTopFragment
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.phase2.viewmodel.ThemeTopViewModel
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity
import com.norravo.ralvetra.theme_pack.common.getThemeListSpanCount
import com.norravo.ralvetra.theme_pack.view.ThemeGridSpaceDecoration

class ThemeTopFragment : BaseTopFragment<BaseItem.ThemeItem2>() {

    override val gridDecoration: RecyclerView.ItemDecoration get() {
        // Uses spanCount, so the spacing follows the grid's column count; requireContext throws
        // when detached.
        return ThemeGridSpaceDecoration(requireContext(), spanCount, 0)
    }

    /**
     * Scoped to the host activity, so the same ThemeTopViewModel is kept across recreations of
     * this fragment.
     */
    override val viewModel: ThemeTopViewModel by activityViewModels {
        viewModelFactory {
            initializer {
                ThemeTopViewModel()
            }
        }
    }

    /**
     * Differs from IconTopFragment's -11, so the two lists use distinct view types.
     */
    override val viewType: Int get() = -9

    override fun onItemClick(item: BaseItem, view: View?) {
        if (item is BaseItem.ThemeItem2) {
            val intent = Intent(activity, ThemePreviewActivity::class.java)
            // The preview gets only the theme id, under a key other than the icon preview's.
            intent.putExtra("extra_theme_id", item.id)
            activity?.startActivity(intent)
        }
    }

    override fun getScreen(): String = "theme_top"

    /**
     * Defaults to 3 columns if the fragment has no context.
     */
    override val spanCount: Int get() = context?.getThemeListSpanCount() ?: 3

}
