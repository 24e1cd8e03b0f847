/*
 * Holds an app's identity and launch statistics, including weekday and weekend Int-to-Int time
 * maps, and builds its ComponentName once at construction.
 */
package com.norravo.searchmodel.app_suggestion

import android.content.ComponentName

data class AppSuggestModel(
    val appName: String,
    val packageName: String,
    val className: String,
    val timeClickOpenLatest: Long,
    val countClickOpen: Int = 0,
    val timeClickOpenHourWeekDay: Map<Int, Int>,
    val timeClickOpenHourWeekend: Map<Int, Int>,
) {

    val componentName: ComponentName = ComponentName(packageName, className)
}
