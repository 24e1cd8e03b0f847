/*
 * Holds a selected type in a state flow, starting at the given default and changed through
 * setType, alongside the paged data flow that each subclass supplies.
 */
package com.norravo.ralvetra.base.viewmodel

import androidx.paging.PagingData
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.theme_pack.viewModel.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseMyThemeViewModel<Type, Data : BaseItem>(defaultType: Type) : BaseViewModel() {
    private val _type = MutableStateFlow(defaultType)

    val type: StateFlow<Type> = _type.asStateFlow()
    var retryDelayTime = 0L

    fun setType(value: Type) {
        // A StateFlow skips a value equal to its current one, so setting the same type again
        // notifies no collector.
        _type.value = value
    }

    abstract val themes: Flow<PagingData<Data>>
}
