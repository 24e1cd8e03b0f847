/*
 * Returns both inputs plus a flag, for example (false, 3) gives true.
 */
package com.elsanor.common.ai_lib

internal class PremiumFlagSuspendLambda() {
    /**
     * The third value is true only when not premium and the count is nonzero.
     */
    suspend fun invokeWithValues(it: Boolean, it1: Int) =
        Triple(it, it1, !it && it1 != 0)
}
