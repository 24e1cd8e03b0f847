/*
 * Shows one tab of theme collections, chosen by the integer "index" fragment argument: 0 selects
 * MINE and any other value selects FAVORITE. That same index sets the view model's collection
 * type, the adapter's second flag and the screen name. Tapping a theme opens its preview by id,
 * and the explore action opens the banner screen for the THEME favorite type.
 */
package com.norravo.ralvetra.theme_pack.fragment

import android.content.Context
import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.view.BaseMyThemeFragment
import com.norravo.ralvetra.base.view.BasePagingAdapter
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity
import com.norravo.ralvetra.theme_pack.adapter.ThemeListPagingAdapter
import com.norravo.ralvetra.theme_pack.api.ThemeApi
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.viewModel.MyThemeViewModel
import com.norravo.ralvetra.theme_pack.viewholder.ThemeViewHolder

class MyThemeFragment : BaseMyThemeFragment<CollectionType, ThemeItem, ThemeViewHolder>(),
    ThemeViewHolder.ThemeItemClickListener {

    /**
     * The factory is invoked only when the view model is first accessed, so the "index" argument
     * must already be set by then.
     */
    override val viewModel: MyThemeViewModel by viewModels(factoryProducer = ViewModelFactoryProvider())

    override val Int.toType: CollectionType
        get() = if (this == 0) CollectionType.MINE else CollectionType.FAVORITE

    override val CollectionType.toIndex: Int
        get() = if (this == CollectionType.MINE) 0 else 1

    /**
     * Items whose type matches MyTheme's type take a single span; every other item spans the full
     * spanSize width.
     */
    override val Int.toSpanSize: Int
        get() = if (this == ThemeItem.MyTheme().type) 1 else spanSize

    override fun initAdapter(): BasePagingAdapter<ThemeItem, ThemeViewHolder> {
        return ThemeListPagingAdapter(
            true,
            arguments?.getInt("index")?.toType != CollectionType.MINE,
            viewLifecycleOwner,
            this@MyThemeFragment
        )
    }

    override fun onThemeItemClick(context: Context, themeId: Int) {
        val intent = Intent(context, ThemePreviewActivity::class.java)
        intent.putExtra("extra_theme_id", themeId)
        startActivity(intent)
    }

    override fun startExplore() {
        val intent = Intent(context, ThemeBannerActivity::class.java)
        // Passes the enum ordinal, so the receiving screen must map the integer back to THEME.
        intent.putExtra("type", ThemeFavoriteType.THEME.ordinal)
        startActivity(intent)
    }

    override fun getScreen(): String {
        // Index 1 gives "my_theme_frag_1"; missing arguments give "my_theme_frag_null".
        return "my_theme_frag_" + arguments?.getInt("index").toString()
    }

    // Builds the view model from the tab index stored in the fragment arguments.
    private inner class ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            val index = arguments?.getInt("index")
            return InitializerViewModelFactoryBuilder().apply {
                addInitializer(MyThemeViewModel::class) { createViewModel(index) }
            }.build()
        }

        private fun createViewModel(ownerType: Int?): MyThemeViewModel {
            return MyThemeViewModel(
                requireContext(),
                ThemeApi.create(),
                ownerType?.toType ?: CollectionType.MINE
            )
        }
    }
}
