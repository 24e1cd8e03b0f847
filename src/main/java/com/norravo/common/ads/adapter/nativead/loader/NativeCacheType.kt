/*
 * Closed set of cache kinds: two singletons and one variant carrying a string key.
 */
package com.norravo.common.ads.adapter.nativead.loader

sealed class NativeCacheType {
    object LifecycleCache : NativeCacheType()
    object QueueCache : NativeCacheType()
    data class LoadedBefore(val key: String) : NativeCacheType()
}
