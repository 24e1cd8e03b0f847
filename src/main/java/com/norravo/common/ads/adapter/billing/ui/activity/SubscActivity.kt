/*
 * Hosts the Pro upgrade flow and reacts to SubscViewModel's state. onCreate shows UpgradeFragment
 * on first creation only, then collects three view-model flows in the activity's lifecycleScope.
 * The loading flow drives the purchase overlay, a Success result swaps in PurchaseSuccessFragment,
 * and each message resource is toasted once and then reset. setTypeSub records the chosen period
 * and logs the click event, so fragments should call it rather than assign typeSub.
 */
package com.norravo.common.ads.adapter.billing.ui.activity

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AppCompatActivity
import com.norravo.common.ads.adapter.billing.data.pushUpgradeEvent
import com.norravo.common.ads.adapter.billing.ui.common.SubscConstants
import com.norravo.common.ads.adapter.billing.ui.fragment.PurchaseSuccessFragment
import com.norravo.common.ads.adapter.billing.ui.fragment.UpgradeFragment
import com.norravo.common.ads.adapter.billing.viewmodel.SubscLoadingState
import com.norravo.common.ads.adapter.billing.viewmodel.SubscResult
import com.norravo.common.ads.adapter.billing.viewmodel.SubscViewModel
import com.norravo.common.ads.adapter.databinding.ActivitySubscBinding
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.launch

/**
 * The Pro subscription screen: UpgradeFragment lists the packs, PurchaseSuccessFragment replaces
 * it once a purchase is confirmed. Extras: SubscConstants.EXTRA_SUBSC_ENTRY names where it was
 * opened from, EXTRA_ENABLE_TIME_CLOSE_ENTRY delays the close button, and
 * UpgradeFragment.SHOW_CONTINUE_WITH_ADS_TEXT shows "continue with ads" as the close.
 */
open class SubscActivity : AppCompatActivity(), EventScreen {

    /**
     * Kept across configuration changes; the factory gets the application context, so the model
     * never holds this activity.
     */
    private val viewModel: SubscViewModel by viewModels { SubscViewModel.Factory(applicationContext) }
    private lateinit var binding: ActivitySubscBinding

    /** "week", "month" or "year": the period of the product being bought, for the events. */
    var typeSub: String = ""
        private set

    fun setTypeSub(type: String) {
        typeSub = type
        // For example "click_month_from_" followed by the entry extra, which becomes "null" when
        // the extra is missing.
        this.pushUpgradeEvent("click_${type}_from_${intent.getStringExtra(SubscConstants.EXTRA_SUBSC_ENTRY)}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After a recreation the fragment manager restores the shown fragment; replacing it here
        // would throw away that restored state.
        if (savedInstanceState == null) {
            show(UpgradeFragment().apply {
                arguments = bundleOf(
                    UpgradeFragment.SHOW_CONTINUE_WITH_ADS_TEXT to
                        intent.getBooleanExtra(UpgradeFragment.SHOW_CONTINUE_WITH_ADS_TEXT, false)
                )
            })
        }
        lifecycleScope.launch {
            // Only LOADING_PURCHASE shows the overlay; any other loading state hides it.
            viewModel.loading.collect { binding.loading.isVisible = it == SubscLoadingState.LOADING_PURCHASE }
        }
        lifecycleScope.launch {
            viewModel.subscResult.collect { result ->
                if (result == SubscResult.Success &&
                    supportFragmentManager.findFragmentById(binding.mainFrame.id) !is PurchaseSuccessFragment) {
                    // The check keeps a second Success emission, such as the one a new collector
                    // gets after recreation, from replacing the success screen with a fresh copy.
                    show(PurchaseSuccessFragment())
                }
            }
        }
        lifecycleScope.launch {
            viewModel.messageRes.collect { res ->
                res ?: return@collect
                Toast.makeText(this@SubscActivity, res, Toast.LENGTH_SHORT).show()
                // Resetting stops the same message from being toasted again the next time the flow
                // is collected.
                viewModel.resetMessage()
            }
        }
    }

    private fun show(fragment: Fragment) {
        // The transaction is not added to the back stack, so back leaves the activity instead of
        // returning to the upgrade list.
        supportFragmentManager.beginTransaction().replace(binding.mainFrame.id, fragment).commit()
    }

    override fun getScreen(): String = "subsc_${intent.getStringExtra(SubscConstants.EXTRA_SUBSC_ENTRY)}"

    override fun getContext(): Context = this
}
