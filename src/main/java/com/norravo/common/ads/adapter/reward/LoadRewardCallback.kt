/*
 * Reports the outcome of a reward ad load: success, or an error with a reason.
 */
package com.norravo.common.ads.adapter.reward

interface LoadRewardCallback {

    fun onSuccess()

    fun onError(reason: String)
}
