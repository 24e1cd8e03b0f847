/*
 * Holds two string constants, "if" and "item_apply_status", for shared use.
 */
package Mj.zyE

object YZTSjMVfUtK {
    const val ZZtSWbie = "if"
    const val sZb = "item_apply_status"
}
