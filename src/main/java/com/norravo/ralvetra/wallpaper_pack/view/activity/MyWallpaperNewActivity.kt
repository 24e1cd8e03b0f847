package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.iconpack.lockOrientationForWindow
import app.locale.LocaleAwareActivity
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ActivityMyThemeNewBinding
import com.norravo.ralvetra.theme_pack.fragment.MyWallpaperFragment
import com.norravo.ralvetra.view.AnalyticsTracker
import com.quaravex.eventlog.lib.common.EventScreen

/**
 * "My wallpapers" (from the profile): two tabs, the wallpapers this device owns ("index" 0,
 * CollectionType.MINE) and its favourite ones (1), each a MyWallpaperFragment.
 */
class MyWallpaperNewActivity : LocaleAwareActivity(), EventScreen {

    private lateinit var binding: ActivityMyThemeNewBinding

    override fun getContext(): Context = this

    override fun getScreen(): String = "my_wallpaper"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationForWindow()
        binding = ActivityMyThemeNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.label.text = getString(R.string.my_wallpaper_title)
        binding.backButton.setOnClickListener {
            AnalyticsTracker.logEvent(this, "click", "back", getScreen())
            finish()
        }
        binding.tabView.setItems(listOf(getString(R.string.mine), getString(R.string.favorite)))
        binding.tabView.selectedItem = 0
        // The listener is also called once at once with the current tab (not from the user); a
        // recreated activity gets its fragment back from the fragment manager.
        binding.tabView.setItemSelectedListener { position, fromUser ->
            if (fromUser || savedInstanceState == null) showTab(position)
        }
    }

    private fun showTab(index: Int) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, MyWallpaperFragment::class.java, bundleOf("index" to index))
            .commit()
    }
}
