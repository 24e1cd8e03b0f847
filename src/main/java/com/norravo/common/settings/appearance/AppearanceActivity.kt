/*
 * Settings screen that lets the user pick light or dark, follow the system, or use a time
 * schedule, storing the choice in LauncherPrefs and applying it through AppCompatDelegate.
 * onCreate reads the stored appearance, works out the current night state and a fallback
 * light/dark theme, then runs bindState, restoreThemeState and setupListeners in that order. The
 * rows and switches funnel into a few handlers that write mode flags to shared preferences, mirror
 * them in the nullable state fields and set the global night mode. Switch states and a
 * manual-choice flag go through the saved-instance Bundle, so a recreation caused by a night-mode
 * change shows the right state.
 */
package com.norravo.common.settings.appearance

import android.app.TimePickerDialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import base.BaseActivity
import com.norravo.common.settings.R
import com.bytedance.sdk.openadsdk.core.WV.pA.pA.fFzZ.yTzWwrQo
import com.quaravex.eventlog.lib.common.EventScreen
import app.settings.binding.MainSettingsBinding
import java.util.Calendar
import launcher.category.LauncherPrefs
import app.constants4.StringConstants
import util.getThemeAppearance
import util.setOnSafeClickListener
import util.setThemeAppearance
import views.hide
import views.show

class AppearanceActivity : BaseActivity(), EventScreen {

    override fun getContext(): Context = this

    override fun getScreen(): String = "appearance"

    private lateinit var binding: MainSettingsBinding
    private var isNightMode = false
    /**
     * Null means no saved value, so bindState falls back to the mode_system preference.
     */
    private var systemSwitchState: Boolean? = null
    /**
     * Null means no saved value, so bindState falls back to the mode_auto preference.
     */
    private var autoSwitchState: Boolean? = null
    /**
     * Set by setThemeMode and carried across recreation; when true at the next bindState, both
     * mode flags are cleared and it is reset to false.
     */
    private var manualThemeApplied = false
    /**
     * Stored appearance code: -1 until onCreate reads it, then an AppCompat night constant or 100
     * for the schedule.
     */
    private var themeMode = -1
    /**
     * Light or dark mode restored when the system or auto switch is turned off; only ever
     * MODE_NIGHT_NO or MODE_NIGHT_YES.
     */
    private var defaultTheme = AppCompatDelegate.MODE_NIGHT_NO
    private var startTime = ""
    private var endTime = ""
    /**
     * Read when the activity object is constructed, so it holds the global night mode from before
     * onCreate applies the stored appearance.
     */
    private val defaultNightMode = AppCompatDelegate.getDefaultNightMode()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the global night mode from the stored appearance before the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(getThemeAppearance(this))

        binding = MainSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pushImpEvent()
        binding.header.title.text = getString(R.string.appearance)

        themeMode = getThemeAppearance(this)

        // Khôi phục trạng thái từ savedInstanceState
        if (savedInstanceState != null) {
            // The containsKey check keeps a missing key as null instead of false, so bindState can
            // tell "not saved" apart from "off".
            systemSwitchState = if (savedInstanceState.containsKey("state_system_switch")) {
                savedInstanceState.getBoolean("state_system_switch")
            } else null
            autoSwitchState = if (savedInstanceState.containsKey("state_auto_switch")) {
                savedInstanceState.getBoolean("state_auto_switch")
            } else null
            manualThemeApplied = if (savedInstanceState.containsKey("state_manual_theme_applied")) {
                savedInstanceState.getBoolean("state_manual_theme_applied")
            } else false
        }

        // For follow-system or unspecified, the current configuration decides: a uiMode whose
        // night bits equal UI_MODE_NIGHT_YES gives true.
        isNightMode = when (defaultNightMode) {
            AppCompatDelegate.MODE_NIGHT_UNSPECIFIED, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
            AppCompatDelegate.MODE_NIGHT_NO -> {
                false
            }
            AppCompatDelegate.MODE_NIGHT_YES -> {
                true
            }
            else -> {
                false
            }
        }
        // Example: stored code 100 (schedule) with isNightMode true gives MODE_NIGHT_YES; codes 1
        // and 2 map to light and dark directly.
        defaultTheme = if (themeMode == 1) {
            AppCompatDelegate.MODE_NIGHT_NO
        } else if (themeMode == 2) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            if (isNightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        }

        // bindState runs before setupListeners, so switches changed while restoring do so before
        // any check-change listener is attached.
        bindState()
        restoreThemeState()
        setupListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lưu trạng thái hiện tại
        outState.putBoolean("state_system_switch", binding.secondSwitch.isChecked())
        outState.putBoolean("state_auto_switch", binding.firstSwitch.isChecked())
        outState.putBoolean("state_manual_theme_applied", manualThemeApplied)
    }

    /**
     * Loads the schedule times and sets the switches. After a manual light/dark pick, both flags
     * are forced off in preferences; otherwise saved states win over preferences, e.g. a saved
     * auto=true with mode_auto false still checks the auto switch and shows the schedule.
     */
    private fun bindState() {
        startTime = LauncherPrefs.instance.getTimeFrom()
        endTime = LauncherPrefs.instance.getTimeTo()

        binding.timeStart.text = startTime
        binding.timeEnd.text = endTime

        if (manualThemeApplied) {
            systemSwitchState = false
            autoSwitchState = false
            // Đồng bộ SharedPreferences
            LauncherPrefs.instance.getPreferences(this).edit().putBoolean("mode_system", false).apply()
            LauncherPrefs.instance.getPreferences(this).edit().putBoolean("mode_auto", false).apply()
            setScheduleVisible(false)
            manualThemeApplied = false
        } else {
            val systemSwitch = systemSwitchState ?: LauncherPrefs.instance.getPreferences(this).getBoolean("mode_system", false)
            val autoSwitch = autoSwitchState ?: LauncherPrefs.instance.getPreferences(this).getBoolean("mode_auto", false)

            binding.secondSwitch.setChecked(systemSwitch)
            binding.firstSwitch.setChecked(autoSwitch)

            systemSwitchState = systemSwitch
            autoSwitchState = autoSwitch

            setScheduleVisible(autoSwitch)
        }
    }
    /**
     * Picks icons from the stored flags: system or auto use the night state from onCreate,
     * otherwise the fallback theme; system wins if both flags are set.
     */
    private fun restoreThemeState(){
        val isSystem = LauncherPrefs.instance.getPreferences(this).getBoolean("mode_system", false)
        val isAuto = LauncherPrefs.instance.getPreferences(this).getBoolean("mode_auto", false)

        if (isSystem) {
            updateIcons(isNightMode)
        } else if (isAuto) {
            setScheduleVisible(true)
            updateIcons(isNightMode)
        } else {
            updateIcons(defaultTheme == AppCompatDelegate.MODE_NIGHT_YES)
            setScheduleVisible(false)
        }
    }
    /**
     * The left icon marks dark and the right icon marks light; exactly one of them shows
     * ic_selected.
     */
    private fun updateIcons(isNightMode: Boolean) {
        binding.rightIcon.setImageResource(
            if (isNightMode) R.drawable.ic_unselected else R.drawable.ic_selected
        )
        binding.leftIcon.setImageResource(
            if (isNightMode) R.drawable.ic_selected else R.drawable.ic_unselected
        )
    }

    /**
     * Manual light or dark choice: writes false to a preference for each switch that is checked,
     * unchecks both switches, persists the code and sets the global night mode, after which
     * manualThemeApplied makes the next bindState clear the flags as well.
     */
    private fun setThemeMode(mode: Int) {
        // TẮT CẢ switch
        if (binding.secondSwitch.isChecked()) {
            LauncherPrefs.instance.getPreferences(this).edit().putBoolean(yTzWwrQo.dZtXyYUCszkhDh, false).apply()
        }
        if (binding.firstSwitch.isChecked()) {
            LauncherPrefs.instance.getPreferences(this).edit().putBoolean(StringConstants.modeAutoKey, false).apply()
        }

        themeMode = mode
        // Keeps the fallback in step, so turning a switch off later returns to this pick.
        defaultTheme = themeMode
        binding.secondSwitch.setChecked(false)
        binding.firstSwitch.setChecked(false)
        systemSwitchState = false
        autoSwitchState = false
        setScheduleVisible(false)
        setThemeAppearance(this, themeMode)
        manualThemeApplied = true

        AppCompatDelegate.setDefaultNightMode(mode)
        updateIcons(mode == AppCompatDelegate.MODE_NIGHT_YES)
    }

    /**
     * System and auto are exclusive: auto is turned off first, then follow-system is stored as the
     * appearance code.
     */
    private fun onSystemModeOn() {
        manualThemeApplied = false
        // TẮT auto và gọi off logic riêng
        if (binding.firstSwitch.isChecked()) {
            LauncherPrefs.instance.getPreferences(this).edit().putBoolean("mode_auto", false).apply()
            autoSwitchState = false
            binding.firstSwitch.setChecked(false)
            setScheduleVisible(false)
        }
        LauncherPrefs.instance.getPreferences(this).edit().putBoolean("mode_system", true).apply()
        systemSwitchState = true
        updateThemeMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        updateIcons(isNightMode)
    }

    /**
     * Returns to the fallback light or dark theme; schedule visibility is left as it is.
     */
    private fun onSystemModeOff() {
        LauncherPrefs.instance.getPreferences(this).edit().putBoolean("mode_system", false).apply()
        systemSwitchState = false
        themeMode = defaultTheme
        setThemeAppearance(this, themeMode)
        AppCompatDelegate.setDefaultNightMode(defaultTheme)
        updateIcons(defaultTheme == AppCompatDelegate.MODE_NIGHT_YES)
    }

    /**
     * Mirrors onSystemModeOn: system is turned off first, then the schedule rows are shown and
     * code 100 is stored.
     */
    private fun onAutoModeOn() {
        manualThemeApplied = false
        // TẮT system nếu đang bật
        if (binding.secondSwitch.isChecked()) {
            LauncherPrefs.instance.getPreferences(this).edit().putBoolean("mode_system", false).apply()
            systemSwitchState = false
            binding.secondSwitch.setChecked(false)
        }

        LauncherPrefs.instance.getPreferences(this).edit().putBoolean("mode_auto", true).apply()
        autoSwitchState = true
        setScheduleVisible(true)
        // Stores 100 without touching the global night mode, so the current look stays as it is.
        updateThemeMode(100)
        updateIcons(isNightMode)
    }

    private fun onAutoModeOff() {
        LauncherPrefs.instance.getPreferences(this).edit().putBoolean("mode_auto", false).apply()
        autoSwitchState = false
        setScheduleVisible(false)
        themeMode = defaultTheme
        setThemeAppearance(this, themeMode)
        AppCompatDelegate.setDefaultNightMode(defaultTheme)
        updateIcons(defaultTheme == AppCompatDelegate.MODE_NIGHT_YES)
    }

    private fun updateThemeMode(mode: Int) {
        // Skips the write when the code is unchanged, e.g. turning system on while themeMode is
        // already -1.
        if (themeMode != mode) {
            themeMode = mode
            setThemeAppearance(this, themeMode)
            // 100 is the scheduled mode, which has no AppCompat night mode
            if (mode != 100){
                AppCompatDelegate.setDefaultNightMode(mode)
            }

        }
    }

    private fun setupListeners() {
        binding.header.backLayout.backButton.setOnClickListener { finish() }

        binding.thirdRow.setOnClickListener {
            pushActionEvent("click", "light_mode")
            setThemeMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        binding.secondRow.setOnClickListener {
            pushActionEvent("click", "dark_mode")
            setThemeMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        binding.secondSwitch.setCheckChangeListener { _, isChecked ->
            pushActionEvent("switch", "system_mode_$isChecked")
            if (isChecked) onSystemModeOn() else onSystemModeOff()
        }

        binding.firstSwitch.setCheckChangeListener { _, isChecked ->
            pushActionEvent("switch", "auto_mode_$isChecked")
            if (isChecked) onAutoModeOn() else onAutoModeOff()
        }

        // The time pickers open only while the auto switch is on.
        binding.timeStart.setOnSafeClickListener {
            pushActionEvent("click", "edit_time_light")
            if (binding.firstSwitch.isChecked()) {
                showStartTimePicker()
            }
        }

        binding.timeEnd.setOnSafeClickListener {
            pushActionEvent("click", "edit_time_dark")
            if (binding.firstSwitch.isChecked()) {
                showEndTimePicker()
            }
        }
    }

    /**
     * Shows or hides the schedule description and time rows together.
     */
    private fun setScheduleVisible(visible: Boolean) {
        if (visible) {
            binding.desSchedule.show()
            binding.schedule.show()
        } else {
            binding.desSchedule.hide()
            binding.schedule.hide()
        }
    }

    private fun showStartTimePicker() {
        // The picker opens at the current time, not the saved start; the result is stored
        // zero-padded, e.g. 7 and 5 become 07:05.
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        TimePickerDialog(this@AppearanceActivity, { _, selectedHour, selectedMinute ->
            startTime = "%02d:%02d".format(selectedHour, selectedMinute)
            binding.timeStart.text = startTime
            saveSchedule(startTime, endTime)
        }, hour, minute, true).show()
    }

    /**
     * Same flow as the start picker, writing the end time instead.
     */
    private fun showEndTimePicker() {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        TimePickerDialog(this@AppearanceActivity, { _, selectedHour, selectedMinute ->
            endTime = "%02d:%02d".format(selectedHour, selectedMinute)
            binding.timeEnd.text = endTime
            // Both times are saved on each pick, pairing the new end with the start currently
            // held.
            saveSchedule(startTime, endTime)
        }, hour, minute, true).show()
    }

    /**
     * Persists both bounds together, so bindState reads back a matching pair.
     */
    private fun saveSchedule(timeFrom: String, timeTo: String) {
        LauncherPrefs.instance.setTimeFrom(timeFrom)
        LauncherPrefs.instance.setTimeTo(timeTo)
    }

    companion object
}
