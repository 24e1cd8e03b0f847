/*
 * Shows every launchable app in a list, with the list coming from AppChangedIconViewModel as a
 * flow and a loading flag that toggles a spinner. A tap on a row pushes ChangedIconFragment into
 * content_page on the back stack. That fragment is given a listener, and the listener redraws only
 * the tapped row when the icon changes.
 */
package com.android.launcher3.settings.changed_app_icon.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.launcher3.settings.changed_app_icon.adapter.ListAppIconAdapter
import com.android.launcher3.settings.changed_app_icon.model.AppIconItem
import com.android.launcher3.settings.changed_app_icon.repository.IconChangedRepository
import com.android.launcher3.settings.changed_app_icon.viewmodel.AppChangedIconViewModel
import com.elsanor.dortanix.pro.databinding.FragmentListAppChangedBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.launch

/**
 * The change-icon screen's list: every launchable app with the icon it shows now (loaded by
 * AppChangedIconViewModel). A tap opens ChangedIconFragment for that app on top of the list; when
 * it changes the icon, the row is redrawn.
 */
class ListAppChangedFragment : Fragment(), EventScreen {
    private lateinit var binding: FragmentListAppChangedBinding
    /**
     * Created with the fragment rather than with the view, so while this fragment waits on the
     * back stack the same adapter is attached again to the recreated RecyclerView.
     */
    private val adapter = ListAppIconAdapter { item, position -> openChangeIcon(item, position) }

    override fun getScreen(): String = "change_icon"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentListAppChangedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back closes the whole activity, since this list is the screen's first page.
        binding.toolBar.actionBack.setOnClickListener { activity?.finish() }
        binding.rycListApp.layoutManager = LinearLayoutManager(view.context)
        binding.rycListApp.adapter = adapter
        // The view model outlives this view, so coming back from an app's page keeps the list.
        val viewModel = ViewModelProvider(
            this, AppChangedIconViewModel.Factory(IconChangedRepository(view.context.applicationContext))
        )[AppChangedIconViewModel::class.java]
        // Both collectors run in the view's lifecycle scope, so they stop when the view is
        // destroyed and restart in the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.listAppIcon.collect { adapter.submitList(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getLoading().collect {
                binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The position is captured at tap time, and the listener below redraws that row index.
     */
    private fun openChangeIcon(item: AppIconItem, position: Int) {
        pushActionEvent("click", "app_item")
        val fragment = ChangedIconFragment.newInstance(item, object : ChangedIconFragment.IconChangedListener {
            override fun iconChange(appIconItem: AppIconItem) {
                adapter.notifyItemChanged(position)
            }
        })
        // If the commit throws, the exception is dropped and the tap opens nothing.
        try {
            parentFragmentManager.beginTransaction()
                .replace(R.id.content_page, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        } catch (_: Exception) {
        }
    }
}
