package com.norravo.common.startpage.language

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.startpage.databinding.ActivityLanguageBinding

/**
 * Changing these key strings breaks any caller still using the old ones.
 */
const val LANGUAGE_NATIVE_ID = "language_native_id"
const val LANGUAGE_LIST_EXTRA = "language_list_extra"
const val LANGUAGE_NEXT_INTENT_EXTRA = "language_next_intent_extra"

/**
 * Extra of the settings hub: true when the screen is opened from settings to change the language,
 * so a choice only saves it and closes, and the hub rebuilds itself in the new language.
 */
const val EXTRA_LANGUAGE_SETTINGS = "extra_language_settings"

/**
 * The language screen. The first run opens it from the splash with the list of languages
 * (LANGUAGE_LIST_EXTRA) and the screen that follows (LANGUAGE_NEXT_INTENT_EXTRA); the settings hub
 * opens it with EXTRA_LANGUAGE_SETTINGS. The row of the saved language (or the device's) starts
 * ticked; Continue saves the ticked one and goes on.
 */
open class LanguageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLanguageBinding
    protected lateinit var adapter: LanguageListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = createLanguageAdapter(this)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        // No ad is placed here: the ad views stay hidden until an ad manager fills them.
        binding.loadingView.visibility = View.GONE
        binding.nativeView.visibility = View.GONE
        binding.nativeRight.visibility = View.GONE
        binding.btnContinue.setOnClickListener { onContinue(this, adapter) }
        binding.doneButton.setOnClickListener { onContinue(this, adapter) }
    }
}

/**
 * The languages of the intent's list (or the device's own language when none came), with the
 * saved language ticked, or the device's when it is in the list.
 */
internal fun createLanguageAdapter(activity: Activity): LanguageListAdapter {
    val items: List<LanguageItem> =
        IntentCompat.getParcelableArrayListExtra(activity.intent, LANGUAGE_LIST_EXTRA, LanguageItem::class.java)
            ?.takeIf { it.isNotEmpty() } ?: listOf(getCurrentLanguage(activity))
    val current = getCurrentLanguage(activity)
    val selected = items.indexOfFirst { it.language == current.language && it.country == current.country }
    return LanguageListAdapter(items, if (selected >= 0) selected else 0)
}

/**
 * Saves the ticked language and applies it; then, from settings, closes the screen (the hub sees
 * the new language on resume), and on the first run opens the next screen.
 */
internal fun onContinue(activity: Activity, adapter: LanguageListAdapter) {
    val item = adapter.selectedItem() ?: return
    setCurrentLanguage(activity, item)
    updateLanguage(activity)
    if (!activity.intent.getBooleanExtra(EXTRA_LANGUAGE_SETTINGS, false)) {
        IntentCompat.getParcelableExtra(activity.intent, LANGUAGE_NEXT_INTENT_EXTRA, Intent::class.java)
            ?.let { activity.startActivity(it) }
    }
    activity.finish()
}

/**
 * One row a language, named in its own language; a tap ticks it.
 */
class LanguageListAdapter(
    private val items: List<LanguageItem>,
    private var selected: Int,
) : RecyclerView.Adapter<LanguageListAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun selectedItem(): LanguageItem? = items.getOrNull(selected)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        val pad = (16 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(pad, pad, pad, pad)
        text.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val locale = items[position].getLocale()
        val name = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
        holder.text.text = if (position == selected) "$name  \u2713" else name
        holder.text.setOnClickListener {
            val old = selected
            selected = holder.bindingAdapterPosition
            notifyItemChanged(old)
            notifyItemChanged(selected)
        }
    }
}
