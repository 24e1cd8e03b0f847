/*
 * Plugs icon-pack pieces into BaseTopFragment to show icon packs on the top screen. It supplies a
 * spacing decoration sized from the same span count as the grid, an activity-scoped view model, a
 * view type, a screen name and a click handler that opens the preview for a tapped pack.
 */
package com.norravo.ralvetra.phase2.fragment.top

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity
import com.norravo.ralvetra.phase2.fragment.base.BaseTopFragment
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.phase2.viewmodel.IconTopViewModel
import com.norravo.ralvetra.theme_pack.common.getThemeListSpanCount
import com.norravo.ralvetra.theme_pack.view.ThemeGridSpaceDecoration

class IconTopFragment : BaseTopFragment<BaseItem.IconPackItem>() {

    override val gridDecoration: RecyclerView.ItemDecoration get() {
        // Built from spanCount so the spacing matches the grid's column count; requireContext
        // throws if the fragment is not attached.
        return ThemeGridSpaceDecoration(requireContext(), spanCount, 0)
    }

    /**
     * Scoped to the host activity, so this IconTopViewModel is shared with that activity's other
     * fragments; the factory runs only when no instance exists yet.
     */
    override val viewModel: IconTopViewModel by activityViewModels{
        viewModelFactory {
            initializer {
                IconTopViewModel()
            }
        }
    }

    override fun onItemClick(item: BaseItem, view: View?) {
        if (item is BaseItem.IconPackItem) {
            // A detached fragment has no activity, so the click is dropped without navigating.
            val activity = activity ?: return
            val intent = Intent(activity, LorveVexPreviewActivity::class.java)
            intent.putExtra("extra_id", item.iconPack.id)
            // Marks the pack id as one from the server, not a local pack.
            intent.putExtra("extra_is_from_server", true)
            activity.startActivity(intent)
        }
    }

    override val viewType: Int get() = -11

    override fun getScreen(): String = "icon_top"

    /**
     * Falls back to 3 columns when there is no context.
     */
    override val spanCount: Int get() = context?.getThemeListSpanCount() ?: 3

}
