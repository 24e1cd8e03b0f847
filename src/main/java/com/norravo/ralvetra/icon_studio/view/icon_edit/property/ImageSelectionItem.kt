/*
 * Describes one selectable image by drawable resource, with destructuring, copy, equality and text
 * form written by hand in data-class style.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import androidx.annotation.DrawableRes

class ImageSelectionItem(
    @DrawableRes val drawableRes: Int,
    isPro: Boolean = false
) {
    // Every item reports itself as pro, whatever was passed in.
    val isPro: Boolean
        get() = true

    operator fun component1(): Int = drawableRes

    operator fun component2(): Boolean = isPro

    fun copy(drawableRes: Int = this.drawableRes, isPro: Boolean = this.isPro): ImageSelectionItem =
        ImageSelectionItem(drawableRes, isPro)

    /**
     * Equality rests on drawableRes alone, so two items with the same drawable are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageSelectionItem) return false
        return drawableRes == other.drawableRes
    }

    override fun hashCode(): Int = drawableRes.hashCode() * 31 + isPro.hashCode()

    override fun toString(): String = "ImageSelectionItem(drawableRes=$drawableRes, isPro=$isPro)"
}
