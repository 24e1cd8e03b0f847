/*
 * Drives the weather detail screen from WeatherRepository. onCreate wires up three list adapters,
 * shows any kept forecast at once, then either loads a new one or asks for coarse location.
 * onRequestPermissionsResult retries the load. load hands its result to show, which fills the
 * header, the animation and each adapter.
 */
package com.android.launcher3.feature.weather

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.launcher3.R
import com.android.launcher3.feature.weather.adapter.WeatherAdapterDaily
import com.android.launcher3.feature.weather.adapter.WeatherAdapterDetails
import com.android.launcher3.feature.weather.adapter.WeatherAdapterHour
import com.android.launcher3.feature.weather.model.ItemCity
import com.android.launcher3.feature.weather.model.ItemWeather
import com.android.launcher3.widget.weather.WeatherUtils
import com.elsanor.dortanix.pro.databinding.ActivityWeatherDetailBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * The weather of the device's place (opened by SplashWeatherActivity, the weather widget
 * and the launcher's function list): now, the next hours, the week and the details of today.
 * Shows the kept forecast at once and loads a fresh one; asks for the location first when it
 * may not read it.
 */
class WeatherActivityDetail : AppCompatActivity() {

    internal lateinit var binding: ActivityWeatherDetailBinding
    private lateinit var hourAdapter: WeatherAdapterHour
    private lateinit var dailyAdapter: WeatherAdapterDaily
    private lateinit var detailsAdapter: WeatherAdapterDetails
    /**
     * A getter rather than a stored field, so each use calls getInstance. It returns the same
     * repository while the application context stays the same.
     */
    private val repository get() = WeatherRepository.getInstance(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWeatherDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hourAdapter = WeatherAdapterHour(this, true)
        dailyAdapter = WeatherAdapterDaily(this)
        detailsAdapter = WeatherAdapterDetails(this)
        binding.hourForecast.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.hourForecast.adapter = hourAdapter
        binding.dailyForecast.layoutManager = LinearLayoutManager(this)
        binding.dailyForecast.adapter = dailyAdapter
        binding.detailForecast.layoutManager = LinearLayoutManager(this)
        binding.detailForecast.adapter = detailsAdapter
        // Runs before any load so the screen is not empty while waiting. cachedWeather is null
        // when nothing is kept or the kept JSON fails to parse.
        repository.cachedWeather?.let { show(it, repository.cachedCity) }
        if (repository.canLoadWeather) {
            load()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_LOCATION)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks canLoadWeather again rather than grantResults, so either coarse or fine location
        // is enough. On refusal only the kept forecast stays shown.
        if (requestCode == REQUEST_LOCATION && repository.canLoadWeather) load()
    }

    private fun load() {
        lifecycleScope.launch {
            // A null result ends the coroutine and leaves the screen unchanged. That happens when
            // there is no permission, no last known location, or the server fails. Leaving the
            // activity cancels the coroutine before show.
            val weather = withContext(Dispatchers.IO) { repository.loadNow() } ?: return@launch
            show(weather, repository.cachedCity)
            // The widgets redraw from the kept forecast.
            sendBroadcast(Intent(ACTION_REFRESH).setPackage(packageName))
        }
    }

    internal fun show(weather: ItemWeather, city: ItemCity?) {
        // Without a current block nothing is updated, not even the three lists.
        val current = weather.current ?: return
        val today = weather.itemDailies().firstOrNull()
        val temp = WeatherUtils.formatTemperature(this, (current.temp ?: 0.0).toFloat())
        val state = WeatherUtils.getWeatherDescription(this, current.weatherCode)
        binding.cityName.text = city?.name ?: ""
        binding.currentTemp.text = temp
        binding.weatherState.text = state
        binding.currentState.text = "$temp | $state"
        if (today != null) {
            val high = WeatherUtils.convertTemperature(this, today.temperature2mMax)
            val low = WeatherUtils.convertTemperature(this, today.temperature2mMin)
            binding.maxTemp.text = "H:$high° L:$low°"
            // Wind speed is truncated, not rounded, so 12.9 shows as 12.
            binding.weatherDetails.text = getString(R.string.description_weather, state, current.windSpeed.toInt(), high, low)
        }
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Hours 6 through 18 inclusive count as day, taken from the device's clock. So 18:59 is
        // day and 19:00 is night.
        binding.viewAnim.setWeather(current.weatherCode, hour in 6..18)
        hourAdapter.setWeather(weather)
        dailyAdapter.setWeather(weather)
        detailsAdapter.setWeather(weather)
    }

    companion object {
        const val REQUEST_LOCATION = 31
        const val ACTION_REFRESH = "com.alretra.dortanix.refresh_weather"
    }
}
