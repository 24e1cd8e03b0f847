/*
 * Base holder that lets the adapter bind any upgrade-info item without knowing its subtype.
 */
package com.android.launcher3.tooltip

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class UpgradeInfoViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: UpgradeInfoItem)
}
