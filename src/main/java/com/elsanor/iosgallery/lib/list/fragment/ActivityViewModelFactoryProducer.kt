/*
 * Hands out the host activity's default view model factory, looked up on each call, so a fragment
 * can build activity-scoped view models.
 */
package com.elsanor.iosgallery.lib.list.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
