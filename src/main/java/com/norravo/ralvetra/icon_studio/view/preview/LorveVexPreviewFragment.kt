/*
 * Supplies the preview fragment's view model as an activity-scoped IconsRemotePreviewViewModel. It
 * is built from the application context and the host intent's "extra_id".
 */
package com.norravo.ralvetra.icon_studio.view.preview

import androidx.fragment.app.activityViewModels

import com.norravo.ralvetra.icon_studio.viewmodel.preview.IconsRemotePreviewViewModel

class LorveVexPreviewFragment : IconPreviewFragment() {
    /**
     * The factory runs only when the activity has no such view model yet. A missing activity or
     * extra gives an id of -1.
     */
    private val viewModelDelegate = activityViewModels<IconsRemotePreviewViewModel>(
        extrasProducer = null,
        factoryProducer = {
            val application = requireContext().applicationContext
            val id = (activity
                ?.intent
                ?.getIntExtra("extra_id", -1)
                ?: -1)
            IconsRemotePreviewViewModel.Factory(application, id)
        }
    )

    override val viewModel: IconsRemotePreviewViewModel by viewModelDelegate

}
