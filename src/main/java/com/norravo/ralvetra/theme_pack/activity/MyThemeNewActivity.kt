/*
 * Shows a "my theme" screen that hosts one fragment: onCreate calls lockOrientationForWindow,
 * inflates the binding and sets it as content, sets up the title and back button, then loads
 * MyThemeFragment with index 0. Its "my_theme" screen name is returned through EventScreen and
 * reused when the back click is logged.
 */
package com.norravo.ralvetra.theme_pack.activity

import android.os.Bundle
import android.content.Context
import androidx.core.os.bundleOf
import app.iconpack.lockOrientationForWindow
import app.locale.LocaleAwareActivity
import com.norravo.ralvetra.theme_pack.fragment.MyThemeFragment
import com.norravo.ralvetra.databinding.ActivityMyThemeNewBinding
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.AnalyticsTracker
import com.quaravex.eventlog.lib.common.EventScreen

class MyThemeNewActivity : LocaleAwareActivity(), EventScreen {
    
    /**
     * Assigned in onCreate before setupViews reads it; touching it earlier throws an
     * uninitialized-property error.
     */
    private lateinit var binding: ActivityMyThemeNewBinding

    override fun getContext(): Context = this
    override fun getScreen(): String = "my_theme"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationForWindow()

        binding = ActivityMyThemeNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()

        // Replace, not add, so if onCreate runs again it swaps out the container's current
        // fragment instead of stacking a second one on it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, MyThemeFragment::class.java, bundleOf("index" to 0))
            .commit()
    }

    private fun setupViews() {
        binding.label.text = getString(R.string.my_theme_title)
        // A click on the back button logs the event, then finishes this activity.
        binding.backButton.setOnClickListener { onBackClick() }
    }

    private fun onBackClick() {
        AnalyticsTracker.logEvent(this, "click", "back", getScreen())
        finish()
    }
}
