/*
 * Routes taps on the theme featured list to other screens. The fragment obtains its
 * ThemeFeaturedViewModel from the host activity's view model store and exposes it to the base
 * class through the viewModel override. onItemClick maps each list item type to a
 * CategoryDetailActivity launch or, for a theme, to the theme preview activity. Every category
 * launch passes -9 as its first argument, and the item decides the second argument and the title.
 */
package com.norravo.ralvetra.phase2.fragment.feature

import android.content.Intent
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norravo.ralvetra.R
import com.norravo.ralvetra.phase2.activity.CategoryDetailActivity
import com.norravo.ralvetra.phase2.fragment.base.BaseFeaturedFragment
import theme.item.ListItem as BaseItem
import theme.item.ShortcutItem as TopFeaturedItem
import com.norravo.ralvetra.phase2.viewmodel.ThemeFeaturedViewModel
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity

class ThemeFeaturedFragment : BaseFeaturedFragment<BaseItem.ThemeItem2>() {

    /**
     * Fixed string that identifies this screen to the base class.
     */
    override fun getScreen(): String = "theme_featured"

    /**
     * Behaves like activityViewModels because the store and creation extras both come from the
     * host activity. The view model is therefore shared with other fragments of that activity and
     * survives recreation of this fragment.
     */
    private val viewModelDelegate = createViewModelLazy(
        viewModelClass = ThemeFeaturedViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = {
            viewModelFactory {
                initializer {
                    // Uses the application context so the activity-scoped view model keeps no
                    // reference to a fragment or activity that may be destroyed.
                    ThemeFeaturedViewModel(requireContext().applicationContext)
                }
            }
        }
    )

    /**
     * Resolved on first read. The fragment must be attached by then, since both the store producer
     * and the factory call requireActivity or requireContext.
     */
    override val viewModel: ThemeFeaturedViewModel
        get() = viewModelDelegate.value

    override fun onItemClick(item: BaseItem, view: View?) {
        // Item types that match no branch fall to the empty else and their taps are ignored.
        when (item) {
            is TopFeaturedItem.TitleItem -> {
                // Fixed listings: -2 opens with the just-released title and -3 opens with the sale
                // title.
                CategoryDetailActivity.startActivity(
                    requireContext(),
                    -9,
                    -2,
                    getString(R.string.just_released)
                )
            }

            is TopFeaturedItem.SubtitleItem -> {
                CategoryDetailActivity.startActivity(
                    requireContext(),
                    -9,
                    -3,
                    getString(R.string.sale_text)
                )
            }

            is TopFeaturedItem.CategorizedItem -> {
                // Categorized shortcuts use their own category id and title.
                CategoryDetailActivity.startActivity(
                    requireContext(),
                    -9,
                    item.category.id,
                    item.title
                )
            }

            is BaseItem.CategoryItem -> {
                // Ids -1 and -2 get fixed localized titles. Any other id keeps the category's name
                // as the title.
                when (item.category.id) {
                    -1 -> {
                        CategoryDetailActivity.startActivity(
                            requireContext(),
                            -9,
                            -1,
                            getString(R.string.popular_topics)
                        )
                    }

                    -2 -> {
                        CategoryDetailActivity.startActivity(
                            requireContext(),
                            -9,
                            -2,
                            getString(R.string.just_released)
                        )
                    }

                    else -> {
                        CategoryDetailActivity.startActivity(
                            requireContext(),
                            -9,
                            item.id,
                            item.category.name
                        )
                    }
                }
            }

            is BaseItem.ThemeItem2 -> {
                val intent =
                    Intent(activity, ThemePreviewActivity::class.java).apply {
                        putExtra("extra_theme_id", item.id)
                    }
                // Starts the preview only while the fragment has an activity. The extra carries
                // the theme item's own id.
                activity?.apply {
                    startActivity(intent)
                }
            }
            else -> {}
        }
    }
}
