package com.elsanor.common.ai_lib.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Invoke only while the fragment is attached, because requireActivity throws IllegalStateException
 * otherwise.
 */
class HomeChatActivityExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val factoryPromise = extrasProducer
        // Falls back to the activity's extras when there is no producer or it yields null
        return factoryPromise?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
