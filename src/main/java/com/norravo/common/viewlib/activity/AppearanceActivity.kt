/*
 * Lists the available theme appearances, marks the stored one as checked, and applies a tapped
 * choice immediately. onCreate applies the saved language and inflates the layout, then
 * setupRecyclerView builds one model per entry of themeOptions and hands the list to
 * AppearanceAdapter. On a tap, the night mode is set for the whole app, then persisted, and the
 * adapter is told which position to mark.
 */
package com.norravo.common.viewlib.activity

import appearance.picker.AppearanceAdapter
import appearance.picker.AppearanceModel
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import app.locale.LocaleAwareActivity
import com.norravo.common.viewlib.databinding.ActivityAppearanceBinding
import app.util.applySavedLanguage
import app.util.getThemeAppearance
import app.util.getThemeName
import app.util.themeOptions
import app.util.setThemeAppearance

class AppearanceActivity : LocaleAwareActivity() {

    private lateinit var binding: ActivityAppearanceBinding
    /**
     * The activity owns this list, and the adapter is given the same instance.
     */
    private val items = mutableListOf<AppearanceModel>()
    private lateinit var adapter: AppearanceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySavedLanguage(this)
        binding = ActivityAppearanceBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.tvBack.setOnClickListener {
            finish()
        }

        val options = themeOptions
        options.forEach {
            items.add(
                AppearanceModel(
                    name = getThemeName(it),
                    mode = it,
                    checked = it == getThemeAppearance()
                )
            )
        }

        // The callback refers to adapter before the assignment completes; this works because it
        // only runs later, on a user tap.
        adapter = AppearanceAdapter(items) { id, position ->
            AppCompatDelegate.setDefaultNightMode(id)
            setThemeAppearance(id)
            adapter.selectItem(position)
        }

        binding.listAppearance.setAdapter(adapter)
    }

    companion object
}
