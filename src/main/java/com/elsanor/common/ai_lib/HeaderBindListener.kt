/*
 * Shows the emitted model's name and its icon in the top bar, loading the icon with Glide and the
 * shared image options.
 */
package com.elsanor.common.ai_lib

import app.quanotor.ModelItem
import imaging.applyImageOptions
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.FlowCollector

internal class HeaderBindListener(
    private val activity: AIPageNewActivity,
) : FlowCollector<ModelItem?> {
    override suspend fun emit(value: ModelItem?) {
        bindHeader(value)
    }

    private suspend fun bindHeader(it: ModelItem?) {
        // A null model leaves the previous icon and name in place.
        if (it == null) return
        activity.binding.run {
            Glide.with(topBar.iconModel)
                .load(it.icon)
                .applyImageOptions()
                .into(topBar.iconModel)
            topBar.tvNameModel.text = it.name
        }
    }
}
