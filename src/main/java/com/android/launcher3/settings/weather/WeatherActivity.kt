/*
 * Hosts the weather settings screen. onCreate inflates the layout, logs an impression for
 * weather_config, and on a fresh start places a WeatherFragment into content_page. The null check
 * on savedInstanceState matters because the fragment manager restores the fragment after
 * recreation, and replacing it again would discard the restored one.
 */
package com.android.launcher3.settings.weather

import android.content.Context
import android.os.Bundle

import com.android.launcher3.settings.common.BaseSettingsActivity
import com.elsanor.dortanix.pro.databinding.ActivityWeatherBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory

class WeatherActivity : BaseSettingsActivity(), EventScreen {
    private lateinit var binding: ActivityWeatherBinding

    private fun initFragment() {
        try {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.content_page, WeatherFragment())
                .commitAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    /**
     * Reports settings to EventScreen, while the impression pushed in onCreate names
     * weather_config.
     */
    override fun getScreen(): String = "settings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWeatherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventFactory.newImpressionEvent().screen("weather_config").push(this)
        if (savedInstanceState == null) {
            initFragment()
        }
    }

    override fun getContext(): Context {
        return this
    }
}
