/*
 * Holds per-app click data; component is built from the package and class names and is left out of
 * equals, which covers only constructor properties.
 */
package app.suggest

import android.content.ComponentName

data class AppSuggestModel(
    val appName: String,
    val packageName: String,
    val className: String,
    val timeClickOpenLatest: Long,
    val countClickOpen: Int,
    val timeClickOpenHourWeekDay: Map<*, *>,
    val timeClickOpenHourWeekend: Map<*, *>
) {
    val component = ComponentName(packageName, className)
}
