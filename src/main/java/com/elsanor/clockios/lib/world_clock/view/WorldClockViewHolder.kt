/*
 * Renders one world clock row: the city name, the current time in the clock's zone and a day label
 * with the hour offset from the device's zone. bind stores the item and resolves its TimeZone,
 * then passes edit and delete state to the base holder. attach refreshes the time at once and
 * starts a main-thread loop that refreshes again at the next minute boundary and then every 30
 * seconds. detach cancels that loop, so attach and detach are expected to come in pairs.
 */
package com.elsanor.clockios.lib.world_clock.view

import androidx.recyclerview.widget.RecyclerView

import app.util.getViewHolderContext as getContext
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.common.hourText
import com.elsanor.clockios.lib.common.view.BaseClockViewHolder
import com.elsanor.clockios.lib.databinding.ItemWorldClockBinding
import com.elsanor.clockios.lib.world_clock.model.WorldClock
import com.elsanor.clockios.lib.world_clock.model.WorldClockItem

import java.util.Calendar
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class WorldClockViewHolder(
    private val binding: ItemWorldClockBinding,
    private val onDeleteClick: (WorldClockItem) -> Unit,
    private val onStartRearrange: (RecyclerView.ViewHolder) -> Unit,
    onDeletePositionUpdate: (position: Int, enable: Boolean) -> Unit,
    onSetEnableScroll: (enable: Boolean) -> Unit
) : BaseClockViewHolder(
    root = binding.root,
    deleteText = binding.deleteText,
    deleteSwipe = binding.deleteSwipe,
    contentViews = listOf(binding.dayText, binding.cityText),
    rightView = binding.timeText,
    divider = binding.divider,
    deleteButton = binding.deleteButton,
    arrangeButton = binding.arrangeButton,
    onDeletePositionUpdate, onSetEnableScroll, enableRearrange = true
) {

    /**
     * A placeholder until the first bind; bind compares against its data to skip redundant
     * updates.
     */
    private var worldClock: WorldClockItem.Item = WorldClockItem.Item(WorldClock())
    private var timeZone: TimeZone = TimeZone.getDefault()
    /**
     * Main dispatcher so updateHour writes to views on the UI thread; the scope is reused across
     * attach and detach cycles.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onItemClick() {

    }

    override fun onDeleteClick() {
        onDeleteClick.invoke(worldClock)
    }

    override fun onStartRearrange() {
        onStartRearrange.invoke(this)
    }

    private fun updateContent() {
        updateHour()
        binding.cityText.text = buildString {
            append(worldClock.data.name.ifEmpty {
                getContext().getString(R.string.current)
            })
        }
    }

    /**
     * The day label compares the clock zone's day-of-month with the device's today and yesterday.
     * Any other day is labelled tomorrow.
     */
    internal fun updateHour() {
        val now = Calendar.getInstance()
        now.timeZone = timeZone
        binding.timeText.text = now.hourText
        val deviceCalendar = Calendar.getInstance().also {
            it.timeZone = TimeZone.getDefault()
        }
        val tempCalendar = Calendar.getInstance().also {
            it.timeZone = TimeZone.getDefault()
            it.add(Calendar.DAY_OF_MONTH, -1)
        }
        val tomorrow = Calendar.getInstance().also {
            it.timeZone = timeZone
        }
        val shortHrs = getContext().getString(R.string.short_hrs)
        binding.dayText.text =
            if (deviceCalendar.get(Calendar.DAY_OF_MONTH) == tomorrow[Calendar.DAY_OF_MONTH]) {
                // Same day: device 10:00, zone 15:00 gives 15 - 10 = +5, and an equal hour shows
                // "+0".
                val hourSpan = tomorrow[Calendar.HOUR_OF_DAY] - deviceCalendar[Calendar.HOUR_OF_DAY]
                "${getContext().getText(R.string.today)}, ${if (hourSpan >= 0) "+" else ""}$hourSpan$shortHrs"
            } else if (tempCalendar[Calendar.DAY_OF_MONTH] == tomorrow[Calendar.DAY_OF_MONTH]) {
                // Zone is a day behind: device 02:00, zone 22:00 the previous day gives 22 - 2 -
                // 24 = -4.
                val hourSpan = tomorrow[Calendar.HOUR_OF_DAY] - deviceCalendar[Calendar.HOUR_OF_DAY] - 24
                "${getContext().getText(R.string.yesterday)}, ${if (hourSpan >= 0) "+" else ""}$hourSpan$shortHrs"
            } else {
                // Zone is a day ahead: device 20:00, zone 01:00 the next day gives 1 - 20 + 24 =
                // 5.
                val hourSpan = tomorrow[Calendar.HOUR_OF_DAY] - deviceCalendar[Calendar.HOUR_OF_DAY] + 24
                "${getContext().getText(R.string.tomorrow)}, ${if (hourSpan >= 0) "+" else ""}$hourSpan$shortHrs"
            }
    }

    override fun attach(editMode: Boolean, deletingPosition: Int) {
        super.attach(editMode, deletingPosition)
        updateHour()
        val currentTimeMillis = System.currentTimeMillis()
        // Milliseconds left in the current minute; at 125000 ms this is 3 * 60000 - 125000 =
        // 55000.
        val delayUntilNextMinute =
            (currentTimeMillis / 60000 + 1) * 60000 - currentTimeMillis
        scope.launch {
            delay(delayUntilNextMinute)
            yield()
            // Loops until detach cancels it; yield lets cancellation take effect between updates.
            while (true) {
                updateHour()
                delay(30000)
                yield()
            }
        }
    }

    fun bind(editMode: Boolean, deletingPosition: Int, item: WorldClockItem) {
        if (item is WorldClockItem.Item) {
            // Skips re-resolving the zone and re-rendering when the same clock data is bound
            // again.
            if (item.data != worldClock.data) {
                worldClock = item
                // An empty id or "Now" means the device's own zone, which is read once here at
                // bind time.
                timeZone = if (item.data.timezoneId.isEmpty() || item.data.timezoneId == "Now") {
                    TimeZone.getDefault()
                } else {
                    TimeZone.getTimeZone(item.data.timezoneId)
                }
                updateContent()
            }
        }
        // Edit and delete state are forwarded on every bind, even when the clock data is
        // unchanged.
        bind(editMode, deletingPosition)
    }

    override fun detach() {
        super.detach()
        // cancelChildren stops the update loop but keeps the scope's job active, so a later attach
        // can launch again.
        scope.coroutineContext.cancelChildren()
    }
}
