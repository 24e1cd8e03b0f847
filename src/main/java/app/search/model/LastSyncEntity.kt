/*
 * Pairs a string key with a Long timestamp; the Factory companion has no members.
 */
package app.search.model

data class LastSyncEntity(
    val key: String,
    val timestamp: Long
) {
    companion object Factory
}
