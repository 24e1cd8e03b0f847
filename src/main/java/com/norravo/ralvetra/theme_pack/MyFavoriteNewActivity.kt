package com.norravo.ralvetra.theme_pack

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.iconpack.lockOrientationForWindow
import app.locale.LocaleAwareActivity
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ActivityMyThemeNewBinding
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.theme_pack.fragment.MyFavoriteFragment
import com.norravo.ralvetra.view.AnalyticsTracker
import com.quaravex.eventlog.lib.common.EventScreen

/**
 * "My favorites" (from the profile): a tab a kind (themes, icon packs, wallpapers), each the
 * MyFavoriteFragment of that ThemeFavoriteType ("index" is its ordinal).
 */
class MyFavoriteNewActivity : LocaleAwareActivity(), EventScreen {

    private lateinit var binding: ActivityMyThemeNewBinding

    private val tabs = listOf(
        ThemeFavoriteType.THEME to R.string.theme,
        ThemeFavoriteType.ICON_PACK to R.string.icon_pack,
        ThemeFavoriteType.WALLPAPER to R.string.wallpaper,
    )

    override fun getContext(): Context = this

    override fun getScreen(): String = "my_favorite"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationForWindow()
        binding = ActivityMyThemeNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.label.text = getString(R.string.my_favorite_title)
        binding.backButton.setOnClickListener {
            AnalyticsTracker.logEvent(this, "click", "back", getScreen())
            finish()
        }
        binding.tabView.setItems(tabs.map { getString(it.second) })
        binding.tabView.selectedItem = 0
        // The listener is also called once at once with the current tab (not from the user); a
        // recreated activity gets its fragment back from the fragment manager.
        binding.tabView.setItemSelectedListener { position, fromUser ->
            if (fromUser || savedInstanceState == null) showTab(position)
        }
    }

    private fun showTab(position: Int) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, MyFavoriteFragment::class.java, bundleOf("index" to tabs[position].first.ordinal))
            .commit()
    }
}
