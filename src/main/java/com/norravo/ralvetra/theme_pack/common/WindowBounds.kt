package com.norravo.ralvetra.theme_pack.common

import android.content.Context
import android.graphics.Rect
import app.util.getScreenBounds

/** The window's bounds in pixels. */
fun getWindowBounds(context: Context): Rect = context.getScreenBounds()
