package com.norravo.ralvetra.theme_pack

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norravo.common.viewlib.view.BottomNavView
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ActivityRalveTraBinding
import com.norravo.ralvetra.util.ThemeConstants

/**
 * The theme store: a bottom bar of tabs (themes, icon packs, wallpapers, widgets, the profile), each a fragment
 * in main_frame; "extra_theme_nav" picks the tab it opens at (0 themes, 1 icons, 2 wallpapers, 3 widgets, as
 * SplashRalveTraActivity and ThemeTypeMapper number them, 4 the profile; an index without a tab opens the first).
 *
 * The tabs name their fragments as the manifest names activities, by class name, and make them
 * through the fragment factory; a tab whose fragment is not in the build yet stays empty (logged).
 */
class RalveTraActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRalveTraBinding

    private class Tab(val title: Int, val icon: Int, val fragment: String)

    private val tabs = listOf(
        Tab(R.string.theme, R.drawable.ic_function_theme_pack, "com.norravo.ralvetra.phase2.fragment.home.ThemeHomeFragment"),
        Tab(R.string.icon_pack, R.drawable.ic_function_icon_pack, "com.norravo.ralvetra.phase2.fragment.home.IconHomeFragment"),
        Tab(R.string.wallpaper, R.drawable.ic_function_wallpaper, "com.norravo.ralvetra.phase2.fragment.home.WallpaperHomeFragment"),
        Tab(R.string.widgets, R.drawable.theme_widget_default_2x2, "com.norravo.ralvetra.phase2.fragment.home.WidgetHomeFragment"),
        Tab(R.string.profile, R.drawable.ic_avatar_contact, "com.norravo.ralvetra.theme_pack.fragment.ThemeProfileFragment"),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRalveTraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.bottomNav.listItems = tabs.map { tab ->
            BottomNavView.MenuItem(getString(tab.title), ContextCompat.getDrawable(this, tab.icon)!!) { _, index -> showTab(index) }
        }
        val start = intent.getIntExtra(ThemeConstants.EXTRA_THEME_NAV, 0).takeIf { it in tabs.indices } ?: 0
        val shown = savedInstanceState?.getInt(STATE_TAB, start) ?: start
        // selectedIndex only calls back when it changes from its first value, 0.
        if (shown == 0) showTab(0) else binding.bottomNav.selectedIndex = shown
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_TAB, binding.bottomNav.selectedIndex)
    }

    /** Shows that tab's fragment (made once, then hidden and shown) and its title. */
    private fun showTab(index: Int) {
        val tab = tabs[index]
        binding.label.setText(tab.title)
        val tag = "tab_$index"
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { if (it.tag != tag) transaction.hide(it) }
        val made = supportFragmentManager.findFragmentByTag(tag)
        if (made != null) transaction.show(made)
        else try {
            transaction.add(R.id.main_frame, supportFragmentManager.fragmentFactory.instantiate(classLoader, tab.fragment), tag)
        } catch (e: Fragment.InstantiationException) {
            Log.w(TAG, "tab $index: ${tab.fragment} is not in the build", e)
        }
        transaction.commitNowAllowingStateLoss()
    }

    companion object {
        private const val STATE_TAB = "selected_tab"
        private const val TAG = "RalveTraActivity"
    }
}
