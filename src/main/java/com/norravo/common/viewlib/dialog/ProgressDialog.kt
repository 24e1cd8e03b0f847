package com.norravo.common.viewlib.dialog

import android.content.Context

/**
 * A spinner with a message, shown while something is prepared (RewardHelper shows it with
 * "preparing reward" until the rewarded ad is ready or the wait times out).
 */
@Suppress("DEPRECATION")
class ProgressDialog(context: Context, message: String) : android.app.ProgressDialog(context) {
    init {
        setMessage(message)
    }
}
