/*
 * Two compile-time string constants, read by name where they are referenced.
 */
package sb.Vtz

object BzKbGHWMq {
    const val HRojK = "T35"
    const val wAfhXIwTCSYFUn = "slider"
}
