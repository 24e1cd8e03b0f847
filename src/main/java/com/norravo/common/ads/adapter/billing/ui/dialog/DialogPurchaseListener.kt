/*
 * Purchase listener that is also told when the dialog closes after a success.
 */
package com.norravo.common.ads.adapter.billing.ui.dialog

import com.norravo.common.ads.adapter.billing.listener.OnPurchaseListener

interface DialogPurchaseListener : OnPurchaseListener {
    fun onDismissWithSuccess()
}
