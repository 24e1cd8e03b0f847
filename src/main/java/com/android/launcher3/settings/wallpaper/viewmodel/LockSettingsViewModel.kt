/*
 * Holds the selected LockComponent, starting at NONE and exposed read-only; selectComponent
 * replaces it for observers.
 */
package com.android.launcher3.settings.wallpaper.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.launcher3.settings.wallpaper.model.LockComponent

class LockSettingsViewModel : ViewModel() {


    private val _lockComponent =
        MutableLiveData(LockComponent.NONE)

    val lockComponent: LiveData<LockComponent> get() = _lockComponent

    fun selectComponent(component: LockComponent) {
        // This uses setValue, so it must be called on the main thread.
        _lockComponent.value = component
    }
}
