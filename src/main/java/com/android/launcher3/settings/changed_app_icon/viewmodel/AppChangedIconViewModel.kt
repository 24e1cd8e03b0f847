/*
 * Exposes the app list from IconChangedRepository as a StateFlow and starts loading it as soon as
 * the view model is created. A separate loading flag is raised before the coroutine starts and
 * lowered when the job ends. The nested Factory lets ViewModelProvider build the class despite its
 * constructor argument.
 */
package com.android.launcher3.settings.changed_app_icon.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.android.launcher3.settings.changed_app_icon.model.AppIconItem
import com.android.launcher3.settings.changed_app_icon.repository.IconChangedRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppChangedIconViewModel (
    private val iconChangedRepository: IconChangedRepository
) : ViewModel(){

    /**
     * Starts empty, so collectors see an empty list until the repository call returns.
     */
    private val _listAppIcon = MutableStateFlow<List<AppIconItem>>(emptyList())
    val listAppIcon = _listAppIcon.asStateFlow()

    private val _loading = MutableStateFlow(false)

    init {
        loadListApp()
    }

    private fun loadListApp() {
        _loading.value = true
        viewModelScope.launch {
            _listAppIcon.value = iconChangedRepository.loadListApp()
        }.invokeOnCompletion {
            _loading.value = false
        }
    }
    fun getLoading(): StateFlow<Boolean> = _loading

    class Factory(
        private val repository: IconChangedRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns this view model whatever class is requested, so it must only be asked for
            // AppChangedIconViewModel.
            return AppChangedIconViewModel(repository) as T
        }
    }
}
