package com.elsanor.iosgallery.lib.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.norravo.common.viewlib.view.BottomNavView

/** The photo editor's drawing tools bar (brush, eraser, text, emoji, sticker, colour): a [BottomNavView]. */
class BottomNavViewGallery @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BottomNavView(context, attrs) {
    companion object {
        /** One item: its title, icon and what a tap on it does (item, position). */
        fun Item(title: String, drawable: Drawable, onClick: (MenuItem, Int) -> Unit) =
            MenuItem(title, drawable, onClick)
    }
}
