/*
 * Inflates item_clock_header without attaching it to the parent and sets header_title from
 * titleRes once, when the holder is constructed.
 */
package com.elsanor.clockios.lib.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.clockios.lib.R

class ClockHeaderViewHolder(parent: ViewGroup, @StringRes titleRes: Int): RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_clock_header, parent, false)) {
    val textView: TextView = itemView.findViewById(R.id.header_title)
    init {
        textView.setText(titleRes)
    }
}
