package com.norravo.ralvetra.phase2.fragment.top

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norravo.ralvetra.phase2.fragment.base.BaseTopFragment
import com.norravo.ralvetra.phase2.viewmodel.WidgetTopViewModel
import com.norravo.ralvetra.widget_back.view.WidgetDetailActivity
import theme.item.ListItem as BaseItem

/** The widget tab's top page: the top widgets two to a row; a click opens the widget's detail. */
class WidgetTopFragment : BaseTopFragment<BaseItem.WidgetItem2>() {

    override val viewModel: WidgetTopViewModel by activityViewModels {
        viewModelFactory {
            initializer {
                WidgetTopViewModel()
            }
        }
    }

    override fun onItemClick(item: BaseItem, view: View?) {
        // WidgetItemViewHolder hands on the widget itself, unwrapped from its TopItem.
        if (item !is BaseItem.WidgetItem2) return
        val activity = activity ?: return
        activity.startActivity(Intent(activity, WidgetDetailActivity::class.java).putExtra("extra_widget_id", item.widget.id))
    }

    override val viewType: Int get() = -21

    override fun getScreen(): String = "widget_top"

    /** Two widgets a row, as the owned widgets (MyWidgetActivity) are laid out. */
    override val spanCount: Int get() = 2
}
