/*
 * Shows the user's theme credit count beside an icon. It is hidden when the user has premium
 * themes or the credit is negative.
 */
package com.norravo.ralvetra.theme_pack.activity

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.ralvetra.R

fun ThemeDetailActivity.invokeWithUserData(userData: UserData) {
    val credit = userData.creditTheme

    if (credit >= 0 && !userData.isPremiumTheme) {
        val drawable = AppCompatResources.getDrawable(this, R.drawable.l0)!!.mutate()

        val density = binding.creditView.resources.displayMetrics.density
        // The icon is 20 dp square: at density 2.0 that is 40 px, with 8 px of padding.
        val sizePx = (20 * density).toInt()

        drawable.setBounds(0, 0, sizePx, sizePx)

        binding.creditView.setCompoundDrawablesRelative(drawable, null, null, null)
        binding.creditView.compoundDrawablePadding = (4 * density).toInt()

        binding.creditView.text = credit.toString()
        binding.creditView.visibility = View.VISIBLE
    } else {
        // INVISIBLE keeps the view's space in the layout.
        binding.creditView.visibility = View.INVISIBLE
    }
}
