/*
 * Models an idle, successful or failed subscription outcome, where Failure carries an Int message.
 */
package com.norravo.common.ads.adapter.billing.viewmodel

sealed class SubscResult {
    object Idle : SubscResult()
    object Success : SubscResult()
    data class Failure(val message: Int) : SubscResult()
}
