/*
 * Shows the purchase-success screen and reports its impression when the view is created. It then
 * displays the user's current subscription tier, taken from RemoteClient.userDataFlow. The done
 * button is the only exit: it returns RESULT_OK to the host activity and finishes it, while the
 * back press is swallowed. The analytics screen name comes from the entry extra on the activity
 * intent.
 */
package com.norravo.common.ads.adapter.billing.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.common.ads.adapter.billing.ui.common.SubscConstants
import com.norravo.common.ads.adapter.databinding.FragmentSubscPurcahseSuccessBinding
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PurchaseSuccessFragment : Fragment(), EventScreen {
    private lateinit var binding: FragmentSubscPurcahseSuccessBinding

    override fun getScreen(): String {
        // If the extra is absent, the name ends in "null", giving "upgrade_success_from_null". The
        // entry "home" gives "upgrade_success_from_home".
        val extra_subsc_entry = activity?.intent?.getStringExtra(SubscConstants.EXTRA_SUBSC_ENTRY)
        return "upgrade_success_from_$extra_subsc_entry"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs every time the view is created, so a recreated view logs the impression again.
        pushImpEvent()
        binding = FragmentSubscPurcahseSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.doneButton.setOnClickListener {
            activity?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // The collection is tied to the view lifecycle, so it stops at onDestroyView before
        // binding can point at a destroyed view. collectLatest cancels an update still running
        // when newer user data arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            RemoteClient.userDataFlow.collectLatest {
                // While the fragment is detached, context is null and the update is skipped.
                context?.run {
                    binding.tvDesc.text = getString(
                        R.string.purchase_success_desc,
                        getString(
                            when (it.subscType) {
                                SubscType.FREE -> R.string.free
                                SubscType.BASIC -> R.string.basic
                                SubscType.PREMIUM -> R.string.premium
                            }
                        )
                    )
                }
            }
        }

        // The callback is created enabled and bound to viewLifecycleOwner, so it is removed
        // automatically when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back navigation is blocked on this screen.
                }
            }
        )
    }
}
