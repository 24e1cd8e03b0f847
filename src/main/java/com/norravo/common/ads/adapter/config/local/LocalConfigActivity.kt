/*
 * Hosts a screen that lists the local configuration preferences, lets the user add entries and
 * switches the use-local flag. onCreate inflates the layout, sets up the toggle, shows or hides
 * the list, registers a preferences listener and fills the adapter; onDestroy unregisters that
 * listener. Any change reported for those preferences, whether it comes from this screen or from
 * the adapter's rows, reaches the listener. The listener then rebuilds the list or, for the flag
 * key, changes only the list's visibility.
 */
package com.norravo.common.ads.adapter.config.local

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import ads3.AppConfig
import com.norravo.common.ads.adapter.R
import app.ui.binding.FabListBinding
import app.ui.binding.OptionsFormBinding
import com.norravo.common.ads.adapter.config.local.getLocalConfigPrefs
import com.norravo.common.ads.adapter.config.local.isUseLocalConfig
import com.norravo.common.ads.adapter.config.local.setUseLocalConfig

class LocalConfigActivity : AppCompatActivity() {
    private lateinit var binding: FabListBinding
    /**
     * Built during construction with this activity; its dialogs use the activity's fragment
     * manager only once rows are shown.
     */
    private val adapter: ConfigAdapter = ConfigAdapter(this)
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly. It calls
     * loadLocalConfig with the changed key before reacting.
     */
    private val preferencesListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        loadLocalConfig(this, key)
        when (key) {
            "pref_use_local_config" -> updateListVisibility()
            else -> refreshConfigList()
        }
    }

    /**
     * Turns each stored preference into an entry by its value type; null keys, the flag key and
     * values other than Boolean, String or Long, such as Int or Float, are dropped.
     */
    private fun buildConfigItems(): List<ConfigEntry> {
        return getLocalConfigPrefs(this).all
            .map { (key, value) ->
                if (key == null || key == "pref_use_local_config") return@map null
                when (value) {
                    is Boolean -> ConfigEntry.BooleanEntry(key, value)
                    is String -> ConfigEntry.StringEntry(key, value)
                    is Long -> ConfigEntry.LongEntry(key, value)
                    else -> null
                }
            }
            .filterNotNull()
            // Sort by key alphabetically
            .sortedWith(compareBy { it.key })
    }

    private fun showAddConfigDialog() {
        val dialogBinding = OptionsFormBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .create()
        // Clicking this button saves: nameInput gives the key and emailInput the value, which is
        // parsed by the selected option.
        dialogBinding.cancelButton.setOnClickListener {
            val key = dialogBinding.nameInput.text.toString()
            val value = dialogBinding.emailInput.text.toString()
            // With no option checked the id matches no branch and nothing is written, but the
            // dialog still closes.
            val selectedType = dialogBinding.optionGroup.checkedRadioButtonId
            when (selectedType) {
                dialogBinding.optionOne.id -> {
                    // toBooleanStrictOrNull accepts only "true" or "false" exactly, so "True" or
                    // "yes" writes nothing.
                    value.toBooleanStrictOrNull()?.let {
                        getLocalConfigPrefs(this@LocalConfigActivity).edit().putBoolean(key, it)
                            .apply()
                    }
                }

                dialogBinding.optionTwo.id -> {
                    value.toLongOrNull()?.let {
                        getLocalConfigPrefs(this@LocalConfigActivity).edit().putLong(key, it)
                            .apply()
                    }
                }

                dialogBinding.optionThree.id -> {
                    getLocalConfigPrefs(this@LocalConfigActivity).edit().putString(key, value)
                        .apply()
                }
            }
            dialog.dismiss()
        }
        // Clicking this button closes the dialog without writing anything.
        dialogBinding.okButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun refreshConfigList() {
        adapter.setItems(buildConfigItems())
    }

    private fun updateListVisibility() {
        // The list is hidden while the flag is off, so entries appear only while local config is
        // in use.
        val useLocal = isUseLocalConfig(this)
        binding.recyclerView.visibility = if (useLocal) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FabListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadLocalConfig(this)
        // Set before the change listener is attached, so this initial state does not call
        // setUseLocalConfig.
        binding.toggle.isChecked = AppConfig.getInstance().isLocalOverride
        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            setUseLocalConfig(this, isChecked)
        }
        updateListVisibility()
        // Stays registered until onDestroy, so edits made through any dialog refresh the list
        // while the screen exists.
        getLocalConfigPrefs(this).registerOnSharedPreferenceChangeListener(preferencesListener)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        refreshConfigList()
        binding.fab.setOnClickListener {
            showAddConfigDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getLocalConfigPrefs(this).unregisterOnSharedPreferenceChangeListener(preferencesListener)
    }
}
