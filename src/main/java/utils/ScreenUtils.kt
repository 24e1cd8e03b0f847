package utils

import android.content.Context
import android.content.res.Resources
import app.util.isTabletLayout

/** Dp to pixels at the screen's density: 4f on a 2.625 screen gives 10.5. */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/** True on layouts made for tablets (the app's tablet flag). */
fun isTabletLayout(context: Context): Boolean = context.isTabletLayout()
