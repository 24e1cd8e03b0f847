package com.norravo.ralvetra.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.norravo.common.viewlib.TextViewCustomFont
import com.quaravex.eventlog.lib.data.EventFactory

/** How a logged display was shown. */
enum class DisplayType { DIALOG }

/** View steps of the store's detail screens (phase2.detail.BaseDetailActivity). */
object ViewUtils {
    /** Logs that name was shown on screen, as a dialog or a screen. */
    fun pushDisplayEvent(context: Context, screen: String, name: String, type: DisplayType) {
        EventFactory.newActionEvent().type("show_${type.name.lowercase()}").name(name).screen(screen).push(context)
    }

    /** The apply button's font (font 1 of TextViewCustomFont's table). */
    fun applyFont(view: TextView, context: Context) {
        (view as? TextViewCustomFont)?.setFont(1)
    }

    /** The apply button's title (titleRes), enabled unless loading. */
    fun applyStyle(view: TextView, context: Context, titleRes: Int, loading: Boolean) {
        view.text = context.getString(titleRes)
        view.isEnabled = !loading
    }

    /** A click listener that ignores taps coming too soon after the last store click. */
    fun setSafeClick(view: View, onClick: (View) -> Unit) = view.setDebouncedClickListener(onClick = onClick)
}
