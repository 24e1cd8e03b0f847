package com.norravo.ralvetra.phase2.fragment.feature

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norravo.ralvetra.R
import com.norravo.ralvetra.phase2.activity.WidgetCategoryDetailActivity
import com.norravo.ralvetra.phase2.fragment.base.BaseFeaturedFragment
import com.norravo.ralvetra.widget_back.view.WidgetDetailActivity
import theme.item.ListItem as BaseItem
import theme.item.ShortcutItem as TopFeaturedItem
import com.norravo.ralvetra.phase2.viewmodel.WidgetFeaturedViewModel

/**
 * The widget tab's featured page: a shortcut or a category opens that list in
 * WidgetCategoryDetailActivity (-1 popular, -2 just released, -3 on sale, else the category's id);
 * a widget opens its WidgetDetailActivity.
 */
class WidgetFeaturedFragment : BaseFeaturedFragment<BaseItem.WidgetItem2>() {

    override fun getScreen(): String = "widget_featured"

    private val viewModelDelegate =
        activityViewModels<WidgetFeaturedViewModel>(
            factoryProducer = {
                viewModelFactory {
                    initializer {
                        WidgetFeaturedViewModel(requireContext().applicationContext)
                    }
                }
            }
        )

    override val viewModel: WidgetFeaturedViewModel
        get() = viewModelDelegate.value

    override fun onItemClick(item: BaseItem, view: View?) {
        val context = context ?: return
        when (item) {
            is TopFeaturedItem.TitleItem ->
                WidgetCategoryDetailActivity.start(context, -2, getString(R.string.just_released))

            is TopFeaturedItem.SubtitleItem ->
                WidgetCategoryDetailActivity.start(context, -3, getString(R.string.sale_text))

            is TopFeaturedItem.CategorizedItem ->
                WidgetCategoryDetailActivity.start(context, item.category.id, item.title)

            is BaseItem.CategoryItem -> when (item.category.id) {
                -1 -> WidgetCategoryDetailActivity.start(context, -1, getString(R.string.popular_topics))
                -2 -> WidgetCategoryDetailActivity.start(context, -2, getString(R.string.just_released))
                else -> WidgetCategoryDetailActivity.start(context, item.id, item.category.name)
            }

            is BaseItem.WidgetItem2 ->
                startActivity(Intent(context, WidgetDetailActivity::class.java).putExtra("extra_widget_id", item.widget.id))

            else -> {}
        }
    }
}
