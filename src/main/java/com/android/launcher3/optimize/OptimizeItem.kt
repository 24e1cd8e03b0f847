/*
 * One row of the optimize list; isDone can change after creation.
 */
package com.android.launcher3.optimize

data class OptimizeItem(val iconRes: Int, val title: String, var isDone: Boolean) {
}
