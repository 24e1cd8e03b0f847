/*
 * Row holder for the battery tip in the alarm list, whose button opens battery help through the
 * holder's context. The click handler is set once when the holder is created, so rebinding leaves
 * it in place.
 */
package com.elsanor.clockios.lib.alarm.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.util.getViewHolderContext as getContext
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.common.openBatteryHelp

class AlarmBatteryTipViewHolder constructor(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_alarm_battery_tip, parent, false)
    ) {

    init {
        // If the layout has no tip_button, no handler is set.
        itemView.findViewById<View>(R.id.tip_button)?.setOnClickListener {
            getContext().openBatteryHelp()
        }
    }
}
