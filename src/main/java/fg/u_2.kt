@file:JvmName("u_2")

package fg

import Af.c_2

/**
 * The receiver is never read, so the result depends only on q_2.e().
 */
fun c_2.a(): q_2 {
    return q_2.e()
}
