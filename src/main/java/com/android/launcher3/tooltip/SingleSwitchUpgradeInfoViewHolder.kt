/*
 * Binds a SwitchUpgradeInfoItem to a page with a tinted background image, a title, a description
 * and a switch that swaps the foreground image between the enabled and disabled drawables.
 */
package com.android.launcher3.tooltip

import android.view.View
import com.norravo.common.startpage.startpage.setImageDrawableWithFade
import com.elsanor.dortanix.pro.databinding.UpgradeSingleSwitchItemBinding

class SingleSwitchUpgradeInfoViewHolder(val binding: UpgradeSingleSwitchItemBinding) :
    UpgradeInfoViewHolder(binding.root) {
    init {
        // Set once per holder in init rather than in bind, since the filter stays on the view
        // across rebinds.
        binding.imgBg.setColorFilter(0x33000000.toInt())
    }

    override fun bind(item: UpgradeInfoItem) {
        val item = item as? SwitchUpgradeInfoItem ?: return
        binding.switchGroup.visibility = if (item.switchAction != null) View.VISIBLE else View.GONE
        binding.title.setText(item.titleRes)
        binding.description.setText(item.descriptionRes)
        binding.imgBg.setImageResource(item.imageRes)
        binding.switchTitle.setText(item.switchDescriptionRes)
        // Clearing the listener first keeps setChecked below from firing the previous item's
        // listener when this holder is recycled for a different item.
        binding.switchButton.setOnCheckedChangeListener(null)
        binding.switchButton.setChecked(item.switchValue)
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            item.switchValue = isChecked
            if (isChecked) {
                binding.image.setImageDrawableWithFade(item.imageEnableRes)
            } else {
                binding.image.setImageDrawableWithFade(item.imageDisableRes)
            }
        }
        // Sets the starting image without a fade so it matches switchValue each time the page is
        // bound.
        binding.image.setImageResource(
            if (item.switchValue) item.imageEnableRes else item.imageDisableRes
        )

    }
}
