/*
 * Shows one alarm as a swipeable row with an on/off switch. bind stores the item and fills in the
 * texts, the switch state and the dimming. When the switch is flipped, it asks verifyChecked
 * whether the change is allowed and then calls applyChecked, which commits it through onToggle.
 * Closing the swipe deletes the bound item, and opening it passes the alarm to the click callback.
 */
package alarm.list

import app.alarm.summary.AlarmSummary
import app.alarm.item.AlarmListItem.AlarmItem
import android.util.Log
import app.alarm.Alarm
import app.clock.describeRepeat
import app.layout.binding.SwitchRowBinding
import app.ui.swipe.SwipeDeleteViewHolder
import app.util.getViewHolderContext
import com.elsanor.clockios.lib.R

class AlarmViewHolder(
    private val binding: SwitchRowBinding,
    private val onDeleteClick: (item: AlarmItem) -> Unit,
    private val onItemClick: (alarm: Alarm) -> Unit,
    private val onSetChecked: (alarmId: Int, checked: Boolean) -> Boolean,
    onDeletePositionUpdate: (oldPosition: Int, newPosition: Int) -> Unit,
    onSetEnableScroll: (isEnable: Boolean) -> Unit,
    onToggle: (alarmId: Int, enabled: Boolean) -> Boolean
) : SwipeDeleteViewHolder(
    binding.root,
    binding.deleteText,
    binding.deleteSwipe,
    listOf(binding.titleFont, binding.subtitleFont),
    binding.toggleSwitch,
    binding.divider,
    binding.iconImage,
    binding.arrowImage,
    onDeletePositionUpdate,
    onSetEnableScroll,
) {
    /**
     * This is a placeholder until the first bind. Every switch and swipe callback reads this
     * field, so they always act on whichever item was bound last.
     */
    private var boundItem = AlarmItem(Alarm())

    init {
        binding.toggleSwitch.setOnVerifyChecked { checked: Boolean ->
            verifyChecked(checked)
        }
        binding.toggleSwitch.setOnSetChecked { checked: Boolean ->
            applyChecked(onToggle, checked)
        }
    }

    override fun onCloseSwipe() = onDeleteClick(boundItem)

    override fun onOpenSwipe() = onItemClick(boundItem.alarm)

    private fun verifyChecked(checked: Boolean): Boolean {
        Log.d(
            "AlarmViewHolder",
            "check change: ${boundItem.alarm.label} ${boundItem.stableId()} ${boundItem.alarm.hashCode()} ${boundItem.alarm.isEnabled} $checked"
        )
        // A dimmed switch does not toggle; the tap opens the alarm instead
        return if (binding.toggleSwitch.alpha < 0.6f) {
            onOpenSwipe()
            false
        } else if (boundItem.stableId() > 0
            && boundItem.alarm.isEnabled != checked
            && onSetChecked(boundItem.stableId(), checked)
        ) {
            true
        } else {
            false
        }
    }

    private fun applyChecked(onToggle: (alarmId: Int, enabled: Boolean) -> Boolean, checked: Boolean) {
        // This is the same guard as verifyChecked, with onToggle as the last step. The texts are
        // dimmed or undimmed only when onToggle reports success, for example turning an enabled
        // alarm off with checked = false sets their alpha to 0.5.
        if (boundItem.stableId() > 0
            && boundItem.alarm.isEnabled != checked
            && onToggle(boundItem.stableId(), checked)
        ) {
            updateAlpha(checked)
        }
    }

    private fun updateAlpha(enable: Boolean) {
        val alphaVal = if (enable) 1f else 0.5f
        binding.subtitleFont.alpha = alphaVal
        binding.titleFont.alpha = alphaVal
    }

    fun bind(enable: Boolean, curPosition: Int, item: AlarmItem) {
        Log.d("AlarmViewHolder", "bind: ${boundItem.alarm.hashCode()} ${item.alarm.hashCode()}")

        boundItem = item
        binding.toggleSwitch.setChecked(boundItem.alarm.isEnabled, true, false)
        // The subtitle is the label, or a fallback string when the label is empty, followed by ",
        // " and the repeat text only when days > 0. For example, label "Work" with days = 0 gives
        // just "Work".
        binding.subtitleFont.text = StringBuilder()
            .append(
                boundItem.alarm.label.ifEmpty { getViewHolderContext().getString(R.string.b) }
            )
            .append(
                if (boundItem.alarm.days > 0) ", ${describeRepeat(getViewHolderContext(), boundItem.alarm.days)}" else ""
            )
            .toString()
        binding.titleFont.text = AlarmSummary.describe(boundItem.alarm)
        updateAlpha(boundItem.alarm.isEnabled)

        // This is called last, once the content is set, and hands the adapter's swipe flag and
        // selected position to the base class.
        applyBinding(enable, curPosition)
    }

}
