package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.model.style.IconStyle

/**
 * One tile of the icon editor's grid (EditIconTab lists them per tab): its name, icon and pro
 * badge, the styles it applies to, and the property rows EditPropertiesFragment shows for it.
 * EditIconFragment passes a group to EditPropertiesFragment by its ordinal.
 */
enum class PropertyGroup(
    @StringRes val iconText: Int,
    @DrawableRes val iconRes: Int,
    val isPro: Boolean,
    private val styleFilter: (IconStyle.Style) -> Boolean,
    private val properties: (ViewGroup) -> List<IconProperty>
) {
    Design(R.string.edit_group_design, R.drawable.ic_placeholder, false, AllStylesEnabled, ForegroundPropertyFactory),
    Move(R.string.edit_group_move, R.drawable.ic_move, false, AlwaysSupportedStyleFilter, TransformPropertyFactory),
    Fill(R.string.edit_group_fill, R.drawable.ic_placeholder, false, IsSimpleOrTextureStyle, FillProperties::createProperties),
    LongShadow(R.string.pro_prop_long_shadow, R.drawable.ic_placeholder, true, AlwaysVisibleStyle, ShadowProperties::createProperties),
    Shape(R.string.shape, R.drawable.ic_placeholder, false, EnableAllStylesPredicate, ShapeProperties),
    Resize(R.string.edit_group_resize, R.drawable.ic_placeholder, false, ScaleStyleFilter, ScaleProperties),
    BackgroundFill(R.string.edit_group_fill, R.drawable.ic_placeholder, false, FillStyleFilter, FillProperties),
    Stroke(R.string.pro_prop_stroke, R.drawable.ic_placeholder, true, StrokeStyleFilter, StrokeProperties::createProperties),
    Shadow(R.string.pro_prop_shadow, R.drawable.ic_placeholder, true, ShadowVisibilityFilter::accept, ShadowProperties2::createProperties),
    BACKGROUND_INNER_SHADOW(R.string.pro_prop_inner_shadow, R.drawable.ic_placeholder, true, InnerShadowVisibilityFilter::accept, ShadowPropertyList),
    GLOSSY_LIGHT(R.string.edit_group_glossy_light, R.drawable.ic_placeholder, false, ShowAllStylesPredicate, GlossyLightPropertyList),
    PERSPECTIVE(R.string.pro_prop_rotation, R.drawable.ic_placeholder, true, VisibleAllStylesPredicate, RotationPropertyList),
    AMBIENT(R.string.pro_prop_ambient, R.drawable.ic_placeholder, true, StyleAlwaysTrue::alwaysEnabled, AmbientLightPropertyFactory::createAmbientLightProperties),
    OVERLAY(R.string.pro_prop_overlay, R.drawable.ic_placeholder, true, StyleAlwaysTrueGroup::alwaysEnabled, OverlayPropertyFactory::createOverlayProperties);

    /**
     * Before a model is loaded there is no style, and every group is enabled.
     */
    fun checkEnabled(style: IconStyle.Style?): Boolean = style == null || styleFilter(style)

    fun generateProperties(container: ViewGroup): List<IconProperty> = properties(container)
}
