/*
 * Reports connectivity both as a stream and on demand.
 */
package com.elsanor.common.ai_lib.utils

import kotlinx.coroutines.flow.Flow

interface NetworkMonitor {
    val isOnline: Flow<Boolean>
    fun isCurrentlyConnected(): Boolean
}
