package com.norravo.common.ads.adapter.billing.ui.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The Pro screen's "restore" tap: runs RestoreLambda (the view model's restore of the store's
 * purchases and the backend's user record) in the fragment's view scope.
 */
fun startRestoringIAPJob(fragment: UpgradeVersionProFragment): Job =
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        RestoreLambda(fragment)()
    }
