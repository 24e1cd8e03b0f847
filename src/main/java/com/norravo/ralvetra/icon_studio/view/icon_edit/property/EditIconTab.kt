/*
 * Defines the editor's three tabs, each with a label resource and an ordered list of the property
 * groups it holds.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import androidx.annotation.StringRes
import com.norravo.ralvetra.R

enum class EditIconTab(@StringRes val textRes: Int) {
    FOREGROUND(R.string.foreground),
    BACKGROUND(R.string.background),
    FX(R.string.fx);

    /**
     * Computed once per constant on first access; the when is exhaustive, so adding a tab without
     * a list here fails to compile.
     */
    val propertyGroups: List<PropertyGroup> by lazy {
        when (this) {
            FOREGROUND -> listOf(
                PropertyGroup.Design,
                PropertyGroup.Move,
                PropertyGroup.Fill,
                PropertyGroup.LongShadow
            )
            BACKGROUND -> listOf(
                PropertyGroup.Shape,
                PropertyGroup.Resize,
                PropertyGroup.BackgroundFill,
                PropertyGroup.Stroke,
                PropertyGroup.Shadow,
                PropertyGroup.BACKGROUND_INNER_SHADOW
            )
            FX -> listOf(
                PropertyGroup.GLOSSY_LIGHT,
                PropertyGroup.PERSPECTIVE,
                PropertyGroup.AMBIENT,
                PropertyGroup.OVERLAY
            )
        }
    }
}
