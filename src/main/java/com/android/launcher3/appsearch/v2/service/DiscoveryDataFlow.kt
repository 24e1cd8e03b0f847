/*
 * Bundles two discovery flags with the discovery suggestion items they apply to.
 */
package com.android.launcher3.appsearch.v2.service

import com.android.launcher3.appsearch.v2.service.model.SuggestItem

data class DiscoveryDataFlow(
    val showDiscovery : Boolean,
    val configDiscovery : Boolean,
    val discoveryItem : List<SuggestItem.Discovery>
)
