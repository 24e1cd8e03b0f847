/*
 * Returns the wrapped activity's ViewModelStore each time it is invoked, instead of capturing one
 * at construction.
 */
package com.norravo.ralvetra.theme_pack.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComponentViewModelStoreLambda(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
