/*
 * Supplies a fragment-scoped BuyCreditViewModel through a factory built on the application
 * context, so the model outlives configuration changes without holding the fragment.
 */
package com.norravo.common.ads.adapter.billing.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ads.NetworkAvailabilityCallback
import com.norravo.common.ads.adapter.billing.data.SubscRepository

/** The fragment's BuyCreditViewModel, made on first use from the application context. */
fun buyCreditViewModel(fragment: Fragment): Lazy<BuyCreditViewModel> =
    fragment.viewModels {
        viewModelFactory {
            initializer {
                // This runs only when the model is first read, so the fragment must be attached by
                // then or requireContext throws.
                val appContext = fragment.requireContext().applicationContext
                BuyCreditViewModel(appContext, SubscRepository(appContext), NetworkAvailabilityCallback(appContext))
            }
        }
    }
