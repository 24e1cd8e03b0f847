/*
 * Builds the foreground controls for a container: a style selector plus size and max-letters
 * sliders, each reading the icon model through a getter and writing changes back through a setter.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import app.effects.SelectionItem
import android.view.ViewGroup
import com.norravo.ralvetra.R

object ForegroundPropertyFactory : (ViewGroup) -> List<IconProperty> {
    override fun invoke(it: ViewGroup): List<IconProperty> {
        // Selection positions are read as enum ordinals and written back as entries indices, so
        // these items must stay in IconStyle.Style declaration order.
        return listOf(
            SelectionPropertyHelper(
                it, R.string.style, listOf(
                    SelectionItem(R.string.adaptive_icon),
                    SelectionItem(R.string.none_adaptive),
                    SelectionItem(R.string.simple),
                    SelectionItem(R.string.text),
                ), propGetter = StyleOrdinalGetter, propertyUpdater = StyleIndexSetter
            ),
            SeekbarPropertyHelper(
                it, R.string.size, 200, 1, 100, propGetter = ScalePercentGetter, propertyUpdater = ScalePercentSetter
            ),
            SeekbarPropertyHelper(
                it, R.string.max_letters, 20, 1, 3, enableChecker = IsTextureStyle, propGetter = MaxLettersGetter, propertyUpdater = MaxLettersSetter
            ),
        )
    }
}
