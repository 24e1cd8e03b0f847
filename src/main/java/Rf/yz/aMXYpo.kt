/*
 * Holds the single string constant "id" for shared use.
 */
package Rf.yz

object aMXYpo {
    const val fpwrnVS = "id"
}
