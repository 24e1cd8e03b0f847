/*
 * Holds a search option's label, drawable resource and TypeOptions kind.
 */
package com.android.launcher3.appsearch.v2.service.model

import androidx.annotation.DrawableRes

data class ItemOptionsModel(
    val title: String,
    @DrawableRes val iconRes: Int,
    val type: TypeOptions
)
