/*
 * Base activity that lets a language stored in the "language" preferences override the system
 * locale, and pads content views for the system bars and keyboard. onCreate reads the stored
 * language into a cached pair and registers a listener that refreshes it when the selection key
 * changes; onDestroy unregisters that listener. getResources compares the cached pair with the
 * current configuration and rewrites the locale when they differ. setContentView attaches the
 * inset listener to each non-null view passed in.
 */
package app.locale

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.enableEdgeToEdge as enableActivityEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.util.Locale

abstract class LocaleAwareActivity : AppCompatActivity() {
    
    open fun applyInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            applyWindowInsets(view = v, windowInsets = insets)
        }
    }

    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // IME insets are merged with the system bars, so the bottom padding grows to the keyboard
        // height while the keyboard is shown.
        val systemBars: Insets =
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        view.setPadding(
            /* left = */
            systemBars.left,
            /* top = */
            systemBars.top,
            /* right = */
            systemBars.right,
            /* bottom = */
            systemBars.bottom
        )
        // Returning CONSUMED keeps these insets from reaching child views, so descendants do not
        // pad for them a second time.
        return WindowInsetsCompat.CONSUMED
    }

    private val LANGUAGE_SELECTED = "language_selected"
    private val mLanguagePrefsChangeListener =
            SharedPreferences.OnSharedPreferenceChangeListener { preferences, s ->
                onLanguagePrefsChanged(preferences, s)
            }
    /**
     * An empty language means no override, so getResources returns resources untouched until
     * onCreate fills this in.
     */
    private var mCurrentLanguage: Pair<String, String> = "" to ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mCurrentLanguage = readLanguagePair(this)
        getLanguagePrefs(this).registerOnSharedPreferenceChangeListener(mLanguagePrefsChangeListener)
    }

    open fun enableEdgeToEdge() {
        // Enables edge-to-edge display, so content can draw behind the status and navigation bars.
        enableActivityEdgeToEdge()
    }

    override fun onDestroy() {
        super.onDestroy()
        getLanguagePrefs(this).unregisterOnSharedPreferenceChangeListener(mLanguagePrefsChangeListener)
    }

    private fun onLanguagePrefsChanged(preferences: SharedPreferences, key: String?) {
        if (LANGUAGE_SELECTED == key) {
            mCurrentLanguage = readLanguagePair(this)
        }
    }

    fun getLanguagePrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("language", Context.MODE_PRIVATE)
    }

    public override fun getResources(): Resources {
        val resources = super.getResources()
        val currentLocales = resources.configuration.locales
        // Skips the override when no language is cached or the configuration lists no locales,
        // which also guards the index below.
        return if (mCurrentLanguage.first.isEmpty() || currentLocales.isEmpty()) {
                resources
            } else {
                val selectedLocale = Locale(mCurrentLanguage.first, mCurrentLanguage.second)
                // Only the first locale is compared; for example, a cached "en" to "US" against a
                // configuration starting with en_GB triggers an update.
                if (currentLocales[0] != selectedLocale) {
                    val displayMetrics: DisplayMetrics = resources.displayMetrics
                    val configuration: Configuration = resources.configuration
                    configuration.setLocale(selectedLocale)
                    resources.updateConfiguration(configuration, displayMetrics)
                }
                resources
            }
    }

    fun readLanguagePair(context: Context): Pair<String, String> {
        val languageSelected = getLanguagePrefs(context).getString(LANGUAGE_SELECTED, "") ?: ""

        // A stored value such as "en_US" gives "en" to "US"; "en_" gives "en" to "".
        if (languageSelected.isNotEmpty()) {
            return languageSelected.split(Regex("_"))
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .let { it[0] to it.getOrElse(1) { "" } }
        }

        // With nothing stored, the device default is returned, so the cached pair is usually
        // non-empty and getResources still compares against it.
        return Locale.getDefault().run { language to country }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        view?.let { applyInsets(view = it) }
    }
}
