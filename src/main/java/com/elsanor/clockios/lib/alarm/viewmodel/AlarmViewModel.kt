/*
 * Holds the alarm list screen state and the alarm being edited, backed by AlarmRepository. The
 * list is built as Header, an optional OptimizeTip, then alarm rows or an Empty placeholder.
 * Toggles, deletes, saves and disable intents patch it in place, and it falls back to a full
 * reload when a patch cannot be applied. Editing runs as onSelectDetails, then updateAlarm events,
 * then onSaveAlarm, which compares the details with the originalDetails snapshot to decide where
 * the saved row goes.
 */
package com.elsanor.clockios.lib.alarm.viewmodel

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.elsanor.clockios.lib.alarm.getCurrentDayAlarmMinutes
import com.elsanor.clockios.lib.alarm.hour
import com.elsanor.clockios.lib.alarm.minute
import com.elsanor.clockios.lib.alarm.data.AlarmRepository
import com.elsanor.clockios.lib.alarm.model.Alarm
import com.elsanor.clockios.lib.alarm.model.AlarmRepeat
import com.elsanor.clockios.lib.common.getDefaultAlarmTitle
import com.elsanor.clockios.lib.common.getDefaultAlarmUri
import com.elsanor.clockios.lib.common.getRepeats

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "AlarmViewModel"

class AlarmViewModel(private val repository: AlarmRepository) : ViewModel() {

    private val _items = MutableStateFlow<List<AlarmItem>>(listOf())
    private val _details = MutableStateFlow<Alarm?>(null)
    val details = _details.asStateFlow()
    private val _updating = MutableStateFlow(false)
    /**
     * Repeat-day choices for the editor; null until getAlarmRepeat fills them from the current
     * details.
     */
    private val _alarmRepeat = MutableStateFlow<List<AlarmRepeat>?>(null)
    val alarmRepeat = _alarmRepeat.asStateFlow()
    /**
     * Holds the last id and checked pair given to updateAlarmsSave until clearAlarmsSave resets
     * it.
     */
    var alarmPair: Pair<Int, Boolean>? = null
    /**
     * Registered at construction; the returned function is invoked in onCleared to drop the
     * listener.
     */
    private val disposeListener = repository.registerAlarmUpdateListener(::handleAlarmIntent)
    /**
     * Read once here and refreshed only through updateShowTip, which reloads the list when it
     * changes.
     */
    private var showToolTip = repository.shouldShowBatteryTip()
    /**
     * Snapshot of the alarm as loaded for editing; null for a new alarm, which onSaveAlarm uses to
     * tell edits from inserts.
     */
    private var originalDetails: Alarm? = null

    init {
        viewModelScope.launch {
            // Shows a spinner row under the header while the first read runs.
            _items.value = listOf(AlarmItem.Header, AlarmItem.Loading)
            var list = repository.getAll()
            // Only an empty store triggers tryPreAdd, and the list is read again only if that call
            // reports an insert.
            val inserted = if (list.isEmpty()) {
                repository.tryPreAdd()
            } else {
                false
            }
            if (inserted) {
                list = repository.getAll()
            }
            _items.value = listOf(AlarmItem.Header) + if (showToolTip) {
                listOf(AlarmItem.OptimizeTip)
            } else {
                listOf()
            } + if (list.isEmpty()) {
                listOf(AlarmItem.Empty())
            } else {
                list.map { AlarmItem.Alarm(it) }
            }
        }
    }

    fun clearAlarmsSave() {
        alarmPair = null
    }

    fun updateAlarmsSave(id: Int, checked: Boolean) {
        alarmPair = (id to checked)
    }

    fun getAlarmRepeat(context: Context) {
        // With no details loaded, the repeats are built from 0 days.
        val daysRepeat = _details.value?.days ?: 0
        _alarmRepeat.value = context.getRepeats(daysRepeat)
    }

    val dataSelectAlarmRepeat: Int
        get() {
            var dayBit = 0
            _alarmRepeat.value?.filter { it.isSelectDay }?.forEach { item ->
                dayBit += item.dayBit
            }
            return dayBit
        }

    fun updateSelectAlarm(alarmRepeat: AlarmRepeat) {
        // Flips selection on every entry whose dayBit matches; a null list stays null.
        _alarmRepeat.update { repeats ->
            repeats?.map { if (it.dayBit == alarmRepeat.dayBit) it.copy(isSelectDay = !it.isSelectDay) else it }
        }
    }

    fun updateShowTip() {
        // Rebuilds the list only when the repository's tip flag differs from the cached one.
        val curShowTip = repository.shouldShowBatteryTip()
        if (curShowTip != showToolTip) {
            showToolTip = curShowTip
            viewModelScope.launch {
                reloadAllItems()
            }
        }
    }

    val items: StateFlow<List<AlarmItem>>
        get() = _items.asStateFlow()
    val updating: StateFlow<Boolean>
        get() = _updating.asStateFlow()

    private fun handleAlarmIntent(intent: Intent) {
        // Only DISABLE_ALARM_ACTION is handled; other actions are ignored.
        when (intent.action) {
            "DISABLE_ALARM_ACTION" -> {
                // A missing extra yields -1, which matches no row and so forces a reload.
                val alarmId = intent.getIntExtra("alarm_id", -1)
                val itemAlarm = _items.value.find { it is AlarmItem.Alarm && it.data.id == alarmId } as? AlarmItem.Alarm
                if (itemAlarm == null) {
                    viewModelScope.launch { reloadAllItems() }
                    return
                }

                // Marks the row disabled by replacing it with a copy, without reading the
                // repository.
                _items.value = _items.value.map {
                    if (it is AlarmItem.Alarm && it.id == itemAlarm.id) {
                        AlarmItem.Alarm(
                            itemAlarm
                                .data
                                .copy(
                                    isEnabled = false
                                )
                        )
                    } else {
                        it
                    }
                }
            }

            else -> {
            }
        }
    }

    private suspend fun reloadAllItems() {
        // Emits Header and Loading first so the list shows a spinner until the repository read
        // finishes.
        _items.value = listOf(AlarmItem.Header, AlarmItem.Loading)
        _items.value = getAllItems()
    }

    fun onSelectDetails(id: Int) {
        // Cleared before loading so observers never see the previously selected alarm.
        _details.value = null
        viewModelScope.launch {
            // An id of 0 or below opens a new alarm at the current time with the default sound.
            if (id <= 0) {
                _details.value = Alarm(
                    timeInMinutes = getCurrentDayAlarmMinutes(),
                    soundTitle = repository.context.getDefaultAlarmTitle(),
                    soundUri = repository.context.getDefaultAlarmUri().toString()
                )
                originalDetails = null
                return@launch
            }
            // An id not found in the repository falls back to an alarm at the current time, and
            // that fallback still becomes originalDetails.
            val getOneRs = repository.getOne(id)
                ?: Alarm(timeInMinutes = getCurrentDayAlarmMinutes())
            _details.value = getOneRs
            originalDetails = _details.value
        }
    }

    fun updateAlarm(event: AlarmUpdateEvent) {
        // Every branch copies the current details and does nothing when none are loaded; Hour
        // keeps the current minute and Minute keeps the current hour.
        if (event is AlarmUpdateEvent.Hour) {
            _details.value = details.value?.run {
                copy(
                    timeInMinutes = minute + event.value * 60
                )
            }
        } else if (event is AlarmUpdateEvent.Minute) {
            _details.value = details.value?.run {
                copy(
                    timeInMinutes = hour * 60 + event.value
                )
            }
        } else if (event is AlarmUpdateEvent.Time) {
            _details.value = details.value?.run {
                copy(
                    timeInMinutes = event.value
                )
            }
        } else if (event is AlarmUpdateEvent.Label) {
            _details.value = details.value?.run {
                copy(
                    label = event.value
                )
            }
        } else if (event is AlarmUpdateEvent.Day) {
            _details.value = details.value?.run {
                copy(
                    days = event.days
                )
            }
        } else if (event is AlarmUpdateEvent.Sound) {
            _details.value = details.value?.run {
                copy(
                    soundTitle = event.soundTitle,
                    soundUri = event.soundUri,
                )
            }
        } else if (event is AlarmUpdateEvent.Snooze) {
            _details.value = details.value?.run {
                copy(
                    snooze = event.snooze,
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the alarm update listener registered at construction.
        disposeListener.invoke()
    }

    private fun checkAlarmState(alarm: Alarm) {
        // Enabled alarms get their next trigger scheduled, disabled ones are cancelled.
        if (alarm.isEnabled) {
            repository.scheduleNextAlarm(alarm)
        } else {
            repository.cancelAlarm(alarm)
        }
    }

    fun toggleAlarm(id: Int, enabled: Boolean): Boolean {
        // Returns false when the row is missing or already in the requested state, and true once
        // the toggle is launched, before the repository answers.
        val item = _items.value.find { it is AlarmItem.Alarm && it.data.id == id } as? AlarmItem.Alarm
            ?: return false
        if (item.data.isEnabled == enabled) {
            return false
        }
        viewModelScope.launch {
            // When the repository rejects the toggle, the list is rebuilt from storage.
            if (!repository.toggle(id, enabled)) {
                reloadAllItems()
                return@launch
            }
            val data = item.data
            // A day value of -1 whose time has already passed today becomes -2
            if (data.days == -1 && data.timeInMinutes <= getCurrentDayAlarmMinutes()) {
                data.days = -2
                repository.updateDays(data.id, data.days)
            }
            Log.d("AlarmViewModel", "toggleAlarm: success ${data.label} ${data.hashCode()} $enabled")

            // Mutates the Alarm held by the existing row instead of emitting a new list, then
            // schedules or cancels it.
            data.isEnabled = enabled
            checkAlarmState(data)
        }
        return true
    }

    fun delete(alarm: Alarm) {
        viewModelScope.launch {
            // Removes the row before the repository call so the list updates at once.
            _items.value =
                items.value.filter { it !is AlarmItem.Alarm || it.data.id != alarm.id }
            // When only the header and the tip remain, the Empty placeholder is added after them.
            if (items.value.all { it == AlarmItem.Header || it == AlarmItem.OptimizeTip }) {
                _items.value = items.value + AlarmItem.Empty()
            }
            // On a failed delete, the reload brings the row back.
            if (repository.delete(alarm)) {
                repository.cancelAlarm(alarm)
            } else {
                reloadAllItems()
            }
        }
    }

    fun onSaveAlarm(): Boolean {
        // Returns false while a save is still running or when nothing is being edited.
        if (updating.value) {
            return false
        }
        val data = details.value ?: return false

        // Reset by invokeOnCompletion whichever way the coroutine ends, including the early
        // returns.
        _updating.value = true
        viewModelScope.launch {
            // Without repeat days, mark whether the time is still ahead today (-1) or not (-2)
            if (data.days <= 0) {
                data.days = if (data.timeInMinutes > getCurrentDayAlarmMinutes()) -1 else -2
            }
            // Saving always enables the alarm, and the details object is mutated in place.
            data.isEnabled = true
            var id = repository.save(data).toInt()

            // A non-positive id from save ends the coroutine without touching the list or
            // scheduling.
            if (id <= 0) {
                return@launch
            }
            data.id = id

            // An unchanged time keeps the row's position, so the row is only replaced; a new alarm
            // has no snapshot and never takes this path.
            if (originalDetails?.timeInMinutes == data.timeInMinutes) {
                _items.value = items.value.map {
                    if (it is AlarmItem.Alarm) {
                        if (it.data.id == data.id) {
                            AlarmItem.Alarm(data)
                        } else {
                            it
                        }
                    } else {
                        it
                    }
                }
                checkAlarmState(data)
                return@launch
            }

            // valid position
            val newItems = getAllItems()
            // One more entry than shown means an insert, so the new row is spliced in at the index
            // it holds in the fresh list, or appended if that index is past the end. Example:
            // shown [Header, A, B] and fresh [Header, A, New, B] give index 2, so [Header, A] +
            // New + [B].
            if (newItems.size == items.value.size + 1) {
                val findAlarm = newItems.find { it.id == id } as? AlarmItem.Alarm
                if (findAlarm == null) {
                    reloadAllItems()
                } else {
                    val index = newItems.indexOf(findAlarm)
                    if (index in 0..<items.value.size) {
                        _items.value = items.value.take(index) + findAlarm + items.value.takeLast(
                            items.value.size - index
                        )
                    } else {
                        _items.value = items.value + findAlarm
                    }
                }
            } else if (newItems.size == items.value.size && originalDetails != null) {
                val findAlarm = newItems.find { it.id == id } as? AlarmItem.Alarm
                if (findAlarm == null) {
                    reloadAllItems()
                } else {
                    val newPository = hashMapOf<Int, Int>()
                    newItems.forEachIndexed { index, item -> newPository[item.id] = index }
                    _items.value =
                        items
                            .value
                            .sortedBy { newPository[it.id] ?: -1 }
                            .map { if (it.id == findAlarm.id) findAlarm else it }
                }
            } else {
                reloadAllItems()
            }

            checkAlarmState(data)
        }.invokeOnCompletion {
            _updating.value = false
        }
        return true
    }

    private suspend fun getAllItems(): List<AlarmItem> {
        // Builds the same layout as init: Header, the tip when enabled, then alarms or Empty.
        return listOf(AlarmItem.Header) + if (showToolTip) {
            listOf(AlarmItem.OptimizeTip)
        } else {
            listOf()
        } + repository.getAll().let { list ->
            if (list.isEmpty()) listOf(AlarmItem.Empty()) else list.map { AlarmItem.Alarm(it) }
        }
    }

    class Factory(private val context: Context) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds an AlarmViewModel on the shared repository.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AlarmViewModel(AlarmRepository.getInstance(context)) as T
        }
    }
}
