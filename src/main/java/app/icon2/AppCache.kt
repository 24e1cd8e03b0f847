/*
 * Holds one app's label, icon drawable, exported activity names and package name as a single
 * immutable value.
 */
package app.icon2

import android.graphics.drawable.Drawable

data class AppCache(
    val label: String,
    val icon: Drawable,
    val exportedActivities: Set<String>,
    val packageName: String
)
