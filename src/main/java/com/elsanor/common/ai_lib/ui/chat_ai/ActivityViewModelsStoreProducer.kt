package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** The [ViewModelStore] produced by the owner activity of the [Fragment] */
internal class ActivityViewModelsStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The activity's store keeps the ViewModel alive beyond this fragment's lifetime.
        return fragment.requireActivity().viewModelStore
    }
}
