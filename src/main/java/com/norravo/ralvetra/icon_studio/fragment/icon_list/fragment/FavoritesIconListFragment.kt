/*
 * Shows the user's favorite icon packs in a paged grid and switches between a loading state, the
 * list, and an empty or error view. When the view is created, coroutines collect the view model's
 * paging data into the adapter and the adapter's load states into the visibility of those views. A
 * local broadcast receiver refreshes the list when theme data changes. The explore button either
 * opens the theme banner screen or retries, and tapping an item opens its preview screen.
 */
package com.norravo.ralvetra.icon_studio.fragment.icon_list.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager

import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.source.NoDataException
import com.norravo.ralvetra.databinding.FragmentFavoritesIconPackBinding
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity
import com.norravo.ralvetra.icon_studio.fragment.icon_list.viewmodel.FavoritesIconListFragmentViewModel
import com.norravo.ralvetra.icon_studio.paging.FooterLoadStateAdapter
import com.norravo.ralvetra.icon_studio.view.icon_list.LorveVexListAdapter
import com.norravo.ralvetra.icon_studio.view.preview.RemotePreviewAdapter
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.phase2.utils.destroyAllContents

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull

import java.net.UnknownHostException

class FavoritesIconListFragment : Fragment(), RemotePreviewAdapter.IconItemClickListener {

    lateinit var binding: FragmentFavoritesIconPackBinding

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance. The
     * factory builds it with the application context.
     */
    private val viewModel: FavoritesIconListFragmentViewModel by activityViewModels {
        viewModelFactory {
            initializer {
                FavoritesIconListFragmentViewModel(
                    requireContext().applicationContext
                )
            }
        }
    }
    private val interLoadManager by lazy {
        AdManagerProvider.getInstance().interLoadManager
    }
    /**
     * Lazy because it needs viewLifecycleOwner, so its first use must come after onCreateView has
     * returned a view. It passes this fragment as the item click listener.
     */
    private val adapter: LorveVexListAdapter by lazy {
        LorveVexListAdapter(
            requireActivity(),
            viewLifecycleOwner,
            interLoadManager,
            this
        )
    }
    private lateinit var loadingHelper: LoadingHelper

    /**
     * Refreshes only when the intent carries the changed flag set to true. A null intent or a
     * missing extra does nothing.
     */
    private val iconBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val updated = intent?.getBooleanExtra("extra_theme_data_changed", false) ?: false
            if (updated) {
                adapter.refresh()
            }
        }
    }

    private fun setupBroadcastReceiver() {
        context ?: return
        val filter = IntentFilter("com.norravo.ralvetra.ACTION_THEME_CHANGED")
        // Unregistering first keeps the receiver from being registered twice when a new view is
        // created. It stays registered until onDestroy.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(iconBroadcastReceiver)
        LocalBroadcastManager.getInstance(context!!).registerReceiver(iconBroadcastReceiver, filter)
    }

    /**
     * Column count by device: a phone in portrait gets 2, a tablet gets 3, and a large tablet or
     * any landscape screen gets 4.
     */
    private fun setupList() {
        val spanCount = if (resources.getBoolean(R.bool.is_large_tablet) ||
            resources.getBoolean(R.bool.is_landscape)
        ) {
            4
        } else if (resources.getBoolean(R.bool.is_tablet)) {
            3
        } else {
            2
        }
        binding.iconList.layoutManager = GridLayoutManager(requireContext(), spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = adapter.getItemAt(position)
                    // Native ad items take every span, so in a 3-column grid an ad fills its own
                    // row while icons take one column each.
                    return if (item is IconItem.NativeAds) {
                        spanCount
                    } else {
                        1
                    }
                }
            }
        }
        // The footer adapter shows the append load state below the items.
        binding.iconList.adapter = adapter.withLoadStateFooter(FooterLoadStateAdapter())
    }

    /**
     * Blocks repeated explore taps until the coroutine started by the current tap completes.
     */
    private var handlingExplore: Boolean = false

    private fun setupListener() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission of user data asks the view model to react to a possible pro upgrade.
            RemoteClient.userDataFlow.collectLatest {
                viewModel.notifyProUpgraded()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.allPacks.collectLatest {
                adapter.submitData(it)
            }
        }
        setupNoItemView()
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the refresh state is examined. Each branch sets the visibility of the list, the
            // error container and the empty view together, and the first two branches return
            // early.
            adapter.loadStateFlow.collectLatest { loadState ->
                if (loadState.refresh is LoadState.Loading) {
                    loadingHelper.show()
                    binding.iconList.visibility = View.INVISIBLE
                    binding.errorContainer.visibility = View.VISIBLE
                    binding.noItemView.root.visibility = View.GONE
                    return@collectLatest
                }
                if (loadState.refresh is LoadState.NotLoading) {
                    loadingHelper.hide()
                    binding.iconList.visibility = View.VISIBLE
                    binding.errorContainer.visibility = View.GONE
                    // A successful load resets the view model's retry delay.
                    viewModel.delayRetryTime = 0L
                    return@collectLatest
                }
                if (loadState.refresh is LoadState.Error) {
                    // An UnknownHostException shows the no-connection message. Any other error,
                    // such as the NoDataException used by the explore button, shows the
                    // no-favorites message and the explore label. In the network case the button
                    // keeps whatever label it had before.
                    if ((loadState.refresh as? LoadState.Error)?.error is UnknownHostException) {
                        binding.noItemView.noItemText.text = getString(R.string.no_connection_network)
                        binding.noItemView.noItemImage.setImageResource(R.drawable.wallpaper_no_connect_network)
                    } else {
                        binding.noItemView.noItemText.text =
                            getString(R.string.you_haven_t_set_any_favorite_icon_yet)
                        binding.noItemView.noItemImage.setImageResource(R.drawable.none_photo_favorite)
                        binding.noItemView.exploreButton.setText(R.string.explore_now)
                    }
                    loadingHelper.hide()
                    binding.iconList.visibility = View.INVISIBLE
                    binding.errorContainer.visibility = View.VISIBLE
                    binding.noItemView.root.visibility = View.VISIBLE

                    // Fade the empty/error view in after a short delay
                    binding.noItemView.root.alpha = 0f
                    // This delay is inside collectLatest, so a newer load state that arrives
                    // within 300 ms cancels this block before the fade starts.
                    delay(300)
                    binding.noItemView.root.animate().alpha(1f).start()
                }

            }
        }.invokeOnCompletion {
            // Runs when the collector ends, for example when the view's lifecycle is destroyed, so
            // the spinner is not left showing.
            loadingHelper.hide()
        }
    }

    private fun setupNoItemView() {
        binding.noItemView.exploreButton.setOnClickListener {
            if (handlingExplore) return@setOnClickListener
            handlingExplore = true
            // Uses the fragment's lifecycleScope rather than the view's, so the tap handling is
            // tied to the fragment.
            lifecycleScope.launch {
                // Reads a snapshot of the current load state. Only a refresh error triggers an
                // action.
                val state = adapter.loadStateFlow.firstOrNull()
                val error = state?.refresh
                if (error is LoadState.Error) {
                    // No data means there are no favorites yet, so the user is sent to browse
                    // themes. The 500 ms wait keeps handlingExplore set so a quick second tap is
                    // ignored. Other errors retry the load instead.
                    if (error.error is NoDataException) {
                        startExplore()
                        delay(500)
                    } else {
                        adapter.refresh()
                    }
                }
            }.invokeOnCompletion {
                handlingExplore = false
            }
        }
    }

    fun startExplore() {
        context?.let { context ->
            val intent = Intent(context, ThemeBannerActivity::class.java)
            // The receiving screen gets the enum ordinal under the "type" key, not the enum value
            // itself.
            intent.putExtra("type", ThemeFavoriteType.ICON_PACK.ordinal)
            startActivity(intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFavoritesIconPackBinding.inflate(inflater, container, false)
        // Binds the spinner helper to the progress view from this binding.
        loadingHelper = LoadingHelper(requireContext(), binding.progressItem)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the list's contents when the fragment itself is destroyed, then removes the
        // broadcast receiver registered in setupBroadcastReceiver.
        binding.iconList.destroyAllContents()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(iconBroadcastReceiver)
        }
    }

    override fun onIconItemClick(iconId: Int, fromServer: Boolean) {
        val intent = Intent(context, LorveVexPreviewActivity::class.java)
        // These extra keys must match the ones LorveVexPreviewActivity reads.
        intent.putExtra("extra_id", iconId)
        // The preview screen receives the icon id and whether that icon came from the server.
        intent.putExtra("extra_is_from_server", fromServer)
        startActivity(intent)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collectors can touch the lazy adapter and create it before setupList attaches it to
        // the RecyclerView. The receiver is registered last.
        setupListener()
        setupList()
        setupBroadcastReceiver()
    }
}
