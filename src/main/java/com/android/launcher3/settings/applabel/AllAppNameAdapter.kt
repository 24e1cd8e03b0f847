/*
 * Lists launcher apps in a RecyclerView, each row showing its icon, system label and a custom name
 * if one is set. A tap passes the row's LauncherActivityInfo and its adapter position to the
 * onClickItem callback from the constructor. Rows come from mList, which setData fills and getList
 * exposes as a read-only view of the same list.
 */
package com.android.launcher3.settings.applabel

import android.content.pm.LauncherActivityInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.settings.changed_app_icon.model.AppIconItem
import com.elsanor.dortanix.pro.databinding.ChangeAppNameItemBinding
import com.alretra.dortanix.R

class AllAppNameAdapter(private val onClickItem: (LauncherActivityInfo, Int) -> Unit) :
    RecyclerView.Adapter<AllAppNameAdapter.AppNameHolder>() {
    private val mList = ArrayList<AppIconItem>()
    fun getList(): List<AppIconItem> = mList

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Appends to whatever is already held rather than replacing it, so calling it twice with the
     * same data shows every app twice.
     */
    fun setData(data: List<AppIconItem>) {
        mList.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppNameHolder {
        val binding =
            ChangeAppNameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppNameHolder(binding)
    }

    /**
     * The click listener keeps the position from bind time, and rows are always bound with the
     * divider shown.
     */
    override fun onBindViewHolder(holder: AppNameHolder, position: Int) {
        mList[position].let { appIconItem ->
            holder.onBind(appIconItem, true)
            holder.itemView.setOnClickListener {
                onClickItem.invoke(appIconItem.appInfo, position)
            }
        }
    }

    inner class AppNameHolder(private val binding: ChangeAppNameItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(appIconItem: AppIconItem, isVisibleDivider: Boolean) {
            binding.dividerLine.visibility = if (isVisibleDivider) View.VISIBLE else View.GONE
            binding.icon.setImageDrawable(appIconItem.drawable)
            binding.appNameDefault.text = appIconItem.appInfo.label
            // A null alterName falls back to the default_name string, so the edit field is never
            // left blank.
            binding.appNameEdit.text =
                appIconItem.alterName ?: itemView.context.getString(R.string.default_name)
        }

    }
}
