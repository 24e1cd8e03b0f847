/*
 * Supplies a new main-dispatcher coroutine scope on each call, serving as a lazy initializer.
 */
package com.android.launcher3.scaning

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal object ScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main)
    }
}
