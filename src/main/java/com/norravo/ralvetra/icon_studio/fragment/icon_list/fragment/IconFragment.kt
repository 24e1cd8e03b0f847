/*
 * Shows icon categories as tabs of a pager, driven by a view model that is shared with the host
 * activity. When the view is created, flow collectors are started that push category lists into
 * the pager adapter and switch between loading, content and error views according to the UI state.
 * A button opens the edit activity through a result launcher, and an OK result from it opens the
 * icon pack activity on its first tab. The explore button in the empty view asks the view model to
 * load categories again.
 */
package com.norravo.ralvetra.icon_studio.fragment.icon_list.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.FragmentIconPackBinding
import com.norravo.ralvetra.icon_studio.activity.EditIconActivity
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.norravo.ralvetra.icon_studio.fragment.icon_list.adpter.IconListViewPagerAdapter
import com.norravo.ralvetra.icon_studio.fragment.icon_list.viewmodel.IconFragmentViewModel
import com.norravo.ralvetra.icon_studio.model.style.IconStyle
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.util.LoadingHelper
import com.quaravex.eventlog.lib.common.EventScreen
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class IconFragment : Fragment(), EventScreen {
    private lateinit var binding: FragmentIconPackBinding

    override fun getScreen(): String = "icon_list"

    /**
     * Scoped to the activity, so fragments of the same activity share one instance. The factory
     * runs only when the activity's store has no instance yet, and it is given the application
     * context rather than the fragment's.
     */
    private val viewModel: IconFragmentViewModel by activityViewModels(
        factoryProducer = {
            viewModelFactory {
                initializer {
                    IconFragmentViewModel(
                        requireContext().applicationContext
                    )
                }
            }
        }
    )

    /**
     * Built on first use with the child fragment manager and this fragment's lifecycle, so the
     * pages it hosts belong to this fragment.
     */
    private val pagerAdapter: IconListViewPagerAdapter by lazy {
        IconListViewPagerAdapter(childFragmentManager, lifecycle)
    }
    private lateinit var loadingHelper: LoadingHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the fragment is being restored, so the impression event is sent only
        // on first creation.
        if (savedInstanceState == null) {
            pushImpEvent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIconPackBinding.inflate(inflater, container, false)
        // Set here because the state collectors started in onViewCreated call show and hide on it.
        loadingHelper = LoadingHelper(requireContext(), binding.progressItem)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the interstitial manager gets this fragment's screen name,
        // "icon_list", whenever it comes back to the front.
        AdManagerProvider.getInstance().interLoadManager.setScreen(screen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListener()
        setupList()

        binding.btnNewPack.setOnClickListener {
            context?.let {
                val intent = Intent(context, EditIconActivity::class.java)
                // The style is passed as an enum ordinal, so the receiving activity must read it
                // against the same IconStyle.Style order.
                intent.putExtra("extra_style", IconStyle.Style.ADAPTIVE.ordinal)
                editActivityLauncher.launch(intent)
            }
        }

        binding.noItemView.exploreButton.setOnClickListener {
            viewModel.loadCategory()
        }
    }

    private fun setupList() {
        binding.iconViewPager.adapter = pagerAdapter
        // The callback runs for each tab when the mediator attaches and again when the adapter's
        // data changes. A tab that already has a TextViewCustomFont only gets its text updated;
        // any other tab gets a new view from the adapter. The selected indicator is cleared on
        // every call.
        TabLayoutMediator(binding.tabLayout, binding.iconViewPager) { tab, position ->
            context?.let {
                if (tab.customView is TextViewCustomFont) {
                    val category = pagerAdapter.getItem(position)
                    val textView = tab.customView as TextViewCustomFont
                    textView.text = category.name
                } else {
                    tab.customView = pagerAdapter.getTabView(position, it)
                }
                binding.tabLayout.setSelectedTabIndicator(null)
            }
        }.attach()
    }

    private fun setupListener() {
        // These collectors use the view's lifecycleScope, so they stop when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Any emission triggers the call whatever its value, and collectLatest drops a
            // handling that is still running when a newer value arrives.
            RemoteClient.userDataFlow.collectLatest {
                viewModel.notifyProUpgraded()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.allCategory.collectLatest {
                // Each emitted list replaces the adapter's items as a whole.
                pagerAdapter.items = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collectLatest {
                when (it) {
                    UiState.LOADING -> {
                        loadingHelper.show()
                        binding.iconViewPager.visibility = View.INVISIBLE
                        binding.errorContainer.isVisible = true
                        binding.noItemView.root.isVisible = false
                    }

                    UiState.IDLE -> {
                        loadingHelper.hide()
                        binding.iconViewPager.visibility = View.VISIBLE
                        binding.errorContainer.isVisible = false
                        // A successful load resets the view model's retry delay.
                        viewModel.delayRetryTime = 0
                    }

                    UiState.FAILED -> {
                        pushActionEvent("view", "load_failed")
                        binding.noItemView.noItemText.setText(getString(R.string.no_connection_network))
                        binding.noItemView.noItemImage.setImageResource(R.drawable.wallpaper_no_connect_network)
                        loadingHelper.hide()
                        binding.iconViewPager.visibility = View.INVISIBLE
                        binding.errorContainer.isVisible = true
                        binding.noItemView.root.isVisible = true
                        binding.noItemView.root.alpha = 0f
                        // Fade the error view in after a short delay
                        delay(300)
                        binding.noItemView.root.animate().alpha(1f).start()
                    }

                    else -> {}
                }
            }
        }.invokeOnCompletion {
            // Runs whenever the collecting job ends, including cancellation when the view is
            // destroyed, so the loading indicator is hidden.
            loadingHelper.hide()
        }
    }

    fun handleActivityEdit(it: ActivityResult?) {
        // A null result or any result other than RESULT_OK is ignored.
        if (it != null && it.resultCode == Activity.RESULT_OK) {
            val intent = Intent(requireContext(), IconPackActivity::class.java)
            intent.putExtra("TAB_INDEX", 0)
            startActivity(intent)
        }
    }

    /**
     * Registered in a property initializer, so it exists before the fragment is created, which
     * registerForActivityResult requires.
     */
    protected val editActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleActivityEdit(it)
    }

}
