package com.elsanor.common.ai_lib.ui.image_result

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

/**
 * Derives [CreationExtras] from either the provided producer or the owner, falling back to
 * [CreationExtras.Empty] when the owner has no default extras.
 */
internal class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // An explicit producer takes precedence, and the owner is then never resolved.
        extrasProducer?.let { producer ->
            return producer()
        }
        val owner = ownerDelegate.value
        // Owners without a default factory offer no default extras, so an empty set is returned.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
