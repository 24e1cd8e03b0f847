/*
 * Applies a pack selection by index: looks up that product in the first loaded pack, passes it to
 * the description, marks the matching overlay item selected and refreshes the credit count.
 */
package com.norravo.common.ads.adapter.billing.ui.fragment

import com.norravo.common.ads.adapter.remote.RemoteClient

class PackIndexUpdater(private val fragment: UpgradeVersionProFragment) {
    suspend operator fun invoke(index: Int) {
        val pack = fragment.viewModel.packs.value.firstOrNull()

        // Both a missing pack and an out-of-range index give null, for example index 2 with only
        // two products.
        val selectedProduct = pack?.products?.getOrNull(index)

        fragment.updatePackDescription(selectedProduct)

        // Any index other than 0 or 1, including -1, clears both items.
        when (index) {
            0 -> {
                fragment.binding.subscOverlay.item1.isSelected = true
                fragment.binding.subscOverlay.item2.isSelected = false
            }

            1 -> {
                fragment.binding.subscOverlay.item1.isSelected = false
                fragment.binding.subscOverlay.item2.isSelected = true
            }

            else -> {
                fragment.binding.subscOverlay.item1.isSelected = false
                fragment.binding.subscOverlay.item2.isSelected = false
            }
        }

        fragment.binding.creditImageCount.text = RemoteClient.monthlyImageCreditOldPremium300.toString()
    }
}
