/*
 * Picks the ViewModel factory from the lazily resolved owner's defaults when the owner offers
 * them, and otherwise uses the fragment's own default factory.
 */
package com.elsanor.common.ai_lib.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class HomeChatOwnerFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner on first use, and later calls reuse it.
        val owner = ownerDelegate.value
        return (if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory
        else
            null)
            ?: fragment.defaultViewModelProviderFactory
    }
}
