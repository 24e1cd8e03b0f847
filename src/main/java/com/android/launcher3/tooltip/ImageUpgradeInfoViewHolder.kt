/*
 * Fills the image page layout from an ImageUpgradeInfoItem; any other item type makes bind return
 * early, so the recycled views keep whatever they showed before.
 */
package com.android.launcher3.tooltip

import com.elsanor.dortanix.pro.databinding.UpgradeImageItemBinding

class ImageUpgradeInfoViewHolder(val binding: UpgradeImageItemBinding) : UpgradeInfoViewHolder(binding.root) {
    override fun bind(item: UpgradeInfoItem) {
        val item = item as? ImageUpgradeInfoItem ?: return
        binding.image.setImageResource(item.imageRes)
        binding.title.setText(item.titleRes)
        binding.description.setText(item.descriptionRes)
    }
}
