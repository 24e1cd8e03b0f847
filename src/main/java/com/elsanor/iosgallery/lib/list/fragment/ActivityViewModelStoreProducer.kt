/*
 * Returns the host activity's view model store, so view models made through it are shared across
 * that activity.
 */
package com.elsanor.iosgallery.lib.list.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
