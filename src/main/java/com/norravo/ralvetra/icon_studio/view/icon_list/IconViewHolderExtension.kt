/*
 * Sets an icon pack list item's price area from its credit cost, discount percent and new and
 * premium flags. A non-premium pack with a positive credit shows the price with a coin. A discount
 * of 1 to 99 adds a struck-through original price, a percent tag and sale icons in place of the
 * new badge. Everything else shows a free label, or no price at all when premium.
 */
package com.norravo.ralvetra.icon_studio.view.icon_list

import android.graphics.Paint
import android.view.View
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemRemoteIconPackBinding
import com.norravo.ralvetra.theme_pack.common.beGone
import com.norravo.ralvetra.theme_pack.common.beVisible

fun ItemRemoteIconPackBinding.applyIconItem(
    credit: Int,
    discount: Int,
    isNew: Boolean,
    isPremium: Boolean
) {
    // Premium packs fall to the free branch even when credit is positive.
    if (credit > 0 && !isPremium) {
        // INVISIBLE rather than GONE keeps the free label's space so the row layout doesn't shift.
        txtFree.visibility = View.INVISIBLE
        creditText.text = "$credit"
        creditText.visibility = View.VISIBLE
        coinIcon.visibility = View.VISIBLE
        saleCreditText.paintFlags = saleCreditText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // 100 is excluded, which keeps the divisor below from reaching zero.
        if (discount in 1..99) {
            saleCreditText.beVisible()
            saleCoinIcon.beVisible()
            themeSaleLightningIc.beVisible()
            themeSalePercent.beVisible()
            // The original price is rebuilt from the discounted one with integer division: credit
            // 70 at 30% gives 7000 / 70 = 100, and credit 50 at 30% gives 71.
            saleCreditText.text = "${((credit * 100) / (100 - discount))}"
            themeSalePercent.text = "-${discount}%"
            creditText.setFont(2)
            creditText.setTextColor(root.context.getColor(R.color.theme_color_red))
            icSaleOff.beVisible()
            icNew.beGone()
        } else {
            saleCreditText.beGone()
            saleCoinIcon.beGone()
            themeSaleLightningIc.beGone()
            themeSalePercent.beGone()
            icSaleOff.beGone()
            creditText.setFont(0)
            creditText.setTextColor(root.context.getColor(R.color.theme_color_orange))
            icNew.visibility = if (isNew) View.VISIBLE else View.GONE
        }
    } else {
        // Premium packs show neither a price nor the free label.
        txtFree.visibility = if (isPremium) View.GONE else View.VISIBLE
        creditText.visibility = View.GONE
        coinIcon.visibility = View.GONE
        saleCreditText.beGone()
        saleCoinIcon.beGone()
        themeSaleLightningIc.beGone()
        themeSalePercent.beGone()
        icSaleOff.beGone()
        icNew.visibility = if (isNew) View.VISIBLE else View.GONE
    }
}
