package com.norravo.ralvetra.icon_studio.activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ActivityIconPackBinding
import com.norravo.ralvetra.di.ThemeAppModule

/**
 * The icon studio: a tab bar over one fragment at a time — the icon packs on this device
 * (made in EditIconActivity or downloaded), the store's packs by category, and the favourites.
 * Opened from the settings hub, the launcher's icon-pack sheet and the theme profile;
 * "TAB_INDEX" picks the tab it opens at (an index without a tab opens the first).
 *
 * The tabs name their fragments by class name and make them through the fragment factory, as
 * RalveTraActivity does; a tab whose fragment is not in the build yet stays empty (logged).
 */
class IconPackActivity : AppCompatActivity() {
    lateinit var binding: ActivityIconPackBinding

    private class Tab(val title: Int, val fragment: String)

    private val tabs = listOf(
        Tab(R.string.my_icon_packs, "com.norravo.ralvetra.icon_studio.fragment.icon_list.fragment.DownloadedIconFragment"),
        Tab(R.string.icon_packs, "com.norravo.ralvetra.icon_studio.fragment.icon_list.fragment.IconFragment"),
        Tab(R.string.favorites, "com.norravo.ralvetra.icon_studio.fragment.icon_list.fragment.FavoritesIconListFragment"),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened from its own launcher icon, no home screen may have given the store its context yet.
        ThemeAppModule.injectAppContext(applicationContext)
        binding = ActivityIconPackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        binding.backText.setOnClickListener { finish() }
        binding.tabMenu.setItems(tabs.map { getString(it.title) })
        val start = intent.getIntExtra(EXTRA_TAB_INDEX, 0).takeIf { it in tabs.indices } ?: 0
        binding.tabMenu.selectedItem = savedInstanceState?.getInt(STATE_TAB, start) ?: start
        // Called at once with the selection set above, then on each tap.
        binding.tabMenu.setItemSelectedListener { position, _ -> if (position in tabs.indices) showTab(position) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_TAB, binding.tabMenu.selectedItem)
    }

    /** Shows that tab's fragment (made once, then hidden and shown) and its title. */
    private fun showTab(index: Int) {
        val tab = tabs[index]
        binding.topBarTitle.setText(tab.title)
        val tag = "icon_tab_$index"
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { if (it.tag != tag) transaction.hide(it) }
        val made = supportFragmentManager.findFragmentByTag(tag)
        if (made != null) transaction.show(made)
        else try {
            transaction.add(R.id.fragment_container_view, supportFragmentManager.fragmentFactory.instantiate(classLoader, tab.fragment), tag)
        } catch (e: Fragment.InstantiationException) {
            Log.w(TAG, "tab $index: ${tab.fragment} is not in the build", e)
        }
        transaction.commitNowAllowingStateLoss()
    }

    companion object {
        const val EXTRA_TAB_INDEX = "TAB_INDEX"
        private const val STATE_TAB = "selected_tab"
        private const val TAG = "IconPackActivity"
    }
}
