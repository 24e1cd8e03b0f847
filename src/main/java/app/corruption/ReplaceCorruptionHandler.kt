/*
 * Recovers from corrupted DataStore data by replacing it with whatever the supplied function
 * builds from the CorruptionException.
 */
package app.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ReplaceCorruptionHandler(
    private val produceNewData: (CorruptionException) -> Any
) : CorruptionHandler<Any> {
    override suspend fun handleCorruption(exception: CorruptionException): Any {
        return produceNewData(exception)
    }
}
