/*
 * Inflates item_clock_sub_header without attaching it to the parent and fills it once at
 * construction from titleRes and showDivider.
 */
package com.elsanor.clockios.lib.common.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.clockios.lib.R

class ClockSubHeaderViewHolder(parent: ViewGroup, @StringRes titleRes: Int, val showDivider: Boolean = true): RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_clock_sub_header, parent, false)) {
    val textView: TextView = itemView.findViewById(R.id.header_title)
    val divider: View = itemView.findViewById(R.id.divider)
    init {
        textView.setText(titleRes)
        // GONE rather than INVISIBLE, so a hidden divider also takes no space.
        divider.visibility = if(showDivider) View.VISIBLE else View.GONE
    }
}
