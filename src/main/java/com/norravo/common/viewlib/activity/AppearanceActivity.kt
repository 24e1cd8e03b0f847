package com.norravo.common.viewlib.activity

import appearance.picker.AppearanceAdapter
import appearance.picker.AppearanceModel
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import app.locale.LocaleAwareActivity
import com.norravo.common.viewlib.databinding.ActivityAppearanceBinding
import utils.applySavedLanguage
import utils.getThemeAppearance
import utils.getThemeName
import utils.getThemeOptions
import utils.setThemeAppearance

class AppearanceActivity : LocaleAwareActivity() {

    private lateinit var binding: ActivityAppearanceBinding
    private val items = mutableListOf<AppearanceModel>()
    private lateinit var adapter: AppearanceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is inflated, so the views are created after the saved language is
        // applied.
        applySavedLanguage(this)
        binding = ActivityAppearanceBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.tvBack.setOnClickListener {
            finish()
        }

        val options = getThemeOptions()
        options.forEach {
            items.add(
                AppearanceModel(
                    name = getThemeName(this, it),
                    id = it,
                    isSelected = it == getThemeAppearance(this)
                )
            )
        }

        // Option ids go straight to setDefaultNightMode, so they must be night-mode constants.
        // Referencing adapter inside its own callback works because clicks come only after the
        // assignment.
        adapter = AppearanceAdapter(items) { id, position ->
            AppCompatDelegate.setDefaultNightMode(id)
            setThemeAppearance(this, id)
            adapter.selectItem(position)
        }

        binding.listAppearance.setAdapter(adapter)
    }

    companion object
}
