/*
 * Sets the price area of a pack card from its credit, discount, new and premium flags. A paid item
 * that is not premium shows its credit and coin. A discount of 1 to 99 adds the struck-through
 * original price, the percent badge and the sale styling. Other items show the "free" label,
 * unless premium, and hide all credit views.
 */
package app.lorvevex

import android.annotation.SuppressLint
import android.graphics.Paint
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ralvetra.binding.LottieCardBinding
import app.briritro.hide
import app.briritro.show
import com.norravo.ralvetra.R

@SuppressLint("SetTextI18n")
fun LottieCardBinding.bindPrice(
    credit: Int,
    discount: Int,
    isNew: Boolean,
    isPremium: Boolean
) {
    if (credit > 0 && !isPremium) {
        txtFree.isInvisible = true
        creditText.text = credit.toString()
        creditText.isVisible = true
        coinIcon.isVisible = true
        // The strike-through flag is added on every paid bind, but the sale text is only shown
        // when there is a discount.
        saleCreditText.paintFlags =
            saleCreditText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // The 1..99 range also keeps 100 - discount above zero in the division below.
        val hasDiscount = discount in 1..99
        if (hasDiscount) {
            saleCreditText.show()
            saleCoinIcon.show()
            themeSaleLightningIc.show()
            themeSalePercent.show()

            // Giá gốc
            val origin = credit * 100 / (100 - discount)
            saleCreditText.text = "$origin"

            themeSalePercent.text = "-$discount%"

            creditText.setFont(2)
            creditText.setTextColor(root.context.getColor(R.color.credit_sale_text))
            icSaleOff.show()
            // The sale badge replaces the new badge, so a discounted item never shows icNew.
            icNew.hide()
        } else {
            // không discount
            saleCreditText.hide()
            saleCoinIcon.hide()
            themeSaleLightningIc.hide()
            themeSalePercent.hide()
            icSaleOff.hide()
            creditText.setFont(0)
            creditText.setTextColor(root.context.getColor(R.color.credit_text))
            icNew.isVisible = isNew
        }
    } else {
        // Premium items land here whatever their credit, and show neither the free label nor a
        // price.
        txtFree.isVisible = !isPremium
        creditText.isVisible = false
        coinIcon.isVisible = false
        saleCreditText.hide()
        saleCoinIcon.hide()
        themeSaleLightningIc.hide()
        themeSalePercent.hide()
        icSaleOff.hide()
        icNew.isVisible = isNew
    }
}
