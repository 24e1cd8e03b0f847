/*
 * Keeps one timer, chosen by id, as observable state for a detail screen and saves the user's
 * label and sound edits through the repository. init starts the load; each edit copies the current
 * timer, saves it, publishes the copy, then may call startTimer with its id.
 */
package com.elsanor.clockios.lib.timer.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import com.elsanor.clockios.lib.common.getRingtoneTitle
import com.elsanor.clockios.lib.timer.startTimer
import com.elsanor.clockios.lib.timer.data.TimerRepository
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TimerDetailViewModel(val repository: TimerRepository, val timerId: Int) : ViewModel() {
    /**
     * Starts as a non-null blank timer rather than null, so the screen, which leaves on null,
     * stays open until the first load finishes.
     */
    private val _items =
        MutableStateFlow<Timer?>(
            Timer(
                id = 0,
                seconds = 0,
                state = TimerState.Idle,
                vibrate = false,
                label = "",
                soundUri = "",
                soundTitle = "",
                createdAt = 0,
                channelId = null,
                oneShot = false
            )
        )


    init {
        loadTimer()
    }

    var isFirstBind = true

    fun loadTimer() {
        viewModelScope.launch {
            // A timer deleted elsewhere (its notification's Stop) reads as null: the screen goes back to the list.
            _items.value = repository.getTimer(timerId)
        }
    }

    val items: StateFlow<Timer?> = _items

    fun updateTimerLabel(newLabel: String) {
        // Returns without saving when the timer is null, that is, gone from the repository.
        val timer = items.value?.copy(label = newLabel) ?: return
        // Not cancelled with this view model: leaving the screen (onPause, Done) clears it while the save is under way.
        viewModelScope.launch(NonCancellable) {
            repository.insertOrUpdateTimer(timer)
            _items.value = timer
            // startTimer receives only the id, not this copy, so the save above comes first; it is
            // called here only for a Running timer.
            if (timer.state is TimerState.Running) {
                startTimer(repository.context, timer.id)
            }
        }
    }

    fun updateTimerSound(uri: Uri?) {
        if (uri == null) return
        val timer = items.value?.copy(
            soundUri = uri.toString(),
            soundTitle = repository.context.getRingtoneTitle(uri)
        ) ?: return
        viewModelScope.launch {
            repository.insertOrUpdateTimer(timer)
            _items.value = timer
            startTimer(repository.context, timer.id)
        }
    }

    class Factory(val context: Context, val timerId: Int) :
        ViewModelProvider.Factory {
        /**
         * Builds a TimerDetailViewModel on the shared repository whatever modelClass is asked for;
         * the unchecked cast is sound only when that class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TimerDetailViewModel(
                repository = TimerRepository.getInstance(context), timerId
            ) as T
        }
    }
}
