/*
 * Shows hidden-app entries in a RecyclerView with each entry's stored title and icon, filling
 * either one, when missing, from the launcher's activity list for the entry's package under the
 * current user. Assigning data replaces the whole list and redraws every row. Each row's delete
 * icon holds its entry as a tag and shares one click listener supplied by the owner.
 */
package com.android.launcher3.settings.hiddenapp

import android.content.Context
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.launcher3.IconCache
import com.android.launcher3.LauncherAppState
import com.android.launcher3.compat.LauncherAppsCompat
import com.android.launcher3.graphics.LauncherIcons
import com.norravo.iconconfig.room.IconConfig
import com.elsanor.dortanix.pro.databinding.HiddenAppSettingsItemBinding

class HiddenAppAdapter(val context: Context) :
    RecyclerView.Adapter<HiddenAppAdapter.HiddenAppViewHolder>() {

    class HiddenAppViewHolder(val binding: HiddenAppSettingsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    var deleteClickListener: View.OnClickListener? = null
    val iconCache: IconCache = LauncherAppState.getInstance(context).iconCache
    val launcherIcons = LauncherIcons.obtain(context)
    var data: List<IconConfig> = listOf()
        set(value) {
            field = value
            // The whole list is swapped, so every row is rebound instead of reporting item-level
            // changes.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: HiddenAppViewHolder, position: Int) {
        var name = data[position].title
        var icon = data[position].icon
        // The lookup runs only when a value is missing, and only an activity whose component
        // equals the entry's intent component fills it; with no match the value stays null.
        if (icon == null || name == null) {
            LauncherAppsCompat.getInstance(context).getActivityList(
                data[position].intent.getSafePackage(), Process.myUserHandle()
            ).forEach {
                if (it.componentName == data[position].intent.component) {
                    if (icon == null) {
                        icon = launcherIcons.createIconBitmap(
                            iconCache.getFullResIcon(it), 1f, true
                        )
                    }
                    if (name == null) {
                        name = it.label.toString()
                    }
                }
            }
        }
        holder.binding.appIcon.setImageBitmap(icon)
        holder.binding.appName.text = name
        // The shared listener reads this tag to tell which entry's delete icon was clicked.
        holder.binding.typeIcon.tag = data[position]
        // Rows bound before deleteClickListener is assigned keep the old value until they are
        // bound again.
        holder.binding.typeIcon.setOnClickListener(deleteClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HiddenAppViewHolder {
        val binding = HiddenAppSettingsItemBinding.inflate(LayoutInflater.from(parent.context))
        return HiddenAppViewHolder(binding)
    }
}
