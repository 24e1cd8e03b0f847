/*
 * Builds a horizontal row of icon, title and check mark in code, filled from a ControlIcon. setApp
 * sets the picture and title, while setChecked separately compares the item's key with the key
 * stored by ControlCenterPrefs, so a caller that reuses rows must call both on each bind.
 */
package com.example.controlcenter.controlcenter.custom

import model.ControlIcon
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.example.controlcenter.R
import com.example.controlcenter.util.ControlCenterPrefs
import com.example.controlcenter.util.ControlCenterUtils
import com.example.controlcenter.util.WallpaperUtils

class LayoutCustomControl @JvmOverloads constructor(
    private val viewContext: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(viewContext, attrs, defStyle) {

    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView
    private lateinit var checkView: ImageView

    init {
        initViews()
    }

    private fun initViews() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Four percent of the smaller screen side, with integer division: 1080 gives 1080 * 4 /
        // 100 = 43 px. It sets the title's end padding and the check mark's square size.
        val spacing = ControlCenterUtils.getMinScreenSize(context) * 4 / 100

        val iconSize = resources.getDimensionPixelSize(R.dimen.d)
        iconView = ImageView(context)
        addView(iconView, iconSize, iconSize)
        val iconMargin = resources.getDimensionPixelSize(R.dimen.a)
        (iconView.layoutParams as LayoutParams).setMargins(iconMargin, iconMargin, iconMargin, iconMargin)

        titleView = TextView(context)
        WallpaperUtils.setTextColorRes(titleView, R.color.j)
        titleView.setPadding(0, 0, spacing, 0)
        titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.i).toFloat()
        )
        titleView.typeface = ResourcesCompat.getFont(context, R.font.d)
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        // Zero width with weight 1 gives the title all space left by the icon and check mark, so a
        // long title is cut to one ellipsized line instead of pushing the check mark out.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        checkView = ImageView(context)
        checkView.setImageResource(R.drawable.n)
        checkView.setColorFilter(ContextCompat.getColor(context, R.color.l))
        addView(checkView, spacing, spacing)
        (checkView.layoutParams as LayoutParams).setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
    }

    fun setApp(itemIcon: ControlIcon) {
        // A missing context or URL falls back to iconRes; while a URL loads, the placeholder
        // shows.
        if (viewContext != null && itemIcon.iconUrl != null) {
            Glide.with(viewContext)
                .load(itemIcon.iconUrl)
                .placeholder(R.drawable.b0)
                .into(iconView)
        } else {
            iconView.setImageResource(itemIcon.iconRes)
        }
        titleView.text = itemIcon.title
    }

    fun setChecked(itemIcon: ControlIcon) {
        val isChecked = ControlCenterPrefs.getSelectedKey(context) == itemIcon.key
        // GONE frees the check mark's width and margins for the weighted title.
        checkView.visibility = if (isChecked) VISIBLE else GONE
    }
}
