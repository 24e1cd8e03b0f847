/*
 * Updates the coin count from the user's credit with premium, then refreshes the pro badge.
 */
package com.elsanor.common.ai_lib

import com.norravo.common.ads.adapter.remote.dto.UserData

internal class UserDataSuspendLambda(private val activity: AIPageNewActivity) {
    suspend fun invokeWithUserData(it: UserData) {
        activity.refreshCoinCount(it.creditWithPremium)
        activity.refreshProVisibility()
    }
}
