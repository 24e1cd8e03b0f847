/*
 * Supplies RecyclerView pages for a fixed list of upgrade-info items, using each item's
 * contentType as the view type so image pages and switch pages are recycled separately.
 */
package com.android.launcher3.tooltip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.dortanix.pro.databinding.UpgradeImageItemBinding
import com.elsanor.dortanix.pro.databinding.UpgradeSingleSwitchItemBinding

class UpgradeInfoAdapter(val data: List<UpgradeInfoItem>) :
    RecyclerView.Adapter<UpgradeInfoViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a SwitchUpgradeInfoItem returns SINGLE_SWITCH_CONTENT (1), which
        // onCreateViewHolder maps to SingleSwitchUpgradeInfoViewHolder.
        return data[position].contentType
    }

    override fun onBindViewHolder(holder: UpgradeInfoViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgradeInfoViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            IMAGE_CONTENT -> {
                // Inflated with attachToRoot false because RecyclerView attaches item views
                // itself.
                ImageUpgradeInfoViewHolder(UpgradeImageItemBinding.inflate(inflater, parent, false))
            }
            SINGLE_SWITCH_CONTENT -> {
                SingleSwitchUpgradeInfoViewHolder(
                    UpgradeSingleSwitchItemBinding.inflate(
                        inflater, parent, false
                    )
                )
            }
            else -> {
                // Reached only if an item reports a contentType other than the two known
                // constants.
                throw IllegalArgumentException("Invalid item view type $viewType")
            }
        }
    }


}
