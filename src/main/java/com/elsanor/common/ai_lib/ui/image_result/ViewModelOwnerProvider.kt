package com.elsanor.common.ai_lib.ui.image_result

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStoreOwner] by delegating to the given producer.
 */
internal class ViewModelOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    /**
     * Nothing is cached here, so every call runs the producer again.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
