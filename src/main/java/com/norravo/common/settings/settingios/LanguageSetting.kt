/*
 * A language picker built on LanguageActivity. It reports the locale held by EdgeToEdgeHelper as
 * the current item. When the user picks a language, it saves that locale and restarts the task at
 * SettingLauncherOSActivity.
 */
package com.norravo.common.settings.settingios

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.norravo.common.osview.language.LanguageActivity
import com.norravo.common.settings.R
import language.LanguageItem
import locale.EdgeToEdgeHelper
import locale.LocaleItem

class LanguageSetting : LanguageActivity() {

    /**
     * Read once, on first access, from the launching intent's "isStartLanguage" extra. It is true
     * when the extra is absent.
     */
    private val startLanguage: Boolean by lazy { readStartLanguageExtra(this) }

    private fun isStartLanguage(): Boolean {
        return startLanguage
    }

    private fun createItemList(): ArrayList<LanguageItem> {
        return ArrayList()
    }

    /**
     * Converts the stored locale into a LanguageItem so the base screen can mark it as current.
     */
    override fun getCurrentLanguageItem(): LanguageItem {
        val locale = EdgeToEdgeHelper.getCurrentLocale(this)
        return LanguageItem(locale.code, locale.name)
    }

    override fun getLanguageList(): ArrayList<LanguageItem> = createItemList()

    override fun onLanguageSelected(item: LanguageItem) {
        super.onLanguageSelected(item)
        val home = Intent(
            this,
            SettingLauncherOSActivity::class.java
        )
        // Together these flags discard the current task and start the settings home as its only
        // activity, so no screen from before the change stays on the back stack.
        home.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )

        // Saved before startActivity, so the new task already finds the chosen locale.
        EdgeToEdgeHelper.saveLocale(this, LocaleItem(item.code, item.name))

        startActivity(home)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setStartLanguage(isStartLanguage())

        setupTitle(
            getString(R.string.Q),
            14f,
            R.font.g,
            R.color.h
        )
    }

    companion object {

        private fun readStartLanguageExtra(activity: LanguageSetting): Boolean =
            activity.intent.getBooleanExtra("isStartLanguage", true)
    }
}
