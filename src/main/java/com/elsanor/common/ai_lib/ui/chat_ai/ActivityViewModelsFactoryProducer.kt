package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The factory for the owner activity of the [Fragment] */
internal class ActivityViewModelsFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // This is read on each call, so it throws if the fragment is not attached to an activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
