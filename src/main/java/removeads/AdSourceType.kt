/*
 * The view is a bare vertical LinearLayout built in code. While the view is at least STARTED, two
 * collectors run on the view model: products rebuilds every row on each emission, and uiState
 * shows errors as toasts. Both stop when the view drops below STARTED and start again when it
 * comes back.
 */
package removeads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.viewmodel.BuyCreditViewModel
import com.norravo.common.ads.adapter.billing.viewmodel.PaymentState
import com.norravo.common.ads.adapter.billing.viewmodel.buyCreditViewModel
import kotlinx.coroutines.launch

/**
 * The AI paywall's credits tab (PaymentAiActivity's second page, the only one for yearly premium
 * users): one row per AI credit pack with its store price; a tap buys it. Without a store the
 * list is empty and says so.
 */
class AdSourceType : Fragment() {

    companion object {
        fun newInstance(): AdSourceType = AdSourceType()
    }

    /**
     * View model supplied by buyCreditViewModel for this fragment.
     */
    private val viewModel: BuyCreditViewModel by buyCreditViewModel(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast holds because onCreateView always returns a LinearLayout.
        val list = view as LinearLayout
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collect never returns, so products is collected in its own coroutine; without
                // this launch the uiState collection below would never start.
                launch {
                    viewModel.products.collect { products ->
                        list.removeAllViews()
                        // An empty product list shows a single no-data row in place of products.
                        if (products.isEmpty()) list.addView(TextView(list.context).apply { setText(R.string.no_data_found) })
                        products.forEach { product ->
                            list.addView(TextView(list.context).apply {
                                // A pack "100 credits" priced "$0.99" reads "100 credits $0.99";
                                // trim drops the edge space when either part is missing.
                                text = "${product.description.orEmpty()} ${product.details?.price.orEmpty()}".trim()
                                // A product without a package id is passed on with an empty id.
                                setOnClickListener { viewModel.purchase(requireActivity(), product.packageId.orEmpty()) }
                            })
                        }
                    }
                }
                // Only Error states show anything; other states are ignored here.
                viewModel.uiState.collect { state ->
                    if (state is PaymentState.Error) Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
