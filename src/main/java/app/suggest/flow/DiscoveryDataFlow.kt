/*
 * Pairs the two discovery flags with the discovery item list per emission.
 */
package app.suggest.flow

data class DiscoveryDataFlow<T: Any?>(
    val showDiscovery: Boolean,
    val configDiscovery : Boolean,
    val discoveryItem: List<T>
)
