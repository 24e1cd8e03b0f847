/*
 * Shows the weather settings page: a back action, the Celsius or Fahrenheit choice, the current
 * auto-refresh interval and a native ad slot. onViewCreated wires these up in order, reading the
 * unit and the interval from the WeatherRepository instance. A unit click logs an event, stores
 * the choice and updates both checkable views. The auto-refresh row swaps in
 * WeatherRefreshFragment on the back stack.
 */
package com.android.launcher3.settings.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.norravo.common.launcher.ads.common.AdsUtil
import com.android.launcher3.feature.weather.WeatherRepository
import com.android.launcher3.settings.common.BaseSettingsActivity
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.elsanor.dortanix.pro.databinding.WeatherSettingsFragmentBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

class WeatherFragment : Fragment(), EventScreen {
    /**
     * Created on first use, which must happen while the fragment is attached because
     * requireContext throws otherwise; it passes the application context rather than the activity.
     */
    private val repository by lazy { WeatherRepository.getInstance(requireContext().applicationContext) }
    private lateinit var binding: WeatherSettingsFragmentBinding

    private fun actionBack() {
        binding.actionBar.actionBarLabel.text = getString(R.string.weather)
        // Finishes the whole activity rather than popping this fragment, since this page is the
        // activity's root content.
        binding.actionBar.actionBack.setOnClickListener {
            activity?.finish()
        }
    }

    private fun getCurrentTimeRefresh() {
        val time = repository.reloadInterval
        // Any stored interval other than the five listed values shows six_selected_refresh.
        val res: Int =
            when (time) {
                3600000L -> R.string.one_selected_refresh
                10800000L -> R.string.two_selected_refresh
                21600000L -> R.string.three_selected_refresh
                32400000L -> R.string.four_selected_refresh
                43200000L -> R.string.five_selected_refresh
                else -> R.string.six_selected_refresh
            }
        binding.weather.timeRefresh.text = getString(res)
    }

    /**
     * Sets both views from one flag, so exactly one unit appears checked.
     */
    private fun initUnitTemp(isShowCTemp: Boolean) {
        binding.weather.celsius.isChecked = isShowCTemp
        binding.weather.fahrenheit.isChecked = !isShowCTemp
    }

    private fun listenChooseUnitTemp() {
        binding.weather.celsius.setOnClickListener {
            pushActionEvent("select", "degree_c")
            // The repository is written before the views update, so the checked state matches what
            // was stored.
            repository.setIsShowCTemp(true)
            initUnitTemp(true)
        }
        binding.weather.fahrenheit.setOnClickListener {
            pushActionEvent("select", "degree_f")
            repository.setIsShowCTemp(false)
            initUnitTemp(false)
        }
    }

    private fun settingAutoRefresh() {
        // Going to WeatherRefreshFragment uses replace with a back stack entry, so returning
        // recreates this view, and onViewCreated reads the interval again.
        getCurrentTimeRefresh()
        binding.weather.autoRefresh.setOnClickListener {
            pushActionEvent("open", "auto_refresh")
            try {
                // activity can be null once detached, and the safe calls then skip the
                // transaction. addToBackStack lets Back return here, and the last two animations
                // play on that pop.
                activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    ?.setCustomAnimations(
                        com.yalantis.ucrop.R.anim.slide_in_right,
                        com.yalantis.ucrop.R.anim.slide_out_left,
                        com.yalantis.ucrop.R.anim.slide_in_left,
                        com.yalantis.ucrop.R.anim.slide_out_right,
                    )
                    ?.replace(R.id.content_page, WeatherRefreshFragment())
                    ?.addToBackStack(null)
                    ?.commitAllowingStateLoss()
            } catch (e: Exception) {
            }
        }
    }

    override fun getScreen(): String {
        return "weather_config"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WeatherSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        actionBack()
        initUnitTemp(repository.isShowCTemp())
        listenChooseUnitTemp()
        settingAutoRefresh()
        val activity = activity
        // An ad is requested only while the fragment is attached to an activity.
        if (activity != null) {
            // Uses the ad size of a BaseSettingsActivity host, or MEDIUM for any other host.
            val nt = (activity as? BaseSettingsActivity)?.nativeType ?: NativeType.MEDIUM
            val activityNativeAdManager = AdManagerProvider.getInstance().activityNativeAdManager
            // Tags the ad frame with this screen's name, weather_config.
            binding.weather.nativeAdFrame.tag = getScreen()
            // The ad id comes from AdsUtil only when the config flag show_native_weather_config is
            // true.
            activityNativeAdManager.applyNativeAd(
                activity,
                activity,
                binding.weather.nativeAdFrame,
                NativeConfig
                    .Builder()
                    .setId(
                        if (AppConfig.getInstance().getBoolean("show_native_weather_config")) AdsUtil.getHomeSettingsNativeId() else "",
                    ).setType(nt)
                    .build(),
            )
        }
    }
}
