/*
 * Holds one adapter row; isDone is var so a row can switch to done.
 */
package app.optimize

data class OptimizeItem(
    val iconRes: Int,
    val title: String,
    var isDone: Boolean
)
