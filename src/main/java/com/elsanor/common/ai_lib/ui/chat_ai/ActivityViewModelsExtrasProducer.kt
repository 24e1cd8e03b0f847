package com.elsanor.common.ai_lib.ui.chat_ai

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** The [CreationExtras] produced by the owner activity of the [Fragment] */
internal class ActivityViewModelsExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * An explicit producer wins. Otherwise the activity's default extras are used; this throws
     * when the fragment is detached.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
