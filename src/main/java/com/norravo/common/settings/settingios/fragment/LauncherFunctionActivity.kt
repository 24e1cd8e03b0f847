/*
 * Shows a screen that lists launcher features as one-per-row entries in a vertical list, with a
 * back button that closes it. onCreate inflates the layout, builds the fixed list of nine entries,
 * sets the toolbar title, and then hands the list to the adapter. The list must be built before
 * setupRecyclerView, because submitList receives whatever functionList holds at that moment. Each
 * entry pairs a name and icon resource id with a description resolved from resources and a target
 * activity class name stored as a string.
 */
package com.norravo.common.settings.settingios.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.binding.RecyclerFrameBinding
import com.norravo.common.settings.R
import com.norravo.common.settings.settingios.model.ItemAppFunction
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity
import com.quaravex.eventlog.lib.common.EventScreen
import launcher.GridFunctionListAdapter
import base.BaseActivity

/**
 * Reports "launcher_function" as its screen name through EventScreen and returns itself wherever a
 * Context is asked for.
 */
class LauncherFunctionActivity : BaseActivity(), EventScreen {
    private lateinit var binding: RecyclerFrameBinding
    private lateinit var functionAdapter: GridFunctionListAdapter
    /**
     * Starts empty and is replaced wholesale by initFunctions rather than appended to, so
     * submitting it before that call would show an empty list.
     */
    private var functionList = mutableListOf<ItemAppFunction>()

    /**
     * Descriptions are resolved with getString here, which needs the activity's resources, so this
     * runs from onCreate; names and icons stay as resource ids. Only the wallpaper entry takes its
     * class name from a class reference; the other eight are plain strings that the compiler does
     * not check against any class.
     */
    private fun initFunctions() {
        functionList = mutableListOf(
            ItemAppFunction(
                R.string.function_ai_name,
                R.drawable.ic_function_ai,
                getString(R.string.function_ai_description),
                "com.elsanor.common.ai_lib.AIPageNewActivity"
            ),
            ItemAppFunction(
                R.string.function_control_center_name,
                R.drawable.ic_function_control_center,
                getString(R.string.function_control_center_description),
                "com.elsanor.controlcenter.phone.ios.screen.activity.ControlMainActivity"
            ),
            ItemAppFunction(
                R.string.function_theme_pack_name,
                R.drawable.ic_function_theme_pack,
                getString(R.string.function_theme_pack_description),
                "com.norravo.ralvetra.theme_pack.RalveTraActivity"
            ),
            ItemAppFunction(
                R.string.function_wallpaper_name,
                R.drawable.ic_function_wallpaper,
                getString(R.string.function_wallpaper_description),
                WallpaperSettingsActivity::class.java.name
            ),
            ItemAppFunction(
                R.string.function_weather_name,
                R.drawable.ic_function_weather,
                getString(R.string.function_weather_description),
                "com.android.launcher3.feature.weather.WeatherActivityDetail"
            ),
            ItemAppFunction(
                R.string.function_gallery_name,
                R.drawable.ic_function_gallery,
                getString(R.string.function_gallery_description),
                "com.elsanor.iosgallery.lib.list.GalleryActivity"
            ),
            ItemAppFunction(
                R.string.function_clock_name,
                R.drawable.ic_function_clock,
                getString(R.string.function_clock_description),
                "com.elsanor.clockios.lib.ClockActivity"
            ),
            ItemAppFunction(
                R.string.function_icon_pack_name,
                R.drawable.ic_function_icon_pack,
                getString(R.string.function_icon_pack_description),
                "com.norravo.ralvetra.icon_studio.activity.IconPackActivity"
            ),
            ItemAppFunction(
                R.string.function_calculator_name,
                R.drawable.ic_function_calculator,
                getString(R.string.function_calculator_description),
                "com.elsanor.calculator.CalculatorActivity"
            )
        )
    }

    private fun setupRecyclerView() {
        functionAdapter = GridFunctionListAdapter()
        binding.recyclerView.apply {
            adapter = functionAdapter
            // One column, top to bottom, not reversed.
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Tells RecyclerView that changes to the adapter's contents will not change the
            // RecyclerView's own size, so it can skip re-measuring itself on updates.
            setHasFixedSize(true)
        }
        // Passes the same list instance that initFunctions built.
        functionAdapter.submitList(functionList)
    }

    override fun getScreen(): String = "launcher_function"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize functions
        initFunctions()

        // Setup toolbar
        binding.toolbar.titleText.text = "Launcher Functions"

        // Setup recycler view
        setupRecyclerView()

        // Setup back button
        binding.toolbar.toolbar.backButton.setOnClickListener {
            // Passes the clicked back button on to finishActivity.
            finishActivity(it)
        }
    }

    /**
     * Calls finish() to close this screen.
     */
    private fun finishActivity(view: View) {
        finish()
    }

    override fun getContext(): Context {
        return this
    }
}
