/*
 * Builds the timer list's rows from stored timers and records started timers. loadTimers rebuilds
 * and publishes the whole list on each call; startNewTimer saves a timer, may add a Recent copy,
 * then requests a rebuild.
 */
package com.elsanor.clockios.lib.timer.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import com.elsanor.clockios.lib.timer.data.TimerRepository
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState
import com.elsanor.clockios.lib.timer.models.TimerState.Recent
import com.elsanor.clockios.lib.timer.view.TimerItem
import com.elsanor.clockios.lib.timer.view.TimerItem.Item
import com.elsanor.clockios.lib.timer.view.TimerItem.RecentItem
import com.elsanor.clockios.lib.timer.view.TimerItem.RecentTitle
import com.elsanor.clockios.lib.timer.view.TimerItem.TimerHeader
import com.elsanor.clockios.lib.timer.view.TimerItem.TimerSetup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class TimerViewModel(val repository: TimerRepository) : ViewModel() {
    /**
     * Protected, like the open loadTimers, so subclasses can publish their own rows.
     */
    protected val _items = MutableStateFlow<List<TimerItem>>(emptyList())

    init {
        loadTimers()
    }

    val items: StateFlow<List<TimerItem>> = _items

    /**
     * Rows: TimerHeader; one Item per Running or Paused timer, or TimerSetup if none; then
     * RecentTitle and one RecentItem per Recent timer, if any. Example: Running A, Recent B, Idle
     * C gives TimerHeader, Item(A), RecentTitle, RecentItem(B).
     */
    open fun loadTimers() {
        viewModelScope.launch {
            val timers = repository.getTimers()
            val items = mutableListOf<TimerItem>().also { it.add(TimerHeader) }

            val itemsRunningAndPaused =
                timers.filter { it.state is TimerState.Running || it.state is TimerState.Paused }
            if (itemsRunningAndPaused.isEmpty()) {
                items.add(TimerSetup)
            } else {
                items.addAll(itemsRunningAndPaused.map { Item(it) })
            }

            val recentItems = timers.filter { it.state is TimerState.Recent }
            if (recentItems.isNotEmpty()) {
                items.addAll(listOf(RecentTitle) + recentItems.map { RecentItem(it) })
            }

            _items.value = items
        }
    }

    suspend fun startNewTimer(timer: Timer): Timer {
        val id = repository.insertOrUpdateTimer(timer)

        // Matches on seconds and label only, so a Recent 300-second "Tea" timer with another sound
        // still blocks a new copy.
        val existsInRecentTimers = repository.getTimers().any { item ->
            item.state is TimerState.Recent
                    && item.seconds == timer.seconds
                    && item.label == timer.label
        }

        if (existsInRecentTimers.not()) {
            repository.insertOrUpdateTimer(timer.copy(state = Recent))
        }
        // loadTimers launches its own coroutine and is not awaited, so the list may still be stale
        // when this returns.
        loadTimers()

        // Returns the id from the first insert, converted to Int, not the Recent copy's.
        return timer.copy(id = id.toInt())
    }

    class Factory(val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TimerViewModel(
                repository = TimerRepository.getInstance(context)
            ) as T
        }
    }
}
