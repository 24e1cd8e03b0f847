package com.norravo.ralvetra.icon_studio.model

import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.data.IconRepository

/**
 * The icon-studio effects only premium users may keep on a pack (ProNoticeDialog lists those a
 * model uses, each with its icon and name): the quick check and the repository check give the same
 * answer for a model.
 */
enum class ProProperty(
    val drawableRes: Int,
    val textRes: Int,
    val simpleProVerifier: (IconModel) -> Boolean,
    val proVerifier: suspend (IconModel, IconRepository) -> Boolean,
) {
    STROKE(R.drawable.pro_pack_icon, R.string.pro_prop_stroke, StrokeCheck::hasStroke, StrokeAsyncCheck::invoke),
    ROUND_SQUARE(R.drawable.pro_pack_icon, R.string.pro_prop_round_square, RoundSquareCheck::matchesRoundSquare, RoundSquareAsyncCheck::invoke),
    SAMSUNG_SHAPE(R.drawable.pro_pack_icon, R.string.pro_prop_samsung_shape, SamsungShapeCheck::matchesSamsungShape, SamsungShapeAsyncCheck::invoke),
    BACKGROUND_SHADOW(R.drawable.pro_pack_icon, R.string.pro_prop_shadow, BackgroundShadowCheck::hasBackgroundShadow, BackgroundShadowAsyncCheck::invoke),
    INNER_SHADOW(R.drawable.pro_pack_icon, R.string.pro_prop_inner_shadow, InnerShadowCheck::hasInnerShadow, InnerShadowAsyncCheck::invoke),
    LONG_SHADOW(R.drawable.pro_pack_icon, R.string.pro_prop_long_shadow, LongShadowCheck::hasLongShadow, LongShadowAsyncCheck::invoke),
    ROTATION(R.drawable.pro_pack_icon, R.string.pro_prop_rotation, RotationCheck::hasRotation, RotationAsyncCheck::invoke),
    AMBIENT(R.drawable.pro_pack_icon, R.string.pro_prop_ambient, AmbientCheck::hasAmbientLight, AmbientAsyncCheck::invoke),
    OVERLAY(R.drawable.pro_pack_icon, R.string.pro_prop_overlay, OverlayVisibleCheck::hasVisibleOverlay, OverlayVisibleAsyncCheck::invoke),
}

/**
 * True when any ProProperty entry's simpleProVerifier accepts this model. The scan stops at the
 * first match, and with no entries the result is false.
 */
fun IconModel.isProIconPack(): Boolean {
    return ProProperty.entries.any {
        it.simpleProVerifier(this)
    }
}
