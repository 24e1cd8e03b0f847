/*
 * Provides the wallpaper featured screen to the base featured fragment: a screen key, a view
 * model, and a click handler. Each click is routed by the item's runtime type. Most shortcut and
 * category entries open the category detail activity, always with section id -10 and with a
 * category id and title chosen per type. Wallpaper and collection entries start their own
 * activities.
 */
package com.norravo.ralvetra.phase2.fragment.feature

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norravo.ralvetra.R
import com.norravo.ralvetra.phase2.activity.CategoryDetailActivity
import com.norravo.ralvetra.phase2.fragment.base.BaseFeaturedFragment
import theme.item.ListItem as BaseItem
import theme.item.ShortcutItem as TopFeaturedItem
import com.norravo.ralvetra.phase2.viewmodel.WallpaperFeaturedViewModel
import com.norravo.ralvetra.wallpaper_pack.view.activity.CollectionListActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity

class WallpaperFeaturedFragment : BaseFeaturedFragment<BaseItem.WallpaperItem>() {
    override fun getScreen(): String = "wallpaper_featured"

    /**
     * The view model is scoped to the host activity, so fragments in that activity share one
     * instance. The factory runs only when no instance exists yet, and builds the model with the
     * application context so it does not hold this fragment or its activity.
     */
    override val viewModel: WallpaperFeaturedViewModel by activityViewModels {
        viewModelFactory {
            initializer {
                WallpaperFeaturedViewModel(requireContext().applicationContext)
            }
        }
    }

    /**
     * Item types with no branch fall to the empty else and do nothing.
     */
    override fun onItemClick(item: BaseItem, view: View?) {
        when (item) {
            is TopFeaturedItem.TitleItem -> {
                // Title and subtitle shortcuts send fixed category ids with resource titles. Id -2
                // with just_released is the same pair the CategoryItem branch sends.
                CategoryDetailActivity.startActivity(
                    context = requireContext(),
                    sectionId = -10,
                    categoryId = -2,
                    title = getString(R.string.just_released)
                )
            }
            is TopFeaturedItem.SubtitleItem -> {
                CategoryDetailActivity.startActivity(
                    context = requireContext(),
                    sectionId = -10,
                    categoryId = -3,
                    title = getString(R.string.sale_text)
                )
            }
            is TopFeaturedItem.CategorizedItem -> {
                // A null category id falls back to 0. itemType 0 here, against 1 for featured
                // items, is the only argument that differs between the two branches.
                CategoryDetailActivity.startActivity(
                    context = requireContext(),
                    sectionId = -10,
                    categoryId = item.category.id ?: 0,
                    title = item.title,
                    itemType = 0
                )
            }
            is TopFeaturedItem.FeaturedItem -> {
                CategoryDetailActivity.startActivity(
                    context = requireContext(),
                    sectionId = -10,
                    categoryId = item.category.id ?: 0,
                    title = item.title,
                    itemType = 1
                )
            }
            is BaseItem.CategoryItem -> {
                // Ids -1 and -2 get resource titles; for example, id -1 opens with popular_topics
                // rather than the category's own name.
                when (item.category.id) {
                    -1 -> {
                        CategoryDetailActivity.startActivity(
                            context = requireContext(),
                            sectionId = -10,
                            categoryId = -1,
                            title = getString(R.string.popular_topics)
                        )
                    }

                    -2 -> {
                        CategoryDetailActivity.startActivity(
                            context = requireContext(),
                            sectionId = -10,
                            categoryId = -2,
                            title = getString(R.string.just_released)
                        )
                    }

                    else -> {
                        // Other categories pass the item's own id, not category.id, along with the
                        // category name.
                        CategoryDetailActivity.startActivity(
                            context = requireContext(),
                            sectionId = -10,
                            categoryId = item.id,
                            title = item.category.name
                        )
                    }
                }
            }

            is BaseItem.WallpaperItem -> {
                // activity is null when the fragment is detached, so the click is dropped rather
                // than throwing as requireContext would.
                activity?.also { ctx ->
                    val intent = Intent(ctx, WallpaperDetailActivity::class.java)
                    // The detail activity must read this same extra key to know which wallpaper to
                    // show.
                    intent.putExtra(
                        "extra_wallpaper_id",
                        item.wallpaper.id
                    )
                    ctx.startActivity(intent)
                }
            }

            is BaseItem.CollectionsItem -> {
                activity?.also { ctx ->
                    ctx.startActivity(Intent(ctx, CollectionListActivity::class.java))
                }
            }

            else -> {}
        }
    }
}
