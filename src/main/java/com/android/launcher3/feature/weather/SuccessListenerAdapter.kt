/*
 * Wraps a Kotlin function as a Play Services task success listener, forwarding each result to it.
 */
package com.android.launcher3.feature.weather

import com.google.android.gms.tasks.OnSuccessListener

private class SuccessListenerAdapter(
    private val function: Function1<Any?, Unit>
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
