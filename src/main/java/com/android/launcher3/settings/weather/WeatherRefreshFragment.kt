/*
 * Settings screen for choosing one of six weather auto-refresh intervals. On view creation it sets
 * up the back action, checks the option that matches the interval stored in the repository, and
 * then registers itself as the click listener for all six options. Each click maps the view id to
 * an interval in milliseconds, logs a selection event, saves the interval and re-syncs the check
 * marks. The binding is assigned in onCreateView, so the helpers called from onViewCreated depend
 * on that order.
 */
package com.android.launcher3.settings.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.android.launcher3.feature.weather.WeatherRepository
import com.elsanor.dortanix.pro.databinding.LayoutAutoRefreshBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

class WeatherRefreshFragment : Fragment(), View.OnClickListener, EventScreen {

    /**
     * Lazy, so requireContext is only called on first use in onViewCreated or onClick, once the
     * fragment is attached; the application context keeps the instance from holding this
     * fragment's activity.
     */
    private val repository by lazy {
        WeatherRepository.getInstance(requireContext().applicationContext)
    }
    private lateinit var binding: LayoutAutoRefreshBinding
    private fun actionBack() {
        binding.actionBar.actionBarLabel.text = getString(R.string.weather_auto_refresh)
        binding.actionBar.actionBack.text = getString(R.string.action_back)
        binding.actionBar.actionBack.setOnClickListener {
            // Any exception from popping the back stack is ignored, and a null activity means the
            // tap does nothing.
            try {
                activity?.supportFragmentManager?.popBackStack()
            } catch (_: Exception) {
            }
        }
    }

    private fun listenChooseTimeRefresh() {
        binding.oneSelectedRefresh.setOnClickListener(this)
        binding.twoSelectedRefresh.setOnClickListener(this)
        binding.threeSelectedRefresh.setOnClickListener(this)
        binding.fourSelectedRefresh.setOnClickListener(this)
        binding.fiveSelectedRefresh.setOnClickListener(this)
        binding.sixSelectedRefresh.setOnClickListener(this)
    }

    /**
     * Checks only the option whose constant equals time, so a stored value matching none of the
     * six leaves every option unchecked.
     */
    private fun updateView(time: Long) {
        binding.oneSelectedRefresh.isChecked = time == ONE_TIME
        binding.twoSelectedRefresh.isChecked = time == TWO_TIME
        binding.threeSelectedRefresh.isChecked = time == THREE_TIME
        binding.fourSelectedRefresh.isChecked = time == FOUR_TIME
        binding.fiveSelectedRefresh.isChecked = time == FIVE_TIME
        binding.sixSelectedRefresh.isChecked = time == SIX_TIME
    }

    override fun getScreen(): String {
        return "weather_config"
    }

    override fun onClick(v: View?) {
        // Any view other than the first five options falls back to the daily interval
        var needSetRefresh = SIX_TIME
        when (v?.id) {
            R.id.one_selected_refresh -> {
                needSetRefresh = ONE_TIME
                pushActionEvent("select", "every_hour")
            }
            R.id.two_selected_refresh -> {
                needSetRefresh = TWO_TIME
                pushActionEvent("select", "every_3_hour")
            }

            R.id.three_selected_refresh -> {
                needSetRefresh = THREE_TIME
                pushActionEvent("select", "every_6_hour")
            }

            R.id.four_selected_refresh -> {
                needSetRefresh = FOUR_TIME
                pushActionEvent("select", "every_9_hour")
            }

            R.id.five_selected_refresh -> {
                needSetRefresh = FIVE_TIME
                pushActionEvent("select", "every_12_hour")
            }

            R.id.six_selected_refresh -> {
                needSetRefresh = SIX_TIME
                pushActionEvent("select", "every_day")
            }
        }
        // The interval is saved before updateView, so the check marks always show the saved value,
        // and exactly one is checked after any click.
        repository.setReloadInterval(needSetRefresh)
        updateView(needSetRefresh)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutAutoRefreshBinding.inflate(inflater, container, false)
        // Pads the root by the system bar insets on the left, top and right but not the bottom,
        // and returns CONSUMED so child views receive no insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.setPadding(barInsets.left, barInsets.top, barInsets.right, 0)
            WindowInsetsCompat.CONSUMED
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionBack()
        updateView(repository.reloadInterval)
        listenChooseTimeRefresh()
    }

    companion object {
        /**
         * Intervals in milliseconds. For example, 180 * 60 = 10,800, and times 1000L gives
         * 10,800,000 ms, or 3 hours. The L suffix makes the last multiplication Long.
         */
        const val ONE_TIME = 60 * 60 * 1000L
        const val TWO_TIME = 180 * 60 * 1000L
        const val THREE_TIME = 360 * 60 * 1000L
        const val FOUR_TIME = 540 * 60 * 1000L
        const val FIVE_TIME = 720 * 60 * 1000L
        const val SIX_TIME = 1440 * 60 * 1000L
    }
}
