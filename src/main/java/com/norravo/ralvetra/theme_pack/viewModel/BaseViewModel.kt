/*
 * Gives subclass view models a stateIn shortcut that shares a flow in viewModelScope and keeps it
 * running 300,000 ms (five minutes) after the last collector leaves.
 */
package com.norravo.ralvetra.theme_pack.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

open class BaseViewModel: ViewModel(){
    protected fun <T> Flow<T>.stateIn(initValue: T): StateFlow<T> {
        return this.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5 * 60000), initValue)
    }
}
