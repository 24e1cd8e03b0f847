/*
 * Wraps an activity as a callable that returns its ViewModelStore, read again on every call.
 */
package com.norravo.ralvetra.theme_pack.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComponentViewModelStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
