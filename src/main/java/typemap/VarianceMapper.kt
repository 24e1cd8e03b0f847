/*
 * Maps each u0_2 variance constant to its matching t_2 value, one to one.
 */
package typemap

import hl.u0_2
import typemap.t_2

object VarianceMapper {
    @JvmStatic
    fun u0_2.toVariance(): t_2 = when (this) {
        u0_2.INVARIANT -> t_2.INV
        u0_2.IN_VARIANCE -> t_2.IN
        u0_2.OUT_VARIANCE -> t_2.OUT
    }
}
