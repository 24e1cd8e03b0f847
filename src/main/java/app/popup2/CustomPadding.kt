/*
 * Integer padding for four sides, each defaulting to 8.
 */
package app.popup2

data class CustomPadding(
    val left: Int = 8,
    val top: Int = 8,
    val right: Int = 8,
    val bottom: Int = 8

)
