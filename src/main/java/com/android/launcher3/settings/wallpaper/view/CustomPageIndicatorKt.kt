/*
 * Declares one private tag string, usable only inside this Kotlin source.
 */
@file:JvmName("CustomPageIndicatorKt")

package com.android.launcher3.settings.wallpaper.view

private const val TAG = "CustomPageIndicator"
