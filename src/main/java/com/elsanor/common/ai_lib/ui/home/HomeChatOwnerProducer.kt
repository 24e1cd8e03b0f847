/*
 * Wraps an owner-producing lambda and calls it again on each invocation, with no caching.
 */
package com.elsanor.common.ai_lib.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class HomeChatOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
