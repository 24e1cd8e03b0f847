/*
 * Settings screen that inflates its view binding, logs an impression through EventScreen, sets the
 * toolbar title and closes when the toolbar back button is tapped.
 */
package com.norravo.common.settings.glass

import android.content.Context
import android.os.Bundle
import android.view.View
import com.norravo.common.settings.R
import com.norravo.common.settings.common.BaseSettingsActivity
import com.quaravex.eventlog.lib.common.EventScreen
import binding.GlassmorphismSettingsBinding

class GlassmorphismSettings : BaseSettingsActivity(), EventScreen {
    override fun getContext(): Context = this
    /**
     * This fixed string is the name the screen reports through EventScreen.
     */
    override fun getScreen(): String = "GlassmorphismSettings"

    private lateinit var binding: GlassmorphismSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be inflated before setContentView so that its root becomes the
        // content view.
        binding = GlassmorphismSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        setupViews()
        setupPlaceholder()
    }

    private fun setupViews() {
        // Only the toolbar button is wired here; the system back press keeps its default handling.
        binding.toolbar.backContainer.backButton.setOnClickListener { onCloseClicked(it) }
        binding.toolbar.title.text = getString(R.string.glassmorphism_title)
    }

    private fun setupPlaceholder() {
    }

    private fun onCloseClicked(view: View) {
        finish()
    }
}
