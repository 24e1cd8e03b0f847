/*
 * Binds one alarm row, showing the time, the label with its repeat days and an enable switch, on
 * top of BaseClockViewHolder, which owns the swipe-to-delete views and the scroll and
 * delete-position callbacks. bind stores the item in alarmItem, and the switch listeners
 * registered in init read that field when an event fires, so they always act on the alarm the
 * holder currently shows. Switch changes are routed through onSetChecked or onToggle, and the
 * label and hour text dim to half opacity while the alarm is disabled.
 */
package com.elsanor.clockios.lib.alarm.view

import android.util.Log
import com.norravo.common.viewlib.context
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.alarm.alarmHourText
import com.elsanor.clockios.lib.alarm.model.Alarm
import com.elsanor.clockios.lib.alarm.viewmodel.AlarmItem
import com.elsanor.clockios.lib.common.getAlarmSelectedDaysString
import com.elsanor.clockios.lib.common.view.BaseClockViewHolder
import com.elsanor.clockios.lib.databinding.ItemAlarmBinding

private const val TAG = "AlarmViewHolder"

class AlarmViewHolder(
    private val binding: ItemAlarmBinding,
    private val onDeleteClick: (AlarmItem) -> Unit,
    private val onItemClick: (Alarm) -> Unit,
    private val onSetChecked: (Int, Boolean) -> Boolean,
    onDeletePositionUpdate: (Int, Boolean) -> Unit,
    onSetEnableScroll: (Boolean) -> Unit,
    onToggle: (Int, Boolean) -> Boolean,
) : BaseClockViewHolder(
    binding.root,
    binding.deleteText,
    binding.deleteSwipe,
    listOf(
        binding.hourText,
        binding.labelText,
    ),
    binding.enabledView,
    binding.divider,
    binding.deleteButton,
    binding.nextButton,
    onDeletePositionUpdate,
    onSetEnableScroll,
) {
    /**
     * Holds the item from the most recent bind; before the first bind it holds a default Alarm.
     */
    private var alarmItem: AlarmItem.Alarm = AlarmItem.Alarm(Alarm())

    init {
        // The lambda returns the result of onSetChecked, or false whenever the change is not
        // passed on.
        binding.enabledView.setOnVerifyChecked { checked ->
            Log.d(
                TAG,
                "check change: ${alarmItem.data.label} ${alarmItem.id} ${alarmItem.data.hashCode()} ${alarmItem.data.isEnabled} ${checked}"
            )
            // A dimmed switch opens the alarm instead of toggling it
            if (binding.enabledView.alpha < 0.6f) {
                // A switch dimmed below 0.6 alpha opens the alarm instead, and returning false
                // leaves the check unchanged.
                onItemClick()
                false
            } else if (alarmItem.id > 0 && alarmItem.data.isEnabled != checked) {
                // This is reached only for a saved alarm (id > 0) whose stored state differs from
                // the requested state.
                onSetChecked.invoke(alarmItem.id, checked)
            } else {
                false
            }
        }
        // The content alpha changes only when onToggle returns true, so a refused toggle leaves
        // the row looking as it did.
        binding.enabledView.setOnSetChecked { checked ->
            if (alarmItem.id > 0 && alarmItem.data.isEnabled != checked && onToggle.invoke(
                    alarmItem.id,
                    checked
                )
            ) {
                updateContentAlpha(checked)
            }
        }
    }

    private fun updateContentAlpha(enabled: Boolean = alarmItem.data.isEnabled) {
        // Only the label and hour text are dimmed; the switch's own alpha is left untouched here.
        val alpha = if (enabled) 1f else 0.5f
        binding.labelText.alpha = alpha
        binding.hourText.alpha = alpha
    }

    fun bind(
        editMode: Boolean,
        deletingPosition: Int,
        item: AlarmItem.Alarm,
    ) {
        Log.d(
            TAG,
            "bind: ${alarmItem.data.hashCode()} ${item.data.hashCode()}"
        )
        alarmItem = item
        binding.enabledView.setCheck(item.data.isEnabled, true, false)
        // An empty label falls back to the alarm string, and the days are appended only when days
        // > 0, so an unlabeled alarm with days 0 shows just that string.
        binding.labelText.text =
            "${alarmItem.data.label.ifEmpty { context.getString(R.string.alarm) }}${
                if (alarmItem.data.days > 0) ", ${
                    context.getAlarmSelectedDaysString(
                        alarmItem.data.days
                    )
                }" else ""
            }"

        binding.hourText.text = alarmItem.data.alarmHourText

        // The default argument reads the item that was just stored, so the alpha follows
        // item.data.isEnabled.
        updateContentAlpha()

        // This hands edit mode and the deleting position to the base-class overload.
        bind(editMode, deletingPosition)
    }

    override fun onDeleteClick() {
        onDeleteClick.invoke(alarmItem)
    }

    override fun onItemClick() {
        onItemClick.invoke(alarmItem.data)
    }
}
