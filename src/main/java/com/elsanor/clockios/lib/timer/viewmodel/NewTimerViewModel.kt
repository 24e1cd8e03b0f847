/*
 * Builds the list of rows for the new-timer screen. The setup row and the preset title and list
 * always come first. A recent section follows only when the repository holds timers in the Recent
 * state. Loading starts on construction and publishes the list to _items. Factory builds the model
 * on the repository instance for a context.
 */
package com.elsanor.clockios.lib.timer.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.elsanor.clockios.lib.timer.data.TimerRepository
import com.elsanor.clockios.lib.timer.models.TimerState
import com.elsanor.clockios.lib.timer.view.TimerItem
import kotlinx.coroutines.launch

internal class NewTimerViewModel(
    repository: TimerRepository
) : TimerViewModel(repository) {
    init {
        loadTimers()
    }
    override fun loadTimers() {
        viewModelScope.launch {
            val list = repository.getTimers()
            val items = mutableListOf<TimerItem>(
                TimerItem.TimerSetup,
                TimerItem.PresetTitle,
                TimerItem.PresetList
            )
            // Only timers in the Recent state are kept, in the order the repository returns them.
            val recentTimers = list.filter { it.state is TimerState.Recent }
            if (recentTimers.isNotEmpty()) {
                items.add(TimerItem.RecentTitle)
                items.addAll(recentTimers.map { TimerItem.RecentItem(it) })
            }
            // The whole list is replaced in one assignment after loading finishes.
            _items.value = items
        }
    }

    class Factory(val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Whatever modelClass is asked for, a NewTimerViewModel is returned through an
            // unchecked cast.
            return NewTimerViewModel(repository = TimerRepository.getInstance(context)) as T
        }
    }
}
