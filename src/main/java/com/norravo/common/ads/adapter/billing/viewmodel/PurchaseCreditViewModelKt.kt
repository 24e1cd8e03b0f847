/*
 * Builds a PurchaseCreditViewModel for a fragment or activity as a Lazy delegate, wiring in a
 * SubscRepository and NetworkUtils made from the application context. The factory runs only when
 * the chosen ViewModelStore has no instance yet, so each scope makes its dependencies once. The
 * first function scopes the view model to the host activity, and the other two scope it to the
 * caller.
 */
package com.norravo.common.ads.adapter.billing.viewmodel

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norravo.common.ads.adapter.billing.data.SubscRepository
import com.norravo.common.ads.adapter.common.NetworkUtils

fun Fragment.activityPurchaseCreditViewModel(): Lazy<PurchaseCreditViewModel> {
    val factoryPromise = {
        viewModelFactory {
            initializer {
                // requireContext throws if the fragment is detached, so read the Lazy value only
                // after onAttach.
                val appContext = requireContext().applicationContext
                val localRepo = SubscRepository(appContext)
                val networkUtils = NetworkUtils(appContext)
                PurchaseCreditViewModel(appContext, localRepo, networkUtils)
            }
        }
    }

    // Uses the activity's store with the default key, so it shares one instance with
    // FragmentActivity.purchaseCreditViewModel on the same activity.
    return activityViewModels<PurchaseCreditViewModel>(factoryProducer = factoryPromise)
}

fun FragmentActivity.purchaseCreditViewModel(): Lazy<PurchaseCreditViewModel> =
    viewModels<PurchaseCreditViewModel> {
        viewModelFactory {
            initializer {
                PurchaseCreditViewModel(
                    applicationContext,
                    SubscRepository(applicationContext),
                    NetworkUtils(applicationContext)
                )
            }
        }
    }

fun Fragment.purchaseCreditViewModel(): Lazy<PurchaseCreditViewModel> {
    val factoryPromise = {
        viewModelFactory {
            initializer {
                val appContext = requireContext().applicationContext
                val localRepo = SubscRepository(appContext)
                val networkUtils = NetworkUtils(appContext)
                PurchaseCreditViewModel(appContext, localRepo, networkUtils)
            }
        }
    }

    // Fragment-scoped, so it is separate from the activity-shared instance and is cleared with
    // this fragment.
    return viewModels<PurchaseCreditViewModel>(factoryProducer = factoryPromise)
}
