/*
 * Models the rows of the timer list as a sealed hierarchy. Single rows are data objects with fixed
 * negative ids, and timer rows wrap a Timer and reuse its id. The adapter's diff callback relies
 * on id for identity and on matches for content equality.
 */
package ui.timer

import com.elsanor.clockios.lib.timer.models.Timer

sealed class TimerListItem(val id: Int) {
    /**
     * Returns true when item should render the same as this one; DiffUtil calls it only after the
     * ids are found equal.
     */
    abstract fun matches(item: TimerListItem): Boolean

    /* Timer Header */
    data object TimerHeaderItem : TimerListItem(-1) {
        override fun matches(item: TimerListItem): Boolean {
            // A singleton matches only itself.
            return item == this;
        }

        override fun toString(): String {
            return "TimerHeader"
        }
    }

    /* Timer Item */
    data class TimerItem(val data: Timer) : TimerListItem(data.id) {
        override fun matches(item: TimerListItem): Boolean {
            // The type is checked first so that a RecentTimerItem holding the same Timer does not
            // count as the same content.
            return item is TimerItem && data == item.data;
        }

        override fun toString(): String {
            return "Item(data=$data)"
        }
    }

    /* Timer Setup */
    data object TimerSetupItem : TimerListItem(-2) {

        override fun matches(item: TimerListItem): Boolean {
            return item == this;
        }

        override fun toString(): String {
            return "TimerSetup"
        }
    }

    /* Recent Timer Header */
    data object RecentTitleItem : TimerListItem(-3) {
        override fun matches(item: TimerListItem): Boolean {
            return item == this;
        }

        override fun toString(): String {
            return "RecentTitle"
        }
    }

    /* Recent Timer Item */
    data class RecentTimerItem(val data: Timer) : TimerListItem(data.id) {
        override fun matches(item: TimerListItem): Boolean {
            // Mirrors TimerItem and requires both items to be recent rows.
            return item is RecentTimerItem && data == item.data;
        }

        override fun toString(): String {
            return "RecentItem(data=$data)"
        }
    }

    /* Preset Timer Header */
    data object PresetTitleItem : TimerListItem(-4) {
        override fun matches(item: TimerListItem): Boolean {
            return item == this;
        }

        override fun toString(): String {
            return "PresetTitle"
        }
    }

    /* Preset Timer List */
    data object PresetListItem : TimerListItem(-5) {
        override fun matches(item: TimerListItem): Boolean {
            return item == this;
        }

        override fun toString(): String {
            return "PresetList"
        }
    }
}
