/*
 * Extension functions that derive widget colours from an optional IconModel, read widget ids from
 * an activity's intent, size widget corners and tint drawables or paints. getWidgetBackgroundColor
 * is the core: background, text, sub-text, foreground-contrast and useIconPackBackground decisions
 * all build on it, and a null result means the icon style gives no colour, so each caller falls
 * back to its default. Both applyColorFilter functions write into one shared colorTransform array
 * before copying it into the given ColorMatrix.
 */
package com.android.launcher3.widget.custom

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.alpha
import com.android.launcher3.Launcher
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.model.style.IconStyle
import com.calranix.banner.R

/**
 * Shared 4x5 colour matrix whose colour rows are zero apart from the offsets that applyColorFilter
 * writes, so every output pixel takes the given RGB. Alpha becomes opacity·A − 0.18·(R+G+B): with
 * opacity 1, an opaque black pixel keeps alpha 255, while an opaque white pixel drops to 255 −
 * 137.7 ≈ 117.
 */
private val colorTransform = floatArrayOf(
    0f, 0f, 0f, 0f, 0f,
    0f, 0f, 0f, 0f, 0f,
    0f, 0f, 0f, 0f, 0f,
    -0.18f, -0.18f, -0.18f, 1f, 0f,
)

@ColorInt
fun IconModel?.getOverForegroundColor(
    @ColorInt defaultColor: Int, @ColorInt lowContrastColor: Int = defaultColor
) = this?.let {
    // Only a fixed, dark foreground colour is compared against defaultColor. Any other foreground
    // takes the widget background colour, or defaultColor when there is none.
    if (foreground.fill.colorType == IconModel.ColorType.FIXED_COLOR && foreground.fill.color1.isDark()) {
        // The contrast check applies only to a fully opaque foreground, and a ratio below 5
        // selects lowContrastColor.
        if (foreground.fill.color1.alpha == 255 && ColorUtils.calculateContrast(
                defaultColor, foreground.fill.color1
            ) < 5
        ) {
            lowContrastColor
        } else {
            defaultColor
        }
    } else {
        getWidgetBackgroundColor() ?: defaultColor
    }
} ?: defaultColor

@ColorInt
fun Context.getWidgetBackgroundColor(
    iconModel: IconModel?, @ColorRes defaultColorRes: Int
) = iconModel.getWidgetBackgroundColor() ?: getColor(defaultColorRes)

fun IconModel?.getWidgetBackgroundColor(): Int? {
    if (this == null) return null
    val iconStyle = this.style.style
    val fill = this.background.fill.opacity
    val offsetX = this.background.innerShadow.offsetX
    val offsetY = this.background.innerShadow.offsetY
    Log.d(
        TAG,
        "getWidgetBackgroundColor: $iconStyle $fill $offsetX $offsetY"
    )
    // Only the SIMPLE style yields a colour. The when branches are tried in order, so a nearly
    // clear fill with a qualifying shadow returns the shadow colour before the blended cases are
    // reached.
    return if (this.style.style == IconStyle.Style.SIMPLE) {
        if (this.background.fill.colorType == IconModel.ColorType.FIXED_COLOR) {
            val radius = background.shadow.radius
            when {
                (this.background.fill.opacity < .1f && this.useShadowColor()) -> {
                    // Opacity becomes alpha by truncation, so an opacity of 0.5 gives 127.
                    ColorUtils.setAlphaComponent(
                        this.background.shadow.color,
                        (255 * this.background.shadow.opacity).toInt()
                    )
                }

                (this.background.fill.opacity <= .2f && this.background.shadow.opacity > .75f && radius in 0.01f..0.3f) -> {
                    val backgroundColor = ColorUtils.setAlphaComponent(
                        this.background.fill.color1,
                        (255 * this.background.fill.opacity).toInt()
                    )
                    val shadowColor = ColorUtils.setAlphaComponent(
                        this.background.shadow.color,
                        (255 * this.background.shadow.opacity).toInt()
                    )
                    // The faint fill is layered over the strong shadow colour.
                    ColorUtils.compositeColors(backgroundColor, shadowColor)
                }

                (background.fill.opacity < .1f && background.innerShadow.opacity > .5f && background.innerShadow.radius >= 0.3f && (background.innerShadow.offsetX >= 0.5f || background.innerShadow.offsetY >= 0.5f)) -> {
                    val backgroundColor = ColorUtils.setAlphaComponent(
                        this.background.fill.color1,
                        (255 * this.background.fill.opacity).toInt()
                    )
                    // Alpha is opacity × radius capped at 1, so opacity 0.8 and radius 0.5 give
                    // 0.4, which is alpha 102.
                    val innerShadowColor = ColorUtils.setAlphaComponent(
                        this.background.innerShadow.color,
                        (255 * (this.background.innerShadow.opacity * this.background.innerShadow.radius).coerceAtMost(
                            1f
                        )).toInt()
                    )
                    ColorUtils.compositeColors(innerShadowColor, backgroundColor)
                }

                else -> {
                    ColorUtils.setAlphaComponent(
                        this.background.fill.color1,
                        (255 * this.background.fill.opacity).toInt()
                    )
                }
            }
        } else if (this.useShadowColor()) {
            ColorUtils.setAlphaComponent(
                this.background.shadow.color, (255 * this.background.shadow.opacity).toInt()
            )
        } else null
    } else {
        null
    }
}

@ColorInt
fun Context.getWidgetForegroundColor(
    iconModel: IconModel?,
    @ColorRes defaultColorRes: Int
) = iconModel?.let {
    // A null model, or one that useIconPackForeground rejects, falls through to the resource
    // colour.
    if (it.useIconPackForeground()) ColorUtils.setAlphaComponent(
        iconModel.foreground.fill.color1,
        (iconModel.foreground.fill.opacity * 255).toInt()
    ) else null
} ?: getColor(defaultColorRes)

@ColorInt
fun Context.getWidgetTextColor(
    iconModel: IconModel?,
    @ColorRes defaultColorRes: Int,
    @ColorRes darkTextColorRes: Int = R.color.white,
    @ColorRes lightTextColorRes: Int = R.color.black,
): Int {
    val backgroundColor = iconModel.getWidgetBackgroundColor()
    return backgroundColor?.let {
        // A dark background gets darkTextColorRes (white by default) and a light one gets
        // lightTextColorRes, while no background colour gives the default resource.
        if (it.isDark()) {
            getColor(darkTextColorRes)
        } else {
            getColor(lightTextColorRes)
        }
    }
        ?: getColor(defaultColorRes)
}

@ColorInt
fun IconModel?.getWidgetSubTextColor(
    defSubTextColor: Int,
    textColor: Int
): Int {
    // Get the widget background color, which might be transparent
    val backgroundColor = getWidgetBackgroundColor()
    var finalSubTextColor = defSubTextColor

    backgroundColor?.let { bgColor ->
        if (bgColor.alpha == 255) {
            val contrastChecker = ColorUtils.calculateContrast(finalSubTextColor, bgColor)
            if (contrastChecker < 5) {
                // Make it 60% opacity if not enough contrast
                finalSubTextColor = ColorUtils.setAlphaComponent(textColor, (0.60f * 255).toInt())
            }
        }
    }


    return finalSubTextColor
}


/**
 * Luminance runs from 0 to 1, and values below the midpoint count as dark.
 */
fun @receiver:ColorInt Int.isDark() = ColorUtils.calculateLuminance(this) < 0.5
/**
 * Returns null rather than false when the model is null.
 */
fun IconModel?.needDarkIcon() = this?.background?.fill?.color1?.isDark()

fun IconModel?.useIconPackBackground() = this.getWidgetBackgroundColor() != null
fun IconModel?.useIconPackForeground(): Boolean {
    return this != null && this.style.style == IconStyle.Style.SIMPLE && this.foreground.fill.colorType != IconModel.ColorType.APP_COLOR
}

fun IconModel.useShadowColor(): Boolean {
    val shadowOpacity = this.background.shadow.opacity
    val backgroundOpacity = this.background.fill.opacity
    val shadowRadius = this.background.shadow.radius
    return (backgroundOpacity < .1f && shadowOpacity > .5f && shadowRadius in 0.01f..0.3f)
}

fun Activity.getWidgetId(): Int {
    // Returns -1 when the intent has no such extra.
    return intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
}

fun Activity.getCustomWidgetId(): Int {
    return intent.getIntExtra(WidgetConstants.CUSTOM_WIDGET_ID, -1)
}

fun Launcher.getWidgetRadius(): Float {
    // The radius scales with icon size, so a 100 px icon gives 40.4 px.
    return deviceProfile.iconSizePx * 0.404f
}


fun Drawable.applyColorFilter(
    colorMatrix: ColorMatrix, @ColorInt color: Int, opacity: Float
) {
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    colorTransform[4] = red.toFloat()
    colorTransform[9] = green.toFloat()
    colorTransform[14] = blue.toFloat()
    colorTransform[18] = opacity

    colorMatrix.reset()
    colorMatrix.set(colorTransform)
    this.colorFilter = ColorMatrixColorFilter(colorMatrix)
}

fun Paint.applyColorFilter(
    colorMatrix: ColorMatrix, @ColorInt color: Int, opacity: Float
) {
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    colorTransform[4] = red.toFloat()
    colorTransform[9] = green.toFloat()
    colorTransform[14] = blue.toFloat()
    colorTransform[18] = opacity

    colorMatrix.reset()
    colorMatrix.set(colorTransform)
    this.colorFilter = ColorMatrixColorFilter(colorMatrix)
}


private const val TAG = "CustomWidgetExtension"

/** Draws a widget again from its current data: its background at its size, then its picture. */
fun refreshWidget(view: CustomWidgetView) {
    view.refreshBackground()
    view.invalidate()
}
