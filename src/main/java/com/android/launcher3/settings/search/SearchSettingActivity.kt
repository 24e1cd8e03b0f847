/*
 * Shows a search settings screen with one switch per search option, loads each switch from stored
 * preferences and writes each change back through Utilities while logging a click event. onCreate
 * inflates the binding and calls updateView once to set states, visibility and listeners. After
 * that, onCheckedChanged routes each toggle by the switch's view id. The smart suggestions switch
 * depends on the app suggestions switch: it is hidden unless app suggestions is on. Turning it on
 * without usage stats access opens a permission dialog, kept in permissionDialog so it can be
 * dismissed later; onResume reloads that switch from preferences.
 */
package com.android.launcher3.settings.search

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.android.launcher3.Utilities
import app.dialog3.PermissionDialog
import com.android.launcher3.settings.common.BaseSettingsActivity
import com.android.launcher3.settings.custom.SwitchView
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.startpage.startpage.requestUsageStatsPermission
import com.norravo.searchmodel.app_suggestion.isUsageStatsPermissionGranted
import com.elsanor.dortanix.pro.databinding.ActivitySearchSettingBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen

class SearchSettingActivity : BaseSettingsActivity(), EventScreen, SwitchView.OnCheckedChangeListener {
    private lateinit var binding: ActivitySearchSettingBinding
    /**
     * Holds the most recently shown usage permission dialog; it is dismissed before a new one is
     * built and again in onDestroy, so only one is tracked at a time.
     */
    private var permissionDialog: PermissionDialog? = null
    private val TAG = "SearchSettingActivity"

    private fun actionBack() {
        binding.actionBar.actionBarLabel.text = getString(R.string.search_setting)
        binding.actionBar.actionBack.setOnClickListener { _: View? -> finish() }
    }

    /**
     * Each branch logs "toggle_<option>_<state>" and then persists the value, e.g. turning the
     * gallery switch off logs "toggle_search_gallery_false" and calls updateGallery with false. A
     * null switchView or an unknown id matches no branch and does nothing.
     */
    override fun onCheckedChanged(switchView: SwitchView?, isChecked: Boolean) {
        when (switchView?.id) {
            R.id.app_suggestions_setting -> {
                pushActionEvent("click", "toggle_app_suggestion_$isChecked")
                Utilities.updateAppSuggestion(this, isChecked)
                // The smart suggestions rows take their visibility from this switch, so they are
                // refreshed right after it changes.
                updateSmartSuggestionsVisibility()
            }

            R.id.search_history_setting -> {
                pushActionEvent("click", "toggle_search_history_$isChecked")
                Utilities.updateSearchHis(this, isChecked)
            }

            R.id.discovery_setting -> {
                pushActionEvent("click", "toggle_discovery_$isChecked")
                Utilities.updateDiscovery(this, isChecked)
            }

            R.id.gallery_setting -> {
                pushActionEvent("click", "toggle_search_gallery_$isChecked")
                Utilities.updateGallery(this, isChecked)
            }

            R.id.contact_setting -> {
                pushActionEvent("click", "toggle_search_contacts_$isChecked")
                Utilities.updateContacts(this, isChecked)
            }

            R.id.calendar_setting -> {
                pushActionEvent("click", "toggle_search_calendar_$isChecked")
                Utilities.updateCalendar(this, isChecked)
            }

            R.id.files_setting -> {
                pushActionEvent("click", "toggle_search_files_$isChecked")
                Utilities.updateFile(this, isChecked)
            }

            R.id.smart_suggestions_setting -> {
                pushActionEvent("click", "toggle_smart_suggestions_$isChecked")
                // This branch ignores the isChecked argument; smartSuggestCheckedChange reads the
                // switch's current state itself.
                smartSuggestCheckedChange()
            }
        }
    }

    /**
     * The preference is saved before the permission check, so it stays true while the dialog is
     * open; only the default button resets it to false. The dialog appears only when the switch is
     * turned on and usage stats access is not granted.
     */
    private fun smartSuggestCheckedChange() {
        val isChecked = binding.settingContent.smartSuggestionsSetting.isChecked
        Utilities.setEnableSmartSuggest(this, isChecked)
        if (isChecked && !isUsageStatsPermissionGranted(this)) {
            // Closes any earlier dialog so that repeated toggles do not stack dialogs.
            permissionDialog?.dismiss()
            val dialog = PermissionDialog(this)
            dialog.setScreenType("usage_permission")
            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialog.setCancelable(false)
            dialog.setOrientation(LinearLayout.VERTICAL)
            dialog.setTitle(getString(R.string.access_to_usage_stats))
            dialog.setMessage(getString(R.string.des_usage_permission))
            dialog.setIcon(getDrawable(R.drawable.ic_usage_permission))
            dialog.addDefaultButton(
                getString(R.string.suggest_default),
                getColor(com.yalantis.ucrop.R.color.common_text),
                null
            ) { view: View? ->
                dialog.pushActionEvent("click", "suggest_default")
                // The default choice reverts the switch and the stored flag to false and also
                // stores show_setup_search as false.
                binding.settingContent.smartSuggestionsSetting.isChecked = false
                Utilities.setEnableSmartSuggest(this, false)
                Utilities.getPrefs(this).edit()?.putBoolean(
                    "show_setup_search",
                    false
                )?.apply()
                dialog.dismiss()
            }
            dialog.addButton(
                getString(R.string.smart_suggest),
                -1,
                getColor(com.calranix.banner.R.color.blue_color),
                Typeface.defaultFromStyle(Typeface.BOLD)
            ) { view: View? ->
                dialog.pushActionEvent("click", "smart_suggest")
                // Any exception from the permission request or the ad manager call is swallowed
                // and the dialog is still dismissed. disableOneTime runs only if
                // requestUsageStatsPermission did not throw.
                runCatching {
                    requestUsageStatsPermission(this)
                    AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
                }
                dialog.dismiss()
            }
            // Stored before show so that onDestroy or a later toggle can dismiss it.
            permissionDialog = dialog
            dialog.show(binding.root)
        }
    }

    private fun updateSmartSuggestionsChecked() {
        binding.settingContent.smartSuggestionsSetting.isChecked =
            Utilities.enableSmartSuggest(this)
    }

    /**
     * All four smart suggestion views share one visibility value taken from the app suggestions
     * switch; unchecked gives GONE for all four. The stored smart suggest preference is left
     * unchanged.
     */
    private fun updateSmartSuggestionsVisibility() {
        val visibility =
            if (binding.settingContent.appSuggestionsSetting.isChecked) View.VISIBLE else View.GONE
        binding.settingContent.smartSuggestions.visibility = visibility
        binding.settingContent.smartSuggestionsSetting.visibility = visibility
        binding.settingContent.smartDivider.visibility = visibility
        binding.settingContent.smartSuggestionsDes.visibility = visibility
    }

    private fun updateView() {
        binding.settingContent.appSuggestionsSetting.isChecked = Utilities.getAppSuggestion(this)
        binding.settingContent.appSuggestionsSetting.setOnCheckedChangeListener(this)
        binding.settingContent.searchHistorySetting.isChecked = Utilities.getSearchHis(this)
        binding.settingContent.searchHistorySetting.setOnCheckedChangeListener(this)

        // The discovery row is shown unless the config flag disable_discovery_add_data is true.
        // When hidden, its checked state is not loaded and no listener is attached, so it can
        // never fire a toggle.
        if (!AppConfig.getInstance().getBoolean("disable_discovery_add_data")) {
            binding.settingContent.discovery.visibility = View.VISIBLE
            binding.settingContent.discoverySetting.visibility = View.VISIBLE
            binding.settingContent.divider1.visibility = View.VISIBLE
            binding.settingContent.discoverySetting.isChecked = Utilities.getDiscovery(this)
            binding.settingContent.discoverySetting.setOnCheckedChangeListener(this)
        } else {
            binding.settingContent.discovery.visibility = View.GONE
            binding.settingContent.discoverySetting.visibility = View.GONE
            binding.settingContent.divider1.visibility = View.GONE
        }

        binding.settingContent.gallerySetting.isChecked = Utilities.getGallery(this)
        binding.settingContent.gallerySetting.setOnCheckedChangeListener(this)
        binding.settingContent.contactSetting.isChecked = Utilities.getContacts(this)
        binding.settingContent.contactSetting.setOnCheckedChangeListener(this)
        binding.settingContent.calendarSetting.isChecked = Utilities.getCalendar(this)
        binding.settingContent.calendarSetting.setOnCheckedChangeListener(this)
        binding.settingContent.filesSetting.isChecked = Utilities.getFiles(this)
        binding.settingContent.filesSetting.setOnCheckedChangeListener(this)
        // Must run after the app suggestions switch is loaded, because the visibility is read from
        // that switch.
        updateSmartSuggestionsVisibility()
        // The checked state is restored before the listener is attached. onResume re-reads it from prefs.
        updateSmartSuggestionsChecked()
        binding.settingContent.smartSuggestionsSetting.setOnCheckedChangeListener(this)

        // The files search option is always hidden
        binding.settingContent.filesSetting.visibility = View.GONE
        binding.settingContent.files.visibility = View.GONE
        binding.settingContent.divider4.visibility = View.GONE
    }

    /**
     * Fixed screen name this activity reports as an EventScreen.
     */
    override fun getScreen(): String? {
        return "search_setting"
    }

    /**
     * Returns the activity itself as the EventScreen context.
     */
    override fun getContext(): Context? {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every other method reads binding, so they must only run after this assignment.
        binding = ActivitySearchSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        actionBack()
        updateView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a dialog still open when the activity is destroyed.
        permissionDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the smart suggestions switch with the stored preference each time the screen
        // resumes.
        updateSmartSuggestionsChecked()
    }
}
