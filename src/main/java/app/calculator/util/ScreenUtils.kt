package app.calculator.util

import android.content.Context
import android.content.res.Configuration

/** True while the screen is wider than it is tall. */
fun isLandscape(context: Context): Boolean =
    context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/** Screen width in dp. */
fun screenWidth(context: Context): Int = context.resources.configuration.screenWidthDp

/** Tablets and other large screens: at least 600dp on the short side. */
fun isLargeScreen(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
