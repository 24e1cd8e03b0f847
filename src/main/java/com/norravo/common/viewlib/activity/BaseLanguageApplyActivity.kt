/*
 * Applies a language chosen in the "language" preferences file by rewriting the resource
 * configuration, and sets up edge-to-edge drawing with inset padding. onCreate reads the stored
 * choice into mCurrentLanguage and registers a listener that refreshes it whenever that key
 * changes; onDestroy unregisters it. getResources compares the first configured locale with the
 * choice on each call and updates the configuration only when they differ. setContentView(View)
 * attaches an insets listener to each root view passed in.
 */
package com.norravo.common.viewlib.activity

import androidx.activity.enableEdgeToEdge as applyEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import java.util.Locale

abstract class BaseLanguageApplyActivity : AppCompatActivity() {
    private val LANGUAGE_SELECTED = "language_selected"
    /**
     * An empty language means no choice is applied. It stays empty until onCreate, so getResources
     * calls made earlier return unmodified resources.
     */
    private var mCurrentLanguage: Pair<String, String> = "" to ""
    /**
     * Kept in a field so it stays strongly referenced while registered, since SharedPreferences
     * holds its listeners weakly. It only updates the pair; resources pick up the new locale on
     * the next getResources call.
     */
    private val mLanguagePrefsChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            if (LANGUAGE_SELECTED == key) {
                mCurrentLanguage = getSelectedLocale(this)
            }
        }

    open fun enableEdgeToEdge() {
        applyEnableEdgeToEdge()
    }

    /** What enableEdgeToEdge does by default; the settings screens style the bars here. */
    open fun applyEnableEdgeToEdge() {
        applyEdgeToEdge()
    }

    fun getSelectedLocale(context: Context): Pair<String, String> {
        val selectedLocaleCode =
            getLanguagePrefs(context).getString(LANGUAGE_SELECTED, "") ?: ""
        if (selectedLocaleCode.isNotEmpty()) {
            // Stored as "<language>_<country>"
            val strs = selectedLocaleCode.split("_".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // "pt_BR" gives ("pt", "BR"). "en" or "en_" yields one element, and the country is
            // then empty.
            return strs[0] to strs.getOrElse(1) { "" }
        }
        // With no stored choice, this falls back to the device default, for example ("en", "US").
        val locale = Locale.getDefault()
        return locale.language to locale.country
    }

    fun getLanguagePrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("language", MODE_PRIVATE)

    open fun applyInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        val config = res.configuration
        val displayMetrics = res.displayMetrics
        val locales = config.locales
        // An empty locale list skips the update. When the first locale already equals the choice,
        // nothing is written, so repeated calls do no extra work.
        return if (mCurrentLanguage.first.isNotEmpty() && !locales.isEmpty) {
            val newLocale = Locale(mCurrentLanguage.first, mCurrentLanguage.second)
            if (locales[0] != newLocale) {
                config.setLocale(newLocale)
                res.updateConfiguration(config, displayMetrics)
            }
            res
        } else res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mCurrentLanguage = getSelectedLocale(this)
        getLanguagePrefs(this).registerOnSharedPreferenceChangeListener(
            mLanguagePrefsChangeListener
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        getLanguagePrefs(this).unregisterOnSharedPreferenceChangeListener(
            mLanguagePrefsChangeListener
        )
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        view?.let { applyInsets(it) }
    }
}
