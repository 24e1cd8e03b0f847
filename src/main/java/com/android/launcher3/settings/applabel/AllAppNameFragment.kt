package com.android.launcher3.settings.applabel

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.launcher3.settings.changed_app_icon.model.AppIconItem
import com.android.launcher3.settings.changed_app_icon.repository.IconChangedRepository
import com.elsanor.dortanix.pro.databinding.AllAppNameFragmentBinding
import com.alretra.dortanix.R
import com.norravo.iconconfig.room.IconConfigRepository
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The rename screen's list: every launchable app with its own label and the name the user gave it
 * (the title stored in its IconConfig, else "Default name"). A tap opens ChangeAppNameFragment for
 * that app on top of this list.
 */
class AllAppNameFragment : Fragment(), EventScreen {
    private lateinit var binding: AllAppNameFragmentBinding

    override fun getScreen(): String = "change_name"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AllAppNameFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionBar.actionBarLabel.text = getString(R.string.edit_name)
        binding.actionBar.actionBack.setOnClickListener { activity?.finish() }
        // A new adapter for each view: setData appends, and coming back from the edit page
        // recreates this view with the names read again.
        val adapter = AllAppNameAdapter { info, _ -> openEditName(info) }
        binding.listItem.layoutManager = LinearLayoutManager(view.context)
        binding.listItem.adapter = adapter
        binding.loadingView.visibility = View.VISIBLE
        val context = view.context.applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val items = loadItems(context)
            adapter.setData(items)
            binding.loadingView.visibility = View.GONE
        }
    }

    private suspend fun loadItems(context: Context): List<AppIconItem> {
        val items = IconChangedRepository(context).loadListApp()
        return withContext(Dispatchers.IO) {
            val repository = IconConfigRepository.getInstance(context)
            items.onEach { it.alterName = repository.getByComponentNameSync(it.appInfo.componentName)?.title }
        }
    }

    private fun openEditName(info: LauncherActivityInfo) {
        pushActionEvent("click", "app_item")
        try {
            parentFragmentManager.beginTransaction()
                .replace(R.id.content_page, ChangeAppNameFragment(info))
                .addToBackStack(null)
                .commitAllowingStateLoss()
        } catch (_: Exception) {
        }
    }
}
