/*
 * Builds one seekbar control in the given container that edits the icon background's scale as a
 * percentage from 1 to 200, defaulting to 100.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup

import com.norravo.ralvetra.R

internal object ScaleProperties : Function1<ViewGroup, List<IconProperty>> {
    /**
     * The getter multiplies scale by 100 and truncates, and the updater divides by 100, so a scale
     * of 1.5 shows as 150.
     */
    override fun invoke(it: ViewGroup) = listOf<IconProperty>(
        SeekbarPropertyHelper(
            container = it,
            titleRes = R.string.size_scale,
            max = 200,
            min = 1,
            defaultValue = 100,
            propGetter = {
                (it.background.scale * 100).toInt()
            },
            propertyUpdater = { icon, it ->
                icon.copy(
                    background = icon.background.copy(
                        scale = it/100f
                    )
                )
            }
        )
    )

}
