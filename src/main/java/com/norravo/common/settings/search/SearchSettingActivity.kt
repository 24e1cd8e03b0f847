/*
 * Builds a settings screen of switches that choose which sources the launcher search uses. Each
 * switch is backed by a boolean in LauncherPrefs that defaults to true. onCreate inflates the
 * layout, logs an impression and wires the toolbar and switches. The smart-suggestion rows show
 * only while app suggestions are on. Turning smart suggestions on without usage-stats permission
 * opens a dialog that either reverts the choice or opens the system usage-access settings.
 */
package com.norravo.common.settings.search

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.edit
import base.BaseActivity
import com.norravo.common.osview.view.OsSwitchView
import com.norravo.common.settings.R
import com.quaravex.eventlog.lib.common.EventScreen
import ads3.AdManagerProvider
import ads3.AppConfig
import app.settings.binding.ListSectionBinding
import app.dialog3.PermissionDialog
import app.startpage.StartPageUtils
import launcher.category.LauncherPrefs

class SearchSettingActivity : BaseActivity(), EventScreen {
    private val tag = "SearchSettingActivity"
    private lateinit var binding: ListSectionBinding
    /**
     * Holds the dialog now on screen so a new one can replace it and onDestroy can close it; stays
     * null until the first dialog is built.
     */
    private var suggestionDialog: PermissionDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListSectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()

        setupToolbar()
        // Must run after binding is assigned, since every switch lives under binding.tabs.
        initSwitches()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any open dialog so it does not outlive the activity.
        suggestionDialog?.dismissDialog()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including the first after onCreate, so the smart
        // switch shows the stored flag even after the user visited system settings from the
        // dialog.
        refreshSmartSuggestionSwitch()
    }

    /**
     * Names this screen for the EventScreen contract.
     */
    override fun getScreen(): String = "search_setting"

    override fun getContext(): Context = this

    private fun setupToolbar() {
        binding.toolbar.title.text = getString(R.string.search_setting_title)
        binding.toolbar.backContainer.backButton.setOnClickListener {
            finish()
        }
    }

    /**
     * Each source switch follows one pattern: read its key with default true, set the checked
     * state, then on change log a click event tagged with the new value and write the key;
     * edit(commit = false) applies the change asynchronously instead of committing.
     */
    private fun initSwitches() {
        val prefs = LauncherPrefs

        binding.tabs.appSuggestionSetting.let { view ->
            val isEnabled = prefs.getPreferences(this).getBoolean("s_app_suggestion", true)
            view.setChecked(isEnabled)
            view.setCheckChangeListener { _: OsSwitchView, aBoolean: Boolean ->
                pushActionEvent("click", "toggle_app_suggestion_${aBoolean}")
                prefs.getPreferences(this).edit(commit = false) { putBoolean("s_app_suggestion", aBoolean) }
                // Toggling app suggestions also shows or hides the smart-suggestion rows right
                // away.
                updateSmartSuggestionVisibility()
            }
        }

        binding.tabs.searchHistorySetting.let { view ->
            val isEnabled = prefs.getPreferences(this).getBoolean("s_search_history", true)
            view.setChecked(isEnabled)
            view.setCheckChangeListener { _: OsSwitchView, aBoolean: Boolean ->
                pushActionEvent("click", "toggle_search_history_${aBoolean}")
                prefs.getPreferences(this).edit(commit = false) { putBoolean("s_search_history", aBoolean) }
            }
        }

        // When this remote flag is true, the discovery header, switch and divider are all hidden
        // and no listener is attached, so s_discovery keeps whatever value it already had.
        if(!AppConfig.getInstance().getBoolean("disable_discovery_add_data")){
            binding.tabs.discovery.visibility = View.VISIBLE
            binding.tabs.discoverySetting.visibility = View.VISIBLE
            binding.tabs.discoveryDivider.visibility = View.VISIBLE
            binding.tabs.discoverySetting.let { view ->
                val isEnabled = prefs.getPreferences(this).getBoolean("s_discovery", true)
                view.setChecked(isEnabled)
                view.setCheckChangeListener { _: OsSwitchView, aBoolean: Boolean ->
                    pushActionEvent("click", "toggle_discovery_${aBoolean}")
                    prefs.getPreferences(this).edit(commit = false) { putBoolean("s_discovery", aBoolean) }
                }
            }
        }else{
            binding.tabs.discovery.visibility = View.GONE
            binding.tabs.discoverySetting.visibility = View.GONE
            binding.tabs.discoveryDivider.visibility = View.GONE
        }

        binding.tabs.gallerySetting.let { view ->
            val isEnabled = prefs.getPreferences(this).getBoolean("s_gallery", true)
            view.setChecked(isEnabled)
            view.setCheckChangeListener { _: OsSwitchView, aBoolean: Boolean ->
                pushActionEvent("click", "toggle_search_gallery_${aBoolean}")
                prefs.getPreferences(this).edit(commit = false) { putBoolean("s_gallery", aBoolean) }
            }
        }

        binding.tabs.contactsSetting.let { view ->
            val isEnabled = prefs.getPreferences(this).getBoolean("s_contacts", true)
            view.setChecked(isEnabled)
            view.setCheckChangeListener { _: OsSwitchView, aBoolean: Boolean ->
                pushActionEvent("click", "toggle_search_contacts_${aBoolean}")
                prefs.getPreferences(this).edit(commit = false) { putBoolean("s_contacts", aBoolean) }
            }
        }

        binding.tabs.calendarSetting.let { view ->
            val isEnabled = prefs.getPreferences(this).getBoolean("s_calender", true)
            view.setChecked(isEnabled)
            view.setCheckChangeListener { _: OsSwitchView, aBoolean: Boolean ->
                pushActionEvent("click", "toggle_search_calendar_${aBoolean}")
                prefs.getPreferences(this).edit(commit = false) { putBoolean("s_calender", aBoolean) }
            }
        }

        binding.tabs.filesSetting.let { view ->
            val isEnabled = prefs.getPreferences(this).getBoolean("s_files", true)
            view.setChecked(isEnabled)
            view.setCheckChangeListener { _: OsSwitchView, aBoolean: Boolean ->
                pushActionEvent("click", "toggle_search_files_${aBoolean}")
                prefs.getPreferences(this).edit(commit = false) { putBoolean("s_files", aBoolean) }
            }
        }

        // Runs after the app-suggestion switch has its checked state, so the smart rows match the
        // stored s_app_suggestion; for example, false hides all four rows.
        updateSmartSuggestionVisibility()

        // The smart switch's checked state is not set here; refreshSmartSuggestionSwitch in
        // onResume sets it.
        binding.tabs.smartSuggestionsSetting.setCheckChangeListener { _: OsSwitchView, aBoolean: Boolean ->
            pushActionEvent("click", "toggle_smart_suggestions_${aBoolean}")
            showUsagePermissionDialog()
        }
        // The files rows are hidden after being wired, so the files switch and its listener exist
        // but cannot be reached from this screen.
        binding.tabs.filesSetting.visibility = View.GONE
        binding.tabs.files.visibility = View.GONE
        binding.tabs.divider4.visibility = View.GONE
    }

    private fun refreshSmartSuggestionSwitch() {
        val prefs = LauncherPrefs
        binding.tabs.smartSuggestionsSetting.setChecked(
            prefs.isSmartSuggestionEnabled(this)
        )
    }

    private fun updateSmartSuggestionVisibility() {
        // Reads the switch rather than the preference, so it uses the value just toggled without
        // waiting for the asynchronous write.
        val isEnabled = binding.tabs.appSuggestionSetting.isChecked()
        binding.tabs.smartSuggestions.visibility = if (isEnabled) View.VISIBLE else View.GONE
        binding.tabs.smartSuggestionsSetting.visibility = if (isEnabled) View.VISIBLE else View.GONE
        binding.tabs.smartDivider.visibility = if (isEnabled) View.VISIBLE else View.GONE
        binding.tabs.smartSuggestionsDes.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    private fun showUsagePermissionDialog() {
        // Stores the switch's new value first. Turning the switch off ends here, and turning it on
        // goes on only when usage-stats permission is missing.
        val enabled = binding.tabs.smartSuggestionsSetting.isChecked()
        LauncherPrefs.setSmartSuggestionEnabled(this, enabled)
        if (!enabled) {
            return
        }
        val prefs = LauncherPrefs
        if (prefs.hasUsageStatsPermission(this)) {
            return
        }

        // Replaces any earlier dialog so only one is shown at a time.
        suggestionDialog?.dismissDialog()

        suggestionDialog = PermissionDialog(this).apply {
            setScreenType("usage_permission")
            // Not cancelable, so the user must choose one of the two buttons.
            setCancelable(false)
            setOrientation(LinearLayout.VERTICAL)
            setTitle(getString(R.string.usage_permission_title))
            setMessage(getString(R.string.usage_permission_message))
            setIcon(getDrawable(R.drawable.ic_usage_permission))

            addDefaultButton(
                getString(R.string.suggest_default),
                getColor(R.color.default_button_text),
                null,
            ) {
                // Reverts the choice: unchecks the switch, stores false for smart suggestions and
                // sets show_setup_search to false.
                pushActionEvent("click", "suggest_default")
                binding.tabs.smartSuggestionsSetting.setChecked(false)
                prefs.setSmartSuggestionEnabled(this@SearchSettingActivity, false)
                prefs.getPreferences(this@SearchSettingActivity).edit(commit = false) {
                    putBoolean("show_setup_search", false)
                }
                dismissDialog()
            }
            addButton(
                getString(R.string.smart_suggest),
                Color.WHITE,
                getColor(R.color.smart_suggest_button_background),
                Typeface.defaultFromStyle(Typeface.BOLD),
            ) {
                pushActionEvent("click", "smart_suggest")
                // Any exception from opening settings is swallowed so the dialog is still
                // dismissed. The stored flag stays true, and onResume re-reads it when the user
                // returns.
                runCatching {
                    StartPageUtils.openUsageAccessSettings(this@SearchSettingActivity)
                    AdManagerProvider.getInstance().resumeAdsManager.startInterManager
                }
                dismissDialog()
            }
        }

        // Shows the dialog over this screen's root view.
        suggestionDialog?.show(binding.root)
    }
}
