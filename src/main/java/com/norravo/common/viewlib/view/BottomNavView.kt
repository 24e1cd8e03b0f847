/*
 * Builds equally weighted items, each a title with its icon above, from listItems. The selected
 * item's text and icon are tinted with colors[1] and the rest with colors[0]. Assigning listItems
 * rebuilds every child view. Assigning selectedIndex, from a tap or from code, retints the items
 * and then calls the item's onClick and the index listener.
 */
package com.norravo.common.viewlib.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.TextViewCustomFont

open class BottomNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Index 0 is the unselected colour and index 1 the selected one; the order matches the states
     * in createItemView's ColorStateList.
     */
    val colors = intArrayOf(
        Color.parseColor("#919191"),
        ResourcesCompat.getColor(resources, R.color.bottom_nav_selected_color, null)
    )

    data class MenuItem(
        val title: String,
        val drawable: Drawable,
        val onClick: (MenuItem, Int) -> Unit
    )

    var listItems: List<MenuItem> = emptyList()
        set(value) {
            field = value
            populateItems()
        }
    /**
     * An index at or beyond the list size is stored but changes nothing and calls no callbacks.
     * Reassigning the same index runs the callbacks again.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            if (value < listItems.size) {
                updateSelection()
                val item = listItems[value]
                item.onClick(item, value)
                onIndexChangedListener?.invoke(value)
            }
        }
    private var onIndexChangedListener: ((index: Int) -> Unit)? = null
    var drawableSize: Int = resources.getDimensionPixelSize(R.dimen.bottom_nav_icon_size)
    var textSize: Float = resources.getDimension(R.dimen.bottom_nav_text_size)
    var itemPadding: IntArray = intArrayOf(0, resources.getDimensionPixelSize(R.dimen.bottom_nav_padding_top), 0, 0)
    var allowClickMultiTime = false

    fun setOnIndexChangedListener(listener: (index: Int) -> Unit) {
        onIndexChangedListener = listener
    }

    private fun populateItems() {
        removeAllViews()
        // Rebuilding calls no onClick; it only retints to the current selectedIndex.
        listItems.forEachIndexed { index, it ->

            createItemView(it).apply {
                setOnClickListener {
                    onItemClicked(index, this@BottomNavView, this)
                }
            }
        }
        updateSelection()
    }

    private fun onItemClicked(
        index: Int,
        view: BottomNavView,
        v: View
    ) {
        // A tap on the selected item is ignored unless allowClickMultiTime is set, in which case
        // its onClick runs again.
        if (index == view.selectedIndex && !view.allowClickMultiTime) {
            return
        }
        view.selectedIndex = index
    }

    private fun updateSelection() {
        // Relies on populateItems having made exactly one TextView child per item, in list order.
        for (index in 0 until childCount) {
            val view = getChildAt(index) as TextView
            val item = listItems[index]

            val isSelected = index == selectedIndex
            view.isSelected = isSelected
            val filter = PorterDuffColorFilter(
                if (isSelected) colors[1] else colors[0], PorterDuff.Mode.SRC_ATOP
            )
            item.drawable.colorFilter = filter
        }
    }

    private fun createItemView(item: MenuItem): View {
        // Bounds are set here because setCompoundDrawablesRelative keeps a drawable's existing
        // bounds.
        item.drawable.setBounds(0, 0, drawableSize, drawableSize)
        val filter = PorterDuffColorFilter(colors[0], PorterDuff.Mode.SRC_ATOP)
        item.drawable.colorFilter = filter
        return TextViewCustomFont(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
            text = item.title
            gravity = Gravity.CENTER
            setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_selected),
                        intArrayOf(android.R.attr.state_selected)
                    ),
                    colors
                )
            )
            // getDimension already returns pixels, so PX avoids scaling the size twice.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@BottomNavView.textSize)
            setCompoundDrawablesRelative(null, item.drawable, null, null)
            setPadding(itemPadding[0], itemPadding[1], itemPadding[2], itemPadding[3])
            // Inside apply, addView resolves to this layout's addView with the new item view as
            // argument, so each item is attached as it is created.
            addView(this)
        }
    }
}
