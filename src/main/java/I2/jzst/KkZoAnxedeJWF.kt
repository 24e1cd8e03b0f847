/*
 * Holds one string constant, "fetchCheckIns: ", ending in a colon and space.
 */
package I2.jzst

object KkZoAnxedeJWF {
    const val VZZz = "fetchCheckIns: "
}
