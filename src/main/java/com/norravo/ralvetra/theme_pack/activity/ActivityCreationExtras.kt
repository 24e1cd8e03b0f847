/*
 * Supplies ViewModel creation extras as a callable, using the caller's producer when one is given
 * and otherwise the activity's default extras.
 */
package com.norravo.ralvetra.theme_pack.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
