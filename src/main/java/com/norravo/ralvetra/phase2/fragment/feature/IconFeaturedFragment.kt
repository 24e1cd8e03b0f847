/*
 * Routes taps on the icon featured list to other screens. The fragment takes its
 * IconFeaturedViewModel from the host activity's store and hands it to the base class through the
 * viewModel override. onItemClick maps each list item type to a CategoryDetailActivity launch or,
 * for an icon pack, to the preview activity. Every category launch passes -11 as its first
 * argument, while the second argument and the title depend on the tapped item.
 */
package com.norravo.ralvetra.phase2.fragment.feature

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity
import com.norravo.ralvetra.phase2.activity.CategoryDetailActivity
import com.norravo.ralvetra.phase2.fragment.base.BaseFeaturedFragment
import theme.item.ListItem as BaseItem
import theme.item.ShortcutItem as TopFeaturedItem
import com.norravo.ralvetra.phase2.viewmodel.IconFeaturedViewModel

class IconFeaturedFragment : BaseFeaturedFragment<BaseItem.IconPackItem>() {

    /**
     * Fixed string that identifies this screen to the base class.
     */
    override fun getScreen(): String = "icon_featured"

    /**
     * Scoped to the host activity, so fragments in the same activity share one view model
     * instance. The factory runs only when the activity's store does not hold one yet.
     */
    private val viewModelDelegate =
        activityViewModels<IconFeaturedViewModel>(
            factoryProducer = {
                viewModelFactory {
                    initializer {
                        // Uses the application context so the view model, which outlives this
                        // fragment, holds no reference to the fragment or its activity.
                        IconFeaturedViewModel(requireContext().applicationContext)
                    }
                }
            }
        )

    /**
     * Resolved lazily on first read. That read must come after the fragment is attached, because
     * the factory calls requireContext.
     */
    override val viewModel: IconFeaturedViewModel
        get() = viewModelDelegate.value

    override fun onItemClick(item: BaseItem, view: View?) {
        // Item types that match no branch reach the empty else, so tapping them does nothing.
        when (item) {
            is TopFeaturedItem.TitleItem -> {
                // Title and subtitle shortcuts open fixed listings: -2 with the just-released
                // title, or -3 with the sale title.
                CategoryDetailActivity.startActivity(
                    requireContext(),
                    -11,
                    -2,
                    getString(R.string.just_released)
                )
            }

            is TopFeaturedItem.SubtitleItem -> {
                CategoryDetailActivity.startActivity(
                    requireContext(),
                    -11,
                    -3,
                    getString(R.string.sale_text)
                )
            }

            is TopFeaturedItem.CategorizedItem -> {
                // Categorized shortcuts pass their own category id and title instead of fixed
                // values.
                CategoryDetailActivity.startActivity(
                    requireContext(),
                    -11,
                    item.category.id,
                    item.title
                )
            }

            is BaseItem.CategoryItem -> {
                // Ids -1 and -2 replace the category name with a fixed localized title. Every
                // other id keeps the category's own name as the title.
                when (item.category.id) {
                    -1 -> {
                        CategoryDetailActivity.startActivity(
                            requireContext(),
                            -11,
                            -1,
                            getString(R.string.popular_topics)
                        )
                    }

                    -2 -> {
                        CategoryDetailActivity.startActivity(
                            requireContext(),
                            -11,
                            -2,
                            getString(R.string.just_released)
                        )
                    }

                    else -> {
                        CategoryDetailActivity.startActivity(
                            requireContext(),
                            -11,
                            item.id,
                            item.category.name
                        )
                    }
                }
            }

            is BaseItem.IconPackItem -> {
                // Does nothing once the fragment is detached from its activity, so a late tap
                // cannot throw.
                activity?.let { act ->
                    val intent = Intent(act, LorveVexPreviewActivity::class.java).apply {
                        putExtra("extra_id", item.iconPack.id)
                        // Set to true for every pack opened from this list.
                        putExtra("extra_is_from_server", true)
                    }
                    act.startActivity(intent)
                }
            }
            else -> {}
        }
    }
}
