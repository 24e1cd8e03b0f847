/*
 * Drives the alarm list by mapping each item to a numeric view type, and that type decides which
 * holder onCreateViewHolder builds. Alarm entries get a swipeable switch row wired to the
 * constructor callbacks, while the title, separator, add and footer rows are filled once when
 * created. Only alarm items can be swiped or have data bound. List updates are diffed by each
 * item's stable id and then by its content.
 */
package alarm.list

import ads3.AdManagerProvider
import app.alarm.Alarm
import app.alarm.item.AlarmListItem
import app.clock.ClockFeatures
import app.layout.binding.SwitchRowBinding
import app.ui.swipe.AlarmListener
import app.ui.swipe.CenteredTextViewHolder
import app.ui.swipe.RotatingViewHolder
import app.ui.swipe.SwipeListAdapter
import app.ui.swipe.TitleViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.clockios.lib.R

class AlarmListAdapter(
    listener: AlarmListener,
    private val onToggle: (alarmId: Int, enabled: Boolean) -> Boolean,
    private val onItemClick: (alarm: Alarm) -> Unit,
    private val onSetChecked: (alarmId: Int, checked: Boolean) -> Boolean
) : SwipeListAdapter<AlarmListItem>(listener, diffCall) {

    private val listener = listener

    fun isAlarm(item: AlarmListItem) = item is AlarmListItem.AlarmItem

    /**
     * The order matters: the listener handles the removal first, and then the selection is reset
     * to no position so no stale index is kept for a row that is gone.
     */
    private fun deleteItem(item: AlarmListItem) {
        this.listener.onDelete(item)
        setSelectedPositionRaw(RecyclerView.NO_POSITION)
    }

    override fun canSwipe(item: AlarmListItem) = isAlarm(item)

    /**
     * Anything not matched here, such as an AlarmItem, falls to type 0 and so becomes an
     * AlarmViewHolder in onCreateViewHolder. These numbers must stay in step with that method.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        AlarmListItem.TitleItem -> 1
        AlarmListItem.AddAlarmItem -> 2
        is AlarmListItem.SeparatorItem -> 3
        AlarmListItem.FooterItem -> 4
        else -> 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // All other holders show fixed content and are left alone. The swipe flag and selected
        // position are passed so the alarm row's swipe state follows the adapter's.
        if (item != null && holder is AlarmViewHolder && item is AlarmListItem.AlarmItem) {
            holder.bind(isSwipeEnabled(), getSelectedPosition(), item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> TitleViewHolder(parent, R.string.d)
            2 -> RotatingViewHolder.factory.create(parent)
            3 -> CenteredTextViewHolder.create(
                parent = parent,
                stringRes = R.string.B,
                // No padding when the native clock is off or ads were removed
                addBottomPadding = if (!ClockFeatures.isNativeClockEnabled()
                    || AdManagerProvider.getInstance().activityNativeAdManager.isRemoveAds
                )
                    false else true
            )
            4 -> AddAlarmViewHolder(parent)
            else -> AlarmViewHolder(
                SwitchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                { item ->
                    deleteItem(item)
                },
                onItemClick,
                onSetChecked,
                onPositionUpdate,
                onScrollEnableChanged,
                onToggle
            )
        }
    }

    companion object {
        /**
         * Identity is the stable id, so an alarm whose fields change is treated as the same row
         * updated in place, not one row removed and another inserted.
         */
        private val diffCall = object : DiffUtil.ItemCallback<AlarmListItem>() {
            override fun areItemsTheSame(
                oldItem: AlarmListItem,
                newItem: AlarmListItem
            ) = oldItem.stableId() == newItem.stableId()

            override fun areContentsTheSame(
                oldItem: AlarmListItem,
                newItem: AlarmListItem
            ) = oldItem.hasSameContent(newItem)
        }
    }
}
