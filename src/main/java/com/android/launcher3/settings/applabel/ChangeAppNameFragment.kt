package com.android.launcher3.settings.applabel

import android.content.pm.LauncherActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.Utilities
import com.elsanor.dortanix.pro.databinding.ChangeAppNameFragmentBinding
import com.alretra.dortanix.R
import com.norravo.iconconfig.room.IconConfig
import com.norravo.iconconfig.room.IconConfigRepository
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.launch

/**
 * Renames one app: the field starts with the name the user gave it, else its own label. Save
 * stores the text as the title of the app's IconConfig (a new row keyed by its launcher intent
 * when it has none); "reset" clears the title so the app's own label shows again. Both go back to
 * the list. A blank name is not saved.
 */
class ChangeAppNameFragment : Fragment, EventScreen {
    private val appInfo: LauncherActivityInfo?
    private lateinit var binding: ChangeAppNameFragmentBinding

    constructor(appInfo: LauncherActivityInfo) : super() {
        this.appInfo = appInfo
    }

    /** Used by the framework on recreation; with no app the page only goes back. */
    constructor() : super() {
        appInfo = null
    }

    override fun getScreen(): String = "change_name_edit"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChangeAppNameFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionBar.actionBack.setOnClickListener { parentFragmentManager.popBackStack() }
        val info = appInfo ?: return
        binding.actionBar.actionBarLabel.text = info.label
        binding.resetName.text = getString(R.string.default_name)
        val repository = IconConfigRepository.getInstance(view.context.applicationContext)
        viewLifecycleOwner.lifecycleScope.launch {
            binding.editName.setText(repository.getByComponentName(info.componentName)?.title ?: info.label)
        }
        binding.btnSave.setOnClickListener {
            val name = binding.editName.text?.toString()?.trim()
            if (name.isNullOrEmpty()) return@setOnClickListener
            pushActionEvent("click", "done")
            saveTitle(repository, info, name, R.string.icon_renamed)
        }
        binding.reset.setOnClickListener {
            pushActionEvent("click", "reset")
            saveTitle(repository, info, null, R.string.reset_default_success)
        }
    }

    private fun saveTitle(repository: IconConfigRepository, info: LauncherActivityInfo, title: String?, message: Int) {
        val context = requireContext().applicationContext
        lifecycleScope.launch {
            val config = repository.getByComponentName(info.componentName)
            if (config != null) {
                config.title = title
                repository.update(config)
            } else if (title != null) {
                repository.insert(IconConfig(Utilities.getIntentLauncher(info.componentName), title, null, false))
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            if (isAdded) parentFragmentManager.popBackStack()
        }
    }
}
