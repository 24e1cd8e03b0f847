/*
 * Gates purchase loading on connectivity: when online it asks the fragment's view model to start
 * loading and then fetch purchases, otherwise it shows a short no-internet toast.
 */
package com.norravo.common.ads.adapter.billing.ui.fragment

import android.content.Context
import android.widget.Toast
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.common.isOnline

class NetworkCheckAction(
    private val context: Context,
    private val fragment: UpgradeVersionProFragment
) {
    suspend operator fun invoke() {
        if (isOnline(context)) {
            fragment.viewModel.loadingPurchase()
            fragment.viewModel.onLoadPurChases()
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show()
        }
    }
}
