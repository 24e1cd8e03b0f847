/*
 * Hosts the weather configuration screen: onCreate inflates a frame container layout, makes it the
 * content view, then places a WeatherConfigFragment into its container view.
 */
package com.norravo.common.settings.weather

import android.content.Context
import android.os.Bundle
import app.bindings.FrameContainerBinding
import app.weatherconfig.WeatherConfigFragment
import com.norravo.common.settings.R
import com.quaravex.eventlog.lib.common.EventScreen
import base.BaseActivity

class WeatherActivity : BaseActivity(), EventScreen {

    override fun getContext(): Context {
        return this
    }

    override fun getScreen(): String {
        return "settings"
    }

    private lateinit var binding: FrameContainerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FrameContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addWeatherConfigFragment()
    }

    private fun addWeatherConfigFragment() {
        try {
            val fragmentManager = supportFragmentManager
            // Uses replace rather than add, so running this again on the same container swaps out
            // any fragment already there instead of stacking a second one.
            fragmentManager.beginTransaction()
                .replace(R.id.container, WeatherConfigFragment())
                .commit()
        }catch (e:Exception){

        }
    }
}
