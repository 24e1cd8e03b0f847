/*
 * Shows a weather settings screen where the user picks Celsius or Fahrenheit, opens an
 * auto-refresh interval screen and sees a native ad. onCreateView gets the weather repository and
 * inflates the binding, and onViewCreated and every click handler rely on both. A unit click logs
 * an event, saves the choice and sets both radios, so exactly one stays checked. The ad uses the
 * host's ad type when the host is a BaseActivity. It passes the selected launcher category as its
 * source only when a remote boolean flag is on.
 */
package app.weatherconfig

import adconfig.buildNativeAd
import ads3.AdManagerProvider
import ads3.AppConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.services2.ServiceLocator
import app.services2.WeatherRepository
import app.settings.binding.SettingsPanelBinding2
import base.BaseActivity
import com.norravo.common.settings.R
import com.quaravex.eventlog.lib.common.EventScreen
import launcher.category.LauncherConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType

class WeatherConfigFragment : Fragment(), EventScreen {

    private lateinit var repository: WeatherRepository
    private lateinit var binding: SettingsPanelBinding2

    /**
     * The screen name is also set as the ad container's tag below.
     */
    override fun getScreen(): String = "weather_config"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both lateinit fields are set here, before onViewCreated reads them; any earlier access
        // would throw UninitializedPropertyAccessException.
        repository = ServiceLocator.instance.weatherRepository(requireContext())
        binding = SettingsPanelBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // HEADER
        setupHeader()

        // IMPRESSION EVENT
        pushImpEvent()

        // DATA SETUP
        updateDegreeButtons(repository.isCelsius())
        bindDegreeButtons()
        bindAutoRefreshButton()

        // NATIVE AD SECTION
        activity?.let { activity ->
            val nativeAdType = (activity as? BaseActivity)?.getNativeAdType()
                ?: NativeAdType.SETTING_NEW
            val nativeAdManager = AdManagerProvider.getInstance().getActivityNativeAdManager()
            nativeAdManager.show(
                activity,
                activity,
                binding.items.nativeAdContainer.apply {
                    tag = getScreen()
                },
                buildNativeAd(
                    context = requireContext(),
                    adSource = if (AppConfig.getInstance().getBoolean("show_native_weather_config")) {
                        LauncherConfig.selectedCategory
                    } else {
                        ""
                    },
                    nativeAdType = nativeAdType
                )
            )
        }
    }

    private fun setupHeader() {
        binding.header.apply {
            title.setText(getString(R.string.weather_config_title))

            headerBar.backButton.setOnClickListener {
                // This finishes the whole host activity rather than popping this fragment.
                activity?.finish()
            }
        }
    }

    private fun bindDegreeButtons() {
        binding.items.celsiusRadio.setOnClickListener {
            pushActionEvent("select", "degree_c")
            repository.setCelsius(true)
            // The radios are set from the clicked value, not read back from the repository.
            updateDegreeButtons(true)
        }

        binding.items.fahrenheitRadio.setOnClickListener {
            pushActionEvent("select", "degree_f")
            repository.setCelsius(false)
            updateDegreeButtons(false)
        }
    }

    private fun updateDegreeButtons(celsius: Boolean) {
        binding.items.celsiusRadio.isChecked = celsius
        binding.items.fahrenheitRadio.isChecked = !celsius
    }

    private fun bindAutoRefreshButton() {
        // The label is filled once, from the stored interval, when the item is bound.
        updateIntervalLabel()
        binding.items.autoRefreshItem.setOnClickListener {
            pushActionEvent("open", "auto_refresh")
            try {
                val activity = activity
                if (activity != null) {
                    // AdLoadState replaces the activity's fragment_container and the change is
                    // added to the back stack, so Back returns here; any exception from the
                    // transaction is caught and ignored.
                    activity.supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.fragment_enter,
                            R.anim.fragment_exit,
                            R.anim.fragment_pop_enter,
                            R.anim.fragment_pop_exit
                        )
                        .replace(R.id.fragment_container, AdLoadState())
                        .addToBackStack(null)
                        .commit()
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun updateIntervalLabel() {
        // The interval is in milliseconds, so 3 * 60 * 60 * 1000 = 10,800,000 selects the 3-hour
        // label; any value outside the five presets shows the generic label.
        val interval = repository.getAutoRefreshInterval()
        when (interval) {
            60 * 60 * 1000L -> binding.items.intervalText.setText(getString(R.string.interval_1_hour)) // 1 hr
            3 * 60 * 60 * 1000L -> binding.items.intervalText.setText(getString(R.string.interval_3_hours)) // 3 hr
            6 * 60 * 60 * 1000L -> binding.items.intervalText.setText(getString(R.string.interval_6_hours)) // 6 hr
            9 * 60 * 60 * 1000L -> binding.items.intervalText.setText(getString(R.string.interval_9_hours)) // 9 hr
            12 * 60 * 60 * 1000L -> binding.items.intervalText.setText(getString(R.string.interval_12_hours)) // 12 hr
            else -> binding.items.intervalText.setText(getString(R.string.interval_other))
        }
    }
}
