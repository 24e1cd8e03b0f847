package app.corruption

import d2.d_2
import d2.e_2

class ReplaceCorruptionHandler(
    private val produceNewData: (d_2) -> Any
) : e_2 {
    /**
     * The exception goes to produceNewData and its result is returned unchanged.
     */
    override suspend fun a(exception: d_2): Any {
        return produceNewData(exception)
    }
}
