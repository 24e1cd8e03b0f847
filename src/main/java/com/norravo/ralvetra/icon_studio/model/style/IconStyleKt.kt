/*
 * Shared sizing constants for the style package; IconStyle uses STROKE_WEIGHT for the inner-shadow
 * stroke width.
 */
@file:JvmName("IconStyleKt")

package com.norravo.ralvetra.icon_studio.model.style

internal const val FOREGROUND_SCALE = 0.75f

internal const val STROKE_WEIGHT = 1

internal const val TEXT_SIZE = 0.3f

internal const val VERTICAL = 1

internal const val HORIZONTAL = 1

internal const val RADIUS = 1
