package com.norravo.ralvetra.util

import android.app.Activity
import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.common.ads.adapter.inter.InterLoadManager

// Moved out of IconPackExtensions.kt (same package, so its importers are unchanged): the store's
// list screens need it, while the rest of that file waits on OptionDialogFragment and the zip reader.

/**
 * With no activity the ad is skipped, and the flow continues straight to the next action.
 */
fun InterLoadManager.showInterNullable(activity: Activity?, nextActionListener: NextActionListener) {
    if (activity != null) {
        this.showInter(activity, nextActionListener)
    } else {
        nextActionListener.onNextAction()
    }
}
