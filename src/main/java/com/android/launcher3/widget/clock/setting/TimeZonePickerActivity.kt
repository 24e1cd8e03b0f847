/*
 * Shows a city picker bottom sheet and writes the chosen city into one clock slot of a widget.
 * onCreate logs an impression and shows the sheet. The picker's dismiss callback finishes the
 * activity. Picking a city runs onCityPicked in the sheet's lifecycle scope. onCityPicked reads
 * the slot position and widget id from the launching intent, replaces that slot in the stored
 * clock list and saves the list.
 */
package com.android.launcher3.widget.clock.setting

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elsanor.clockios.lib.city.CityBottomSheetDialogFragment
import com.android.launcher3.feature.clock.ClockItem
import com.android.launcher3.feature.clock.ClockRepository
import com.elsanor.clockios.lib.world_clock.model.WorldClock
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.launch

class TimeZonePickerActivity : AppCompatActivity(), EventScreen {
    override fun getContext(): Context = this
    override fun getScreen(): String = "timer_zone_widget_picker"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        pushImpEvent()
        val bottomSheetDialogFragment = CityBottomSheetDialogFragment()
        bottomSheetDialogFragment.setOnCityPicked { city -> onCityPicked(bottomSheetDialogFragment, city) }
        bottomSheetDialogFragment.setOnPickerDismissed(this::onPickerDismissed)
        bottomSheetDialogFragment.show(
            supportFragmentManager,
            "CityBottomSheetDialogFragment",
        )
    }

    private fun onPickerDismissed() {
        finish()
    }

    private fun onCityPicked(dialog: CityBottomSheetDialogFragment, city: WorldClock) {
        dialog.lifecycleScope.launch {
            // A missing or negative position means there is no slot to replace, so nothing is
            // saved.
            val position = intent.getIntExtra("extra_clock_pos", -1)
            if (position < 0) {
                dialog.dismiss()
                return@launch
            }
            // The id is read as a String first, then as an Int. If both are absent it becomes
            // "-1".
            val widgetId =
                intent.getStringExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)
                    ?: intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1).toString()
            val repository = ClockRepository.getInstance(this@TimeZonePickerActivity)
            val prevClocks = repository.loadClockItems(widgetId)
            // A position past the end of the stored list is ignored. For example, position 3 with
            // 3 clocks saves nothing but still dismisses the sheet.
            if (position < prevClocks.size) {
                val newClocks =
                    prevClocks.mapIndexed { index, clock ->
                        if (index == position) {
                            ClockItem(city.country, city.timezoneId, city.name)
                        } else {
                            clock
                        }
                    }
                repository.saveClockItems(widgetId, newClocks, true)
            }
            dialog.dismiss()
        }
    }
}
