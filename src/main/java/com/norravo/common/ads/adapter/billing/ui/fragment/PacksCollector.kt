/*
 * Handles each emitted pack list: shows the free daily credit count, resets the selection to the
 * first pack or to -1 when the list is empty, then binds the packs.
 */
package com.norravo.common.ads.adapter.billing.ui.fragment

import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.remote.RemoteClient
import kotlinx.coroutines.flow.FlowCollector

class PacksCollector(private val fragment: UpgradeVersionProFragment) : FlowCollector<List<SubscPack>> {
    override suspend fun emit(value: List<SubscPack>) {
        fragment.binding.creditCountFree.text = RemoteClient.dailyCreditFree.toString()
        fragment.viewModel.selectingPack.value = if (value.isNotEmpty()) 0 else -1
        fragment.bindPacks(value)
    }
}
