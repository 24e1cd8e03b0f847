package com.norravo.common.launcher.ads.common

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The activity's lifecycle scope (cancelled when it is destroyed); a plain activity gets a new
 * main-thread scope.
 */
internal fun Activity.getLifecycleScopeOrCreate(): CoroutineScope =
    (this as? LifecycleOwner)?.lifecycleScope ?: MainScope()
